package com.drabevo.frcltravel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.model.login.LoginRequest;
import com.drabevo.frcltravel.model.login.LoginResponse;
import com.drabevo.frcltravel.net.login.LoginManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * What the job tests share: the back-end stand-in on the port server_ip names, started fresh for
 * each test; the app's screens started as Android starts them; waiting for the worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        BackendServer.start(BackendServer.DEFAULT_PORT);
        new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
        ProxySelector.setDefault(PROXIES);
    }

    private static final ProxySelector PROXIES = ProxySelector.getDefault();

    /**
     * The paths the app requests on the main thread (the test's thread) from now on: the JDK asks
     * the proxy selector on the thread that connects.
     */
    protected static List<String> requestsOnTheMainThread() {
        Thread main = Thread.currentThread();
        List<String> paths = new CopyOnWriteArrayList<String>();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                if (Thread.currentThread() == main) {
                    paths.add(uri.getPath());
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return paths;
    }

    /** Runs the main looper until the condition holds (the screens' worker threads post to it). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next screen the activity started, checked to be of the class, then started itself. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextIntent(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    protected static Intent nextIntent(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started by " + from.getClass().getSimpleName(), next);
        return next;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own manager and keeps the login as the Login screen does. */
    protected static void loginAs(String user, String password) {
        LoginRequest request = new LoginRequest();
        request.setUsernames(user);
        request.setPassword(password);
        request.setWhichProduct("frlx");
        LoginResponse response = new LoginManager(RuntimeEnvironment.getApplication()).doLogin(request);
        assertEquals("0", response.getCode());
        new LoginData(RuntimeEnvironment.getApplication(), false).saveLoginData(response.getMember());
        assertTrue(!"0".equals(Constant.MEMBER_ID));
    }

    /** Every text the view tree shows, one line each. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
