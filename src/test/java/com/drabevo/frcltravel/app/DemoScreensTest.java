/*
 * Runs the two demo screens under Robolectric and checks what they show or log. The weather screen
 * must show its two toasts, and no request may run on the main thread while it does. The questions
 * screen must log under the WebServiceHelper tag only once BackendServer has been stopped.
 */
package com.drabevo.frcltravel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** The two demo screens, against the stand-in: the weather of a city, the questions query. */
public class DemoScreensTest extends AppTestBase {

    @Test
    public void weatherScreenToastsTodaysWeatherOfBeijing() {
        // Fetched before the activity starts so that it covers the whole startup; the check after
        // the toasts requires it to be empty.
        List<String> onTheMainThread = requestsOnTheMainThread();
        start(MyWeatherActivity.class);
        waitUntil("the toasts", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("[]", onTheMainThread.toString());
        // The second toast must hold four lines: today's month and day, the weather, a temperature
        // range such as -3 to 5 (the minus signs are optional), and the wind.
        String[] lines = ShadowToast.getTextOfLatestToast().split("\n");
        LocalDate today = LocalDate.now();
        assertEquals("今天：" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日", lines[0]);
        assertTrue(lines[1], lines[1].matches("天气：\\S+"));
        assertTrue(lines[2], lines[2].matches("气温：-?\\d+℃/-?\\d+℃"));
        assertTrue(lines[3], lines[3].matches("风力：\\S+"));
    }

    /** WebServiceHelper logs under its tag only when a call fails. */
    @Test
    public void questionsScreenQueriesTheFaqServiceOfTheStandIn() {
        start(StaticInterface.class);
        assertTrue(ShadowLog.getLogsForTag("WebServiceHelper").isEmpty());
        // With the server stopped, the second start's call fails, and that failure must add
        // exactly one entry under the tag.
        BackendServer.stop();
        start(StaticInterface.class);
        assertEquals(1, ShadowLog.getLogsForTag("WebServiceHelper").size());
    }
}
