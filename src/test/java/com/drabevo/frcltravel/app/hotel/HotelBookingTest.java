/*
 * Drives hotel booking end to end under Robolectric, one activity at a time. shenzhenSearch builds
 * the search intent and shenzhenList starts HotelList and waits for its adapter. openHotel clicks
 * a named row and follows into HotelOrderList, rooms starts the room tab's content, and book opens
 * HotelOrder from a rate plan. Each helper takes the activity the previous one returned, so they
 * chain in that order. The tests check the room prices and the night-by-night grid, the info and
 * map tabs, a two-room booking read back through HotelOrderDAO, and the form's validation dialogs
 * ending in a refused submit.
 */
package com.drabevo.frcltravel.app.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.login.Login;
import com.drabevo.frcltravel.app.uc.NineGridSelector;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.net.hotel.HotelOrderDAO;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A hotel of HotelList → HotelOrderList (rooms, info, map) → HotelOrder → submit. */
public class HotelBookingTest extends AppTestBase {

    /** HotelList as the common search opens it: Shenzhen, from tomorrow, for the nights. */
    static HotelList shenzhenList(int nights) {
        // Chains the two overloads, so callers that only vary the nights get a list that is
        // already loaded.
        return shenzhenList(shenzhenSearch(nights));
    }

    /** The intent HotelCommonSearch gives HotelList for Shenzhen from tomorrow, no district chosen. */
    static Intent shenzhenSearch(int nights) {
        // Check-in is today plus one day and check-out is check-in plus nights. With nights = 2
        // the stay covers two nights, so the grid later shows two dates.
        String in = Common.getDate(Common.getToday(), 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HotelList.class);
        // The district arrays hold only the 不限 entry with id "-1", and the region extras are
        // empty, so no district narrows the search.
        return i.putExtra("cityid", "10522").putExtra("cityname", "深圳").putExtra("adminregionid", "")
                .putExtra("adminregionName", "").putExtra("district", new String[] { "不限" })
                .putExtra("districtId", new String[] { "-1" }).putExtra("in", in)
                .putExtra("out", Common.getDate(in, nights)).putExtra("hotelname", "")
                .putExtra("price", "不限").putExtra("star", "0");
    }

    /** HotelList started with the intent, once its hotels are shown. */
    static HotelList shenzhenList(Intent i) {
        HotelList list = start(HotelList.class, i);
        // The adapter stays null until the first answer arrives, so waiting on it means the rows
        // can be read.
        waitUntil("the hotels", () -> ((ListView) list.findViewById(R.id.hl_lv_hotel)).getAdapter() != null);
        return list;
    }

