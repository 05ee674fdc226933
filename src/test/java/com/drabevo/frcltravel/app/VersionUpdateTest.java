/*
 * Tests the update check against the version file that BackendServer serves. The installed
 * versionCode is lowered through Robolectric's package manager shadow so that the server's copy
 * counts as newer. Dialogs are found by their message text among all shown dialogs, so ones
 * already closed still count. One test follows an offered update from the check at start, through
 * the options menu, to the install intent for the downloaded package. The others cover the
 * up-to-date notice and a stopped server.
 */
package com.drabevo.frcltravel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.util.Constant;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/**
 * Version update against the stand-in's version file (seed.xml: versionCode 1, the manifest's).
 * "Newer on the server" is made by installing the app as versionCode 0.
 */
public class VersionUpdateTest extends AppTestBase {

    /** The latest dialog shown whose message holds the text (it may be closed by now), or null. */
    static AlertDialog shown(String text) {
        // Walks from the newest shown dialog backwards so the most recent match wins;
        // String.valueOf turns a null message into text instead of throwing.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Counts every shown alert dialog whose message contains the text, so a second offer with the
     * same message can be told apart from the first.
     */
    static int count(String text) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text) ? 1 : 0;
        }
        return n;
    }

    private static void installAsVersion(int code) {
        // Both the int versionCode and the long version code are set, so either way of reading the
        // installed version sees the same value.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = code;
        info.setLongVersionCode(code);
    }

    @Test
    public void newerVersionIsOfferedAtStartAndFromTheMenuThenDownloadedAndInstalled() {
        // Must run before Welcome starts so that the check at start already sees the lower
        // version.
        installAsVersion(0);
        loginAs("test", "123456");
        Welcome w = start(Welcome.class);
        // the check at start is silent (no checking dialog) but offers the newer version
        assertNull(shown("正在检查程序版本"));
        waitUntil("the offer at start", () -> shown("发现新版本") != null);
        WelcomeTest.press(shown("发现新版本"), AlertDialog.BUTTON_NEGATIVE);

        click(w, R.id.m_iv_hotel);
        HotelSearch hotel = follow(w, HotelSearch.class);
        WelcomeTest.menu(hotel, "版本更新");
        AlertDialog checking = shown("正在检查程序版本");
        assertTrue(checking instanceof ProgressDialog);
        // Two offers in all: the one from start, declined above, and this one from the menu.
        waitUntil("the offer", () -> count("发现新版本") == 2);
        assertFalse(checking.isShowing());

        WelcomeTest.press(shown("发现新版本"), AlertDialog.BUTTON_POSITIVE);
        // Taken right after the press, before the download finishes, so its final message can be
        // read once the install intent appears.
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil("the install", () -> shadowOf(hotel).peekNextStartedActivity() != null);
        assertEquals("正在下载更新文件...100%", shadowOf(download).getMessage().toString());
        Intent install = nextIntent(hotel);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // installing closes the app and its login
        assertTrue(w.isFinishing() && hotel.isFinishing());
        assertEquals("0", Constant.MEMBER_ID);
    }

    @Test
    public void sameVersionGivesTheUpToDateNoticeOnlyWhenAskedFor() {
        Welcome w = start(Welcome.class);
        WelcomeTest.menu(w, "版本更新");
        assertNotNull(shown("正在检查程序版本"));
        waitUntil("the notice", () -> shown("当前已是最新版本") != null);
        assertFalse(shown("正在检查程序版本").isShowing());
        assertNull(shown("发现新版本"));
    }

    /** No thread is in VersionUpdateHelper.checkVersion. */
    private static boolean noCheckRunning() {
        // Matches by method name alone across every live thread, so a method named checkVersion on
        // any stack counts as a running check.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getMethodName().equals("checkVersion")) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void anUnreachableVersionFileReportsAnError() {
        Welcome w = start(Welcome.class);
        // the check at start ends first, or its late answer would be taken for the menu's
        waitUntil("the check at start", VersionUpdateTest::noCheckRunning);
        // Runs the main-looper tasks the finished check posted, so its result is handled before
        // the server stops and the menu check begins.
        shadowOf(Looper.getMainLooper()).idle();
        BackendServer.stop();
        WelcomeTest.menu(w, "版本更新");
        waitUntil("the error", () -> shown("检查版本失败，请稍后重试") != null);
        assertFalse(shown("正在检查程序版本").isShowing());
        assertNull(shown("当前已是最新版本"));
    }
}
