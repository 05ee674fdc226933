/*
 * Shows one domestic flight order and lets the user go on to pay it. onCreate reads the order keys
 * from the intent and starts a worker thread that fetches the order detail; the worker stores the
 * results in fields and posts to mHandler, whose message 1 runs initialControls on the main
 * thread. initialControls fills the views and accumulates fare, tax, fuel and insurance totals in
 * fields that the pay path reads later. Tapping the pay text runs checkPrice on another worker;
 * its SUCCESS message packs flights, totals and texts into an intent for FlightOrderPay. A second
 * flight switches every step to round-trip handling.
 */
package com.drabevo.frcltravel.app.personalCenter;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.flight.FlightOrderPay;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.StaticData;
import com.drabevo.frcltravel.app.util.XmlParser;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.flight.submitbean.Flight;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailOutput;
import com.drabevo.frcltravel.model.pay.SegmentsInput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;
import com.drabevo.frcltravel.net.staticInterface.StaticInfoManager;

import java.util.List;

/**
 * Network calls run on plain worker threads that only set fields and post messages; mHandler, the
 * click handler and onTouch run on the main thread, so views are touched only there.
 */
public class OrderDomesticDetail extends TempusActivity implements View.OnClickListener, View.OnTouchListener {

	private Resources r;
	private StaticData sd;
	private XmlParser xmlFlightParser;
	private ProgressDialog mProgressdDialog;
	private Handler handler;

	private String strOrderId = "";
	private String strOrderNo = "";
	private String strState = "";
	private String strOrderDate = "";
	private String strFlightDate = "";
	private String strContacterMobile = "";
	private String strBoardInfos = "";
	/**
	 * Money totals start at 0 and only grow by += in initialControls, which runs once per loaded
	 * detail; the SUCCESS branch and getPriceDetail read them afterwards.
	 */
	private double dblInsurance = 0;
	private double dblAllPrice = 0;
	private double dblTaxGo = 0;
	private double dblOilGo = 0;
	private double dblTicketGo = 0;
	private double dblTaxBack = 0;
	private double dblOilBack = 0;
	private double dblTicketBack = 0;
	private double dblBackCash = 0;
	/**
	 * Counts outbound passengers only, yet divides the per-passenger prices of both legs.
	 */
	private int intPassengerCount = 0;
	private String strPnr = "";

	private TextView tvOrderNo;
	private TextView tvAirlineCompany;
	private TextView tvFlightNo;
	private TextView tvPlanestyle;
	private TextView tvStartAirport;
	private TextView tvArriveAirport;
	private TextView tvState;
	private TextView tvStartCity;
	private TextView tvTicketPrice;
	
	private TextView tvArriveCity;
	private TextView tvStopBy;
	private TextView tvCarbin;

	private TextView tvDiscountPrice;
	private TextView tvPrice;
	
	private ImageView ivAirline;
	private TextView tvStartTime;
	private TextView tvArriveTime;
	private TextView tvPassenger;
	private TextView tvOrderDate;
	private TextView tvAllPrice;
	private TextView tvBackCash;
	private TextView tvStartDate;
	private TextView tvArriveDate;
	private TextView tvTaxOil;
	private TextView tvDescription;
	private LinearLayout preMoney;

	private TextView tvButtonPrice;
	private Button btnHotelOrder;
	private Button btnFlightOrder;

	private String strFromCity = "";
	private String strArrCity = "";
	private String strSsgs = "";
	/**
	 * flightGo is the first flight of the response and flightBack the second; flightBack being
	 * non-null is the round-trip test used everywhere below.
	 */
	private Flight flightGo;
	private Flight flightBack;
	private QueryFlightOrderDetailOutput response;
	/**
	 * Message codes for mHandler; codes 1 and 2 are used as plain literals beside these.
	 */
	private final int SUCCESS = 3;
	private final int INSURANCE_FAIL = 4;

	/**
	 * Filled in two stages: per-passenger prices in initialControls, the remaining flight fields
	 * in the SUCCESS branch just before they go into the intent.
	 */
	FlightSelectedInfo flightInfoGo = new FlightSelectedInfo();
	FlightSelectedInfo flightInfoBack = new FlightSelectedInfo();

	private LinearLayout llStopBy;
	private LinearLayout llCancel;
	private LinearLayout llBack;
	private ImageView ivAirlineB;
	private TextView tvPay;
	private TextView tvpayState;
	
