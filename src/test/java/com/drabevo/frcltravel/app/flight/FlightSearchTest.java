/*
 * Opens the flight search as a logged-in member with a saved default route and reads the resulting
 * FlightList through its ListView adapter; FlightListTest reuses these helpers. The tests press
 * search for one way and for a round trip, move the shown date with the arrows, and check the
 * toasts that refuse earlier dates. They follow a row's choice to FlightDetails and read the
 * intent extras it gets. A round-trip outbound choice opens a second FlightList for the return leg
 * with the cities swapped.
 */
package com.drabevo.frcltravel.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.uc.DateSelectorTest;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.setting.FlightSet;
import com.drabevo.frcltravel.net.setting.FlightSetMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Flight search from Welcome's flight tile: one-way and round trip to the flight lists. */
public class FlightSearchTest extends AppTestBase {

    /** The stand-in's member, its default route saved as Setting saves it, the form from Welcome's flight tile. */
    public static FlightSearch openSearch(String from, String fromName, String to, String toName) {
        // The route is saved through FlightSetMessage before Welcome opens, and the server must
        // answer that it was added, so the form starts with these cities.
        loginAs("test", "123456");
        FlightSet fs = new FlightSet();
        fs.setMemberid(Constant.MEMBER_ID);
        fs.setStartCityid(from);
        fs.setStartCityName(fromName);
        fs.setEndCityid(to);
        fs.setEndCityName(toName);
        fs.setFlyCompanyid("");
        fs.setFlyCompanyName("");
        fs.setFid("");
        assertEquals("添加成功", new FlightSetMessage(RuntimeEnvironment.getApplication()).addFlight(fs, "add"));
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_flight);
        FlightSearch search = follow(welcome, FlightSearch.class);
        // The form counts as ready once its search button has a listener, after the member's
        // setting has been read.
        waitUntil("the member's flight setting", () -> search.findViewById(R.id.fs_btn_search).hasOnClickListeners());
        return search;
    }

    /** The list the screen started (FlightSearch's search or FlightList's outbound choice), loaded. */
    public static FlightList followList(Activity from) {
        // The list loads behind a dialog, and it is read only after that dialog is no longer
        // showing.
        FlightList list = follow(from, FlightList.class);
        waitUntil("the flights", () -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /**
     * Clicks a date arrow and waits the same way, because each move loads the flights of the new
     * day.
     */
    static FlightList reload(FlightList list, int id) {
        click(list, id);
        waitUntil("the flights", () -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** A row of the list as its adapter shows it. */
    static View row(FlightList list, int position) {
        // getView with no view to reuse builds a fresh row from the adapter, so taps on it reach
        // the listeners the adapter set, whether or not the row is on screen.
        ListView lv = (ListView) list.findViewById(R.id.fl_lv);
        return lv.getAdapter().getView(position, null, lv);
    }

    /** One text of every row, in list order. */
    public static List<String> column(FlightList list, int id) {
        List<String> out = new ArrayList<String>();
        ListView lv = (ListView) list.findViewById(R.id.fl_lv);
        // Counts rows through the adapter, so rows off screen are included; an empty list gives an
        // empty result.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps a view of a row or a cell and lets the screen handle it. */
    static void tap(View v) {
        // performClick returns false when there is no listener, which fails here; idling the main
        // looper then runs what the click posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void oneWayListsThatDaysFlightsOfTheDefaultRouteAndGoesToFlightDetails() {
        FlightSearch search = openSearch("PEK", "北京", "SHA", "上海");
        assertEquals("北京", text(search, R.id.fs_tv_start_city));
        assertEquals("上海", text(search, R.id.fs_tv_arrive_city));
        click(search, R.id.fs_btn_search);
        FlightList list = followList(search);
        String today = Common.getToday();
        // A plain search lists today's flights.
        assertEquals(today, text(list, R.id.fl_tv_starttime));
        assertTrue(texts(list).contains("机票查询"));
        List<String> names = column(list, R.id.fli_tv_name);
        assertEquals(4, names.size());
        assertTrue(names.toString(), names.contains("中国国际航空 CA1501") && names.contains("上海航空 FM9107"));

        // The right arrow moves one day on; back on today, the left arrow is refused with a toast
        // and the date stays.
        reload(list, R.id.fl_iv_right);
        assertEquals(Common.getDate(today, 1), text(list, R.id.fl_tv_starttime));
        assertEquals(4, column(list, R.id.fli_tv_name).size());
        reload(list, R.id.fl_iv_left);
        click(list, R.id.fl_iv_left);
        assertEquals("所选日期不能早于今天", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(list, R.id.fl_tv_starttime));

        tap(row(list, 0).findViewById(R.id.fli_select_class));
        Intent details = nextIntent(list);
        assertEquals(FlightDetails.class.getName(), details.getComponent().getClassName());
        // The default of true makes this check fail unless the extra is present and false.
        assertFalse(details.getBooleanExtra("needback", true));
        FlightSelectedInfo go = (FlightSelectedInfo) details.getSerializableExtra("goFlight");
        assertEquals(today, go.getStartDate());
        assertEquals(names.get(0), go.getAirline());
    }

    @Test
    public void roundTripOutboundChoiceOpensTheReturnListWithTheCitiesSwapped() {
        FlightSearch search = openSearch("PEK", "北京", "SHA", "上海");
        click(search, R.id.fs_tv_goreturn_way);
        String today = Common.getToday();
        // The return is set a week out; the outbound list then moves one day on, to today plus
        // one.
        DateSelectorTest.pickDate(search, R.id.fs_ll_back_time, Common.getDate(today, 7));
        click(search, R.id.fs_btn_search);
        FlightList go = followList(search);
        assertTrue(texts(go).contains("选择去程航班"));
        reload(go, R.id.fl_iv_right);
        assertEquals(Common.getDate(today, 1), text(go, R.id.fl_tv_starttime));

        // The second row is chosen, and its name is kept to compare with the outbound flight that
        // FlightDetails receives.
        String outbound = column(go, R.id.fli_tv_name).get(1);
        tap(row(go, 1).findViewById(R.id.fli_select_class));
        FlightList back = followList(go);
        assertEquals("上海", back.getIntent().getStringExtra("startcity"));
        assertEquals("北京", back.getIntent().getStringExtra("arrivecity"));
        assertTrue(texts(back).contains("选择返程航班"));
        // The return list opens on the picked return date, today plus seven.
        assertEquals(Common.getDate(today, 7), text(back, R.id.fl_tv_starttime));
        assertTrue(column(back, R.id.fli_tv_name).contains("中国国际航空 CA1502"));
        // the return moves back to the day after the departure, not onto it
        for (int i = 0; i < 5; i++) {
            // Five steps back from today plus seven reach today plus two, the day after the
            // outbound date; one step more would land on the outbound day itself and is refused.
            reload(back, R.id.fl_iv_left);
        }
        assertEquals(Common.getDate(today, 2), text(back, R.id.fl_tv_starttime));
        click(back, R.id.fl_iv_left);
        assertEquals("不可预定同日往返机票", ShadowToast.getTextOfLatestToast());
        assertEquals(Common.getDate(today, 2), text(back, R.id.fl_tv_starttime));

        tap(row(back, 0).findViewById(R.id.fli_select_class));
        Intent details = nextIntent(back);
        assertEquals(FlightDetails.class.getName(), details.getComponent().getClassName());
        // The default is false here, so only an extra set to true passes.
        assertTrue(details.getBooleanExtra("needback", false));
        assertEquals(outbound, ((FlightSelectedInfo) details.getSerializableExtra("goFlight")).getAirline());
        FlightSelectedInfo ret = (FlightSelectedInfo) details.getSerializableExtra("backFlight");
        assertEquals(Common.getDate(today, 2), ret.getStartDate());
        assertEquals("上海", ret.getStartCityName());
    }

    /** Back to round trip after one way, the return date shown is the one the search uses. */
    @Test
    public void roundTripAgainAfterOneWayShowsTheReturnDateTheSearchUses() {
        FlightSearch search = openSearch("PEK", "北京", "SHA", "上海");
        click(search, R.id.fs_tv_goreturn_way);
        DateSelectorTest.pickDate(search, R.id.fs_ll_back_time, Common.getDate(Common.getToday(), 7));
        click(search, R.id.fs_tv_singleway);
        click(search, R.id.fs_tv_goreturn_way);
        String shown = text(search, R.id.tv_hfs_date_red_back) + " " + text(search, R.id.tv_hfs_week_back);
        click(search, R.id.fs_btn_search);
        // The return date is read from the intent the search starts.
        String back = nextIntent(search).getStringExtra("backdate");
        // Rebuilds the shown text from a yyyy-MM-dd date: characters 5–6 are the month, 8 onward
        // the day and 0–3 the year, followed by the weekday.
        assertEquals(back.substring(5, 7) + "月" + back.substring(8) + "日 " + back.substring(0, 4) + "年星期"
                + Common.getDayOfWeek(back), shown);
    }
}
