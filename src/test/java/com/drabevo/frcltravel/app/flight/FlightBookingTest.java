/*
 * Drives the flight booking flow one screen at a time under Robolectric. Each child activity is
 * started from the intent its parent started, and its result is handed back through returnResult.
 * chooseFlight opens FlightList for a one-way trip tomorrow and taps CA1501. Helpers then pick
 * passengers, a contact, a pay type and a posting address on FlightDetails. Orders are read back
 * from the server through FlightDAO_BigCustomer and compared with what was entered. Other tests
 * check refusals and how passengers and contacts are stored.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.uc.DateSelector;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailOutput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a flight: FlightList → FlightDetails and its picking screens → FlightOrderSubmitOK. */
public class FlightBookingTest extends AppTestBase {
    /**
     * An adult's ID number used by two tests; after a rejected edit, the stored entry must still
     * contain it.
     */
    private static final String ADULT_ID = "440301198001011234";

    /** FlightList as FlightSearch starts it for tomorrow, one way; CA1501 is tapped (the stand-in prices by the day). */
    static FlightDetails chooseFlight() {
        // The extras ask for one way only (needback false, times first). startdate is today plus
        // one day, so fares depend on the day the test runs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FlightList.class);
        i.putExtra("startcity", "北京");
        i.putExtra("startcityid", "PEK");
        i.putExtra("arrivecity", "上海");
        i.putExtra("arrivecityid", "SHA");
        i.putExtra("startdate", Common.getDate(Common.getToday(), 1));
        i.putExtra("timeslot", "");
        i.putExtra("airlinecompanyid", "ALL");
        i.putExtra("classgrade", "0");
        i.putExtra("needback", false);
        i.putExtra("times", "first");
        FlightList list = start(FlightList.class, i);
        ListView lv = list.findViewById(R.id.fl_lv);
        // Rows exist only once the list has been filled, so the test waits for the first child
        // view.
        waitUntil("flights", () -> lv.getChildCount() > 0);
        // The row is looked up by its name column instead of a fixed position. getChildAt indexes
        // only laid-out rows, so CA1501 must be among the visible ones.
        int ca1501 = FlightSearchTest.column(list, R.id.fli_tv_name).indexOf("中国国际航空 CA1501");
        assertTrue(lv.getChildAt(ca1501).findViewById(R.id.fli_time).performClick());
        waitUntil("details", () -> shadowOf(list).peekNextStartedActivity() != null);
        return follow(list, FlightDetails.class);
    }

