/*
 * Checks that isNewer treats only a versionCode strictly greater than the manifest's as newer.
 */
package com.drabevo.frcltravel.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionUpdateHelperTest {

    @Test
    public void onlyAGreaterVersionCodeThanTheManifestsIsNewer() throws Exception {
        // The manifest says versionCode 1.
        VersionUpdateHelper helper = new VersionUpdateHelper(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()));
        // Code 2 beats the manifest's 1. Code 1 (equal) and code 0 (lower) both give false. The
        // last JSON carries no versionName.
        assertTrue(helper.isNewer("{\"versionCode\":2,\"versionName\":\"1.1\"}"));
        assertFalse(helper.isNewer("{\"versionCode\":1,\"versionName\":\"1.0\"}"));
        assertFalse(helper.isNewer("{\"versionCode\":0}"));
    }
}
