/*
 * Tests the login and logout reached from Welcome's login tile, running under Robolectric.
 * openLogin opens Login from the tile, fills in the name and password, and presses its button.
 * Each test then checks three things: the process-wide Constant.MEMBER_ID, the latest toast or
 * alert dialog, and Welcome's greeting. Tests that use MEMBER_ID treat "0" as the logged-out
 * value, and the successful login used here gives "1001".
 */
package com.drabevo.frcltravel.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Returns the Login screen straight after its button is pressed, without waiting. The outcome
     * of the login can arrive later, so callers poll the screen with waitUntil rather than
     * asserting at once.
     */
    private Login openLogin(Welcome welcome, String user, String password) {
        click(welcome, R.id.m_iv_login);
        Login login = follow(welcome, Login.class);
        ((EditText) login.findViewById(R.id.l_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.l_et_password)).setText(password);
        click(login, R.id.l_btn_login);
        return login;
    }

    /** Log in from Welcome's tile: the login closes and the greeting shows the login name. */
    @Test
    public void loginShowsGreeting() {
        ActivityController<Welcome> home = Robolectric.buildActivity(Welcome.class).setup();
        Welcome welcome = home.get();
        assertEquals(View.GONE, welcome.findViewById(R.id.main_welcome_info).getVisibility());
        Login login = openLogin(welcome, "test", "123456");
        // Login finishes only once the answer to the login has come back, so the test polls
        // isFinishing before it reads MEMBER_ID and the toast.
        waitUntil("login", login::isFinishing);
        assertEquals("1001", Constant.MEMBER_ID);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Runs the same Welcome through pause and resume, as when the user comes back to it,
        // before searching its texts for the login name.
        home.pause().resume();
        assertTrue(texts(welcome).contains("test"));
    }

    /** A wrong password shows the server's refusal and keeps the user out. */
    @Test
    public void wrongPasswordIsRefused() {
        Welcome welcome = start(Welcome.class);
        Login login = openLogin(welcome, "test", "wrong");
        waitUntil("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("密码错误，请重新输入",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // On a refusal Login stays open and MEMBER_ID keeps its logged-out "0".
        assertFalse(login.isFinishing());
        assertEquals("0", Constant.MEMBER_ID);
    }

    /** Logging out from the same tile clears the login, and Welcome hides the greeting. */
    @Test
    public void logoutClearsLogin() {
        // Logging in before Welcome is built makes the same login tile open Logout instead of
        // Login.
        loginAs("test", "123456");
        ActivityController<Welcome> home = Robolectric.buildActivity(Welcome.class).setup();
        Welcome welcome = home.get();
        click(welcome, R.id.m_iv_login);
        Logout logout = follow(welcome, Logout.class);
        // Logout shows the logged-in name before the button clears it.
        assertTrue(texts(logout).contains("test"));
        click(logout, R.id.lo_btn_logout);
        assertTrue(logout.isFinishing());
        assertEquals("0", Constant.MEMBER_ID);
        // After logout the resumed Welcome must hide the greeting again, the same GONE state it
        // had before any login.
        home.pause().resume();
        assertEquals(View.GONE, welcome.findViewById(R.id.main_welcome_info).getVisibility());
    }
}
