/*
 * Tests the Welcome home screen and the screens reached from it under Robolectric. Each tile is
 * clicked and the intent it starts is read. Tiles that need a member show a login dialog first
 * while logged out. Login and logout run in real Login and Logout activities while Welcome's
 * controller is paused and resumed around them. The helpers press and menu are also used by other
 * test classes to press dialog buttons and pick options menu items.
 */
package com.drabevo.frcltravel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevo.frcltravel.app.aboutus.AboutusMain;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.helpcenter.HelpCenterActivity;
import com.drabevo.frcltravel.app.helpcenter.QuestionFeedback;
import com.drabevo.frcltravel.app.hotel.HotelOrderSubmitOK;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.login.Login;
import com.drabevo.frcltravel.app.login.Logout;
import com.drabevo.frcltravel.app.personalCenter.OrderManagement;
import com.drabevo.frcltravel.app.personalCenter.PersonalCenter;
import com.drabevo.frcltravel.app.setting.Setting;
import com.drabevo.frcltravel.app.uc.HeaderViewly;
import com.drabevo.frcltravel.app.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home menu: tiles, the login gate, greeting, exit, the options menu and the header views. */
public class WelcomeTest extends AppTestBase {
    /**
     * The number that every call action here must dial, whether from a tile, the options menu or a
     * header view.
     */
    static final String CALL = "tel:4006000000";

