/*
 * Drives the flight list screen from a search with a saved default route and checks the time and
 * price sort toggles, the airline filter popup, a flight's cabin grid leading to FlightDetails,
 * and a day with no flights. The helpers from FlightSearchTest read the list row by row through
 * its adapter, so each assertion compares whole columns of text. The last test calls
 * FlightDAO_BigCustomer directly and sorts its flights by the key each flight is given, without
 * the screen.
 */
package com.drabevo.frcltravel.app.flight;

import static com.drabevo.frcltravel.app.flight.FlightSearchTest.column;
import static com.drabevo.frcltravel.app.flight.FlightSearchTest.followList;
import static com.drabevo.frcltravel.app.flight.FlightSearchTest.openSearch;
import static com.drabevo.frcltravel.app.flight.FlightSearchTest.row;
import static com.drabevo.frcltravel.app.flight.FlightSearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.FlightQueryRequestVo;
import com.drabevo.frcltravel.model.flight.bigcustormer.OperInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.queryFlightInput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The flight list: sort, airline filter, a flight's cabins, a day without flights; the list's sort rule. */
public class FlightListTest extends AppTestBase {

    /**
     * Opens the search form for the given route, presses search and returns the list once its
     * loading dialog has closed.
     */
    private static FlightList list(String from, String fromName, String to, String toName) {
        FlightSearch search = openSearch(from, fromName, to, toName);
        click(search, R.id.fs_btn_search);
        return followList(search);
    }

    /**
     * Parses the price column so that order is numeric: as strings "1000" sorts before "980", but
     * as doubles 980.0 comes first.
     */
    private static List<Double> prices(FlightList list) {
        List<Double> out = new ArrayList<Double>();
        for (String p : column(list, R.id.fli_tv_price)) {
            out.add(Double.valueOf(p));
        }
        return out;
    }

    /**
     * Sorts a copy, so the list passed in keeps its order and can be compared with the result; for
     * [3.0, 1.0, 2.0] ascending gives [1.0, 2.0, 3.0] and descending reverses that to [3.0, 2.0,
     * 1.0].
     */
    private static <T extends Comparable<T>> List<T> sorted(List<T> l, boolean descending) {
        List<T> copy = new ArrayList<T>(l);
        Collections.sort(copy);
        if (descending) {
            Collections.reverse(copy);
        }
        return copy;
    }

