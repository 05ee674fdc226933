/*
 * Pays an unpaid order end to end: a personal-pay booking is made through the booking helpers,
 * found again from Welcome through the order screens, and paid on FlightOrderPay. The first pay
 * request gets BackendServer's default answer of unpaid. payServiceAnswersPaid then registers a
 * handler on the server's HTTP server that answers paid and keeps the request body in payRequest.
 * Credit-card input checks run before any request is sent, and the final bank-card payment must
 * carry the chosen ID type.
 */
package com.drabevo.frcltravel.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frcltravel.app.AppTestBase;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.personalCenter.OrderDomesticDetail;
import com.drabevo.frcltravel.app.personalCenter.OrderDomesticFlightList;
import com.drabevo.frcltravel.app.personalCenter.OrderManagement;
import com.drabevo.frcltravel.app.util.Constant;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BackendServer;

/** Paying an unpaid order: Welcome → orders → flight orders → OrderDomesticDetail → FlightOrderPay. */
public class FlightPayTest extends AppTestBase {

    /** Books a one-way order the booker pays (personal pay) through FlightDetails; its confirmation. */
    static FlightOrderSubmitOK bookPersonal() {
        // The helpers pick a flight, add one adult and a contact, choose personal pay on the
        // pay-type screen and hand that choice back to FlightDetails before the order is sent.
        FlightDetails details = FlightBookingTest.chooseFlight();
        FlightBookingTest.pickAdult(details, "张明", "440301198001011234");
        FlightBookingTest.pickContact(details, "张明", "13800138000");
        click(details, R.id.fd_zf_fs);
        Intent toPayType = nextIntent(details);
        FlightOrderPayType pt = FlightBookingTest.openPayType(toPayType, R.id.fo_rb_pay_needf);
        click(pt, R.id.head_end);
        FlightBookingTest.returnResult(details, toPayType, pt);
        click(details, R.id.fd_tv_order);
        // The confirmation counts as shown once FlightDetails has started its next activity.
        waitUntil("confirmation", () -> shadowOf(details).peekNextStartedActivity() != null);
        return follow(details, FlightOrderSubmitOK.class);
    }

    /** The last request the pay method got once payServiceAnswersPaid has run. */
    static volatile String payRequest;

