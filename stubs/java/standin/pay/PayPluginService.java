/*
 * Stand-in for the separate pay plug-in app's service, the one TempusPayHelper binds to with the
 * action "cn.drabevo.tftpay.plugin.applications". It is a billing stand-in: every pay request is
 * answered unpaid, never paid.
 */
package standin.pay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks;
import cn.drabevo.tftpay.pluginlib.impl.ITempusPays;

public class PayPluginService extends Service {
    /** messageType of the only answer this stand-in gives. */
    public static final int UNPAID = 0;

    private final ITempusPays.Stub binder = new ITempusPays.Stub() {
        @Override
        public void applyPay(String merchantId, String orderNumber, String reserveParam,
                ITempusPayCallBacks callBacks) throws RemoteException {
            if (callBacks != null) {
                callBacks.callInfo(UNPAID, "订单" + orderNumber + "未支付");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