	// The cash-discount row of the paid confirmation; no discount is known here, so "0" hides it.
	private String tvhPrice = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_om_dticket_details);

		r = getResources();
		sd = new StaticData(this);
		// Maps airline codes to company names for the views, the route texts and the short
		// message.
		xmlFlightParser = new XmlParser(this, getResources().getString(R.string.airline_company_filename));
		initialParams();
	}
	
	private void initialParams() {
		// getStringExtra returns null for a missing extra, which replaces the "" defaults above.
		strOrderId = this.getIntent().getStringExtra("orderId");
		strOrderNo = this.getIntent().getStringExtra("orderno");
		strState = this.getIntent().getStringExtra("state");
		strOrderDate = this.getIntent().getStringExtra("orderdate");
		strFlightDate = this.getIntent().getStringExtra("flightdate");
		strFromCity = this.getIntent().getStringExtra("takeoffCity");
		strArrCity = this.getIntent().getStringExtra("reachCity");

		LoginData ld = new LoginData(this, false);
		// Element 4 of the member info array is kept as strSsgs and later handed to the payment
		// screen.
		strSsgs = ld.getMemberInfo("", handler)[4];
		
		// The dialog cannot be cancelled by the user; whichever mHandler branch the worker
		// triggers closes it.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,false);		
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(OrderDomesticDetail.this);
				QueryFlightOrderDetailInput request = new QueryFlightOrderDetailInput();
				request.setOrderId(strOrderId);
				request.setOrderNo(strOrderNo);
				// Runs off the main thread; strPnr, the flights and response are written before
				// the message is posted, so the handler sees them set.
				response = flightManager.getTicketOrder(request);
				// Any response code other than this fixed string sends the server's message to
				// branch 2 as an error.
				if (!"0000000000".equals(response.getRespCode())) {
					mHandler.obtainMessage(2,response.getRespMessage()).sendToTarget();
				} else {
					strPnr = response.getOrderdetail().getPnrNo();
					strContacterMobile = response.getOrderdetail().getOrderContactmoblie();
					List<Flight> flight = response.getListFlight();
					// With a null flight list both flights stay null, and initialControls then
					// skips the flight views.
					if (flight != null) {
						flightGo = flight.get(0);
						if (flight.size() > 1) {
							flightBack = flight.get(1);
						}
					}
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * Message 1 means the detail loaded, 2 means an error with optional text, INSURANCE_FAIL means
	 * the insurance price did not load, and SUCCESS means the order may still be paid. Every
	 * branch cancels the progress dialog first.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mProgressdDialog.cancel();
				initialControls();
				break;
			case 2:
				mProgressdDialog.cancel();
				// The error dialog is shown only when ObjectIsNull.check(msg.obj) is false;
				// otherwise the progress dialog just closes.
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(OrderDomesticDetail.this, msg.obj.toString());
					return;
				}
				break;
			case INSURANCE_FAIL:
				mProgressdDialog.cancel();
				DialogHelper.showErrorDialog(OrderDomesticDetail.this,r.getString(R.string.fail_load_insurance_price),true);
				break;
			case SUCCESS:
				mProgressdDialog.cancel();
				// Reads the totals accumulated by initialControls, and dereferences flightGo
				// throughout, so it depends on the detail having loaded with at least one flight.
				Intent i = new Intent(OrderDomesticDetail.this, FlightOrderPay.class);
				flightInfoGo.setAirline(xmlFlightParser.getCompanyNameByCode(flightGo.getAirComp())+ " "+ flightGo.getFlightNo());
				flightInfoGo.setAirlineCompanyCode(flightGo.getAirComp());
				flightInfoGo.setAirlineNo(flightGo.getFlightNo());
				// The outbound summary price is dblAllPrice (already holding both legs on a round
				// trip) plus one share of the outbound insurance sum.
				flightInfoGo.setAllPrice(String.valueOf(dblAllPrice + dblInsurance));
				flightInfoGo.setArriveAirport(flightGo.getArrName());
				flightInfoGo.setArriveCityId(strArrCity);
				flightInfoGo.setArriveCityName(sd.getCityNameByCode(strArrCity));
				// Fly and arrival times split at index 10: the first ten characters become the
				// date and the remainder the time.
				flightInfoGo.setArriveTime(flightGo.getArrTime().substring(10));
				flightInfoGo.setBabyPrice("");
				flightInfoGo.setBackCash("");
				flightInfoGo.setCarbinCode(flightGo.getClassCode());
				flightInfoGo.setChildPrice("");
				flightInfoGo.setClassType(flightGo.getClassCode());
				flightInfoGo.setComment("");
				flightInfoGo.setPlaneStyle(flightGo.getPlaneModel());
				flightInfoGo.setRefundAndTransfer(flightGo.getClassRule());
				flightInfoGo.setStartAirport(flightGo.getOrgName());
				flightInfoGo.setStartCityId(strFromCity);
				flightInfoGo.setStartCityName(sd.getCityNameByCode(strFromCity));
				flightInfoGo.setStartDate(flightGo.getFlyTime().substring(0, 10));
				flightInfoGo.setStartTime(flightGo.getFlyTime().substring(10));
				flightInfoGo.setStopBy(flightGo.getIsStop());
				flightInfoGo.setTimeslot("");
				flightInfoGo.setTkPrice("");
				flightInfoGo.setYCabinPrice("");
				
				i.putExtra("strSsgs", strSsgs);				
				String strRoute = sd.getCityNameByCode(strFromCity) + "--" + sd.getCityNameByCode(strArrCity);
				if (flightBack != null) {
					// A round trip turns the route into two lines, outbound marked 往 and return
					// marked 返 with the two cities swapped.
					strRoute = "往：" + strRoute + "\n返："+ sd.getCityNameByCode(strArrCity) + "--" + sd.getCityNameByCode(strFromCity);
				}
				// This local strFlightDate shadows the field of the same name; it holds the
				// outbound date plus, on a new line, the return date.
				String strFlightDate = Common.getDatePart(flightGo.getFlyTime(),0, 10);
				if (flightBack != null) {
					strFlightDate += "\n"+ Common.getDatePart(flightBack.getFlyTime(),0, 10);
				}
				i.putExtra("route", strRoute);
				i.putExtra("flightDate", strFlightDate);
				i.putExtra("tvhPrice",tvhPrice);
				if (flightBack != null) {
					flightInfoBack.setAirline(xmlFlightParser.getCompanyNameByCode(flightBack.getAirComp())+ " "+ flightBack.getFlightNo());
					flightInfoBack.setAirlineCompanyCode(flightBack.getAirComp());
					flightInfoBack.setAirlineNo(flightBack.getFlightNo());
					// dblInsurance sums only outbound passengers, so the return summary adds it
					// twice, once per leg.
					flightInfoBack.setAllPrice(String.valueOf(dblAllPrice + dblInsurance*2));
					flightInfoBack.setArriveAirport(flightBack.getArrName());
					flightInfoBack.setArriveCityId(strFromCity);
					flightInfoBack.setArriveCityName(sd.getCityNameByCode(strFromCity));
					flightInfoBack.setArriveTime(flightBack.getArrTime().substring(10));
					flightInfoBack.setBabyPrice("");
					flightInfoBack.setBackCash("");
					flightInfoBack.setCarbinCode(flightBack.getClassCode());
					flightInfoBack.setChildPrice("");
					flightInfoBack.setClassType(flightBack.getClassCode());
					flightInfoBack.setComment("");
					flightInfoBack.setPlaneStyle(flightBack.getPlaneModel());
					flightInfoBack.setRefundAndTransfer(flightBack.getClassRule());
					flightInfoBack.setStartAirport(flightBack.getOrgName());
					flightInfoBack.setStartCityId(strArrCity);
					flightInfoBack.setStartCityName(sd.getCityNameByCode(strArrCity));
					flightInfoBack.setStartDate(flightBack.getFlyTime().substring(0, 10));
					flightInfoBack.setStartTime(flightBack.getFlyTime().substring(10));
					flightInfoBack.setStopBy(flightBack.getIsStop());
					flightInfoBack.setTimeslot("");
					flightInfoBack.setTkPrice("");
					flightInfoBack.setYCabinPrice("");

					// Two passengers insured at 20 each give dblInsurance 40, so this sends
					// "80.0".
					i.putExtra("strInsurancePrice", String.valueOf(dblInsurance*2));
					i.putExtra("needback", true);
					i.putExtra("flightInfoGo", flightInfoGo);
					i.putExtra("flightInfoBack", flightInfoBack);
					// Here the whole sum, with both insurance shares, is truncated to int: 1230.5 and
					// two shares of 10 give "1250".
					i.putExtra("allprice", String.valueOf((int) (dblAllPrice + dblInsurance * 2)));

					i.putExtra("strfromTerminal", flightGo.getOrgTerm());//去程起飞航站楼
					i.putExtra("strdestTerminal", flightGo.getArrTerm());//去程到达航站楼
					i.putExtra("backfromTerminal", flightBack.getOrgTerm());//返程起飞航站楼
					i.putExtra("backdestTerminal", flightBack.getArrTerm());//返程到达航站楼
				} else {
					i.putExtra("needback", false);
					i.putExtra("strInsurancePrice", String.valueOf(dblInsurance));
					i.putExtra("flightInfoGo", flightInfoGo);
					// Only the fare total is cast to int before the double insurance is added:
					// 1230.5 and 10 give "1240.0".
					i.putExtra("allprice", String.valueOf((int) dblAllPrice + dblInsurance));

					i.putExtra("strfromTerminal", flightGo.getOrgTerm());//去程起飞航站楼
					i.putExtra("strdestTerminal", flightGo.getArrTerm());//去程到达航站楼
				}				
				// The order date sent is the current time from Common.getTodayWithTime, not
				// strOrderDate.
				i.putExtra("orderDate", Common.getTodayWithTime());				
				i.putExtra("arriveCityId", flightGo.getArrCity());				
				i.putExtra("arriveCityName", flightGo.getArrName());
				i.putExtra("orderno", strOrderNo);
				i.putExtra("orderid", strOrderId);
				i.putExtra("pnr", strPnr);
				i.putExtra("backCash", "0");
				i.putExtra("personSize", String.valueOf(intPassengerCount));
				// FlightOrderPay takes the outbound ticket total from here for the mobile discount.
				SegmentsInput segGo = new SegmentsInput();
				segGo.setPmPrice(String.valueOf(dblTicketGo));
				i.putExtra("flightGo", segGo);
				i.putExtra("shortMessage", getShortMessage());
				// putExtra with the same key replaces the "0" put earlier; dblBackCash only ever
				// has 0 added, so this also sends "0".
				i.putExtra("backCash", String.valueOf((int) dblBackCash));
				i.putExtra("board", strBoardInfos);
				i.putExtra("mobile", Constant.MOBILENO);
				i.putExtra("contacterMobile", strContacterMobile);
				i.putExtra("insurancePrice", String.valueOf(dblInsurance));
				i.putExtra("priceDetail", getPriceDetail());
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Needs response set, so it runs only from message 1; it binds views, accumulates the totals
	 * and builds one row per passenger.
	 */
	private void initialControls() {
		ivAirline = (ImageView) this.findViewById(R.id.podd_iv_airline);
		tvOrderNo = (TextView) this.findViewById(R.id.podd_tv_order_no);
		tvAirlineCompany = (TextView) this.findViewById(R.id.podd_tv_airline_company);
		tvPlanestyle =(TextView) this.findViewById(R.id.podd_tv_planestyle);
		tvStartAirport = (TextView) this.findViewById(R.id.podd_tv_start_airport);
		tvArriveAirport = (TextView) this.findViewById(R.id.podd_tv_arrive_airport);
		tvState = (TextView)this.findViewById(R.id.podd_tv_order_status);
		tvFlightNo = (TextView) this.findViewById(R.id.podd_tv_flight_no);
		tvTicketPrice = (TextView) this.findViewById(R.id.podd_tv_ticekt_price);
		tvStartTime = (TextView) this.findViewById(R.id.podd_tv_starttime);
		tvArriveTime = (TextView) this.findViewById(R.id.podd_tv_arrivetime);
		tvOrderDate = (TextView) this.findViewById(R.id.podd_tv_validdate);
		tvTaxOil = (TextView) this.findViewById(R.id.podd_tv_tax_oil);
		tvDescription = (TextView) this.findViewById(R.id.podd_tv_description);
		tvButtonPrice = (TextView) this.findViewById(R.id.podd_tv_order_price);
		tvPay = (TextView) this.findViewById(R.id.podd_tv_pay);
		ImageView tyPayLine = (ImageView) this.findViewById(R.id.podd_iv_line);
		
		tvOrderNo.setText(strOrderNo);
		try {
			// Only the exact text 已支付 selects index 1 and green; every other state selects 0 and
			// orange; strState is then replaced by the FLIGHT_PAY_TYPE entry, or by "" if that
			// lookup throws.
			int intState = 0;
			if (strState.equals("已支付")) {
				intState = 1;
			}
			if (intState == 1) {
				tvState.setTextColor(Color.GREEN);
			} else {
				tvState.setTextColor(getResources().getColor(R.color.tempus_orange));
			}
			strState = Constant.FLIGHT_PAY_TYPE[intState];
		} catch (Exception e) {
			strState = "";
		}
		tvState.setText(strState);
		tvOrderDate.setText(Common.getDatePart(strOrderDate, 0, 10));
		if(flightGo!=null){
			//已支付----首先要看支付状态，如果没支付且起飞时间已经过了，则不需要支付；否则需要支付
			if("已支付".equals(strState)||response.getOrderdetail().getPayType().equals("1006250") ){
				tvPay.setTextColor(Color.GRAY);
				tvPay.setVisibility(View.GONE);
				tyPayLine.setVisibility(View.GONE);
			}else{
				// The pay text gets its click listener only while
				// Common.checkDateTimeIsSmallerThan(now, outbound fly time, false) holds;
				// otherwise it is hidden with its divider line.
				if(Common.checkDateTimeIsSmallerThan(Common.getTodayWithTime(),flightGo.getFlyTime(),false)){
					tvPay.setOnClickListener(this);
				}else{
					tvPay.setTextColor(Color.GRAY);
					tvPay.setVisibility(View.GONE);
					tyPayLine.setVisibility(View.GONE);
				}
			}
			
			
			String strAirline = flightGo.getAirComp();
			// The icon resource is looked up by the lower-cased airline code.
			ivAirline.setBackgroundDrawable(getResources().getDrawable(Common.getAirlineCompanyIcon(this, strAirline.toLowerCase())));
			tvAirlineCompany.setText(xmlFlightParser.getCompanyNameByCode(strAirline));
	
			tvFlightNo.setText(flightGo.getFlightNo());
			tvPlanestyle.setText(flightGo.getPlaneModel());
			tvStartAirport.setText(flightGo.getOrgName());
			tvArriveAirport.setText(flightGo.getArrName());
			try{
				// On a round trip the outbound passengers are the first half of the list: 4
				// entries give indexes 0 and 1; one-way uses every entry.
				int cout = 0;
				if (flightBack != null) {
					cout = response.getListPsg().size() >> 1;
				}else{
					cout = response.getListPsg().size();
				}
				for(int z = 0; z < cout; z++) {
					Psg tempPB = response.getListPsg().get(z);
					// Each pass overwrites these four prices, so flightInfoGo keeps those of the
					// last outbound passenger.
					flightInfoGo.setPrice(tempPB.getTktPrice());
					flightInfoGo.setCashPrice(tempPB.getRevablePrice());
					flightInfoGo.setAirportBuildPrice(tempPB.getTktConstax());
					flightInfoGo.setOilPrice(tempPB.getTktFueltax());				
					// A revable price that is empty or not numeric counts as 0.
					dblTicketGo += Common.parseAmount(tempPB.getRevablePrice());
					// An empty tax, fuel or insurance string counts as 0.
					if (!"".equals(tempPB.getTktConstax())) {
						// Non-empty values go through Double.parseDouble; one that fails throws
						// into the empty catch, which ends the loop and skips the three additions
						// to dblAllPrice.
						dblTaxGo += Double.parseDouble(tempPB.getTktConstax());
					} else {
						dblTaxGo += Double.parseDouble("0");
					}
					if (!"".equals(tempPB.getTktFueltax())) {
						dblOilGo += Double.parseDouble(tempPB.getTktFueltax());
					} else {
						dblOilGo += Double.parseDouble("0");
					}
					if (!"".equals(tempPB.getInsuPrice())) {
						dblInsurance += Double.parseDouble(tempPB.getInsuPrice());
					} else {
						dblInsurance += Double.parseDouble("0");
					}
					// Each passenger adds "name,cardtype,cardno,0;", so two passengers give two
					// such groups, each ending in a semicolon.
					strBoardInfos += (tempPB.getPsgName() + "," + tempPB.getPsgCardtype()+ "," + tempPB.getPsgCardno() + "," + "0" + ";");
					dblBackCash += Double.parseDouble("0");
					intPassengerCount++;
				}
				// dblAllPrice receives the outbound fare, tax and fuel only; insurance stays apart
				// and is added wherever a price is shown or sent.
				dblAllPrice += dblTicketGo;
				dblAllPrice += dblTaxGo;
				dblAllPrice += dblOilGo;
			}catch(Exception e){}
	
			if(flightBack == null){			
				String s= "￥"+String.valueOf(dblAllPrice) + "+￥"+String.valueOf(dblInsurance) + "(保险)";	
				// One-way button total: a fare sum of 1300 and insurance of 40 show "1340.0".
				tvButtonPrice.setText(String.valueOf(dblAllPrice + dblInsurance));;	
			}
			tvStartTime.setText(Common.getDatePart(flightGo.getFlyTime(),11, 16));
			tvArriveTime.setText(Common.getDatePart(flightGo.getArrTime(),11, 16));
			// Per-passenger average: fares summing 1200 for 2 passengers show "￥600.0".
			tvTicketPrice.setText("￥" + String.valueOf(dblTicketGo / intPassengerCount));
			tvTaxOil.setText("￥" + String.valueOf(dblTaxGo / intPassengerCount)+ "/￥"	+ String.valueOf(dblOilGo / intPassengerCount));
			
			if(flightBack == null){
				// The heading reads 单程 for a one-way order and 去程 for the outbound leg of a round
				// trip.
				tvDescription.setText("单程：" + Common.getDatePart(flightGo.getFlyTime(),0, 10));
			}else{
				tvDescription.setText("去程：" + Common.getDatePart(flightGo.getFlyTime(),0, 10));
			}
			
			
		}
		if (flightBack != null) {
			llBack = (LinearLayout) this.findViewById(R.id.podd_secondb);
			llBack.setVisibility(View.VISIBLE);
			ivAirlineB = (ImageView) this.findViewById(R.id.podd_iv_airline_b);
			TextView tvDescriptionB = (TextView) this.findViewById(R.id.podd_tv_description_b);
			tvDescriptionB.setText("返程：" + Common.getDatePart(flightBack.getFlyTime(), 0, 10));
	
			TextView tvAirlineCompanyB = (TextView) this.findViewById(R.id.podd_tv_airline_company_b);
			String strAirlineB = flightBack.getAirComp();
			ivAirlineB.setBackgroundDrawable(getResources().getDrawable(Common.getAirlineCompanyIcon(this, strAirlineB.toLowerCase())));
			tvAirlineCompanyB.setText(xmlFlightParser.getCompanyNameByCode(strAirlineB));
	
			TextView tvFlightNoB = (TextView) this.findViewById(R.id.podd_tv_flight_no_b);
			tvFlightNoB.setText(flightBack.getFlightNo());
			
			TextView tvPlanestyleB = (TextView) this.findViewById(R.id.podd_tv_planestyle_b);
			tvPlanestyleB.setText("机型" + flightBack.getPlaneModel());
	
			TextView tvStartAirportB = (TextView) this.findViewById(R.id.podd_tv_start_airport_b);
			tvStartAirportB.setText(flightBack.getOrgName());
	
			TextView tvArriveAirportB = (TextView) this.findViewById(R.id.podd_tv_arrive_airport_b);
			tvArriveAirportB.setText(flightBack.getArrName());
			
			double dblPrice = 0;		
			try{
				// The return loop starts at half the list size: 5 entries give indexes 2 to 4.
				for (int z = (int)(response.getListPsg().size() >> 1); z < response.getListPsg().size(); z++) {
					Psg tempPB = response.getListPsg().get(z);
					flightInfoBack.setPrice(tempPB.getTktPrice());
					flightInfoBack.setCashPrice(tempPB.getRevablePrice());
					flightInfoBack.setAirportBuildPrice(tempPB.getTktConstax());
					flightInfoBack.setOilPrice(tempPB.getTktFueltax());
					// This leg parses fare, tax and fuel with Common.parseAmount rather than
					// Double.parseDouble.
					dblTicketBack += Common.parseAmount(tempPB.getRevablePrice());
					if (!"".equals(tempPB.getTktConstax())) {
						dblTaxBack += Common.parseAmount(tempPB.getTktConstax());
					} else {
						dblTaxBack += Double.parseDouble("0");
					}
					if (!"".equals(tempPB.getTktFueltax())) {
						dblOilBack += Common.parseAmount(tempPB.getTktFueltax());
					} else {
						dblOilBack += Double.parseDouble("0");
					}
				}
				dblPrice += dblTicketBack;
				dblPrice += dblTaxBack;
				dblPrice += dblOilBack;
			}catch(Exception e){}
			// The return-leg fare, tax and fuel are added after the outbound totals; a price that
			// does not parse counts as 0.
			dblAllPrice += dblPrice;

			TextView tvStartTimeB = (TextView) this.findViewById(R.id.podd_tv_starttime_b);
			tvStartTimeB.setText(Common.getDatePart(flightBack.getFlyTime(),11, 16));
	
			TextView tvArriveTimeB = (TextView) this.findViewById(R.id.podd_tv_arrivetime_b);
			tvArriveTimeB.setText(Common.getDatePart(flightBack.getArrTime(),11, 16));
	
			TextView tvTicketPriceB = (TextView) this.findViewById(R.id.podd_tv_ticekt_price_b);
			// Return averages divide by the outbound count, pairing each return entry with one
			// outbound passenger.
			tvTicketPriceB.setText("￥" + String.valueOf(dblTicketBack / intPassengerCount));
	
			TextView tvTaxOilB = (TextView) this.findViewById(R.id.podd_tv_tax_oil_b);
			tvTaxOilB.setText("￥" + String.valueOf(dblTaxBack / intPassengerCount)
					+ "/￥"	+ String.valueOf(dblOilBack / intPassengerCount));
			
			// Replaces any one-way text with both legs plus two insurance shares: dblAllPrice 2500
			// and dblInsurance 40 show "2580.0".
			tvButtonPrice.setText(String.valueOf(dblAllPrice + dblInsurance * 2));
		}
	
		LinearLayout popyotal = (LinearLayout)findViewById(R.id.podd_tv_popyotal);	
		TextView popnum = (TextView)findViewById(R.id.podd_tv_popnum);
		int poptoal = 0;
		if(flightBack != null){
			// The headcount and the number of rows are half the list on a round trip, matching the
			// outbound passengers.
			popnum.setText(String.valueOf(response.getListPsg().size() >> 1) + "人");
			poptoal = response.getListPsg().size() >> 1;
		}else{
			popnum.setText(String.valueOf(response.getListPsg().size()) + "人");
			poptoal = response.getListPsg().size();
		}
		for (int i = 0; i < poptoal; i++) {
			LinearLayout ll = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.po_om_dticket_djitem, null);
			TextView popname = (TextView)ll.findViewById(R.id.podd_tv_name);
			TextView popicardtype = (TextView)ll.findViewById(R.id.podd_tv_icard_type);
			TextView popicard = (TextView)ll.findViewById(R.id.podd_tv_icard);
			// Type "2" is labelled 儿童 and type "3" 婴儿, and both show the first ten characters of
			// the birthday; any other type shows a card label indexed by the parsed card type and
			// the card number.
			if("2".equals(response.getListPsg().get(i).getPsgType())){
				popname.setText(response.getListPsg().get(i).getPsgName() + "(儿童)");
				popicardtype.setText("出生日期：");
				popicard.setText(response.getListPsg().get(i).getPsgBirthday().substring(0,10));
			}else if("3".equals(response.getListPsg().get(i).getPsgType())){
				popname.setText(response.getListPsg().get(i).getPsgName() + "(婴儿)");
				popicardtype.setText("出生日期：");
				popicard.setText(response.getListPsg().get(i).getPsgBirthday().substring(0,10));
			}else{
				popname.setText(response.getListPsg().get(i).getPsgName());
				popicardtype.setText(Constant.FLIGHT_ORDER_CERFITICATE_TYPE_TO_CN[Integer.parseInt(response.getListPsg().get(i).getPsgCardtype())]+"：");
				popicard.setText(response.getListPsg().get(i).getPsgCardno());	
			}
			TextView bxnum = (TextView)ll.findViewById(R.id.podd_tv_bxnum);
			if(flightBack != null){
				// Share count is the insurance price, doubled on a round trip, cast to int and
				// divided by 20: a price of 30 gives 60/20 = 3 shares, one-way 30/20 = 1.
				bxnum.setText(String.valueOf((int)((Common.parseAmount(response.getListPsg().get(i).getInsuPrice()))*2)/20) + "份");
			}else{
				bxnum.setText(String.valueOf((int)(Common.parseAmount(response.getListPsg().get(i).getInsuPrice()))/20) + "份");
			}
			popyotal.addView(ll);
		}	
		TextView lxname = (TextView)findViewById(R.id.podd_tv_lxname);
		lxname.setText(response.getOrderdetail().getOrderConstactname());
		TextView lxphone = (TextView)findViewById(R.id.fd_tv_lxphone);
		lxphone.setText(response.getOrderdetail().getOrderContactmoblie());		
		
		LinearLayout poddfour = (LinearLayout)findViewById(R.id.podd_fourth);
		// The delivery block stays visible only when the list has an entry whose first address is
		// non-empty; otherwise it is hidden.
		if(response.getListSendBInf()!=null&&response.getListSendBInf().size()>0){
			if(!response.getListSendBInf().get(0).getGetAddress().equals("")){
				TextView sjname = (TextView)findViewById(R.id.podd_tv_sjname);
				sjname.setText(response.getListSendBInf().get(0).getGetName());		
				TextView sjphone = (TextView)findViewById(R.id.podd_tv_sjphone);
				sjphone.setText(response.getListSendBInf().get(0).getGetPhone());		
				TextView address = (TextView)findViewById(R.id.podd_tv_address);
				address.setText(response.getListSendBInf().get(0).getGetAddress());		
				TextView postno = (TextView)findViewById(R.id.podd_tv_postno);
				postno.setText(response.getListSendBInf().get(0).getPostCode());
			}else{
				poddfour.setVisibility(View.GONE);
			}
		}else{
			poddfour.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Walks every passenger of the given response and returns the running total prefixed with ￥;
	 * an entry whose parse fails adds 0.
	 */
	private String getDiscountPrice(QueryFlightOrderDetailOutput f) {
		double retPrice = 0;
		List<Psg> beans = f.getListPsg();
		for (int i = 0; i < beans.size(); i++) {
			Psg psg = beans.get(i);
			try {
				retPrice += Double.parseDouble("");
			} catch (Exception e) {
				retPrice += 0;
			}
		}
		return "￥" + String.valueOf(retPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.podd_tv_pay:
			// The insurance price must be loaded before the order check, because the payment
			// screen's price detail divides by it. Both run on checkPrice's worker thread.
			checkPrice();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog and runs the insurance load and the order check on a worker; an
	 * insurance failure posts INSURANCE_FAIL and skips the check.
	 */
	private void checkPrice() {
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean b = loadInsurancePrice();
				if (!b) {
					mHandler.obtainMessage(INSURANCE_FAIL).sendToTarget();
					return;
				}
				FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(OrderDomesticDetail.this);
				String message = flightManager.TraConPayPat(strOrderId);
				// Only this exact reply posts SUCCESS; any other text goes to branch 2 and appears
				// as the error dialog.
				if ("订单有效".equals(message)) {
					mHandler.obtainMessage(SUCCESS).sendToTarget();
				} else {
					mHandler.obtainMessage(2, message).sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * Builds a text asking someone else to pay: route, date, airline, departure and arrival clock
	 * times and flight number of each leg, then the order number and the service number from
	 * resources; needs flightGo set.
	 */
	private String getShortMessage() {
		String strShortMessage = "";
		if (flightBack != null) {
			strShortMessage = "我已在示例商旅预订了"
					+ sd.getCityNameByCode(strFromCity)
					+ "到"
					+ sd.getCityNameByCode(strArrCity)
					+ Common.getDatePart(flightGo.getFlyTime(),0, 10)
					+ xmlFlightParser.getCompanyNameByCode(flightGo.getAirComp())
					+ Common.getDatePart(flightGo.getFlyTime(),11, 16) + "起飞"
					+ Common.getDatePart(flightGo.getArrTime(),11, 16) + "到达的"
					+ flightGo.getFlightNo() + "和"
					+ Common.getDatePart(flightBack.getFlyTime(),0, 10)
					+ xmlFlightParser.getCompanyNameByCode(flightBack.getAirComp())
					+ Common.getDatePart(flightBack.getFlyTime(),11, 16) + "起飞"
					+ Common.getDatePart(flightBack.getArrTime(),11, 16) + "到达的"
					+ flightBack.getFlightNo() + "返程航班，订单号：" + strOrderNo
					+ "，请帮我付款。付款电话："+r.getString(R.string.service_number) + ".";

		} else {
			strShortMessage = "我已在示例商旅预订了"
					+ sd.getCityNameByCode(strFromCity)
					+ "到"
					+ sd.getCityNameByCode(strArrCity)
					+ Common.getDatePart(flightGo.getFlyTime(),0, 10)
					+ xmlFlightParser.getCompanyNameByCode(flightGo.getAirComp())
					+ Common.getDatePart(flightGo.getFlyTime(),11, 16) + "起飞"
					+ Common.getDatePart(flightGo.getArrTime(),11, 16) + "到达的"
					+ flightGo.getFlightNo() + "次航班，订单号：" + strOrderNo
					+ "，请帮我付款。付款电话："+r.getString(R.string.service_number) + ".";
		}
		return strShortMessage;
	}
	
	/**
	 * Constant.INSURANCE_PRICE is a static cache where -1 means not loaded; only then is the price
	 * fetched and parsed, and a failed parse returns false while the cache keeps -1.
	 */
	private boolean loadInsurancePrice() {
		boolean b = true;
		if (Constant.INSURANCE_PRICE == -1) {
			StaticInfoManager sim = new StaticInfoManager(this);
			String price = sim.getInsurancePrice("");
			try {
				Constant.INSURANCE_PRICE = Double.parseDouble(price);
			} catch (Exception e) {
				b = false;
			}
		}
		return b;
	}
	
	/**
	 * Uses the cached insurance price to count shares: dblInsurance 40 at a price of 20 gives
	 * "保险2份：￥40.0元", followed by summed tax and fuel for both legs.
	 */
	private String getPriceDetail() {
		double taxPriceGo = dblTaxGo;
		double oilPriceGo = dblOilGo;
		double taxPriceBack = 0;
		double oilPriceBack = 0;
		if (flightBack != null) {
			taxPriceBack += dblTaxBack;
			oilPriceBack += dblOilBack;
		}
		String strFirstPart = "(" + intPassengerCount + "人，含票面价：";
		String strPrice = "￥ticketPrice";
		String strThirdPart = "，保险" + (int) (dblInsurance / Constant.INSURANCE_PRICE) + "份：￥"
				+ dblInsurance + "元，机建/燃油：￥" + String.valueOf(taxPriceGo + taxPriceBack) + "/￥"
				+ String.valueOf(oilPriceGo + oilPriceBack) + ")";
		return (strFirstPart + strPrice + strThirdPart);
	}

	/**
	 * Press switches llCancel to its selected background; release restores it and dials the
	 * service number with ACTION_CALL; other actions return false and are not consumed.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		boolean b = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			llCancel.setBackgroundDrawable(r.getDrawable(R.drawable.yellow_round_bg_sel));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			llCancel.setBackgroundDrawable(r.getDrawable(R.drawable.yellow_round_bg));
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ r.getString(R.string.service_number))));
		} else {
			b = false;
		}
		return b;
	}
}
