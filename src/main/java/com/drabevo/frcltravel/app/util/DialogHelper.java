/*
 * Shows a one-button alert that, unless told to stay, closes the calling page and drops it from
 * ExitApplication's list.
 */
package com.drabevo.frcltravel.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 错误提示框
 */
public class DialogHelper {

    /**
     * 提示后关闭当前页面（加载失败、无结果时用）
     */
    public static void showErrorDialog(Context context, String message) {
        showErrorDialog(context, message, false);
    }

    /**
     * 提示错误；blnStay 为 true 时确定后留在当前页面，为 false 时确定后关闭当前页面
     */
    public static void showErrorDialog(final Context context, String message, final boolean blnStay) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle("提示");
        ab.setMessage(message);
        // Back cannot dismiss the dialog, so the only way out is the button and its close branch.
        ab.setCancelable(false);
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!blnStay) {
                    // context must be an Activity here, or the cast throws ClassCastException. It
                    // is unregistered before finish, so ExitApplication no longer lists the
                    // finished page.
                    ExitApplication.getInstance().remove((Activity) context);
                    ((Activity) context).finish();
                }
            }
        });
        ab.show();
    }

    /**
     * 审批订单的提示（如未找到可审批订单），同 showErrorDialog(context, message, blnStay)
     */
    public static void showSpErrorDialog(Context context, String message, boolean blnStay) {
        showErrorDialog(context, message, blnStay);
    }
}
