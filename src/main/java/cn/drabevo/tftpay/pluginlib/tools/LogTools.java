/*
 * Writes caught throwables to the Android error log under one fixed tag.
 */
package cn.drabevo.tftpay.pluginlib.tools;

import android.util.Log;

/**
 * 日志工具：记录支付插件库里捕获的异常
 */
public class LogTools {
    private static final String TAG = "TempusPay";

    public void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
