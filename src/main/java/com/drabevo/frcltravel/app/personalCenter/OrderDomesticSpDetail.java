/*
 * Shows the details of one domestic special-price flight order and lets the user approve or reject
 * it. onCreate builds a main-thread Handler, then initialParams reads the order keys from the
 * Intent and queries the order on a worker thread. The worker stores the reply in shared fields
 * and posts message 1 (loaded) or 2 (error). On message 1, initialControls fills the views and
 * adds up the prices from the passenger list. For a round trip, the first half of that list is the
 * outbound leg and the second half is the return leg. The pay button runs doSubmit, which sends a
 * confirm or a reject request and posts SUCCESS, and the activity then finishes with RESULT_OK.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.StaticData;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.app.util.XmlParser;
import com.drabevo.frcltravel.model.flight.submitbean.Flight;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;
import com.drabevo.frcltravel.model.flight.ticket.QrSqrInfosInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailOutput;
import com.drabevo.frcltravel.model.flight.ticket.QxSqrOrderInput;
import com.drabevo.frcltravel.model.flight.ticket.SendBookInfo;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.util.List;

/**
 * @功能描述：国内特价机票订单详情类
 */

public class OrderDomesticSpDetail extends TempusActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Resources are cached here because doSubmit and onTouch read strings and drawables through r.
	 */
	private Resources r;

	private LinearLayout llBack, llCancel;

	// --------订单详情相关控件--------
	private ImageView ivAirline, ivAirlineB, tvImaExa;
	private TextView tvOrderNo, tvAirlineCompany, tvPlanestyle, tvStartAirport,
			tvArriveAirport, tvState, tvFlightNo, tvTicketPrice, tvStartTime,
			tvArriveTime, tvOrderDate, tvTaxOil, tvDescription, tvButtonPrice,
			tvPay;
	private LinearLayout tvExaApp, tvExaWhy;
	private EditText tvExaAppWhy;// 驳回原因
	/**
	 * Approve (true) or reject (false). The podd_zero_first row toggles it, and the doSubmit
	 * worker reads it to choose which request to send.
	 */
	private Boolean isPass = true;

	// -----------------------------

	// ----------头部参数-------------
	private String strOrderId = "";
	private String strOrderNo = "";
	private String strState = "";
	private String strOrderDate = "";
	private String strFlightDate = "";
	private String strContacterMobile = "";
	/**
	 * Grows by "name,cardtype,cardno,0;" for each outbound passenger.
	 */
	private String strBoardInfos = "";

	/**
	 * Insurance summed over outbound passengers only. The round-trip total adds it twice.
	 */
	private double dblInsurance = 0;
	/**
	 * Outbound ticket, tax and fuel, plus the same for the return leg. Insurance is added only
	 * when the total is displayed.
	 */
	private double dblAllPrice = 0;

	private double dblTaxGo = 0;
	private double dblOilGo = 0;
	private double dblTicketGo = 0;

	private double dblTaxBack = 0;
	private double dblOilBack = 0;
	private double dblTicketBack = 0;

	private double dblBackCash = 0;

	/**
	 * Counts outbound passengers. It is the divisor for every per-person price, on both legs.
	 */
	private int intPassengerCount;
	private String strPnr = "";
	private String strFromCity = "";
	private String strArrCity = "";

	private String strSsgs = "";

	private ProgressDialog mProgressdDialog;
	private StaticData sd;
	private Dialog mDialog;
	private Handler mHandler, handler;
	/**
	 * Message code used next to 1 (detail loaded) and 2 (query error) in mHandler.
	 */
	private final int SUCCESS = 3; // 请求发送，成功

	// -----------------------------

	private XmlParser xmlFlightParser, xmlParser;
	/**
	 * Written by the query worker thread and read on the UI thread. Message 1 is posted only after
	 * the write, so initialControls sees it set.
	 */
	private QueryFlightOrderDetailOutput response;// 订单详情查询返回对象
	/**
	 * First flight of the reply. flightBack is the second flight, and it stays null for a one-way
	 * order.
	 */
	private Flight flightGo;
	private Flight flightBack;

	private String tvhPrice;

	/**
	 * The Handler must exist before initialParams starts the worker, because the worker posts to
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_om_dticket_detail);

		// Created on the main thread, so handleMessage runs there and may touch views. The worker
		// threads only post messages to it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					initialControls();
					break;
				case 2:
					mProgressdDialog.cancel();
					// Message 2 always cancels the progress dialog, but it shows the error dialog
					// only when a message text came back.
					if (!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(
								OrderDomesticSpDetail.this, msg.obj.toString());
					break;
				// Both approval branches of doSubmit end here: toast the server message, return
				// RESULT_OK to the caller and close.
				case SUCCESS:
					mDialog.cancel();
					ToastMessage.showToast(OrderDomesticSpDetail.this,
							msg.obj.toString());
					OrderDomesticSpDetail.this.setResult(RESULT_OK);
					OrderDomesticSpDetail.this.finish();
					break;
				}
			}
		};

		r = getResources();
		sd = new StaticData(this);
		// Maps an airline code to a company name from the XML resource named by
		// airline_company_filename.
		xmlFlightParser = new XmlParser(this, getResources().getString(
				R.string.airline_company_filename));

		// Runs last, because it uses sd, r, the handler and the parser set above.
		initialParams();
	}

	/**
	 * 初始化参数
	 */
	private void initialParams() {

		// Copies the order keys from the launching Intent, then starts the detail query in the
		// background.
		this.strOrderId = getIntent().getStringExtra("orderId");
		this.strOrderNo = getIntent().getStringExtra("orderno");
		this.strState = getIntent().getStringExtra("state");
		this.strOrderDate = getIntent().getStringExtra("orderdate");
		this.strFlightDate = getIntent().getStringExtra("flightdate");

		this.strFromCity = getIntent().getStringExtra("takeoffCity");
		this.strArrCity = getIntent().getStringExtra("reachCity");

		LoginData ld = new LoginData(OrderDomesticSpDetail.this, false);
		// Slot 4 of the member info array is kept as strSsgs.
		strSsgs = ld.getMemberInfo("", handler)[4];

		// Not cancelable (last argument false). It stays up until message 1 or 2 cancels it.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);

		// 查询国内机票订单详情
		new Thread(new Runnable() {
			public void run() {

				FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(
						OrderDomesticSpDetail.this);
				QueryFlightOrderDetailInput request = new QueryFlightOrderDetailInput();

				request.setOrderId(strOrderId);
				request.setOrderNo(strOrderNo);

				response = flightManager.getTicketOrder(request);

				// Only the exact code "0000000000" counts as success. Any other code sends the
				// server's message text as error message 2.
				if (!"0000000000".equals(response.getRespCode()))
					mHandler.obtainMessage(2, response.getRespMessage())
							.sendToTarget();
				else {
					strPnr = response.getOrderdetail().getPnrNo();
					strContacterMobile = response.getOrderdetail()
							.getOrderContactmoblie();

					List<Flight> flight = response.getListFlight();

					// Element 0 is the outbound flight. A second element, if present, is the
					// return flight and turns on the round-trip layout below.
					if (flight != null) {

						flightGo = flight.get(0);
						if (flight.size() > 1)
							flightBack = flight.get(1);

					}

					// Sent after all shared fields are set, so the UI thread reads a complete
					// reply.
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}).start();

	}

	/**
	 * Runs on the UI thread after a successful query. It binds views, computes the leg totals and
	 * per-person prices, and builds one row per passenger.
	 */
	private void initialControls() {
		tvExaApp = (LinearLayout) findViewById(R.id.podd_zero_first);
		tvExaApp.setOnClickListener(this);
		tvImaExa = (ImageView) this.findViewById(R.id.fd_exa_app);
		tvExaWhy = (LinearLayout) this.findViewById(R.id.podd_zero_second);
		tvExaAppWhy = (EditText) this.findViewById(R.id.podd_zero_why);
		ivAirline = (ImageView) this.findViewById(R.id.podd_iv_airline);
		tvOrderNo = (TextView) this.findViewById(R.id.podd_tv_order_no);
		tvAirlineCompany = (TextView) this
				.findViewById(R.id.podd_tv_airline_company);
		tvPlanestyle = (TextView) this.findViewById(R.id.podd_tv_planestyle);
		tvStartAirport = (TextView) this
				.findViewById(R.id.podd_tv_start_airport);
		tvArriveAirport = (TextView) this
				.findViewById(R.id.podd_tv_arrive_airport);
		tvState = (TextView) this.findViewById(R.id.podd_tv_order_status);
		tvFlightNo = (TextView) this.findViewById(R.id.podd_tv_flight_no);
		tvTicketPrice = (TextView) this.findViewById(R.id.podd_tv_ticekt_price);
		tvStartTime = (TextView) this.findViewById(R.id.podd_tv_starttime);
		tvArriveTime = (TextView) this.findViewById(R.id.podd_tv_arrivetime);
		tvOrderDate = (TextView) this.findViewById(R.id.podd_tv_validdate);
		tvTaxOil = (TextView) this.findViewById(R.id.podd_tv_tax_oil);
		tvDescription = (TextView) this.findViewById(R.id.podd_tv_description);
		tvButtonPrice = (TextView) this.findViewById(R.id.podd_tv_order_price);
		tvPay = (TextView) this.findViewById(R.id.podd_tv_pay);

		tvOrderNo.setText(strOrderNo);

		try {
			// Only the literal state "已支付" maps to index 1 (green text). Every other state maps to
			// index 0 (orange). The shown text is then replaced by that entry of FLIGHT_PAY_TYPE,
			// or by "" if anything throws.
			int intState = 0;
			if (strState.equals("已支付"))
				intState = 1;
			if (intState == 1)
				tvState.setTextColor(Color.GREEN);
			else
				tvState.setTextColor(this.getResources().getColor(
						R.color.tempus_orange));
			strState = Constant.FLIGHT_PAY_TYPE[intState];
		} catch (Exception e) {// 特殊情况(一般不出现，程序UI问题)
			strState = "";
		}
		tvState.setText(strState);

		tvOrderDate.setText(Common.getDatePart(strOrderDate, 0, 10));

		// 去程
		if (flightGo != null) {

			// The pay/submit button gets its listener only when an outbound flight exists.
			tvPay.setOnClickListener(this);
			final String strAirline = flightGo.getAirComp();
			ivAirline.setBackgroundDrawable(this.getResources().getDrawable(
					Common.getAirlineCompanyIcon(this,
							strAirline.toLowerCase())));
			tvAirlineCompany.setText(xmlFlightParser
					.getCompanyNameByCode(strAirline));
			tvFlightNo.setText(flightGo.getFlightNo());
			tvPlanestyle.setText(flightGo.getPlaneModel());
			tvStartAirport.setText(flightGo.getOrgName());
			tvArriveAirport.setText(flightGo.getArrName());

			try {
				// In a round trip each passenger appears twice, outbound first, so >> 1 takes the
				// outbound half. Example: 4 entries gives entries 0 and 1 here and 2 and 3 in the
				// return loop.
				int cout = 0;
				if (flightBack != null) {
					cout = response.getListPsg().size() >> 1;// 除2
				} else {
					cout = response.getListPsg().size();

				}
				Psg tempPB = null;
				for (int x = 0; x < cout; x++) {
					tempPB = response.getListPsg().get(x);
					// A ticket price that is empty or not numeric counts as 0.
					dblTicketGo += Common.parseAmount(tempPB.getRevablePrice());
					// Empty strings are skipped. A non-empty value that is not numeric makes
					// Double.valueOf throw, and the empty catch then leaves the sums as
					// accumulated so far and skips the dblAllPrice additions.
					if (!"".equals(tempPB.getTktConstax()))
						dblTaxGo += Double.valueOf(tempPB.getTktConstax())
								.doubleValue();
					else
						dblTaxGo += 0;

					if (!"".equals(tempPB.getTktFueltax()))
						dblOilGo += Double.valueOf(tempPB.getTktFueltax())
								.doubleValue();
					else
						dblOilGo += 0;

					if (!"".equals(tempPB.getInsuPrice()))
						dblInsurance += Double.valueOf(tempPB.getInsuPrice())
								.doubleValue();
					else
						dblInsurance += 0;

					strBoardInfos += tempPB.getPsgName() + ","
							+ tempPB.getPsgCardtype() + ","
							+ tempPB.getPsgCardno() + ",0" + ";";

					dblBackCash += 0;

					intPassengerCount++;
				}

				// Insurance stays out of dblAllPrice because the round-trip total adds it doubled.
				dblAllPrice += dblTicketGo;
				dblAllPrice += dblTaxGo;
				dblAllPrice += dblOilGo;

			} catch (Exception e) {

			}
			// One-way total only. Example: ticket 500, tax 50, fuel 20 and insurance 30 for one
			// passenger display 600.0. A round trip sets this text in the return block instead.
			if (flightBack == null) {
				tvButtonPrice.setText(String
						.valueOf(dblAllPrice + dblInsurance));// 去程（单程）的加上总的保险金额
			}

			tvStartTime.setText(Common
					.getDatePart(flightGo.getFlyTime(), 11, 16));
			tvArriveTime.setText(Common.getDatePart(flightGo.getArrTime(), 11,
					16));
			// Leg sums divided by the passenger count. Example: two passengers with 1000 in
			// tickets show ￥500.0.
			tvTicketPrice.setText("￥"
					+ String.valueOf(dblTicketGo / intPassengerCount));
			tvTaxOil.setText("￥" + String.valueOf(dblTaxGo / intPassengerCount)
					+ "/￥" + String.valueOf(dblOilGo / intPassengerCount));
			if (flightBack == null) {
				tvDescription.setText("单程："
						+ Common.getDatePart(flightGo.getFlyTime(), 0, 10));
			} else {
				tvDescription.setText("去程："
						+ Common.getDatePart(flightGo.getFlyTime(), 0, 10));
			}

		}

		// The return leg fills the hidden podd_secondb section, which is made visible here.
		if (flightBack != null) {

			llBack = (LinearLayout) this.findViewById(R.id.podd_secondb);
			llBack.setVisibility(View.VISIBLE);

			ivAirlineB = (ImageView) this
					.findViewById(R.id.podd_iv_airline_b);
			TextView tvDescriptionB = (TextView) this
					.findViewById(R.id.podd_tv_description_b);
			tvDescriptionB.setText("返程："
					+ Common.getDatePart(flightBack.getFlyTime(), 0, 10));
			TextView tvAirlineCompanyB = (TextView) this
					.findViewById(R.id.podd_tv_airline_company_b);

			final String strAirlineB = flightBack.getAirComp();
			ivAirlineB.setBackgroundDrawable(this.getResources().getDrawable(
					Common.getAirlineCompanyIcon(this,
							strAirlineB.toLowerCase())));
			tvAirlineCompanyB.setText(xmlFlightParser
					.getCompanyNameByCode(strAirlineB));

			TextView tvFlightNoB = (TextView) this
					.findViewById(R.id.podd_tv_flight_no_b);
			tvFlightNoB.setText(flightBack.getFlightNo());

			TextView tvPlanestyleB = (TextView) this
					.findViewById(R.id.podd_tv_planestyle_b);
			tvPlanestyleB.setText("机型"
					+ flightBack.getPlaneModel());

			TextView tvStartAirportB = (TextView) this
					.findViewById(R.id.podd_tv_start_airport_b);
			tvStartAirportB.setText(flightBack.getOrgName());

			TextView tvArriveAirportB = (TextView) this
					.findViewById(R.id.podd_tv_arrive_airport_b);
			tvArriveAirportB.setText(flightBack.getArrName());

			Psg tempPB = null;

			Double dblPrice = 0.0;
			try {
				// Starts at half the list size. An odd size gives the return leg the larger half:
				// 5 entries give 0 and 1 outbound, and 2, 3 and 4 return.
				for (int x = response.getListPsg().size() >> 1; x < response
						.getListPsg().size(); x++) {
					tempPB = response.getListPsg().get(x);

					// Here tax and fuel go through parseAmount as well, unlike the outbound loop.
					dblTicketBack += Common.parseAmount(tempPB.getRevablePrice());
					if (!"".equals(tempPB.getTktConstax()))
						dblTaxBack += Common.parseAmount(tempPB.getTktConstax());
					else
						dblTaxBack += 0;

					if (!"".equals(tempPB.getTktFueltax()))
						dblOilBack += Common.parseAmount(tempPB.getTktFueltax());
					else
						dblOilBack += 0;

				}
				dblPrice += dblTicketBack;
				dblPrice += dblTaxBack;
				dblPrice += dblOilBack;

			} catch (Exception e) {

			}
			// Added even when the loop threw, so the total holds whatever was summed before the
			// exception.
			dblAllPrice += dblPrice;

			TextView tvStartTimeB = (TextView) this
					.findViewById(R.id.podd_tv_starttime_b);
			tvStartTimeB.setText(Common.getDatePart(flightBack.getFlyTime(),
					11, 16));
			TextView tvArriveTimeB = (TextView) this
					.findViewById(R.id.podd_tv_arrivetime_b);
			tvArriveTimeB.setText(Common
					.getDatePart(flightBack.getArrTime(), 11, 16));

			TextView tvTicketPriceB = (TextView) this
					.findViewById(R.id.podd_tv_ticekt_price_b);
			// Divided by the outbound passenger count, because the return loop does not count
			// passengers.
			tvTicketPriceB.setText("￥"
					+ String.valueOf(dblTicketBack / intPassengerCount));

			TextView tvTaxOilB = (TextView) this
					.findViewById(R.id.podd_tv_tax_oil_b);
			tvTaxOilB.setText("￥" + String.valueOf(dblTaxBack / intPassengerCount)
					+ "/￥" + String.valueOf(dblOilBack / intPassengerCount));

			// Replaces the one-way text. Example: outbound 1140, return 1100 and insurance 60
			// display 2300.0 + 120 = 2360.0.
			tvButtonPrice.setText(String
					.valueOf(dblAllPrice + (dblInsurance * 2)));// 往返的加上总的保险金额
		}

		// 乘机人信息
		LinearLayout popyotal = (LinearLayout) this
				.findViewById(R.id.podd_tv_popyotal);
		TextView popnum = (TextView) this.findViewById(R.id.podd_tv_popnum);
		int poptoal;

		// The headcount shown is halved for a round trip, matching the outbound half used for the
		// rows.
		if (flightBack != null) {
			popnum.setText((response.getListPsg().size() >> 1) + "人");
			poptoal = response.getListPsg().size() >> 1;
		} else {
			popnum.setText(response.getListPsg().size() + "人");
			poptoal = response.getListPsg().size();
		}

		// Builds one inflated row per outbound passenger and appends it to podd_tv_popyotal.
		for (int i = 0; i < poptoal; i++) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(
					OrderDomesticSpDetail.this).inflate(
					R.layout.po_om_dticket_djitem, null);
			TextView popname = (TextView) ll.findViewById(R.id.podd_tv_name);
			TextView popicardtype = (TextView) ll
					.findViewById(R.id.podd_tv_icard_type);
			TextView popicard = (TextView) ll.findViewById(R.id.podd_tv_icard);

			// Type "2" (child) and "3" (infant) show the first ten characters of the birthday. Any
			// other type shows a certificate label, looked up by parsing the card type as an index
			// into FLIGHT_ORDER_CERFITICATE_TYPE_TO_CN.
			if ("2".equals(response.getListPsg().get(i).getPsgType())) {
				popname.setText(response.getListPsg().get(i).getPsgName() + "(儿童)");
				popicardtype.setText("出生日期：");
				popicard.setText(response.getListPsg().get(i).getPsgBirthday()
						.substring(0, 10));
			} else if ("3".equals(response.getListPsg().get(i).getPsgType())) {
				popname.setText(response.getListPsg().get(i).getPsgName() + "(婴儿)");
				popicardtype.setText("出生日期：");
				popicard.setText(response.getListPsg().get(i).getPsgBirthday()
						.substring(0, 10));
			} else {
				popname.setText(response.getListPsg().get(i).getPsgName());
				popicardtype.setText(Constant.FLIGHT_ORDER_CERFITICATE_TYPE_TO_CN[Integer
						.parseInt(response.getListPsg().get(i).getPsgCardtype())]
						+ "：");
				popicard.setText(response.getListPsg().get(i).getPsgCardno());
			}

			TextView bxnum = (TextView) ll.findViewById(R.id.podd_tv_bxnum);
			if (flightBack != null) {
				// The cast applies to the doubled price, and the division by 20 is then integer
				// division. For example, "30" gives (int)60.0 / 20 = 3 copies. A non-numeric or
				// empty insurance price counts as 0.
				bxnum.setText(String.valueOf((int) (Common.parseAmount(response.getListPsg().get(i)
								.getInsuPrice())
						* 2)
						/ 20)
						+ "份");
			} else {
				// One-way: the cast truncates the price, then integer division by 20 follows.
				// Example: "30" gives 30 / 20 = 1 copy, and "50" gives 2.
				bxnum.setText(String.valueOf((int) Common.parseAmount(response.getListPsg().get(i)
								.getInsuPrice())
						/ 20)
						+ "份");
			}

			popyotal.addView(ll);

		}

		TextView lxname = (TextView) this.findViewById(R.id.podd_tv_lxname);
		lxname.setText(response.getOrderdetail().getOrderConstactname());
		TextView lxphone = (TextView) this.findViewById(R.id.fd_tv_lxphone);
		lxphone.setText(response.getOrderdetail().getOrderContactmoblie());

		LinearLayout poddfour = (LinearLayout) this
				.findViewById(R.id.podd_fourth);

		// The delivery section is filled only when the first send-info entry has a non-empty
		// address. Otherwise the whole podd_fourth block is hidden.
		if (response.getListSendBInf() != null
				&& response.getListSendBInf().size() > 0
				&& !response.getListSendBInf().get(0).getGetAddress()
						.equals("")) {
			TextView sjname = (TextView) this.findViewById(R.id.podd_tv_sjname);
			sjname.setText(response.getListSendBInf().get(0).getGetName());
			TextView sjphone = (TextView) this
					.findViewById(R.id.podd_tv_sjphone);
			sjphone.setText(response.getListSendBInf().get(0).getGetPhone());
			TextView address = (TextView) this
					.findViewById(R.id.podd_tv_address);
			address.setText(response.getListSendBInf().get(0).getGetAddress());
			TextView postno = (TextView) this.findViewById(R.id.podd_tv_postno);
			postno.setText(response.getListSendBInf().get(0).getPostCode());
		} else {
			poddfour.setVisibility(View.GONE);// 隐藏
		}
	}

	/**
	 * The first row toggles approve/reject and swaps its icon; rejecting also shows the reason
	 * field. The pay text submits.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.podd_zero_first:
			isPass = !isPass;
			if (isPass) {
				tvImaExa.setImageResource(R.drawable.yes);
				tvExaWhy.setVisibility(View.GONE);
			} else {
				tvImaExa.setImageResource(R.drawable.no);
				tvExaWhy.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.podd_tv_pay:
			this.doSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * 执行订单申请
	 */
	private void doSubmit() {
		// Shows a progress dialog, then sends the decision from a worker thread. Both branches
		// post SUCCESS with the server's reply text, which closes the dialog and the activity.
		mDialog = new TempusDialog.Bulider(this)
				.sethasNegative(false)
				.setTitle(r.getString(R.string.progress_submit))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				LoginData ld = new LoginData(OrderDomesticSpDetail.this, false);
				// Member info slots 6, 0 and 1 supply the confirmer's name, company and mobile.
				// Slot 6 also names the rejecter.
				String[] ret = ld.getMemberInfo("", handler);
				FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(
						OrderDomesticSpDetail.this);
				String message;
				// Approve sends a confirmation stamped with the current time. Reject sends a
				// cancellation carrying the text typed in the reason field.
				if (isPass) {
					QrSqrInfosInput request = new QrSqrInfosInput();
					request.setOrderId(strOrderId);

					request.setConfirmName(ret[6]);
					request.setConfirmCompName(ret[0]);
					request.setConfirmMobile(ret[1]);
					request.setFirmTime(Common.getTodayWithTime());
					message = flightManager.QrSqrSpOrder(request);
					mHandler.obtainMessage(SUCCESS, message).sendToTarget();

				} else {
					QxSqrOrderInput request = new QxSqrOrderInput();
					request.setOrderId(strOrderId);
					request.setSqrName(ret[6]);
					request.setReasons(tvExaAppWhy.getText().toString());
					message = flightManager.QxSqrOrder(request);
					mHandler.obtainMessage(SUCCESS, message).sendToTarget();

				}

			}
		}).start();
	}

	/**
	 * Press shows the selected background. Release restores it and starts ACTION_CALL to the
	 * service_number string. Other actions return false, so they are not consumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			llCancel.setBackgroundDrawable(r
					.getDrawable(R.drawable.yellow_round_bg_sel));
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			llCancel.setBackgroundDrawable(r
					.getDrawable(R.drawable.yellow_round_bg));
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ r.getString(R.string.service_number))));
		} else
			return false;

		return true;
	}

}
