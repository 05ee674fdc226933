/*
 * Checks the app's launch path and its resources under Robolectric. The first test resolves the
 * manifest's launcher intent and runs Loading from it. It then checks the stored activation flag,
 * the loaded flight city list and how Welcome first looks. The second test inflates every file
 * under src/main/res/layout and gathers all failures into one message, so a single run reports
 * them all.
 */
package com.drabevo.frcltravel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher intent → MainApplication → Loading (activation, local lists) → Welcome. */
public class StartTest extends AppTestBase {

    /** The launcher intent of the manifest, as Android builds it, resolved to its activity. */
    static Intent launcherIntent() {
        // Exactly one launcher activity must exist in the package; the intent returned names that
        // activity's class, so it can be started directly.
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    @Test
    public void launcherOpensLoadingWhichActivatesAndOpensWelcome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent launch = launcherIntent();
        assertEquals(Loading.class.getName(), launch.getComponent().getClassName());
        // Cleared first so that the non-empty check after Loading proves Loading filled the list
        // itself, rather than an earlier test.
        Constant.FLIGHT_CITY_DOMESTIC = null;
        Loading loading = start(Loading.class, launch);
        waitUntil("Loading to open Welcome", () -> loading.isFinishing());

        // the server answered the first activation with "0", so the client remembers it
        PreferencesHelper prefs = new PreferencesHelper(loading, "userData");
        assertEquals("1", prefs.getValue("activeClient"));
        assertFalse(Constant.FLIGHT_CITY_DOMESTIC.isEmpty()); // the local lists are loaded

        Welcome welcome = follow(loading, Welcome.class);
        TextView time = (TextView) welcome.findViewById(R.id.main_time);
        assertEquals(Common.dateToWholeCn(Common.getToday()), time.getText().toString());
        assertFalse(((TextView) welcome.findViewById(R.id.main_welcome_info)).isShown());
        assertTrue(welcome.findViewById(R.id.m_iv_flight).isShown());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Welcome host = start(Welcome.class);
        LayoutInflater inflater = LayoutInflater.from(host);
        // The path is relative to the working directory, so the test must run from the module
        // directory. If the directory is missing, listFiles returns null and the length check
        // throws.
        File[] files = new File("src/main/res/layout").listFiles();
        assertTrue(files.length > 100);
        StringBuilder failed = new StringBuilder();
        for (File f : files) {
            String name = f.getName().replace(".xml", "");
            // Every file name must match a field of R.layout. A file without one throws
            // NoSuchFieldException and ends the test, unlike an inflate failure, which is only
            // collected.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                assertNotNull(inflater.inflate(id, new FrameLayout(host), false));
            } catch (RuntimeException e) {
                // Failures are appended instead of thrown so that one run lists every broken
                // layout; the cause's message is used when the inflater wraps the real error.
                failed.append(name).append(": ").append(e.getCause() != null ? e.getCause().getMessage() : e).append('\n');
            }
        }
        assertEquals("", failed.toString());
    }
}
