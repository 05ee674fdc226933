/*
 * Opens the help centre and the feedback form and checks what they show: questions with answers
 * loaded from the server, a sent feedback then listed as a question, a feedback too short to send
 * refused by a dialog, and a failure dialog that closes the help centre when BackendServer is
 * stopped.
 */
package com.drabevo.frcltravel.app.helpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class HelpCenterTest extends AppTestBase {

    /**
     * The message of the latest alert dialog, or null when none was made or it is no longer
     * showing.
     */
    private static String shownDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    private static HelpCenterActivity openHelpCenter(Welcome welcome) {
        click(welcome, R.id.m_iv_helpcenter);
        HelpCenterActivity help = follow(welcome, HelpCenterActivity.class);
        ListView lv = (ListView) help.findViewById(R.id.hc_lv_helpCenter);
        // The questions count as loaded once the list has an adapter with at least one row.
        waitUntil("questions", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return help;
    }

    /** The help centre lists the server's questions with their answers. */
    @Test
    public void helpCenterShowsQuestionsAndAnswers() {
        HelpCenterActivity help = openHelpCenter(start(Welcome.class));
        String shown = texts(help);
        assertTrue(shown, shown.contains("Q：如何预订机票？"));
        assertTrue(shown, shown.contains("A：在首页点击“机票预订”"));
    }

    /** A feedback sent from Welcome's problem tile is then listed in the help centre. */
    @Test
    public void feedbackSentIsListed() {
        loginAs("test", "123456");
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_problem);
        QuestionFeedback feedback = follow(welcome, QuestionFeedback.class);
        // The form comes filled with the logged-in member's name.
        assertEquals("张明", ((EditText) feedback.findViewById(R.id.qf_et_name)).getText().toString());
        ((EditText) feedback.findViewById(R.id.qf_et_content)).setText("酒店订单能否开具发票给公司？");
        click(feedback, R.id.qf_btn_submit);
        // A successful send finishes the form, and the toast is checked after that.
        waitUntil("feedback sent", feedback::isFinishing);
        assertEquals("反馈已提交，谢谢您的意见", ShadowToast.getTextOfLatestToast());

        // The same Welcome opens the help centre again, and the new question is listed with a
        // bracketed prefix.
        assertTrue(texts(openHelpCenter(welcome)).contains("Q：【预订问题】酒店订单能否开具发票给公司？"));
    }

    /** A feedback shorter than ten characters is refused before anything is sent. */
    @Test
    public void shortFeedbackIsRefused() {
        loginAs("test", "123456");
        QuestionFeedback feedback = start(QuestionFeedback.class);
        ((EditText) feedback.findViewById(R.id.qf_et_content)).setText("太慢了");
        click(feedback, R.id.qf_btn_submit);
        // Three characters are fewer than ten, so a dialog refuses the text and the form stays
        // open.
        assertEquals("反馈内容不能少于10个字", shownDialog());
        assertFalse(feedback.isFinishing());
    }

    /** Without the server the help centre says so and closes on OK. */
    @Test
    public void helpCenterWithoutServerCloses() {
        // The server is stopped before the help centre starts, so its first load fails.
        BackendServer.stop();
        HelpCenterActivity help = start(HelpCenterActivity.class);
        waitUntil("failure", () -> shownDialog() != null);
        assertEquals("网络连接失败，请检查网络设置", shownDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the OK button's handling before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(help.isFinishing());
    }
}