    /** The hotel's row clicked in the list opens its HotelOrderList. */
    static HotelOrderList openHotel(HotelList list, String name) {
        ListView lv = (ListView) list.findViewById(R.id.hl_lv_hotel);
        // Each row is built fresh through getView with a null convertView, so rows that are not on
        // screen are found too.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains(name)) {
                lv.performItemClick(row, i, i);
                // Picks up the activity that the row click started, so the click must come first.
                HotelOrderList hotel = follow(list, HotelOrderList.class);
                // Robolectric's TabActivity hands out a bare TabHost: give it the widget and content
                // that setup() looks for, as the layout's TabHost has, so that clearAllTabs runs.
                TabHost th = hotel.getTabHost();
                TabWidget tw = new TabWidget(hotel);
                tw.setId(android.R.id.tabs);
                th.addView(tw);
                FrameLayout content = new FrameLayout(hotel);
                content.setId(android.R.id.tabcontent);
                th.addView(content);
                // setup() runs only after both children with the android ids have been added,
                // because it looks them up by those ids.
                th.setup();
                return hotel;
            }
        }
        // Reached only when no row's text contains the name.
        throw new AssertionError(name + " not listed");
    }

    /** The room tab, once the stand-in's rooms are shown. */
    static HotelOrderListView rooms(HotelOrderList hotel) {
        // Reads the content intent of the tab that is current when HotelOrderList opens, and
        // starts that content as an activity of its own.
        Intent content = shadowOf(shadowOf(hotel.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        HotelOrderListView rooms = start(HotelOrderListView.class, content);
        // Waits for at least one room row, because the rooms load after the activity starts.
        waitUntil("the rooms", () -> ((ListView) rooms.findViewById(R.id.holv_lv_room)).getAdapter().getCount() > 0);
        return rooms;
    }

    /** Rate plan p of room r as the list draws it now. */
    private static View plan(HotelOrderListView rooms, int r, int p) {
        ListView lv = (ListView) rooms.findViewById(R.id.holv_lv_room);
        // Room r's row holds a nested ListView of rate plans, and plan p is drawn from that inner
        // adapter.
        ListView plans = (ListView) lv.getAdapter().getView(r, null, lv).findViewById(R.id.holi_lv_product);
        return plans.getAdapter().getView(p, null, plans);
    }

    /** The daily prices under the first plan of the first room, cell by cell. */
    private static String dailyPrices(HotelOrderListView rooms) {
        // The plan's second child is the GridView of daily prices, filled only after the price
        // tap. Every cell is followed by '|', so an empty cell shows up as an extra '|'.
        ListAdapter grid = ((GridView) ((ViewGroup) plan(rooms, 0, 0)).getChildAt(1)).getAdapter();
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            cells.append(grid.getItem(i)).append('|');
        }
        return cells.toString();
    }

    /** The stand-in's price of a night: a tenth more on Friday and Saturday nights. */
    private static String price(String night, int price) {
        // LocalDate.parse needs an ISO yyyy-MM-dd string, which also lets the tests cut the year
        // off with substring(5). For a weekend night, 488 × 1.1 = 536.8 rounds to ￥537 and 568
        // becomes ￥625; other nights keep the plain price.
        DayOfWeek d = LocalDate.parse(night).getDayOfWeek();
        return "￥" + (d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY ? Math.round(price * 1.1) : price);
    }

    @Test
    public void theRoomsShowWithPricesAndTheirDailyPrices() {
        HotelOrderListView rooms = rooms(openHotel(shenzhenList(2), "深圳福田商务酒店"));
        String shown = texts(rooms);
        String in = Common.getDate(Common.getToday(), 1);
        // A room row's texts come out joined by newlines: room name, breakfast, the first night's
        // price, then availability.
        assertTrue(shown.contains("高级大床房\n单早餐\n" + price(in, 488) + "\n可预订"));
        assertTrue(shown.contains("豪华双床房\n双早餐\n" + price(in, 568) + "\n可预订"));

        // a tap on the price opens the plan's prices night by night
        plan(rooms, 0, 0).findViewById(R.id.holpi_tv_marketprice).performClick();
        // Runs the work the click posted to the main looper, so the grid exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String second = Common.getDate(in, 1);
        // Two nights give eight cells: two MM-dd dates, two empty cells, the two prices, then two
        // more empty cells.
        assertEquals(in.substring(5) + "|" + second.substring(5) + "|||" + price(in, 488) + "|" + price(second, 488) + "|||",
                dailyPrices(rooms));

        // another check-in date (check-out the day after) and 修改 query the rooms again
        click(rooms, R.id.holr_livein);
        // The new check-in is seven days after the old one. After 修改 the stay is one night, so the
        // grid holds one date plus three empty cells, then one price plus three empty cells.
        String later = Common.getDate(in, 7);
        // Hands the date picker's answer back under the "result" key, as if the picker had
        // returned RESULT_OK.
        shadowOf(rooms).receiveResult(nextIntent(rooms), Activity.RESULT_OK, new Intent().putExtra("result", later));
        click(rooms, R.id.hol_btn_modify);
        // The old grid stays in place until the rooms reload, so the test waits until the first
        // cell shows the new date.
        waitUntil("the rooms of the new dates", () -> dailyPrices(rooms).startsWith(later.substring(5)));
        assertEquals(later.substring(5) + "||||" + price(later, 488) + "||||", dailyPrices(rooms));
    }

    @Test
    public void theInfoAndMapTabsShowTheHotel() {
        HotelOrderList hotel = openHotel(shenzhenList(1), "深圳南山海景酒店");
        // Called for its wait only: the room tab must have loaded before the info and map tabs are
        // started.
        rooms(hotel);
        // The info and map tabs are started by their tags through HotelSearchTest.tab.
        HotelOrderDetail detail = HotelSearchTest.tab(hotel, "TAB_2", HotelOrderDetail.class);
        String info = texts(detail);
        assertTrue(info.contains("海景，近科技园"));
        assertTrue(info.contains("距 宝安国际机场 22公里\n"));
        assertTrue(info.contains("银联,VISA,万事达"));
        ShowLocationOnMap map = HotelSearchTest.tab(hotel, "TAB_3", ShowLocationOnMap.class);
        assertTrue(texts(map).contains("深圳南山海景酒店\n深圳市南山区后海滨路66号"));
        assertTrue(!map.isFinishing() && !detail.isFinishing());
    }

    /** Logged out, the order button asks for Login; logged in, it opens the booking form. */
    private static HotelOrder book(HotelOrderListView rooms, int r, int p) {
        plan(rooms, r, p).findViewById(R.id.holpi_btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // MEMBER_ID "0" marks a logged-out member. The order tap then shows a dialog whose
        // positive button asks for Login; after loginAs, the same plan is tapped again.
        if ("0".equals(Constant.MEMBER_ID)) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Login.class.getName(), nextIntent(rooms).getComponent().getClassName());
            loginAs("test", "123456");
            // The plan is fetched again because getView builds a new row, and the old one may no
            // longer be wired to the adapter.
            plan(rooms, r, p).findViewById(R.id.holpi_btn_order).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        HotelOrder order = follow(rooms, HotelOrder.class);
        // An empty hotel name means the form's data has not arrived yet.
        waitUntil("the price", () -> ((TextView) order.findViewById(R.id.ho_tv_hotelname)).getText().length() > 0);
        return order;
    }

    /**
     * Picks a room count in NineGridSelector. Position count − 1 is clicked, so 2 rooms means
     * position 1, and the selector's result is passed back to the form.
     */
    private static void rooms(HotelOrder order, int count) {
        click(order, R.id.ho_ll_roomcount);
        Intent asked = nextIntent(order);
        NineGridSelector grid = start(NineGridSelector.class, asked);
        GridView gv = (GridView) grid.findViewById(R.id.ngs_gv);
        gv.performItemClick(null, count - 1, count - 1);
        shadowOf(order).receiveResult(asked, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /**
     * Guest boxes are looked up by ids equal to their index, 0 for the first guest.
     */
    private static void guest(HotelOrder order, int i, String name) {
        ((EditText) order.findViewById(R.id.ho_ll_live_person).findViewById(i)).setText(name);
    }

    private static void text(HotelOrder order, int id, String text) {
        ((EditText) order.findViewById(id)).setText(text);
    }

    @Test
    public void twoRoomsAreBookedWithTheGuaranteeAndTheStandInListsTheOrder() {
        // logged out: the order button leads to Login first; the plan needs a guarantee from 2 rooms
        HotelOrder order = book(rooms(openHotel(shenzhenList(2), "深圳福田商务酒店")), 0, 1);
        // With one room the guarantee part is hidden; choosing 2 rooms makes this plan ask for a
        // guarantee.
        View guarantee = order.findViewById(R.id.ho_rl_guarantee_page);
        assertEquals(View.GONE, guarantee.getVisibility());
        rooms(order, 2);
        assertEquals(View.VISIBLE, guarantee.getVisibility());
        guest(order, 0, "张明");
        guest(order, 1, "李四");
        text(order, R.id.ho_et_name, "张明");
        text(order, R.id.ho_et_cardno, "6222020200112233445");
        text(order, R.id.ho_et_checkcode, "123");
        text(order, R.id.ho_et_card_holder, "张明");
        text(order, R.id.ho_et_certificate_no, "110101199001011234");
        // The submit goes out asynchronously, and the test waits until the form starts its next
        // activity.
        click(order, R.id.ho_btn_submit);
        waitUntil("the submit", () -> shadowOf(order).peekNextStartedActivity() != null);
        HotelOrderSubmitOK ok = follow(order, HotelOrderSubmitOK.class);

        // Reads the member's orders back from the DAO. Exactly one order is expected, with 2 rooms
        // and the guest names joined by commas.
        com.drabevo.frcltravel.model.hotel.HotelOrderList orders = new HotelOrderDAO(RuntimeEnvironment.getApplication())
                .getOrderListByMemberId(Constant.MEMBER_ID);
        assertEquals(1, orders.getOrderList().size());
        assertEquals("2", orders.getOrderList().get(0).getRoomNum());
        assertEquals("张明,李四", orders.getOrderList().get(0).getGuest_name());
        // The confirmation page lists the order id and then label/value pairs: hotel, room type
        // and room count.
        assertTrue(texts(ok).contains(orders.getOrderList().get(0).getHotelOrderId() + "\n酒店\n深圳福田商务酒店\n房型\n高级大床房\n房间数\n2"));

        // on to a flight to the hotel's city, or to another hotel search
        click(ok, R.id.hoso_btn_order_flight);
        Intent flight = nextIntent(ok);
        assertEquals(FlightSearch.class.getName(), flight.getComponent().getClassName());
        // The flight search is handed the hotel city's code as the arrival city.
        assertEquals("SZX", flight.getStringExtra("arriveCityId"));
        click(ok, R.id.hoso_btn_return);
        assertEquals(HotelSearch.class.getName(), nextIntent(ok).getComponent().getClassName());
    }

    @Test
    public void noGuestNameABadMobileAndARefusedSubmit() {
        // Logging in first makes book skip its Login branch.
        loginAs("test", "123456");
        // the twin room has 2 rooms a night: 3 are more than the stand-in has left
        HotelOrder order = book(rooms(openHotel(shenzhenList(1), "深圳福田商务酒店")), 1, 0);
        // Three rooms give three guest boxes.
        rooms(order, 3);
        text(order, R.id.ho_et_name, "张明");
        click(order, R.id.ho_btn_submit);
        // Only the contact name is filled, so the first guest box is empty and the submit stops at
        // the first check.
        assertEquals("入住人1不能为空", HotelSearchTest.dialogMessage());

        guest(order, 0, "张明");
        guest(order, 1, "李四");
        guest(order, 2, "王五");
        // A ten-digit mobile number fails the format check.
        text(order, R.id.ho_et_tel, "1380013800");
        click(order, R.id.ho_btn_submit);
        assertEquals("联系人手机格式不正确", HotelSearchTest.dialogMessage());

        // the names typed are kept: the history fills an emptied box
        guest(order, 0, "");
        // Emptying the first box and opening the person picker shows the names typed earlier, with
        // 张明 first. Picking it and confirming with hs_et_search_btn fills box 0 again.
        click(order, R.id.selecter_person);
        ListView history = (ListView) order.findViewById(R.id.listView1);
        assertEquals("张明", history.getAdapter().getItem(0));
        history.performItemClick(history.getChildAt(0), 0, 0);
        click(order, R.id.hs_et_search_btn);
        assertEquals("张明", ((EditText) order.findViewById(R.id.ho_ll_live_person).findViewById(0)).getText().toString());

        // With a valid eleven-digit number the form passes, but the server refuses the booking of
        // 3 rooms, so the fail page opens with its message.
        text(order, R.id.ho_et_tel, "13800138000");
        click(order, R.id.ho_btn_submit);
        waitUntil("the submit", () -> shadowOf(order).peekNextStartedActivity() != null);
        HotelOrderSubmitFail fail = follow(order, HotelOrderSubmitFail.class);
        assertTrue(texts(fail).contains("所选房型已满房，请选择其他房型"));
    }
}
