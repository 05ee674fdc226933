/*
 * Tests the about-us screens, reached through the Welcome tile. It covers the version history and
 * its update check, the company text and its share intent, the microblog dialog and the two phone
 * rows. Shown text is read with texts, which is applied to activities and to a dialog's decor view
 * alike.
 */
package com.drabevo.frcltravel.app.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test opens AboutusMain through Welcome's tile, as a user would, rather than starting it
 * directly.
 */
public class AboutUsTest extends AppTestBase {

    private static AboutusMain openAboutUs() {
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_aboutus);
        return follow(welcome, AboutusMain.class);
    }

    /** The version row shows the version history; its update button checks the server's version. */
    @Test
    public void historyShownAndUpdateChecked() {
        AboutusMain main = openAboutUs();
        // The version row opens the history screen, which must list a version entry and its
        // feature line.
        click(main, R.id.au_rl_version);
        AboutusHistoryVersion history = follow(main, AboutusHistoryVersion.class);
        String shown = texts(history);
        assertTrue(shown, shown.contains("V3.0.1版"));
        assertTrue(shown, shown.contains("酒店摇一摇，查询附近酒店功能."));

        // The check finishes later, so the wait asks for the latest alert dialog to be showing the
        // up-to-date message.
        click(history, R.id.auh_btn_update);
        waitUntil("version checked", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "当前已是最新版本".equals(shadowOf(d).getMessage().toString());
        });
    }

    /** The company text and its share, the microblog dialog and the two phone numbers. */
    @Test
    public void companyTextMicroblogAndPhones() {
        AboutusMain main = openAboutUs();
        click(main, R.id.au_rl_tbgj_desc);
        AboutusTbgjIns ins = follow(main, AboutusTbgjIns.class);
        String description = main.getString(R.string.aboutus_description);
        assertTrue(texts(ins).contains(description));
        click(ins, R.id.auti_iv_share_to_blog);
        // The started intent carries the actual share intent in its EXTRA_INTENT extra, and that
        // inner intent's text must equal the share string resource.
        Intent share = nextIntent(ins).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.aboutus_share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        click(main, R.id.au_rl_our_microblog);
        // The microblog row opens a dialog, not an activity, so its text is read from the dialog
        // window's decor view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我们的微博"));

        // The two phone rows dial two different numbers, and neither is the service number the
        // other tests expect.
        click(main, R.id.au_rl_zq_tel);
        assertEquals("tel:4006000001", nextIntent(main).getDataString());
        click(main, R.id.au_rl_zj_tel);
        assertEquals("tel:4006000002", nextIntent(main).getDataString());
    }
}