    /** Presses the dialog's button; the dialog hands the click to its listener through the main looper. */
    static void press(AlertDialog d, int which) {
        // performClick returns true only when a click listener is set, so a button without one
        // fails here at once.
        assertTrue(d.getButton(which).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the tile and returns the screen it opened, after confirming the login dialog if one asks. */
    private static String tile(Welcome w, int id, boolean loginDialog) {
        click(w, id);
        if (loginDialog) {
            // The most recent alert dialog shown, which must be the prompt the click just raised.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            // getNextStartedActivity removes the intent it returns; null here proves the click
            // alone started nothing before confirmation.
            assertNull(shadowOf(w).getNextStartedActivity());
            press(d, AlertDialog.BUTTON_POSITIVE);
        }
        // Covers both paths: the tile's own intent, or the one started by confirming the login
        // dialog.
        return nextIntent(w).getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndTheLoggedInOnesAskForALoginFirst() {
        Welcome w = start(Welcome.class);
        assertEquals(HotelSearch.class.getName(), tile(w, R.id.m_iv_hotel, false));
        assertEquals(HelpCenterActivity.class.getName(), tile(w, R.id.m_iv_helpcenter, false));
        assertEquals(AboutusMain.class.getName(), tile(w, R.id.m_iv_aboutus, false));
        assertEquals(Login.class.getName(), tile(w, R.id.m_iv_login, false));
        // The promotion tile places a call instead of opening a screen, so it is checked through
        // the intent's action and data rather than through tile.
        click(w, R.id.m_iv_promotion);
        Intent call = nextIntent(w);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(CALL, call.getData().toString());
        // logged out: the flight tile and the four behind UserIsLogin ask, then open Login
        for (int id : new int[] { R.id.m_iv_flight, R.id.m_iv_order, R.id.m_iv_personalcenter,
                R.id.m_iv_setting, R.id.m_iv_problem }) {
            assertEquals(Login.class.getName(), tile(w, id, true));
        }

        // Welcome is not restarted after this, so the changed targets below show the login state
        // is read when a tile is clicked.
        loginAs("test", "123456");
        assertEquals(FlightSearch.class.getName(), tile(w, R.id.m_iv_flight, false));
        assertEquals(OrderManagement.class.getName(), tile(w, R.id.m_iv_order, false));
        assertEquals(PersonalCenter.class.getName(), tile(w, R.id.m_iv_personalcenter, false));
        assertEquals(Setting.class.getName(), tile(w, R.id.m_iv_setting, false));
        assertEquals(QuestionFeedback.class.getName(), tile(w, R.id.m_iv_problem, false));
        // Once a member is logged in, the login tile opens Logout instead of Login.
        assertEquals(Logout.class.getName(), tile(w, R.id.m_iv_login, false));
    }

    @Test
    public void loggingInGreetsTheMemberAndLoggingOutTakesTheGreetingAway() {
        // Built with a controller rather than start so that the test can pause and resume Welcome
        // around the Login and Logout screens.
        ActivityController<Welcome> home = Robolectric.buildActivity(Welcome.class).setup();
        Welcome w = home.get();
        TextView greeting = (TextView) w.findViewById(R.id.main_welcome_info);
        assertFalse(greeting.isShown());

        click(w, R.id.m_iv_login);
        Login login = follow(w, Login.class);
        ((EditText) login.findViewById(R.id.l_et_username)).setText("test");
        ((EditText) login.findViewById(R.id.l_et_password)).setText("123456");
        // Welcome is paused while Login is in front and resumed after it finishes, as on a device;
        // the greeting is checked only after the resume.
        home.pause();
        click(login, R.id.l_btn_login);
        waitUntil("the login", () -> login.isFinishing());
        home.resume();
        assertTrue(greeting.isShown());
        assertEquals("您好，test", greeting.getText().toString());

        click(w, R.id.m_iv_login);
        Logout logout = follow(w, Logout.class);
        home.pause();
        click(logout, R.id.lo_btn_logout);
        // Unlike login, logout finishes within the click, so no wait is needed.
        assertTrue(logout.isFinishing());
        home.resume();
        assertFalse(greeting.isShown());
    }

    @Test
    public void backOnWelcomeAsksAndConfirmingLogsOutAndClosesEveryScreen() {
        loginAs("test", "123456");
        Welcome w = start(Welcome.class);
        click(w, R.id.m_iv_aboutus);
        Activity about = follow(w, AboutusMain.class);
        click(w, R.id.m_iv_hotel);
        Activity hotel = follow(w, HotelSearch.class);

        // dispatchKeyEvent returns true when Welcome consumes the back key; here it shows the exit
        // question instead of closing.
        assertTrue(w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出程序吗？", shadowOf(ask).getMessage().toString());
        // Declining keeps Welcome open and the member logged in, so MEMBER_ID must differ from the
        // logged-out value "0".
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(w.isFinishing());
        assertFalse("0".equals(Constant.MEMBER_ID));

        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(w.isFinishing() && about.isFinishing() && hotel.isFinishing());
        assertEquals("0", Constant.MEMBER_ID);
    }

    /** Selects the options menu item of that title, as the menu key and a tap do. */
    static void menu(Activity a, String title) {
        // The menu is built fresh through onCreateOptionsMenu, which must return true. Items are
        // then matched by exact title, and the first match is selected; an unknown title throws
        // AssertionError naming it.
        Menu menu = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(menu));
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(item.getTitle().toString())) {
                assertTrue(a.onOptionsItemSelected(item));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void optionsMenuCallsTheServiceAndExitsOnEveryScreen() {
        loginAs("test", "123456");
        Welcome w = start(Welcome.class);
        click(w, R.id.m_iv_personalcenter);
        Activity center = follow(w, PersonalCenter.class);
        // Welcome and PersonalCenter must each offer the same call item.
        for (Activity a : new Activity[] { w, center }) {
            menu(a, "服务电话");
            Intent call = nextIntent(a);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(CALL, call.getData().toString());
        }
        // Exiting from a screen above Welcome must still close Welcome and log the member out.
        menu(center, "退出程序");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出程序吗？", shadowOf(ask).getMessage().toString());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertTrue(w.isFinishing() && center.isFinishing());
        assertEquals("0", Constant.MEMBER_ID);
    }

    @Test
    public void headerViewsGoBackHomeAndCall() {
        Welcome w = start(Welcome.class);
        // HeaderView (the about-us screen): back closes the screen, home and phone
        click(w, R.id.m_iv_aboutus);
        AboutusMain about = follow(w, AboutusMain.class);
        // The home button must start Welcome with FLAG_ACTIVITY_CLEAR_TOP, which drops the screens
        // above an existing Welcome instead of stacking a new one.
        click(about, R.id.header_home);
        Intent home = nextIntent(about);
        assertEquals(Welcome.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(about, R.id.header_tel);
        assertEquals(CALL, nextIntent(about).getData().toString());
        click(about, R.id.header_back);
        assertTrue(about.isFinishing());

        // HeaderViews (the hotel booking's last screen): home and phone, no back
        HotelOrderSubmitOK ok = start(HotelOrderSubmitOK.class, new Intent(w, HotelOrderSubmitOK.class)
                .putExtra("latestArrive", "2024-05-01 18:00:00"));
        // This header variant has no back view, so findViewById returns null. The screen was
        // started directly with only a latest-arrival extra, not through a booking.
        assertNull(ok.findViewById(R.id.header_back));
        click(ok, R.id.header_home);
        assertEquals(Welcome.class.getName(), nextIntent(ok).getComponent().getClassName());
        click(ok, R.id.header_tel);
        assertEquals(CALL, nextIntent(ok).getData().toString());

        // HeaderViewly (no screen hosts it yet): back and home ask about the unfinished order first
        Activity host = start(Logout.class);
        // HeaderViewly is built by hand, with the Logout activity serving only as its Context, so
        // the intents it starts are read from that host.
        HeaderViewly ly = new HeaderViewly(host, Robolectric.buildAttributeSet().build());
        ly.addStarForLinear(0, false);
        ly.findViewById(R.id.header_tel).performClick();
        assertEquals(CALL, nextIntent(host).getData().toString());
        ly.findViewById(R.id.header_home).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还有尚未完成的订单，确定离开？", shadowOf(ask).getMessage().toString());
        // Home only asks first; nothing starts until the question is confirmed.
        assertNull(shadowOf(host).getNextStartedActivity());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Welcome.class.getName(), nextIntent(host).getComponent().getClassName());
        ly.findViewById(R.id.header_back).performClick();
        // Back also only asks; the host finishes after the positive button.
        assertFalse(host.isFinishing());
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(host.isFinishing());
    }
}
