/*
 * Places flight and hotel orders straight through the app's DAOs as the logged-in member. Then
 * checks how the order management screens list, show, pay, approve, cancel and filter them.
 * bookFlight builds a FlightBookingRequestVo from LoginData's member fields with one passenger per
 * leg. bookHotel builds a HotelOrderSubmitRequest. Both return the new order's number. Screens are
 * reached from Welcome's orders tile, and lists are polled through rows until the server's answer
 * fills them. Results between screens are handed back with receiveResult. The approval test books
 * as one member and approves as another, so which member is logged in at each step matters.
 */
package com.drabevo.frcltravel.app.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.flight.FlightOrderPay;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.OperInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.StopInfo;
import com.drabevo.frcltravel.model.flight.submitbean.BookingFlightInput;
import com.drabevo.frcltravel.model.flight.submitbean.Delivery;
import com.drabevo.frcltravel.model.flight.submitbean.Flight;
import com.drabevo.frcltravel.model.flight.submitbean.FlightBookingRequestVo;
import com.drabevo.frcltravel.model.flight.submitbean.Order;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailOutput;
import com.drabevo.frcltravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;
import com.drabevo.frcltravel.net.hotel.HotelOrderDAO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: flight orders, special-price approvals and hotel orders, placed through the app's DAOs. */
public class OrdersTest extends AppTestBase {

    /**
     * The application context serves LoginData and the DAOs, which are used here outside any
     * screen.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Today shifted by one day through Common.getDate, fixed once when the class loads. Times of
     * day are appended to it after a space for the flight legs.
     */
    private static final String TOMORROW = Common.getDate(Common.getToday(), 1);

    /** CA1501 Beijing–Shanghai tomorrow in Y: from, to, departure, arrival, flight, class, fare. */
    private static final String[] CA1501 = { "PEK", "SHA", TOMORROW + " 07:30:00", TOMORROW + " 09:45:00", "CA1501", "Y", "1240" };

    /** Books the legs (a round trip with two), one adult insured on each, as the logged-in member. */
    private String bookFlight(String[]... legs) {
        // getMemberInfo returns an array read by position: 0 is the member id, 1 the mobile, 3 the
        // enterprise id, and 6 the name used for both booker and contact.
        String[] me = new LoginData(ctx, false).getMemberInfo("", null);
        Order order = new Order();
        // More than one leg sets the lines type to "1", a single leg to "0".
        order.setFlightlinestype(legs.length > 1 ? "1" : "0");
        order.setOrderStatus("18");
        order.setBookCusId(me[0]);
        order.setBookCusname(me[6]);
        order.setBookCusmobile(me[1]);
        order.setEnterpriseId(me[3]);
        order.setPayStatus("0");
        order.setPayType("1");
        order.setOrderConstactname(me[6]);
        order.setOrderContactmoblie(me[1]);
        List<Flight> flights = new ArrayList<Flight>();
        List<Psg> psgs = new ArrayList<Psg>();
        for (int n = 0; n < legs.length; n++) {
            Flight f = new Flight();
            // A flight and its passenger share the leg's index as flightId, which ties each
            // passenger row to its flight. A round trip gets ids "0" and "1".
            f.setFlightId(String.valueOf(n));
            f.setOrgCity(legs[n][0]);
            f.setArrCity(legs[n][1]);
            f.setFlyTime(legs[n][2]);
            f.setArrTime(legs[n][3]);
            f.setFlightNo(legs[n][4]);
            f.setAirComp("CA");
            f.setClassCode(legs[n][5]);
            f.setIsStop("0");
            f.setPlaneModel("空客330");
            f.setStopinfo(new StopInfo());
            flights.add(f);
            Psg p = new Psg();
            p.setFlightId(String.valueOf(n));
            p.setPsgType("0");
            p.setPsgName("赵六");
            p.setPsgCardtype("0");
            p.setPsgCardno("110101199001011234");
            // The leg's fare fills both the ticket price and setRevablePrice. Each leg also gets
            // taxes of 50 and 110 and one insurance at 20. For CA1501 that is 1240 + 50 + 110 + 20
            // = 1420, the figure the detail test looks for as 1420.0.
            p.setTktPrice(legs[n][6]);
            p.setRevablePrice(legs[n][6]);
            p.setTktConstax("50");
            p.setTktFueltax("110");
            p.setInsuCount("1");
            p.setInsuPrice("20");
            psgs.add(p);
        }
        FlightBookingRequestVo vo = new FlightBookingRequestVo();
        vo.setOrder(order);
        vo.setFlightList(flights);
        vo.setPsgList(psgs);
        vo.setDeliveryList(new ArrayList<Delivery>());
        BookingFlightInput in = new BookingFlightInput();
        in.setOperinfo(new OperInfo());
        in.setOrderinfo(vo);
        // Saves through the same DAO the app uses and takes the order number out of the booking
        // response.
        return new FlightDAO_BigCustomer(ctx).saveOrder(in).getFlightbookingresponsevo().getOrderNo();
    }

