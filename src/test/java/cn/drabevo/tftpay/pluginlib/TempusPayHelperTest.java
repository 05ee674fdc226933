package cn.drabevo.tftpay.pluginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import standin.pay.PayPluginService;

/** The pay plug-in library as a merchant app uses it, with and without the plug-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TempusPayHelperTest.HostForOldApps.class)
public class TempusPayHelperTest {
    /**
     * The host as Android is to an app of the manifest's targetSdkVersion 8: it may bind a service
     * by its action alone (only from 21 on must the intent name the service). Robolectric asks it
     * of every app.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class HostForOldApps extends ShadowContextImpl {
        @Override
        protected void validateServiceIntent(Intent service) {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
                super.validateServiceIntent(service);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new CopyOnWriteArrayList<String>();

    /** The merchant's callback: prints what the plug-in answered and keeps it. */
    private final ITempusCallInfo printer = new ITempusCallInfo() {
        public void callInfo(int messageType, String callInfo, String callBackInfo) {
            System.out.println("messageType=" + messageType + " callInfo=" + callInfo + " callBackInfo=" + callBackInfo);
            answers.add(messageType + "|" + callInfo + "|" + callBackInfo);
        }
    };

    /** Waits for the helper's worker thread; the binding is delivered on the main looper. */
    private void waitForAnswer(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The host gets the plug-in (the stand-in service, which answers unpaid) under its action. */
    private Intent installPlugIn() {
        ComponentName plugin = new ComponentName(app, PayPluginService.class);
        Intent action = new Intent("cn.drabevo.tftpay.plugin.applications").setPackage(app.getPackageName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(plugin);
        shadowOf(app.getPackageManager()).addIntentFilterForService(plugin, new IntentFilter(action.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action, plugin,
                Robolectric.setupService(PayPluginService.class).onBind(action));
        return action;
    }

    /**
     * The example: the calling app's part. With the plug-in installed, the app asks to pay and
     * prints the callback.
     */
    @Test
    public void example_applyPayThroughThePlugInAnswersUnpaidWithTheCallersInfo() throws Exception {
        installPlugIn();

        new TempusPayHelper(app).applyPay("M0001", "T20240101001", "x=1", "商户单号T20240101001", printer);

        waitForAnswer(10000);
        assertEquals(1, answers.size());
        assertEquals(PayPluginService.UNPAID + "|订单T20240101001未支付|商户单号T20240101001", answers.get(0));
    }

    /** An app of targetSdkVersion 21 or later may bind only by an explicit intent; the pay still goes through. */
    @Test
    public void anAppForAndroid5BindsThePlugInByItsPackage() throws Exception {
        app.getApplicationInfo().targetSdkVersion = 21;
        installPlugIn();

        new TempusPayHelper(app).applyPay("M0001", "T20240101001", "x=1", "商户单号T20240101001", printer);

        waitForAnswer(10000);
        assertEquals(1, answers.size());
    }

    /** A bind the host refuses leaves no thread waiting for a binding that never comes. */
    @Test
    public void aRefusedBindLeavesNoThreadWaiting() throws Exception {
        shadowOf(app).declareActionUnbindable(installPlugIn().getAction());

        new TempusPayHelper(app).applyPay("M0001", "T20240101001", "x=1", "商户单号T20240101001", printer);

        Thread.sleep(200);
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse(frame.getClassName().startsWith(TempusPayHelper.class.getName() + "$"));
            }
        }
    }

    @Test
    public void withoutThePlugInNothingIsBoundAndNoCallbackComes() throws Exception {
        new TempusPayHelper(app).applyPay("M0001", "T20240101001", "x=1", "商户单号T20240101001", printer);

        waitForAnswer(500);
        assertTrue(answers.isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