    @Test
    public void sortByTimeAndPriceAndTheAirlineFilterChangeTheList() {
        FlightList list = list("PEK", "北京", "SHA", "上海");
        // The first press of the time sort puts the latest flight first, and the second press
        // flips it to earliest first.
        click(list, R.id.fl_tv_sort_time);
        List<String> times = column(list, R.id.fli_tv_start_time);
        assertEquals("[19:00, 12:30, 09:00, 07:30]", times.toString());
        click(list, R.id.fl_tv_sort_time);
        assertEquals("[07:30, 09:00, 12:30, 19:00]", column(list, R.id.fli_tv_start_time).toString());
        // Price sort runs the other way: the first press is ascending, the second descending; each
        // check compares the column with its own sorted copy, so no price is hard-coded.
        click(list, R.id.fl_tv_sort_price);
        assertEquals(sorted(prices(list), false), prices(list));
        click(list, R.id.fl_tv_sort_price);
        assertEquals(sorted(prices(list), true), prices(list));

        click(list, R.id.fl_tv_ac_filter);
        // The filter opens as a popup window, so its content is read from the last popup
        // Robolectric recorded; the preselected radio button must be the no-limit entry.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RadioGroup rg = (RadioGroup) popup.findViewById(R.id.ffp_rg);
        assertEquals("不限", ((RadioButton) rg.findViewById(rg.getCheckedRadioButtonId())).getText().toString());
        // Clicks the button whose text matches the airline; if none matches, the group's choice is
        // left unchanged.
        for (int i = 0; i < rg.getChildCount(); i++) {
            if ("中国国际航空".equals(((RadioButton) rg.getChildAt(i)).getText().toString())) {
                rg.getChildAt(i).performClick();
            }
        }
        popup.findViewById(R.id.ffp_btn_ok).performClick();
        // Applying the filter reloads behind a dialog, and the rows are read only after it closes,
        // leaving one flight of that airline.
        waitUntil("the filtered flights", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[中国国际航空 CA1501]", column(list, R.id.fli_tv_name).toString());
    }

    @Test
    public void aFlightsCabinsOpenInTheGridAndACabinGoesToFlightDetailsWithTheStopAndADirectFlightAfterWithout() {
        FlightList list = list("PEK", "北京", "KMG", "昆明");
        // The row is found by flight name rather than by position, because the list order depends
        // on the sort.
        int stopping = column(list, R.id.fli_tv_name).indexOf("中国东方航空 MU5701");
        View row = row(list, stopping);
        // Tapping the row's top part expands its cabin section, which must then be visible.
        tap(row.findViewById(R.id.all_first));
        LinearLayout cabins = (LinearLayout) row.findViewById(R.id.fli_rela_extend_close);
        assertEquals(View.VISIBLE, cabins.getVisibility());
        // The grid is the last child of the expanded section; cell 1, the second cabin, is built
        // from the grid's adapter and then tapped.
        GridView grid = (GridView) cabins.getChildAt(cabins.getChildCount() - 1);
        assertTrue(grid.getAdapter().getCount() >= 3); // 头等舱 公务舱 经济舱 at least
        View cell = grid.getAdapter().getView(1, null, grid);
        String cabin = ((TextView) cell.findViewById(R.id.fgi_tv_class)).getText().toString();
        tap(cell);

        Intent details = nextIntent(list);
        assertEquals(FlightDetails.class.getName(), details.getComponent().getClassName());
        FlightSelectedInfo go = (FlightSelectedInfo) details.getSerializableExtra("goFlight");
        assertEquals("MU5701", go.getAirlineNo());
        // The cabin code sent to FlightDetails must be the tail of the cabin text shown in the
        // cell; that text is the failure message.
        assertTrue(cabin, cabin.endsWith(go.getCarbinCode()));
        // This flight stops on the way, so the stop city comes as its own extra and also sits in
        // the selected flight with arrival and departure times and a closing newline.
        assertEquals("CTU", details.getStringExtra("transfercity"));
        assertEquals("CTU(13:27到达  14:17起飞)\n", go.getStopBy());

        // A direct flight picked next carries no stop.
        tap(row(list, column(list, R.id.fli_tv_name).indexOf("中国国际航空 CA1401")).findViewById(R.id.fli_select_class));
        // The activity started by the second tap is checked here, and its absent stop extra reads
        // as null.
        assertNull(nextIntent(list).getStringExtra("transfercity"));
    }

    @Test
    public void aDayWithoutFlightsLeavesTheListEmpty() {
        FlightList list = list("XMN", "厦门", "KMG", "昆明");
        // The route has no flights on the default day: there are no rows, yet the date bar still
        // shows today.
        assertEquals(0, column(list, R.id.fli_tv_name).size());
        assertEquals(Common.getToday(), ((TextView) list.findViewById(R.id.fl_tv_starttime)).getText().toString());
    }

    /** The flights the DAO fills sort ascending by the shown price, or by departure time. */
    @Test
    public void theDaosFlightsSortAscendingByPriceAndByTime() {
        FlightQueryRequestVo vo = new FlightQueryRequestVo();
        vo.setFromCity("PEK");
        vo.setDestCity("SHA");
        // Three days after today, on the route the screen tests list.
        vo.setDepartureDate(Common.getDate(Common.getToday(), 3));
        queryFlightInput request = new queryFlightInput();
        request.setFlightqueryvo(vo);
        request.setOperinfo(new OperInfo("航班查询", "DOMETICKET_FLIGHT_QUERY ", "3", ""));
        List<OutqueryFlightServicFlightInfo> flights = new FlightDAO_BigCustomer(RuntimeEnvironment.getApplication())
                .getFlightList(request).getFlightInfos();
        assertEquals(4, flights.size());
        // Reversing first means the sorts below have to reorder the list, so an answer that is
        // already in order cannot pass on its own.
        Collections.reverse(flights);
        List<String> times = new ArrayList<String>();
        List<Double> prices = new ArrayList<Double>();
        for (OutqueryFlightServicFlightInfo f : flights) {
            // Every flight gets the time key before the sort, because Collections.sort compares
            // flights by the key each one carries.
            f.setSort("time");
        }
        Collections.sort(flights);
        for (OutqueryFlightServicFlightInfo f : flights) {
            times.add(f.getDeptime());
            // The price key is set in the same pass that reads the times, so the next sort starts
            // from time order.
            f.setSort("price");
        }
        assertEquals("[07:30, 09:00, 12:30, 19:00]", times.toString());
        Collections.sort(flights);
        for (OutqueryFlightServicFlightInfo f : flights) {
            // The compared price is the cash price of each flight's first berth.
            prices.add(Double.valueOf(f.getBerthInfos().get(0).getCashPrice()));
        }
        assertEquals(sorted(prices, false), prices);
    }
}
