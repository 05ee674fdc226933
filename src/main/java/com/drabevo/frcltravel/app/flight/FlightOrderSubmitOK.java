/*
 * Shows the confirmation screen for a submitted flight order: the order summary, the outbound leg,
 * the return leg when the trip is a round trip, and short weather readouts for the departure and
 * arrival cities. onCreate first builds a main-thread Handler. initialParams then reads the flight
 * beans and flags from the launching Intent, and initialControls fills the views. For each leg
 * date inside the weather window, initialWeatherControls shows a loading GIF and loadWeatherInfo
 * queries WeatherManager on a worker thread. That thread posts a LoadWeatherInfo holding view ids
 * and the response back to the Handler, which updates those views. The hotel button opens a hotel
 * search for the arrival city, and Back goes to Welcome.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.StaticData;
import com.drabevo.frcltravel.model.baseService.WeatherInfoBean;
import com.drabevo.frcltravel.model.baseService.WeatherInfoResponse;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.net.baseService.WeatherManager;

public class FlightOrderSubmitOK extends TempusActivity implements
		OnClickListener {

	private final String PAYED = "1";

	/**
	 * Message codes the Handler treats as a finished weather load for the outbound and the return
	 * leg. Each one cancels the progress dialog and opens a weather-detail popup for that leg.
	 */
	private final int GO_WEATHER_FINISH = 5;
	private final int BACK_WEATHER_FINISH = 6;

	/**
	 * Start-city and arrival-city responses that getWeatherDetail hands to setWeatherDetail. A
	 * null response takes setWeatherDetail's no-data branch, which fills only dates.
	 */
	private WeatherInfoResponse startWeatherRes;
	private WeatherInfoResponse arriveWeatherRes;
	private Resources r;
	private PopupWindow mPopupWindow;

	private Dialog mProgressdDialog;

	/**
	 * True for a round trip. It decides whether flightInfoBack is read from the Intent and whether
	 * the return block is filled and shown.
	 */
	private boolean blnNeedBack = false;

	private boolean blnShowBackDesc = false;

	private Handler mHandler;

	private PreferencesHelper mPreferencesHelper;

	private FlightSelectedInfo flightInfoGo;
	private FlightSelectedInfo flightInfoBack;

	private TextView tvInfo;
	private LinearLayout llStopBy;
	private TextView tvStopBy;
	private TextView tvName;
	private TextView tvPlaneStyle;
	private ImageView ivGoCompany;
	private TextView tvFromCity;
	private TextView tvFromAirport;
	private TextView tvFromTime;
	private TextView tvFromDate;
	private TextView tvToCity;
	private TextView tvToAirport;
	private TextView tvToTime;
	private TextView tvToDate;
	private TextView tvAllPrice;
	private TextView tvTicketPrice;
	private TextView tvOilPrice;
	private TextView tvBackCash;
	private TextView tvFlightTypeS;// 单程 or 去程

	// 返程
	private TextView tvInfoB;
	private LinearLayout llStopByB;
	private TextView tvStopByB;
	private TextView tvNameB;
	private TextView tvPlaneStyleB;
	private ImageView ivBackCompany;
	private TextView tvFromCityB;
	private TextView tvFromAirportB;
	private TextView tvFromTimeB;
	private TextView tvFromDateB;
	private TextView tvToCityB;
	private TextView tvToAirportB;
	private TextView tvToTimeB;
	private TextView tvToDateB;
	private TextView tvAllPriceB;
	private TextView tvTicketPriceB;
	private TextView tvOilPriceB;
	private TextView tvBackCashB;

	private LinearLayout llBack;

	/**
	 * Control fields that the code below does not read.
	 */
	private Thread tShowBackDesc;

	// 控制信息
	private int intHeaderAndDescHeight = 0;
	private int intScrollTop = 0;

	private ScrollView sv;

	private Button btnHotelOrder;

	/**
	 * Set once in onCreate from Common.getToday(). Every weather-window check and every fallback
	 * date label is counted from this value, so the screen keeps the same day even if it stays
	 * open past midnight.
	 */
	String today = "";

	private TextView tvPriceS;
	private TextView tvDiscount;

	private TextView tvDiscountB;

	private double dtPrice = 0d;
	private double hPrice = 0d;

	private TextView tvOrderNo;
	private TextView tvOrderType;
	private TextView tvOrderPayType;
	private TextView tvOrderDate;
	private TextView tvSecure;

	private LinearLayout tvCashPrice;
	private TextView tvDiscountPrice;
	private TextView tvOrderts;
	private String strGsty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_pay_ok);
		r = getResources();
		today = Common.getToday();

		// Created on the main thread, so the no-argument Handler binds to the main Looper.
		// Messages posted by the loadWeatherInfo threads are therefore handled on the UI thread,
		// where the view updates below must run.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 去程天气加载完毕
				case GO_WEATHER_FINISH:
					mProgressdDialog.cancel();
					// The popup body comes from getWeatherDetail, using the outbound city names
					// and the dates already shown in tvFromDate and tvToDate. It is full width and
					// wraps its height.
					mPopupWindow = new PopupWindow(getWeatherDetail(
							flightInfoGo.getStartCityName(),
							tvFromDate.getText().toString(),
							flightInfoGo.getArriveCityName(),
							tvToDate.getText().toString()), LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					// showAtLocation uses the given view only to find its window; the gravity
					// places the popup at the bottom-right of that window.
					mPopupWindow.showAtLocation(
							(View) findViewById(R.id.fd_tv_weather_from), Gravity.BOTTOM
									| Gravity.RIGHT, 0, 0);
					break;
				case BACK_WEATHER_FINISH:
					mProgressdDialog.cancel();
					mPopupWindow = new PopupWindow(getWeatherDetail(
							flightInfoBack.getStartCityName(),
							tvFromDateB.getText().toString(),
							flightInfoBack.getArriveCityName(),
							tvToDateB.getText().toString()), LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					mPopupWindow.showAtLocation(
							(View) findViewById(R.id.fd_tv_weather_from_b), Gravity.BOTTOM
									| Gravity.RIGHT, 0, 0);
					break;

				// Result of one loadWeatherInfo call. The ids stored in the LoadWeatherInfo choose
				// which of the up to four weather slots gets updated, so one message code serves
				// all of them.
				case 1:
					if (msg.obj != null) {

						LoadWeatherInfo weatherInfo = (LoadWeatherInfo) msg.obj;

						GifView gv = (GifView) findViewById(weatherInfo
								.getLoadId());
						ImageView ivWeather = (ImageView) findViewById(weatherInfo
								.getImageId());
						TextView tvWeather = (TextView) findViewById(weatherInfo
								.getWeatherId());
						TextView tvDegree = (TextView) findViewById(weatherInfo
								.getDegreeId());

						WeatherInfoResponse response = weatherInfo.getResponse();

						// The loading GIF is hidden before the outcome is checked, so it
						// disappears on success and on failure alike.
						gv.setVisibility(View.GONE);
						// Code "0" counts as success. Only the first list entry is used for this
						// compact slot. An empty list, or any other code, shows the no-weather
						// string instead.
						if ("0".equals(response.getCode())) {
							if (response.getWeatherList().size() > 0) {
								WeatherInfoBean bean = (WeatherInfoBean) response
										.getWeatherList().get(0);

								// Icon lookup failures are swallowed, and the image view keeps
								// whatever visibility the layout gave it. The text is still filled
								// in.
								try {
									Integer goIcon = Common.getWeatherIcon(
											FlightOrderSubmitOK.this, bean
													.getImageUrl());
									if (goIcon != null) {
										ivWeather.setBackgroundDrawable(r
												.getDrawable(goIcon));
										ivWeather.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
								}

								tvWeather.setText(bean.getWeatherDesc());
								// For example, low 12 and high 20 give "12~20℃".
								tvDegree.setText(bean.getLowDegree() + "~"
										+ bean.getHighDegree() + "℃");
							} else {
								tvWeather.setText(r
										.getString(R.string.bs_no_weatherinfo));
							}

						} else {
							tvWeather.setText(r
									.getString(R.string.bs_no_weatherinfo));
						}

					}
					break;
				}
			}
		};
		// Must run after mHandler is assigned, because initialControls starts weather threads that
		// post to mHandler.
		initialParams();// 加载页面参数
		initialControls();

	}

	private void initialParams() {
		// A missing "needback" extra defaults to false, which means one-way; in that case only
		// flightInfoGo is read.
		blnNeedBack = getIntent().getBooleanExtra("needback", false);

		if (blnNeedBack) {

			this.flightInfoGo = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoGo");
			this.flightInfoBack = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoBack");
		} else {
			this.flightInfoGo = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoGo");
		}
		// Compared against a fixed code in initialControls. A match changes the ticket price shown
		// and, for unpaid orders, the hint text.
		this.strGsty = getIntent().getStringExtra("strGsty");
	}

	private void initialControls() {

		tvOrderts = (TextView) findViewById(R.id.fp_ts_pay);

		// Applies only when strGsty matches the code and the "ordertype" extra is the unpaid
		// status text. In that case the payment hint is replaced with a wait-for-approval message.
		if("1006250".equals(strGsty)&&"未支付".equals(getIntent().getStringExtra("ordertype"))){
			tvOrderts.setText("请等待审批后出票");
		}

		tvOrderNo = (TextView) findViewById(R.id.fopo_tv_orderno);
		tvOrderNo.setText(getIntent().getStringExtra("orderno"));
		tvOrderType = (TextView) findViewById(R.id.fopo_tv_order_type);
		tvOrderType.setText(getIntent().getStringExtra("ordertype"));
		tvOrderPayType = (TextView) findViewById(R.id.fopo_tv_order_paytype);
		tvOrderPayType.setText(getIntent().getStringExtra("paytype"));
		tvAllPrice = (TextView) findViewById(R.id.fopo_tv_order_all_price);
		tvAllPrice.setText("￥" + getIntent().getStringExtra("allprice"));
		tvOrderDate = (TextView) findViewById(R.id.fopo_tv_order_date);
		// The "orderDate" extra must be present and hold at least 10 characters. Only its first 10
		// characters are shown.
		tvOrderDate.setText(getIntent().getStringExtra("orderDate").substring(0,
				10));
		tvCashPrice = (LinearLayout) findViewById(R.id.fopo_ll_cashprice);
		tvDiscountPrice = (TextView) findViewById(R.id.fopo_tv_discount_price);
		// The "tvhPrice" extra must be present. A value of exactly "0" hides the cash-price row;
		// any other value is shown as is.
		if (getIntent().getStringExtra("tvhPrice").equals("0")) { // 现金支付显示处理
			tvCashPrice.setVisibility(View.GONE);
		} else {
			tvDiscountPrice.setText(getIntent().getStringExtra("tvhPrice")); // 现金支付显示处理
		}
		tvSecure = (TextView) findViewById(R.id.fopo_tv_baoxian);
		tvSecure.setText("￥" + getIntent().getStringExtra("strInsurancePrice"));

		tvFlightTypeS = (TextView) findViewById(R.id.fd_tv_go);

		ivGoCompany = (ImageView) findViewById(R.id.fd_iv_go_company);
		ivGoCompany = (ImageView) findViewById(R.id.fd_iv_go_company);
		// The logo key is built from the airline text: split on spaces, take the second token,
		// keep its first two characters and lower-case them. For example, "Name XY1234" gives
		// "xy". Too few tokens, a short token or any lookup error lands in the catch block and
		// hides the logo.
		try {
			Integer goIcon = Common.getAirlineCompanyIcon(
					FlightOrderSubmitOK.this, flightInfoGo.getAirline().split(
							" ")[1].substring(0, 2).toLowerCase());
			if (goIcon != null) {
				ivGoCompany.setBackgroundDrawable(getResources().getDrawable(
						goIcon));
			}
		} catch (Exception e) {
			ivGoCompany.setVisibility(View.GONE);
		}

		tvInfo = (TextView) findViewById(R.id.fd_tv_abort_price);
		// Trailing "/" joins this price to the text that follows it in the layout.
		tvInfo.setText("￥" + flightInfoGo.getPrice() + "/");

		llStopBy = (LinearLayout) findViewById(R.id.fd_ll_stop_by);

		tvName = (TextView) findViewById(R.id.fd_tv_name);
		tvName.setText(flightInfoGo.getAirline());
		tvPlaneStyle = (TextView) findViewById(R.id.fd_tv_planestyle);
		tvPlaneStyle.setText("机型" + flightInfoGo.getPlaneStyle());

		ivGoCompany = (ImageView) findViewById(R.id.fd_iv_go_company);
		try {
			Integer goIcon = Common.getAirlineCompanyIcon(
					FlightOrderSubmitOK.this, flightInfoGo.getAirline().split(
							" ")[1].substring(0, 2).toLowerCase());
			if (goIcon != null) {
				ivGoCompany.setBackgroundDrawable(getResources().getDrawable(
						goIcon));
			}
		} catch (Exception e) {
			ivGoCompany.setVisibility(View.GONE);
		}

		tvFromCity = (TextView) findViewById(R.id.fd_tv_from);
		tvFromCity.setText(flightInfoGo.getStartCityName());
		tvFromAirport = (TextView) findViewById(R.id.fd_tv_airport_from);
		// "--" marks an unknown terminal, so only the airport name is shown; otherwise the
		// terminal is appended directly, with no separator. The extra must be present.
		if (getIntent().getStringExtra("strfromTerminal").equals("--")) {
			tvFromAirport.setText(flightInfoGo.getStartAirport());
		} else {
			tvFromAirport.setText(flightInfoGo.getStartAirport()
					+ getIntent().getStringExtra("strfromTerminal"));
		}

		tvFromTime = (TextView) findViewById(R.id.fd_tv_time_from);
		tvFromTime.setText(flightInfoGo.getStartTime());

		tvToDate = (TextView) findViewById(R.id.fd_tv_date_to);
		// When the start time is not earlier than the arrival time, the flight is treated as
		// crossing midnight, and the arrival date becomes the start date plus one day. For
		// example, leaving at 22:30 and landing at 01:10 on the 5th shows the 6th.
		if (!Common.checkTimeIsSmallerThan(flightInfoGo.getStartTime(),
				flightInfoGo.getArriveTime(), false)) {
			tvToDate.setText(Common
					.getDate(flightInfoGo.getStartDate(), 1));
		} else {
			tvToDate.setText(flightInfoGo.getStartDate());
		}

		tvToCity = (TextView) findViewById(R.id.fd_tv_to);
		tvToCity.setText(flightInfoGo.getArriveCityName());
		tvToAirport = (TextView) findViewById(R.id.fd_tv_airport_to);
		if (getIntent().getStringExtra("strdestTerminal").equals("--")) {
			tvToAirport.setText(flightInfoGo.getArriveAirport());
		} else {
			tvToAirport.setText(flightInfoGo.getArriveAirport()
					+ getIntent().getStringExtra("strdestTerminal"));
		}

		// Filled before the weather check below, which reads the date back from this view; the
		// popup for this leg reads it the same way.
		tvFromDate = (TextView) findViewById(R.id.fd_tv_date_from);
		tvFromDate.setText(flightInfoGo.getStartDate());

		// 天气加载
		if (isShowWeather(tvFromDate.getText().toString())) {

			initialWeatherControls(
					(GifView) findViewById(R.id.fd_gv_weather_from),
					(ImageView) findViewById(R.id.fd_iv_weather_from),
					(TextView) findViewById(R.id.fd_tv_weather_from),
					(TextView) findViewById(R.id.fd_tv_degree_from));

			// The ids are passed in the order loading, image, degree, weather, which matches
			// loadWeatherInfo's parameter order; swapping them would write into the wrong views.
			loadWeatherInfo(flightInfoGo.getStartCityId(), tvFromDate.getText()
					.toString(), R.id.fd_gv_weather_from,
					R.id.fd_iv_weather_from, R.id.fd_tv_degree_from,
					R.id.fd_tv_weather_from);
		}

		if (isShowWeather(tvToDate.getText().toString())) {

			initialWeatherControls(
					(GifView) findViewById(R.id.fd_gv_weather_to),
					(ImageView) findViewById(R.id.fd_iv_weather_to),
					(TextView) findViewById(R.id.fd_tv_weather_to),
					(TextView) findViewById(R.id.fd_tv_degree_to));
			loadWeatherInfo(flightInfoGo.getArriveCityId(), tvToDate.getText()
					.toString(), R.id.fd_gv_weather_to,
					R.id.fd_iv_weather_to, R.id.fd_tv_degree_to,
					R.id.fd_tv_weather_to);
		}

		tvToTime = (TextView) findViewById(R.id.fd_tv_time_to);
		tvToTime.setText(flightInfoGo.getArriveTime());

		tvAllPrice = (TextView) findViewById(R.id.fd_tv_all_price);
		tvAllPrice.setText("￥" + flightInfoGo.getAllPrice());

		tvTicketPrice = (TextView) findViewById(R.id.fd_tv_ticekt_price);
		// Reads the same "strGsty" extra as the field. A match shows the bean's tkPrice and
		// anything else shows cashPrice. A missing extra throws here.
		if(getIntent().getStringExtra("strGsty").equals("1006250")){
			tvTicketPrice.setText("￥" + flightInfoGo.getTkPrice());
		} else{
			tvTicketPrice.setText("￥" + flightInfoGo.getCashPrice());
		}
		
		tvOilPrice = (TextView) findViewById(R.id.fd_tv_oil_price);
		// Shows the airport-construction fee and the fuel charge as "￥a/￥b".
		tvOilPrice.setText("￥" + flightInfoGo.getAirportBuildPrice() + "/￥"
				+ flightInfoGo.getOilPrice());

		tvBackCash = (TextView) findViewById(R.id.fd_tv_cang);
		tvBackCash.setText(flightInfoGo.getClassType());

		String stopBy = flightInfoGo.getStopBy();
		// An empty stop-over string hides the whole stop-over row. Otherwise the text view is
		// looked up and filled.
		if ("".equals(stopBy)) {
			llStopBy.setVisibility(View.GONE);
		} else {
			tvStopBy = (TextView) findViewById(R.id.fd_tv_stop_by);
			tvStopBy.setText(stopBy);
		}

		// Round-trip branch. It reveals the return block and both leg labels, then fills the
		// return views from flightInfoBack the same way the outbound views were filled.
		// tvFlightTypeS and tvGo are the same view (fd_tv_go).
		if (blnNeedBack) {
			llBack = (LinearLayout) findViewById(R.id.fd_ll_back);
			llBack.setVisibility(View.VISIBLE);
			TextView tvGo = (TextView) findViewById(R.id.fd_tv_go);
			TextView tvBack = (TextView) findViewById(R.id.fd_tv_back);
			tvGo.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);

			tvInfoB = (TextView) findViewById(R.id.fd_tv_abort_price_b);
			tvInfoB.setText("￥" + flightInfoBack.getPrice() + "/");

			llStopByB = (LinearLayout) findViewById(R.id.fd_ll_stop_by_b);

			tvNameB = (TextView) findViewById(R.id.fd_tv_name_b);
			tvNameB.setText(flightInfoBack.getAirline());
			tvPlaneStyleB = (TextView) findViewById(R.id.fd_tv_planestyle_b);
			tvPlaneStyleB.setText("机型"
					+ flightInfoBack.getPlaneStyle());
			ivBackCompany = (ImageView) findViewById(R.id.fd_iv_back_company);

			try {
				Integer backIcon = Common.getAirlineCompanyIcon(
						FlightOrderSubmitOK.this,
						flightInfoBack.getAirline().split(" ")[1]
								.substring(0, 2).toLowerCase());
				if (backIcon != null) {
					ivBackCompany.setBackgroundDrawable(getResources()
							.getDrawable(backIcon));
				}
			} catch (Exception e) {
				ivBackCompany.setVisibility(View.GONE);
			}

			tvFromCityB = (TextView) findViewById(R.id.fd_tv_from_b);
			tvFromCityB.setText(flightInfoBack.getStartCityName());
			tvFromAirportB = (TextView) findViewById(R.id.fd_tv_airport_from_b);
			// Same "--" rule as the outbound terminals, using the return-leg extras, which must
			// also be present.
			if (getIntent().getStringExtra("backfromTerminal").equals("--")) {
				tvFromAirportB.setText(flightInfoBack.getStartAirport());
			} else {
				tvFromAirportB.setText(flightInfoBack.getStartAirport()
						+ getIntent().getStringExtra("backfromTerminal"));
			}
			tvFromDateB = (TextView) findViewById(R.id.fd_tv_date_from_b);
			tvFromDateB.setText(flightInfoBack.getStartDate());
			tvFromTimeB = (TextView) findViewById(R.id.fd_tv_time_from_b);
			tvFromTimeB.setText(flightInfoBack.getStartTime());

			tvToCityB = (TextView) findViewById(R.id.fd_tv_to_b);
			tvToCityB.setText(flightInfoBack.getArriveCityName());
			tvToAirportB = (TextView) findViewById(R.id.fd_tv_airport_to_b);
			if (getIntent().getStringExtra("backdestTerminal").equals("--")) {
				tvToAirportB.setText(flightInfoBack.getArriveAirport());
			} else {
				tvToAirportB.setText(flightInfoBack.getArriveAirport()
						+ getIntent().getStringExtra("backdestTerminal"));
			}

			tvToDateB = (TextView) findViewById(R.id.fd_tv_date_to_b);
			// Same midnight rule as the outbound leg: if the start time is not earlier than the
			// arrival time, the arrival date is the start date plus one day.
			if (!Common.checkTimeIsSmallerThan(flightInfoBack.getStartTime(),
					flightInfoBack.getArriveTime(), false)) {
				tvToDateB.setText(Common.getDate(flightInfoBack.getStartDate(),
						1));
			} else {
				tvToDateB.setText(flightInfoBack.getStartDate());
			}
			tvToTimeB = (TextView) findViewById(R.id.fd_tv_time_to_b);
			tvToTimeB.setText(flightInfoBack.getArriveTime());

			// 天气加载
			if (isShowWeather(tvFromDateB.getText().toString())) {

				initialWeatherControls(
						(GifView) findViewById(R.id.fd_gv_weather_from_b),
						(ImageView) findViewById(R.id.fd_iv_weather_from_b),
						(TextView) findViewById(R.id.fd_tv_weather_from_b),
						(TextView) findViewById(R.id.fd_tv_degree_from_b));
				loadWeatherInfo(flightInfoBack.getStartCityId(), tvFromDateB
						.getText().toString(), R.id.fd_gv_weather_from_b,
						R.id.fd_iv_weather_from_b, R.id.fd_tv_degree_from_b,
						R.id.fd_tv_weather_from_b);
			}

			if (isShowWeather(tvToDateB.getText().toString())) {
				initialWeatherControls(
						(GifView) findViewById(R.id.fd_gv_weather_to_b),
						(ImageView) findViewById(R.id.fd_iv_weather_to_b),
						(TextView) findViewById(R.id.fd_tv_weather_to_b),
						(TextView) findViewById(R.id.fd_tv_degree_to_b));
				loadWeatherInfo(flightInfoBack.getArriveCityId(), tvToDateB
						.getText().toString(), R.id.fd_gv_weather_to_b,
						R.id.fd_iv_weather_to_b, R.id.fd_tv_degree_to_b,
						R.id.fd_tv_weather_to_b);
			}

			tvAllPriceB = (TextView) findViewById(R.id.fd_tv_all_price_b);
			tvAllPriceB.setText("￥" + flightInfoBack.getAllPrice());

			tvTicketPriceB = (TextView) findViewById(R.id.fd_tv_ticekt_price_b);
			if(getIntent().getStringExtra("strGsty").equals("1006250")){
				tvTicketPriceB.setText("￥" + flightInfoBack.getTkPrice());
			}else{
				tvTicketPriceB.setText("￥" + flightInfoBack.getCashPrice());
			}
			tvOilPriceB = (TextView) findViewById(R.id.fd_tv_oil_price_b);
			tvOilPriceB.setText("￥" + flightInfoBack.getAirportBuildPrice()
					+ "/￥" + flightInfoBack.getOilPrice());
			tvBackCashB = (TextView) findViewById(R.id.fd_tv_cang_b);
			tvBackCashB.setText(flightInfoBack.getClassType());

			String stopByB = flightInfoBack.getStopBy();
			if ("".equals(stopByB)) {
				llStopByB.setVisibility(View.GONE);
			} else {
				tvStopByB = (TextView) findViewById(R.id.fd_tv_stop_by_b);
				tvStopByB.setText(stopByB);
			}

			// Labels the first block as the outbound leg when there is a return, and as a one-way
			// trip otherwise.
			tvFlightTypeS.setText("去程：");
		} else {
			tvFlightTypeS.setText("单程：");
		}

		btnHotelOrder = (Button) findViewById(R.id.fopo_btn_hotel_search);
		btnHotelOrder.setOnClickListener(this);
	}

	/**
	 * Starts the waiting GIF in place of the weather text, makes the weather text and degree views
	 * visible, and registers this activity as the click listener for the image and both text
	 * views.
	 */
	private void initialWeatherControls(GifView gv, ImageView iv,
			TextView tvWeather, TextView tvDegree) {
		gv.setGifImage(R.raw.wait);
		gv.setVisibility(View.VISIBLE);

		iv.setOnClickListener(this);
		tvWeather.setVisibility(View.VISIBLE);
		tvWeather.setOnClickListener(this);
		tvDegree.setVisibility(View.VISIBLE);
		tvDegree.setOnClickListener(this);
	}

	/**
	 * Each call starts its own thread, so up to four queries (from and to, for each leg) can run
	 * at once. Their results may reach the Handler in any order; that is harmless because each
	 * message names its own target views.
	 */
	private void loadWeatherInfo(final String cityCode, final String date,
			final int loading, final int image, final int degree,
			final int weather) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				WeatherManager wm = new WeatherManager(
						FlightOrderSubmitOK.this);

				WeatherInfoResponse response = wm.queryDayWeather(cityCode,
						date);

				LoadWeatherInfo weatherInfo = new LoadWeatherInfo();

				weatherInfo.setLoadId(loading);
				weatherInfo.setDegreeId(degree);
				weatherInfo.setImageId(image);
				weatherInfo.setWeatherId(weather);
				weatherInfo.setResponse(response);

				// obtainMessage(1, weatherInfo) reuses a pooled Message with code 1, and
				// sendToTarget queues it on the main-thread Handler.
				FlightOrderSubmitOK.this.mHandler.obtainMessage(1, weatherInfo)
						.sendToTarget();

			}
		}).start();
	}

	/**
	 * Converts a discount figure into a label. A value of 10 or more becomes the full-price text;
	 * a smaller value keeps the input text and gets the discount suffix, so "8.5" becomes "8.5折".
	 * Null or unparsable input throws inside the try block and returns "".
	 */
	private String getDiscount(String discount) {
		String s = "";
		Double dis;
		try {
			dis = Double.parseDouble(discount);
			if (dis >= 10) {
				s = "全价";
			} else {
				s = discount + "折";
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Carries a weather response and the ids of the four views to update, from the worker thread
	 * to the Handler. All ids start at 0 and are set by loadWeatherInfo before posting.
	 */
	class LoadWeatherInfo {
		private int loadId = 0;
		private int imageId = 0;
		private int degreeId = 0;
		private int weatherId = 0;

		private WeatherInfoResponse response;

		public int getLoadId() {
			return loadId;
		}

		public void setLoadId(int loadId) {
			this.loadId = loadId;
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public int getDegreeId() {
			return degreeId;
		}

		public void setDegreeId(int degreeId) {
			this.degreeId = degreeId;
		}

		public int getWeatherId() {
			return weatherId;
		}

		public void setWeatherId(int weatherId) {
			this.weatherId = weatherId;
		}

		public WeatherInfoResponse getResponse() {
			return response;
		}

		public void setResponse(WeatherInfoResponse response) {
			this.response = response;
		}
	}

	/**
	 * Inflates the popup layout and fills its start half and arrival half through
	 * setWeatherDetail, using the stored start and arrival responses. The OK button dismisses
	 * whichever popup mPopupWindow currently holds.
	 */
	private View getWeatherDetail(String startCityName, String startDate,
			String arriveCityName, String arriveDate) {
		final LinearLayout ll = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.flight_weather_detail, null);

		TextView tvStartDate = (TextView) ll
				.findViewById(R.id.fwd_tv_start_date);
		TextView tvStartCity = (TextView) ll.findViewById(R.id.fwd_tv_startcity);
		TextView tvStartDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_start_degree);
		TextView tvStartWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_start_weather);

		TextView tvStartFirstDay = (TextView) ll
				.findViewById(R.id.fwd_tv_start_first_day);
		TextView tvStartSecondDay = (TextView) ll
				.findViewById(R.id.fwd_tv_start_second_day);
		TextView tvStartThirdDay = (TextView) ll
				.findViewById(R.id.fwd_tv_start_third_day);

		TextView tvStartFirstDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_start_today_degree);
		TextView tvStartFirstWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_start_today_weather);

		TextView tvStartSecondDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_start_tomorrow_degree);
		TextView tvStartSecondWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_start_tomorrow_weather);

		TextView tvStartThirdDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_start_dat_degree);
		TextView tvStartThirdWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_start_dat_weather);

		ImageView ivStart = (ImageView) ll.findViewById(R.id.fwd_iv_startcity);

		setWeatherDetail(startWeatherRes, tvStartCity, tvStartDate,
				startCityName, startDate, tvStartDegree, tvStartWeather,
				tvStartFirstDay, tvStartFirstDegree, tvStartFirstWeather,
				tvStartSecondDay, tvStartSecondDegree, tvStartSecondWeather,
				tvStartThirdDay, tvStartThirdDegree, tvStartThirdWeather,
				ivStart);

		TextView tvArriveDate = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_date);
		TextView tvArriveCity = (TextView) ll.findViewById(R.id.fwd_tv_arrivecity);
		TextView tvArriveDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_degree);
		TextView tvArriveWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_weather);

		TextView tvArriveFirstDay = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_first_day);
		TextView tvArriveSecondDay = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_second_day);
		TextView tvArriveThirdDay = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_third_day);

		TextView tvArriveFirstDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_today_degree);
		TextView tvArriveFirstWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_today_weather);

		TextView tvArriveSecondDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_tomorrow_degree);
		TextView tvArriveSecondWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_tomorrow_weather);

		TextView tvArriveThirdDegree = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_dat_degree);
		TextView tvArriveThirdWeather = (TextView) ll
				.findViewById(R.id.fwd_tv_arrive_dat_weather);

		ImageView ivArrive = (ImageView) ll.findViewById(R.id.fwd_iv_arrivecity);

		setWeatherDetail(arriveWeatherRes, tvArriveCity, tvArriveDate,
				arriveCityName, arriveDate, tvArriveDegree, tvArriveWeather,
				tvArriveFirstDay, tvArriveFirstDegree, tvArriveFirstWeather,
				tvArriveSecondDay, tvArriveSecondDegree, tvArriveSecondWeather,
				tvArriveThirdDay, tvArriveThirdDegree, tvArriveThirdWeather,
				ivArrive);

		Button btnOK = (Button) ll.findViewById(R.id.fwd_btn_ok);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
			}
		});
		return ll;
	}

	/**
	 * Fills one city panel: a headline with city, date and weekday plus degree and weather, then
	 * three other-day rows. The default icon is set first, so it stays whenever no matching day
	 * has a usable icon.
	 */
	private void setWeatherDetail(WeatherInfoResponse response,
			TextView tvCity, TextView tvDate, String cityName, String date,
			TextView tvDegree, TextView tvWeather, TextView tvFirstDay,
			TextView tvFirstDegree, TextView tvFirstWeather,
			TextView tvSecondDay, TextView tvSecondDegree,
			TextView tvSecondWeather, TextView tvThirdDay,
			TextView tvThirdDegree, TextView tvThirdWeather,
			ImageView ivWeather) {

		ivWeather.setBackgroundResource(R.drawable.mostly_sunny);

		// No-data branch. It walks the four days from today to today+3. The day equal to date gets
		// the headline; each of the others, in order, labels the next free row, with no degree or
		// weather. For example, with today the 1st and date the 2nd, the headline is the 2nd and
		// the rows get the 1st, 3rd and 4th. If date matches none of the four days, the headline
		// stays empty and only the first three days label rows.
		if (response == null || !"0".equals(response.getCode())) {
			int tag = 0;
			for (int z = 0; z < 4; z++) {
				if (date.equals(Common.getDate(today, z))) {
					tvCity.setText(cityName);
					tvDate.setText(date + " 星期" + Common.getDayOfWeek(date));
				} else {
					switch (tag) {
					case 0:
						tvFirstDay.setText(Common.getDatePart(
								Common.getDate(today, z), 5, 10)
								+ ":");
						tag++;
						break;
					case 1:
						tvSecondDay.setText(Common.getDatePart(
								Common.getDate(today, z), 5, 10)
								+ ":");
						tag++;
						break;
					case 2:
						tvThirdDay.setText(Common.getDatePart(
								Common.getDate(today, z), 5, 10)
								+ ":");
						tag++;
						break;
					}
				}
			}
		} else {
			// Success branch. The headline is set straight away. The entry whose date equals date
			// fills the headline's icon, degree and weather. Other entries fill the rows in list
			// order, and anything after the third is ignored because the switch has no case beyond
			// 2.
			int tag = 0;
			tvCity.setText(cityName);
			tvDate.setText(date + " 星期" + Common.getDayOfWeek(date));

			for (int z = 0; z < response.getWeatherList().size(); z++) {
				WeatherInfoBean bean = (WeatherInfoBean) response.getWeatherList().get(z);
				if (date.equals(bean.getDate())) {
					try {
						Integer goIcon = Common.getWeatherIcon(
								FlightOrderSubmitOK.this, bean.getImageUrl());
						if (goIcon != null) {
							ivWeather
									.setBackgroundDrawable(r.getDrawable(goIcon));
						}
					} catch (Exception e) {
					}
					tvDegree.setText(bean.getLowDegree() + "~"
							+ bean.getHighDegree() + "℃");
					tvWeather.setText(bean.getWeatherDesc());
				} else {
					switch (tag) {
					case 0:
						tvFirstDay.setText(Common.getDatePart(bean.getDate(),
								5, 10)
								+ ":");
						tvFirstDegree.setText(bean.getLowDegree() + "~"
								+ bean.getHighDegree() + "℃");
						tvFirstWeather.setText(bean.getWeatherDesc());
						tag++;
						break;
					case 1:
						tvSecondDay.setText(Common.getDatePart(bean.getDate(),
								5, 10)
								+ ":");
						tvSecondDegree.setText(bean.getLowDegree() + "~"
								+ bean.getHighDegree() + "℃");
						tvSecondWeather.setText(bean.getWeatherDesc());
						tag++;
						break;
					case 2:
						tvThirdDay.setText(Common.getDatePart(bean.getDate(),
								5, 10)
								+ ":");
						tvThirdDegree.setText(bean.getLowDegree() + "~"
								+ bean.getHighDegree() + "℃");
						tvThirdWeather.setText(bean.getWeatherDesc());
						tag++;
						break;
					}
				}
			}

			// Labels the rows that no entry filled with today+1 to today+3. For example, tag 1
			// (one row filled) sets the second and third rows to today+2 and today+3; at tag 3
			// nothing changes.
			switch (tag) {
			case 0:
				tvFirstDay.setText(Common
						.getDatePart(Common.getDate(today, 1), 5, 10)
						+ ":");
				tvSecondDay.setText(Common.getDatePart(Common.getDate(today, 2),
						5, 10) + ":");
				tvThirdDay.setText(Common.getDatePart(Common.getDate(today, 3),
						5, 10) + ":");
				break;
			case 1:
				tvSecondDay.setText(Common.getDatePart(Common.getDate(today, 2),
						5, 10) + ":");
				tvThirdDay.setText(Common.getDatePart(Common.getDate(today, 3),
						5, 10) + ":");
				break;
			case 2:
				tvThirdDay.setText(Common.getDatePart(Common.getDate(today, 3),
						5, 10) + ":");
				break;
			}
		}
	}

	// true 显示天气，false 不显示天气
	private boolean isShowWeather(String date) {
		// Accepts a date that Common.checkDateIsSmallerThan, with its true flag, places after
		// today and before today+3. That is the window for which the weather queries and the
		// popup's three extra rows are built.
		return Common.checkDateIsSmallerThan(today, date, true)
				&& Common.checkDateIsSmallerThan(date,
						Common.getDate(today, 3), true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens hotel search for the arrival city. The "arriveCityId" extra is mapped through
		// StaticData to a city id, and the "flightDate" extra is used as the check-in date.
		case R.id.fopo_btn_hotel_search:
			StaticData sd = new StaticData(this);
			Intent i = new Intent(FlightOrderSubmitOK.this,
					HotelSearch.class);
			i.putExtra("cityId",
					sd.getCityIdByCode(getIntent().getStringExtra(
							"arriveCityId")));
			i.putExtra("cityName",
					getIntent().getStringExtra("arriveCityName"));
			i.putExtra("liveinDate",
					getIntent().getStringExtra("flightDate"));
			startActivity(i);
			break;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bln = false;
		// Only the first Back press (repeat count 0) opens Welcome; returning true consumes it,
		// and this activity is not finished here. Every other key returns false without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent i = new Intent(FlightOrderSubmitOK.this, Welcome.class);
			startActivity(i);
			bln = true;
		}
		return bln;
	}
}
