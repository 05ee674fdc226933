/*
 * Shows a short toast with the given text in the given context.
 */
package com.drabevo.frcltravel.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastMessage {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