    /** Hands the finished child's result to the parent that started it with that intent. */
    static void returnResult(Activity parent, Intent started, Activity child) {
        // The child must already be finished. receiveResult hands its result code and intent to
        // the parent, and idling runs what that work posts.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps row n of a FlightChoiceIdCard list the activity opened, and hands the pick back. */
    static void choose(Activity from, int n) {
        // The list must be the next activity started from from, and row n's click must finish it,
        // which returnResult asserts.
        Intent toList = nextIntent(from);
        FlightChoiceIdCard list = start(FlightChoiceIdCard.class, toList);
        assertTrue(((ListView) list.findViewById(R.id.choice_list)).getChildAt(n).performClick());
        returnResult(from, toList, list);
    }

    /** FlightDetails → FlightOrderChoose → FlightOrderUpg: adds an adult with an ID card; picks them. */
    static void pickAdult(FlightDetails details, String name, String idCard) {
        click(details, R.id.fd_de_r);
        Intent toChoose = nextIntent(details);
        FlightOrderChoose people = start(FlightOrderChoose.class, toChoose);
        addAdult(people, name, idCard);
        // This click must finish FlightOrderChoose; otherwise returnResult fails.
        click(people, R.id.head_end);
        returnResult(details, toChoose, people);
    }

    /** FlightOrderChoose → FlightOrderUpg: adds an adult with an ID card (the first row, picked). */
    static void addAdult(FlightOrderChoose people, String name, String idCard) {
        click(people, R.id.fd_jr_xd);
        Intent toUpg = nextIntent(people);
        FlightOrderUpg upg = start(FlightOrderUpg.class, toUpg);
        // The card type comes from row 0 of the ID list, and the label must then read the ID card
        // type.
        click(upg, R.id.fd_add_flight_peo_cardtype_linear);
        choose(upg, 0);
        assertEquals("身份证", ((TextView) upg.findViewById(R.id.fd_editpeo_cardtype)).getText().toString());
        type(upg, R.id.fo_et_cjr_name, name);
        type(upg, R.id.fo_et_cjr_no, idCard);
        click(upg, R.id.fd_submit_ql);
        returnResult(people, toUpg, upg);
    }

    /** FlightDetails → FlightOrderPhochoose → FlightOrderPho: adds a contact and picks it. */
    static void pickContact(FlightDetails details, String name, String mobile) {
        click(details, R.id.fd_lx_r);
        Intent toChoose = nextIntent(details);
        // Built with a controller because it has to go through stop and restart while
        // FlightOrderPho is in front.
        ActivityController<FlightOrderPhochoose> c =
                Robolectric.buildActivity(FlightOrderPhochoose.class, toChoose).setup();
        click(c.get(), R.id.fd_xl_xr);
        FlightOrderPho pho = follow(c.get(), FlightOrderPho.class);
        type(pho, R.id.fo_et_contact_name, name);
        type(pho, R.id.fo_et_mobile, mobile);
        click(pho, R.id.fd_submit_ql);
        assertTrue(pho.isFinishing());
        // Walks the chooser back to the front through the full lifecycle, so the work it does on
        // returning has run before head_end is clicked.
        c.pause().stop().restart().start().resume();
        click(c.get(), R.id.head_end);
        returnResult(details, toChoose, c.get());
    }

    /** FlightOrderPayType as FlightDetails opened it: a cost centre, then personal or company pay. */
    static FlightOrderPayType openPayType(Intent toPayType, int payRow) {
        FlightOrderPayType pt = start(FlightOrderPayType.class, toPayType);
        Spinner cost = pt.findViewById(R.id.fd_cost_center);
        // The wait only ensures two entries, yet index 2 is selected, so the loaded list must hold
        // at least three.
        waitUntil("cost centres", () -> cost.getCount() > 1);
        cost.setSelection(2);
        click(pt, payRow);
        return pt;
    }

    /** The full fare of the cabin FlightDetails shows; the stand-in opens cabins by the day. */
    static int fare(FlightDetails details) {
        // Takes the first price followed by a slash and a line break in the page text; for
        // example, ￥1130/ then a new line gives 1130. No match fails the test.
        Matcher m = Pattern.compile("￥(\\d+)/\n").matcher(texts(details));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    /** The order the confirmation names, read back from the server. */
    static QueryFlightOrderDetailOutput storedOrder(FlightOrderSubmitOK ok) {
        QueryFlightOrderDetailInput q = new QueryFlightOrderDetailInput();
        // The order is looked up by its number alone, with an empty order id.
        q.setOrderId("");
        q.setOrderNo(((TextView) ok.findViewById(R.id.fopo_tv_orderno)).getText().toString());
        // Called directly on the test thread, outside any activity flow.
        return new FlightDAO_BigCustomer(ok).getTicketOrder(q);
    }

    @Test
    public void oneWayWithOneAdult() {
        loginAs("lisi", "654321");
        FlightDetails details = chooseFlight();
        assertTrue(texts(details).contains("CA1501"));
        // 2% off the cabin fare, rounded to whole yuan: a fare of 1130 gives 1130 - round(22.6) =
        // 1130 - 23 = 1107.
        int agentFare = fare(details) - Math.round(fare(details) * 0.02f);
        pickAdult(details, "李四", "110105198502023456");
        pickContact(details, "李四", "13900139000");

        // Company pay: 李四 needs an authoriser of his company.
        click(details, R.id.fd_zf_fs);
        Intent toPayType = nextIntent(details);
        FlightOrderPayType pt = openPayType(toPayType, R.id.fo_rb_company);
        Spinner authorisers = pt.findViewById(R.id.fd_acc_pho);
        // Index 1 is chosen, skipping entry 0, so at least two authorisers must load.
        waitUntil("authorisers", () -> authorisers.getCount() > 1);
        authorisers.setSelection(1);
        click(pt, R.id.head_end);
        returnResult(details, toPayType, pt);

        // The itinerary posted to a new address.
        click(details, R.id.fd_ps_fs);
        Intent toPost = nextIntent(details);
        ActivityController<FlightOrderPost> c = Robolectric.buildActivity(FlightOrderPost.class, toPost).setup();
        // This row chooses posting, and fd_hv_fst then opens the address form.
        click(c.get(), R.id.fo_ll_post_bg);
        click(c.get(), R.id.fd_hv_fst);
        FlightOrderPostdetail address = follow(c.get(), FlightOrderPostdetail.class);
        type(address, R.id.fo_et_receiver, "李四");
        type(address, R.id.fo_et_ps_mobile, "13900139000");
        type(address, R.id.fo_et_address, "北京市朝阳区建国路88号");
        type(address, R.id.fo_et_postcode, "100022");
        click(address, R.id.fd_submit_ql);
        // As in pickContact, the lifecycle walk lets the post screen take in the new address
        // before head_end confirms.
        c.pause().stop().restart().start().resume();
        click(c.get(), R.id.head_end);
        returnResult(details, toPost, c.get());

        // The expected total is the agent fare plus 180, shown with one decimal; for example, 1107
        // + 180 gives ￥1287.0.
        click(details, R.id.fd_bx_sf);
        String page = texts(details);
        assertTrue(page, page.contains("授权人：张明") && page.contains("邮寄：李四") && page.contains("￥" + (agentFare + 180) + ".0"));
        click(details, R.id.fd_jp_xq);
        assertTrue(texts(follow(details, FlightDetaily.class)).contains("不得变更"));

        click(details, R.id.fd_tv_order);
        // Placing the order finishes later, so the wait is for the confirmation activity to be
        // started.
        waitUntil("confirmation", () -> shadowOf(details).peekNextStartedActivity() != null);
        FlightOrderSubmitOK ok = follow(details, FlightOrderSubmitOK.class);
        QueryFlightOrderDetailOutput stored = storedOrder(ok);
        assertEquals(((TextView) ok.findViewById(R.id.fopo_tv_orderno)).getText().toString(),
                stored.getOrderdetail().getOrderNo());
        assertEquals("李四", stored.getListPsg().get(0).getPsgName());
        assertEquals("北京市朝阳区建国路88号", stored.getListSendBInf().get(0).getGetAddress());
        assertEquals("0", stored.getListFlight().get(0).getIsStop());

        // Weather at both ends of a flight within three days.
        waitUntil("weather", () -> ok.findViewById(R.id.fd_gv_weather_from).getVisibility() == View.GONE
                && ok.findViewById(R.id.fd_gv_weather_to).getVisibility() == View.GONE);
        // Read only after the wait sees both weather grids GONE.
        assertTrue(((TextView) ok.findViewById(R.id.fd_tv_degree_from)).getText().toString().endsWith("℃"));
        assertTrue(((TextView) ok.findViewById(R.id.fd_tv_degree_to)).getText().toString().endsWith("℃"));
        assertTrue(texts(ok).contains("未支付"));

        click(ok, R.id.fopo_btn_hotel_search);
        Intent hotel = nextIntent(ok);
        assertEquals(HotelSearch.class.getName(), hotel.getComponent().getClassName());
        // The hotel search must carry the arrival city, by name and by id, not the departure city.
        assertEquals("上海", hotel.getStringExtra("cityName"));
        assertEquals("10502", hotel.getStringExtra("cityId"));
    }

    /** An adult and a child born eight years ago (no ID, a birthday) are booked at the child fare. */
    @Test
    public void adultWithChild() {
        loginAs("test", "123456");
        FlightDetails details = chooseFlight();
        // Read before any passenger is added, as the base for the child fare check.
        int fare = fare(details);
        click(details, R.id.fd_de_r);
        Intent toChoose = nextIntent(details);
        FlightOrderChoose people = start(FlightOrderChoose.class, toChoose);
        click(people, R.id.fd_jr_xd);
        Intent toUpg = nextIntent(people);
        FlightOrderUpg upg = start(FlightOrderUpg.class, toUpg);
        click(upg, R.id.fd_select_peotype_linear);
        // Row 1 of the passenger type list selects a child.
        choose(upg, 1);
        click(upg, R.id.child_birth_year);
        // Row 4 of the birth year list must give the year eight years back, which the stored
        // birthday shows as January 1 of that year.
        choose(upg, 4);
        type(upg, R.id.fd_add_flight_peo_name_tv_child, "张小明");
        click(upg, R.id.fd_submit_ql);
        returnResult(people, toUpg, upg);
        // addAdult's new entry takes row 0 and is picked, which moves the child to row 1, picked
        // next.
        addAdult(people, "张明", ADULT_ID);
        ListView rows = people.findViewById(R.id.fd_upg);
        assertTrue(rows.getChildAt(1).findViewById(R.id.fd_add_flight_peo_sele_linear).performClick());
        click(people, R.id.head_end);
        returnResult(details, toChoose, people);
        pickContact(details, "张明", "13800138000");

        click(details, R.id.fd_tv_order);
        waitUntil("confirmation", () -> shadowOf(details).peekNextStartedActivity() != null);
        FlightOrderSubmitOK ok = follow(details, FlightOrderSubmitOK.class);
        QueryFlightOrderDetailOutput stored = storedOrder(ok);
        assertEquals(2, stored.getListPsg().size());
        // The child is found by passenger type "2", so the order in which passengers are stored
        // does not matter.
        Psg child = stored.getListPsg().get("2".equals(stored.getListPsg().get(0).getPsgType()) ? 0 : 1);
        assertEquals("张小明", child.getPsgName());
        assertEquals((Common.getCurrentYear() - 8) + "-01-01", child.getPsgBirthday());
        // Half the fare, rounded to a multiple of ten: 1130 / 20.0 = 56.5 rounds to 57, giving
        // 570.
        assertEquals(String.valueOf(Math.round(fare / 20.0) * 10), child.getTktPrice()); // half the cabin fare
    }

    /** Updating a stored contact rewrites that entry instead of adding another. */
    @Test
    public void contactUpdateKeepsItsEntry() {
        // Both additions reuse this intent, so the two entries differ only by name; the edit then
        // targets id 0.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), FlightOrderPho.class).putExtra("request", "add");
        for (String name : new String[] { "王一", "王二" }) {
            FlightOrderPho pho = start(FlightOrderPho.class, add);
            type(pho, R.id.fo_et_contact_name, name);
            type(pho, R.id.fo_et_mobile, "13800138000");
            click(pho, R.id.fd_submit_ql);
        }
        FlightOrderPho edit = start(FlightOrderPho.class, new Intent(add).putExtra("request", "edit")
                .putExtra("id", "0").putExtra("name", "王一").putExtra("phone", "13800138000"));
        type(edit, R.id.fo_et_contact_name, "王三");
        click(edit, R.id.fd_update);
        PreferencesHelper contacts = new PreferencesHelper(edit, "LOCAL_FLIGHT_CONTACT");
        // Entries are kept by id, so the edit must overwrite key 0 rather than add a third entry.
        assertEquals(2, contacts.getSize());
        assertTrue(contacts.getValue("0").contains("王三"));
    }

    /** An edit that fails the ID check keeps the stored passenger. */
    @Test
    public void refusedPassengerEditKeepsTheEntry() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), FlightOrderUpg.class).putExtra("request", "add");
        FlightOrderUpg upg = start(FlightOrderUpg.class, add);
        type(upg, R.id.fo_et_cjr_name, "张明");
        type(upg, R.id.fo_et_cjr_no, ADULT_ID);
        click(upg, R.id.fd_submit_ql);
        FlightOrderUpg edit = start(FlightOrderUpg.class, new Intent(add).putExtra("request", "edit").putExtra("id", "0").putExtra("name", "张明"));
        // A three-digit number must fail the ID check, and the refusal comes as a toast.
        type(edit, R.id.fo_et_cjr_no, "123");
        click(edit, R.id.fd_submit_ql);
        assertEquals("身份证输入错误", ShadowToast.getTextOfLatestToast());
        PreferencesHelper people = new PreferencesHelper(edit, "LOCAL_FLIGHT_PEOPLE_NEW");
        assertEquals(1, people.getSize());
        assertTrue(people.getValue("0").contains(ADULT_ID));
    }

    @Test
    public void noPassenger() {
        loginAs("test", "123456");
        FlightDetails details = chooseFlight();
        click(details, R.id.fd_tv_order);
        assertEquals("请添加乘机人", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shadowOf(details).peekNextStartedActivity() == null);
    }

    /** With no stored address, choosing the post and confirming hands back no shipping. */
    @Test
    public void thePostWithoutAnAddressShipsNothing() {
        FlightOrderPost post = start(FlightOrderPost.class);
        click(post, R.id.fo_ll_post_bg);
        click(post, R.id.head_end);
        // The default is true, so the test fails both when is_ship is true and when it is missing.
        assertFalse(shadowOf(post).getResultIntent().getBooleanExtra("is_ship", true));
    }

    /** A stored child whose 12th birthday passed a year before the flight can't be picked as a child. */
    @Test
    public void aChildOfThirteenIsRefused() {
        loginAs("test", "123456");
        FlightDetails details = chooseFlight();
        // The passenger is written straight into the stored list as JSON, with peotype "1" and a
        // birthday 13 years back, skipping the add form.
        new PreferencesHelper(details, "LOCAL_FLIGHT_PEOPLE_NEW").setValue("0", "{\"name\":\"张小明\",\"peotype\":\"1\","
                + "\"birthday\":\"" + (Common.getCurrentYear() - 13) + "-01-01\"}");
        click(details, R.id.fd_de_r);
        FlightOrderChoose people = start(FlightOrderChoose.class, nextIntent(details));
        ListView rows = people.findViewById(R.id.fd_upg);
        // Picking the row runs the age check, which refuses with a toast.
        assertTrue(rows.getChildAt(0).findViewById(R.id.fd_add_flight_peo_sele_linear).performClick());
        assertEquals("婴儿或儿童年龄超出范围，不能预订", ShadowToast.getTextOfLatestToast());
    }

    /** An infant (birthday from the calendar, checked against the flight date) may not fly alone. */
    @Test
    public void infantWithoutAdult() {
        loginAs("test", "123456");
        FlightDetails details = chooseFlight();
        click(details, R.id.fd_de_r);
        FlightOrderChoose people = start(FlightOrderChoose.class, nextIntent(details));
        click(people, R.id.fd_jr_xd);
        Intent toUpg = nextIntent(people);
        FlightOrderUpg upg = start(FlightOrderUpg.class, toUpg);
        click(upg, R.id.fd_select_peotype_linear);
        choose(upg, 2);
        // The calendar opens on the month the labels show (January of last year); the 5th is tapped.
        int year = Integer.parseInt(Common.getToday().substring(0, 4)) - 1;
        click(upg, R.id.baby_birth_day);
        Intent toCalendar = nextIntent(upg);
        DateSelector calendar = start(DateSelector.class, toCalendar);
        GridView days = calendar.findViewById(R.id.ds_gv_calendar);
        for (int p = 0; p < days.getAdapter().getCount(); p++) {
            // Calendar items are strings of the year, a zero-based month and the day, so January
            // 5th is the year followed by -0-5.
            if ((year + "-0-5").equals(days.getAdapter().getItem(p))) {
                assertTrue(days.getAdapter().getView(p, null, days).performClick());
            }
        }
        returnResult(upg, toCalendar, calendar);
        type(upg, R.id.fd_add_flight_peo_name_tv_baby, "wen/li");
        click(upg, R.id.fd_submit_ql);
        returnResult(people, toUpg, upg);

        ListView rows = people.findViewById(R.id.fd_upg);
        TextView birthday = rows.getChildAt(0).findViewById(R.id.flg_cardno);
        // The stored birthday shows a one-based month, and month and day are padded with zeros.
        assertEquals(year + "-01-05", birthday.getText().toString());
        assertTrue(rows.getChildAt(0).findViewById(R.id.fd_add_flight_peo_sele_linear).performClick());
        click(people, R.id.head_end);
        assertEquals("婴儿或儿童需要要成人陪伴", ShadowToast.getTextOfLatestToast());
        assertFalse(people.isFinishing());
    }
}
