package com.drabevo.frcltravel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drabevo.frcltravel.app.aboutus.AboutusMain;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.helpcenter.HelpCenterActivity;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.login.Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the back-end stand-in and the app under Robolectric from its launcher, and prints what
 * each screen shows as it is reached: Loading, Welcome, then the screens of some of its tiles.
 * Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 * (not part of the test run: the name does not end in Test).
 */
public class AppRun extends AppTestBase {

    private static void show(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName() + " ===");
        System.out.print(texts(a));
    }

    private static Activity tile(Welcome welcome, int id, Class<? extends Activity> cls) {
        click(welcome, id);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity a = start(cls, next);
        waitUntil(cls.getSimpleName(), () -> true);
        show(a);
        return a;
    }

    @Test
    public void run() {
        Loading loading = start(Loading.class, StartTest.launcherIntent());
        show(loading);
        waitUntil("Welcome", () -> loading.isFinishing());
        Welcome welcome = follow(loading, Welcome.class);
        show(welcome);
        tile(welcome, R.id.m_iv_hotel, HotelSearch.class);
        tile(welcome, R.id.m_iv_helpcenter, HelpCenterActivity.class);
        tile(welcome, R.id.m_iv_aboutus, AboutusMain.class);
        Login login = (Login) tile(welcome, R.id.m_iv_login, Login.class);
        loginAs("test", "123456");
        login.finish();
        welcome = start(Welcome.class, new Intent(RuntimeEnvironment.getApplication(), Welcome.class));
        show(welcome);
        tile(welcome, R.id.m_iv_flight, FlightSearch.class);
    }
}