    /** Books one night from tomorrow in the 福田 hotel's double room, as the logged-in member. */
    private String bookHotel() {
        HotelOrderSubmitRequest r = new HotelOrderSubmitRequest();
        // Only the member id comes from LoginData. The hotel, room, rate plan and city ids are
        // fixed.
        r.setMemberId(new LoginData(ctx, false).getMemberInfo("", null)[0]);
        r.setHotelID("5001");
        r.setRoomID("500101");
        r.setRatePlanID("50010101");
        r.setCheckInDate(TOMORROW);
        // Check-out is one day after TOMORROW, so each booking is one night.
        r.setCheckOutDate(Common.getDate(TOMORROW, 1));
        r.setArrivalLateTime(TOMORROW + " 18:00:00");
        r.setRoomNum("1");
        r.setGuestNames("赵六");
        r.setContacterName("赵六");
        r.setContacterMobile("13800138000");
        r.setCityId("10522");
        r.setIsSurety("0");
        return new HotelOrderDAO(ctx).doSubmit(r).getHotelOrderId();
    }

    /** Welcome's orders tile, then the row of the order management screen. */
    private static OrderManagement orders() {
        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_order);
        return follow(welcome, OrderManagement.class);
    }

    private static int rows(ListView lv) {
        // A list without an adapter counts as empty. Footer views are subtracted, so only order
        // rows are counted.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    private static <T extends Activity> T open(Activity list, ListView lv, Class<T> cls) {
        // Opens the first child row, so the list must already be laid out. Every test calls this
        // only after rows has seen its orders.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        return follow(list, cls);
    }

    /** The status filter of the hotel orders, with one status row chosen. */
    private static void filter(OrderHotelList list, int row) {
        // head_end on the list opens the status chooser. The chosen row, then the chooser's own
        // head_end, confirm it, and the result is handed back to the list.
        click(list, R.id.head_end);
        OrderDomesticHotelChoose choose = follow(list, OrderDomesticHotelChoose.class);
        click(choose, row);
        click(choose, R.id.head_end);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" rather than null when no dialog shows, so polls can compare it with equals
        // directly.
        return d == null || !d.isShowing() ? "" : shadowOf(d).getMessage().toString();
    }

    @Test
    public void aBookedFlightOrderIsListedAndShownInDetail() {
        loginAs("lisi", "654321");
        String orderNo = bookFlight(CA1501);
        OrderManagement om = orders();
        // The special-price approval entry stays hidden for this member. The approval test logs in
        // as another member, for whom it can be clicked.
        assertEquals(View.GONE, om.findViewById(R.id.pc_order_manage_spflight).getVisibility());
        click(om, R.id.pc_order_manage_dticket);
        OrderDomesticFlightList list = follow(om, OrderDomesticFlightList.class);
        ListView lv = (ListView) list.findViewById(R.id.podl_lv);
        waitUntil("the flight orders", () -> rows(lv) == 1);
        String row = texts(lv);
        // The row text is passed as the failure message, so a failing check shows what was
        // actually listed.
        assertTrue(row, row.contains("北京-上海") && row.contains("未支付") && row.contains("CA1501"));

        OrderDomesticDetail detail = open(list, lv, OrderDomesticDetail.class);
        TextView flightNo = (TextView) detail.findViewById(R.id.podd_tv_flight_no);
        // The detail fills in after it opens, so the test waits for the flight number before
        // reading all its texts.
        waitUntil("the order detail", () -> "CA1501".equals(flightNo.getText().toString()));
        String all = texts(detail);
        assertTrue(all, all.contains(orderNo) && all.contains("首都机场") && all.contains("虹桥机场") && all.contains("07:30")
                && all.contains("赵六") && all.contains("1人") && all.contains("未支付") && all.contains("1420.0"));
    }

    /** Paying a round trip from its detail hands on the stored total, insurance of both legs in, and the return leg's cabin. */
    @Test
    public void aRoundTripIsPaidAtItsStoredTotalWithTheReturnCabin() {
        loginAs("lisi", "654321");
        QueryFlightOrderDetailInput q = new QueryFlightOrderDetailInput();
        // The stored order is looked up by order number, with the order id left empty.
        q.setOrderId("");
        String backDay = Common.getDate(TOMORROW, 1);
        q.setOrderNo(bookFlight(CA1501, new String[] { "SHA", "PEK", backDay + " 13:00:00", backDay + " 15:15:00", "CA1502", "F", "1860" }));
        // Reads the stored order through the same DAO, so the pay screen is checked against the
        // server's own figures instead of a total computed here.
        QueryFlightOrderDetailOutput stored = new FlightDAO_BigCustomer(ctx).getTicketOrder(q);
        OrderManagement om = orders();
        click(om, R.id.pc_order_manage_dticket);
        OrderDomesticFlightList list = follow(om, OrderDomesticFlightList.class);
        ListView lv = (ListView) list.findViewById(R.id.podl_lv);
        waitUntil("the flight orders", () -> rows(lv) == 1);

        OrderDomesticDetail detail = open(list, lv, OrderDomesticDetail.class);
        // The pay text gets its click listener only once the detail has loaded. Clicking before
        // then would do nothing.
        waitUntil("the order detail", () -> detail.findViewById(R.id.podd_tv_pay).hasOnClickListeners());
        click(detail, R.id.podd_tv_pay);
        // FlightOrderPay is started asynchronously, so the test waits until a started activity is
        // recorded before following it.
        waitUntil("the order check", () -> shadowOf(detail).peekNextStartedActivity() != null);
        FlightOrderPay pay = follow(detail, FlightOrderPay.class);
        String total = stored.getOrderdetail().getOrderSaleprice();
        assertEquals(total, pay.getIntent().getStringExtra("allprice"));
        assertEquals("￥" + total, ((TextView) pay.findViewById(R.id.fop_tv_need_pay)).getText().toString());
        FlightSelectedInfo back = (FlightSelectedInfo) pay.getIntent().getSerializableExtra("flightInfoBack");
        // Index 1 of the stored flights is the return leg, booked in F. Its class code must reach
        // the pay screen as the class type of flightInfoBack.
        assertEquals(stored.getListFlight().get(1).getClassCode(), back.getClassType());
    }

    @Test
    public void anApprovedOrderLeavesThePendingList() {
        loginAs("lisi", "654321");
        bookFlight(CA1501);
        // The order is booked as one member, then approval is done as another. That member's
        // pending list must hold exactly this one order.
        loginAs("test", "123456");
        OrderManagement om = orders();
        click(om, R.id.pc_order_manage_spflight);
        OrderDomesticSpFlightList list = follow(om, OrderDomesticSpFlightList.class);
        ListView lv = (ListView) list.findViewById(R.id.podl_lv);
        waitUntil("the orders to approve", () -> rows(lv) == 1);

        OrderDomesticSpDetail detail = open(list, lv, OrderDomesticSpDetail.class);
        TextView flightNo = (TextView) detail.findViewById(R.id.podd_tv_flight_no);
        waitUntil("the order detail", () -> "CA1501".equals(flightNo.getText().toString()));
        click(detail, R.id.podd_tv_pay);
        waitUntil("the approval", detail::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("审批通过"));
        // The list started the detail for result. Handing the result back makes it reload, which
        // now ends in the no-orders dialog with no rows.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil("the reloaded list", () -> "您没有可审批的订单".equals(dialogText()));
        assertEquals(0, rows(lv));
    }

    @Test
    public void aCancelledHotelOrderShowsItsStatusAndTheStatusFilterNarrowsTheList() {
        loginAs("test", "123456");
        // Of the two bookings, the second is the one cancelled. The first row the list opens must
        // be that later order, as the order number check below requires.
        bookHotel();
        String cancelled = bookHotel();
        OrderManagement om = orders();
        click(om, R.id.pc_order_manage_hotal);
        OrderHotelList list = follow(om, OrderHotelList.class);
        ListView lv = (ListView) list.findViewById(R.id.pohl_lv);
        waitUntil("the hotel orders", () -> rows(lv) == 2);

        OrderHotelDetail detail = open(list, lv, OrderHotelDetail.class);
        TextView status = (TextView) detail.findViewById(R.id.pohd_tv_order_status);
        assertEquals(cancelled, ((TextView) detail.findViewById(R.id.pohd_tv_order_no)).getText().toString());
        assertEquals("已提交", status.getText().toString());
        // The same cancel runs twice, expecting first the success toast and then the
        // already-cancelled toast. The status must read cancelled after each.
        for (String toast : new String[] { "订单取消成功", "订单已处于取消状态，请勿重复取消" }) {
            click(detail, R.id.pohd_tv_cancel);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("取消", status.getText().toString());
        }

        filter(list, R.id.fo_hc_fourth); // 已入住
        waitUntil("no stayed orders", () -> ctx.getString(R.string.result_empty).equals(dialogText()));
        // Under the stayed filter neither order is listed, and the empty-result dialog appears.
        assertEquals(0, rows(lv));
        // Dismissing the dialog leaves none showing, so dialogText returns "" again until a new
        // one appears.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        filter(list, R.id.fo_hc_fifth); // 已取消
        waitUntil("the cancelled orders", () -> rows(lv) == 1);
        // Under the cancelled filter only the second order is left. The detail it opens carries
        // that order's number as hotelOrderId.
        assertEquals(cancelled, open(list, lv, OrderHotelDetail.class).getIntent().getStringExtra("hotelOrderId"));
    }

    @Test
    public void noOrdersSaysSo() {
        // A member with no orders. The flight list answers with hl_no_flight, the hotel list with
        // result_empty.
        loginAs("wangwu", "111111");
        OrderManagement om = orders();
        click(om, R.id.pc_order_manage_dticket);
        follow(om, OrderDomesticFlightList.class);
        waitUntil("no flight orders", () -> ctx.getString(R.string.hl_no_flight).equals(dialogText()));
        // Both lists are opened from the same OrderManagement, one after the other.
        click(om, R.id.pc_order_manage_hotal);
        follow(om, OrderHotelList.class);
        waitUntil("no hotel orders", () -> ctx.getString(R.string.result_empty).equals(dialogText()));
    }
}
