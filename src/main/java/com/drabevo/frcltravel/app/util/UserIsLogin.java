package com.drabevo.frcltravel.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.drabevo.frcltravel.app.login.Login;

/**
 * 检查用户是否已登录
 */
public class UserIsLogin {

    /**
     * True when a member is logged in (MEMBER_ID is not "0"). Otherwise false, after offering the
     * login page; source names the calling screen and goes along as the "source" extra.
     */
    public static boolean checkIsLogin(final Context context, final String source) {
        if (!"0".equals(Constant.MEMBER_ID)) {
            return true;
        }
        new AlertDialog.Builder(context).setMessage("您未登录,请点击'确定'进行登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(context, Login.class);
                i.putExtra("source", source);
                context.startActivity(i);
            }
        }).show();
        return false;
    }
}
