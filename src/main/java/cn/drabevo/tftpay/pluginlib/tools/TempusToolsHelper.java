package cn.drabevo.tftpay.pluginlib.tools;

import android.content.Context;
import android.content.Intent;

/**
 * 检查支付插件是否已安装
 */
public class TempusToolsHelper {
    /** The action the pay plug-in service answers to; TempusPayHelper binds with the same one. */
    private static final String PLUGIN_ACTION = "cn.drabevo.tftpay.plugin.applications";
    private Context mContext;

    public TempusToolsHelper(Context context) {
        this.mContext = context;
    }

    /**
     * True when a service for the plug-in action is there to bind. False stops applyPay: nothing
     * is bound or sent.
     */
    public boolean actionPlan() {
        return !mContext.getPackageManager()
                .queryIntentServices(new Intent(PLUGIN_ACTION), 0).isEmpty();
    }
}