    /** Test code only: the back-end stand-in's pay method answers paid from now on. */
    static void payServiceAnswersPaid() throws Exception {
        // Reads BackendServer's private field by reflection; get(null) works only because the
        // field is static.
        Field f = BackendServer.class.getDeclaredField("server");
        f.setAccessible(true);
        ((HttpServer) f.get(null)).createContext("/xfirews/pay", ex -> {
            // HttpServer routes a request to the context with the longest matching path, so this
            // handler takes pay calls ahead of any shorter prefix; registering the same path twice
            // on one server throws IllegalArgumentException, so this may run only once per server.
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope"
                    + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ns1:addAndPayOrderResponse xmlns:ns1=\"http://bean.pay.com\"><out><code>0000000000</code>"
                    + "<message>645.0</message></out></ns1:addAndPayOrderResponse></soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            // The handler runs on the server's thread, and payRequest is volatile so the test
            // thread sees this write.
            payRequest = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            // The fixed length must be sent before the body is written, and close then ends the
            // exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    /**
     * Pressing pay asks for confirmation first; the positive button must have a listener, and the
     * method returns once the pay answer has started the result screen.
     */
    static void pressPay(FlightOrderPay pay) {
        click(pay, R.id.fop_btn_pay);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定支付该订单吗？", shadowOf(confirm).getMessage().toString());
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        waitUntil("pay answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
    }

    @Test
    public void payUnpaidOrder() throws Exception {
        loginAs("test", "123456");
        FlightOrderSubmitOK booked = bookPersonal();
        String orderNo = ((TextView) booked.findViewById(R.id.fopo_tv_orderno)).getText().toString();
        // The total comes from the stored order, so the amount on the pay screen is checked
        // against what was booked.
        double total = Double.parseDouble(FlightBookingTest.storedOrder(booked).getOrderdetail().getOrderSaleprice());

        Welcome welcome = start(Welcome.class);
        click(welcome, R.id.m_iv_order);
        OrderManagement orders = follow(welcome, OrderManagement.class);
        click(orders, R.id.pc_order_manage_dticket);
        OrderDomesticFlightList list = follow(orders, OrderDomesticFlightList.class);
        ListView lv = list.findViewById(R.id.podl_lv);
        waitUntil("orders", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Opens the first order in the list; the detail must then contain the booked order number.
        lv.performItemClick(null, 0, 0);
        OrderDomesticDetail detail = follow(list, OrderDomesticDetail.class);
        // The detail counts as loaded once its pay button has a click listener.
        waitUntil("order detail", () -> detail.findViewById(R.id.podd_tv_pay).hasOnClickListeners());
        assertTrue(texts(detail).contains(orderNo));
        Constant.INSURANCE_PRICE = -1; // not loaded yet, as when the app opens an order first
        // Collects requests made on the main thread; the list must still be empty after the pay
        // press.
        List<String> onTheMainThread = requestsOnTheMainThread();
        click(detail, R.id.podd_tv_pay);
        waitUntil("order check", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("[]", onTheMainThread.toString());
        FlightOrderPay pay = follow(detail, FlightOrderPay.class);
        // The amount is shown as a double's text, so a total of 1290 reads ￥1290.0.
        assertTrue(texts(pay).contains("￥" + total));

        // Credit card: a holder ID number that fails CheckInput stops before any pay request.
        FlightBookingTest.type(pay, R.id.fop_et_card_noc, "6225880212345678");
        FlightBookingTest.type(pay, R.id.fop_et_ccv2, "123");
        FlightBookingTest.type(pay, R.id.fop_et_pay_personc, "张明");
        // A 14-digit holder ID is entered here, and the expected dialog is the card number format
        // message.
        FlightBookingTest.type(pay, R.id.fop_et_pay_idcardc, "44030119800101");
        FlightBookingTest.type(pay, R.id.fop_et_pay_idcard_phone, "13800138000");
        click(pay, R.id.fop_btn_pay);
        assertEquals("卡号格式不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The pay service is billing: its stand-in answers unpaid, and the failure shows its message.
        FlightBookingTest.type(pay, R.id.fop_et_pay_idcardc, "440301198001011234");
        // With the 18-digit ID the form passes, and the default pay answer leads to the failure
        // screen, which names the order as unpaid.
        pressPay(pay);
        FlightOrderSubmitFail fail = follow(pay, FlightOrderSubmitFail.class);
        String why = ((TextView) fail.findViewById(R.id.fp_pay_fail_why)).getText().toString();
        assertTrue(why, why.contains(orderNo) && why.contains("未支付"));

        // Paid by bank card once the stand-in is set to paid by this test; the holder shows a
        // passport, and the type goes out from the bank card section's own spinner.
        payServiceAnswersPaid();
        click(pay, R.id.fop_rb_mobile);
        FlightBookingTest.type(pay, R.id.fop_et_pay_person, "张明");
        ((Spinner) pay.findViewById(R.id.fop_sp_idcard_type)).setSelection(1);
        FlightBookingTest.type(pay, R.id.fop_et_pay_idcard, "E12345678");
        FlightBookingTest.type(pay, R.id.fop_et_card_no, "6222020200112233445");
        pressPay(pay);
        FlightOrderSubmitOK ok = follow(pay, FlightOrderSubmitOK.class);
        assertEquals(orderNo, ((TextView) ok.findViewById(R.id.fopo_tv_orderno)).getText().toString());
        assertTrue(texts(ok).contains("已支付"));
        // The request body is also the failure message.
        assertTrue(payRequest, payRequest.contains("<certNo>E12345678</certNo><certType>02</certType>"));
    }
}
