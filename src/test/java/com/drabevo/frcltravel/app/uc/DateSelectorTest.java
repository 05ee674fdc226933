/*
 * Tests the calendar picker the flight search opens for its dates: turning months by arrows, swipe
 * and the today header, tapping a day, and refusing days outside the allowed range. pickDate, also
 * called from other tests, clicks a date row on the form, moves the calendar to the target month,
 * taps the matching grid cell and returns the picker's result to the form. Grid items are strings
 * of year, zero-based month and day without padding, while the month header shows the year and the
 * month counted from 1.
 */
package com.drabevo.frcltravel.app.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.flight.FlightSearchTest;
import com.drabevo.frcltravel.app.util.Common;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The calendar the flight search opens for its dates. */
public class DateSelectorTest extends AppTestBase {

    /** Opens the picker from the form's view, taps the day (yyyy-MM-dd) and hands the result back. */
    public static DateSelector pickDate(Activity form, int id, String date) {
        click(form, id);
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        DateSelector ds = start(DateSelector.class, request.intent);
        // Steps forward at most three months until the header matches, so only dates from this
        // month up to three months ahead can be picked; month 07 is compared as 7 because the
        // header has no leading zero.
        for (int i = 0; i < 3 && !shown(ds).equals(date.substring(0, 4) + "年" + Integer.parseInt(date.substring(5, 7)) + "月"); i++) {
            click(ds, R.id.ds_ll_nextmonth);
        }
        GridView gv = (GridView) ds.findViewById(R.id.ds_gv_calendar);
        // A day with month 07 and day 05 becomes the key with month 6 and day 5, matching the
        // grid's zero-based months.
        String cell = Integer.parseInt(date.substring(0, 4)) + "-" + (Integer.parseInt(date.substring(5, 7)) - 1) + "-"
                + Integer.parseInt(date.substring(8));
        for (int p = 0; p < gv.getAdapter().getCount(); p++) {
            if (cell.equals(gv.getAdapter().getItem(p))) {
                // performClick must return true, so a matching cell without a listener fails the
                // test.
                assertTrue(gv.getAdapter().getView(p, null, gv).performClick());
            }
        }
        // The selector finishing shows it took the day; with no matching cell nothing is clicked
        // and this assert fails.
        assertTrue(ds.isFinishing());
        // The selector's own result code and intent are passed back, so a refused or corrected
        // pick reaches the form as the selector set it.
        shadowOf(form).receiveResult(request.intent, shadowOf(ds).getResultCode(), shadowOf(ds).getResultIntent());
        return ds;
    }

    private static String shown(DateSelector ds) {
        return ((TextView) ds.findViewById(R.id.ds_tv_yearmonth)).getText().toString();
    }

    /**
     * Gives the header text expected offset months from now, adding 1 to the zero-based Calendar
     * month.
     */
    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void arrowsSwipeAndTodayTurnTheMonthAndTheTappedDayBecomesTheDeparture() {
        FlightSearch search = FlightSearchTest.openSearch("PEK", "北京", "SHA", "上海");
        click(search, R.id.rela_fs_single_way_gotime);
        // The departure date opens the selector with a plain start, not a start-for-result, so the
        // test takes the next started activity.
        DateSelector ds = start(DateSelector.class, shadowOf(search).getNextStartedActivity());
        assertEquals(month(0), shown(ds));
        click(ds, R.id.ds_ll_nextmonth);
        assertEquals(month(1), shown(ds));
        GridView gv = (GridView) ds.findViewById(R.id.ds_gv_calendar);
        View cell = gv.getAdapter().getView(10, null, gv);
        long t = SystemClock.uptimeMillis();
        // A drag of 240 pixels to the left, from x 300 to 60, ended by a cancel, is taken as a
        // swipe to the next month.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 55, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, 60, 55, 0));
        waitUntil("the swipe", () -> month(2).equals(shown(ds)));
        click(ds, R.id.ds_ll_lastmonth);
        assertEquals(month(1), shown(ds));
        // The header returns straight to the current month.
        click(ds, R.id.header_temp);
        assertEquals(month(0), shown(ds));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 10);
        // %tF gives the padded yyyy-MM-dd form that pickDate expects.
        String day = String.format("%tF", c);
        pickDate(search, R.id.rela_fs_single_way_gotime, day);
        assertEquals(day.substring(5, 7) + "月10日", text(search, R.id.fs_tv_start_date));
        // The today label stays empty because the picked day is not today.
        assertEquals("", text(search, R.id.fs_tv_start_today_is));
    }

    /** A birthday calendar (past days allowed, future days not) refuses a day of next month. */
    @Test
    public void aBirthdayCalendarRefusesAFutureDay() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DateSelector.class);
        // These flags allow days before today and forbid days after it.
        i.putExtra("isSelectPreDay", true);
        i.putExtra("isSelectAfterDay", false);
        DateSelector ds = start(DateSelector.class, i);
        click(ds, R.id.ds_ll_nextmonth);
        GridView gv = (GridView) ds.findViewById(R.id.ds_gv_calendar);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // Calendar's MONTH is already zero-based, so it goes into the key as it stands.
        String cell = c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-10";
        for (int p = 0; p < gv.getAdapter().getCount(); p++) {
            if (cell.equals(gv.getAdapter().getItem(p))) {
                assertTrue(gv.getAdapter().getView(p, null, gv).performClick());
            }
        }
        assertEquals("所选日期不能晚于于今天", ShadowToast.getTextOfLatestToast());
        // The refused day leaves the selector open.
        assertFalse(ds.isFinishing());
    }

    @Test
    public void aReturnDateNotAfterTheDepartureIsRefused() {
        FlightSearch search = FlightSearchTest.openSearch("PEK", "北京", "SHA", "上海");
        // Switching to round trip makes the return date row available.
        click(search, R.id.fs_tv_goreturn_way);
        String today = Common.getToday();
        DateSelector ds = pickDate(search, R.id.fs_ll_back_time, today);
        assertEquals("返程（离店）日期不能早于出发（入店）日期", ShadowToast.getTextOfLatestToast());
        // Although the toast refuses the return date, the selector still finishes and returns
        // today and the day after, moving the return one day past departure.
        assertEquals(Arrays.asList(today, Common.getDate(today, 1)),
                Arrays.asList(shadowOf(ds).getResultIntent().getStringArrayExtra("flightdate")));
        String back = Common.getDate(today, 1);
        // The form shows that corrected return date as month and day with zero padding.
        assertEquals(back.substring(5, 7) + "月" + back.substring(8) + "日", text(search, R.id.tv_hfs_date_red_back));
    }
}
