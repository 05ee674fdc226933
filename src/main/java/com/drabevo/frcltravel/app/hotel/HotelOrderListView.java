/*
 * Shows the rooms and rate plans of one hotel for chosen check-in and check-out dates, and leads
 * on to booking or login. onCreate reads the search values from the launching intent, builds the
 * controls and calls bindHotelRooms. bindHotelRooms queries the rooms on a worker thread while a
 * progress dialog shows, then reports back through mHandler so that adapter updates run on the
 * main thread. The row adapters post REHEIGHT to expand or collapse a plan's daily prices and
 * ORDER to book a plan, with the room and plan positions in arg1 and arg2. The date fields open
 * DateSelector, and the modify button runs the query again with their text.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.login.Login;
import com.drabevo.frcltravel.app.uc.DateSelector;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.hotel.HotelOrderProduct;
import com.drabevo.frcltravel.model.hotel.HotelQueryRequest;
import com.drabevo.frcltravel.model.hotel.HotelRoomInfo;
import com.drabevo.frcltravel.model.hotel.HotelRoomInfoList;
import com.drabevo.frcltravel.model.hotel.HotelTraffic;
import com.drabevo.frcltravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;

public class HotelOrderListView extends Activity implements View.OnClickListener {

	/**
	 * Broadcast action for the hotel detail values, which bindHotelRooms sends at most once per
	 * activity instance.
	 */
	public static final String		HOTEL_DETAIL					= "com.drabevo.frcltravel.app.hotel.detail";
	public static final String		HOTEL_LOCATION					= "com.drabevo.frcltravel.app.hotel.location";
	/**
	 * Message codes shared with the product adapter: REHEIGHT toggles a plan's daily-price grid
	 * and ORDER books a plan.
	 */
	public static final int			REHEIGHT						= 10;
	public static final int			ORDER							= 5;
	private ArrayList<HotelRoomInfo>			hotelRoomList;
	private ArrayList<HotelTraffic>			hotelTrafficList;
	/**
	 * Request codes for DateSelector, matched in onActivityResult.
	 */
	private final int				LIVE_IN_DATE					= 0;
	private final int				LIVE_OUT_DATE					= 1;
	private EditText				etLivein, etLiveout;
	private ListView				lv;
	private Button					btnModify;
	private Handler					mHandler;
	private Resources				r;
	private Dialog					mProgressdDialog;
	/**
	 * Row limit sent with each room query, which always asks for page 0.
	 */
	private final int				PAGE_MAX_ROWS					= 50;
	private String					strCityId						= "", strCheckInDate = "", strCheckOutDate = "", strHotelStar = "", strHotelId = "", strAdminRegionName = "",
									strCommercial = "";
	private String					strCityName						= "", strLatitude = "", strLongitude = "", strHotelName = "", strHotelTel = "", strStar = "",
									strDiningFacilities = "", strFeatures = "", strHotelFacilities = "", strPayCards = "", strRecreationFacilities = "";
	/**
	 * Set once the detail broadcast has gone out, so a later query from the modify button does not
	 * send it again.
	 */
	private boolean					blnSentHotelDetail				= false;
	private HotelOrderAdapter		hoa;
	/**
	 * First visible row from the last time scrolling stopped, restored after an expand or collapse
	 * redraw.
	 */
	private int						lastLvPosition					= 0;
	/**
	 * Room and plan positions of the open daily-price grid; -100 in both means none is open.
	 */
	private int						lastExpandR						= -100;
	private int						lastExpandP						= -100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_listview);
		r = getResources();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// On success the worker assigned hotelRoomList before sending this message, so
					// the adapter receives the fresh list here.
					mProgressdDialog.cancel();
					if (ObjectIsNull.check(msg.obj)) {

					}

					hoa.setHotelRoomList(hotelRoomList);
					hoa.setCount(hotelRoomList.size());
					hoa.notifyDataSetChanged();
					break;
				case 2:
					mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelOrderListView.this, msg.obj.toString(), true);
					}
					break;

				case REHEIGHT:
					// Tapping the open pair again closes it, and any other pair replaces it. For
					// example, with 2,1 open, a message 2,1 resets all four values to -100, while
					// 3,0 opens room 3 plan 0.
					if (lastExpandR == msg.arg1 && lastExpandP == msg.arg2) {
						hoa.setExpandIndexR(-100);
						hoa.setExpandIndexP(-100);
						lastExpandR = -100;
						lastExpandP = -100;
					} else {
						hoa.setExpandIndexR(msg.arg1);
						hoa.setExpandIndexP(msg.arg2);
						lastExpandR = msg.arg1;
						lastExpandP = msg.arg2;
					}

					hoa.notifyDataSetChanged();
					// Restores the saved scroll position so the redraw does not make the list
					// jump.
					lv.setSelection(lastLvPosition);
					break;
				case ORDER:
					// A member id of "0" is treated as not logged in, so a dialog offers the login
					// screen instead of booking.
					if(("0").equals(Constant.MEMBER_ID)){
						new AlertDialog.Builder(HotelOrderListView.this).setMessage("您未登录,请点击'确定'进行登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(HotelOrderListView.this,Login.class);
								startActivity(i);
							}
						}).show();
					} else {
						int roomIndex = msg.arg1;
						int productIndex = msg.arg2;
						// arg1 is the room position and arg2 the plan position within that room,
						// as the product adapter's order button sets them.
						HotelOrderProduct product = hotelRoomList.get(roomIndex).getRoomProductList().get(productIndex);
						
						// Passes the stay dates, the hotel values stored by the last query, and
						// the plan's price and guarantee fields to the order screen.
						Intent i = new Intent(HotelOrderListView.this, HotelOrder.class);
						i.putExtra("checkInDate", strCheckInDate);
						i.putExtra("checkOutDate", strCheckOutDate);
						i.putExtra("cityId", strCityId);
						i.putExtra("cityName", strCityName);
						i.putExtra("hotelID", strHotelId);
						i.putExtra("hotelName", strHotelName);
						i.putExtra("hotelTel", strHotelTel);
						i.putExtra("ratePlanID", product.getRoomPlanId());
						i.putExtra("roomID", product.getId());
						i.putExtra("roomName", product.getName());
						i.putExtra("productName", product.getPlanName());
						i.putExtra("price", product.getSalesPrice());
						i.putExtra("isHasSuretyInfo", product.getIsHasSuretyInfo());
						i.putExtra("suretyDescription", product.getSurety_Description());
						i.putExtra("suretyArriveEndTime", product.getSurety_ArriveEndTime());
						i.putExtra("suretyArriveStartTime", product.getSurety_ArriveStartTime());
						i.putExtra("suretyEndDate", product.getSurety_EndDate());
						i.putExtra("suretyStartDate", product.getSurety_StartDate());
						i.putExtra("grTypeCode", product.getGrTypeCode());
						i.putExtra("isArriveTimeVouch", product.getIsArriveTimeVouch());
						i.putExtra("isRoomCountVouch", product.getIsRoomCountVouch());
						i.putExtra("needGrCount", product.getNeedGrCount());
						i.putExtra("weekset", product.getWeekset());
						i.putExtra("dateType", product.getDateType());
						i.putExtra("backAmount", product.getBackAmount());
						i.putExtra("backRates", product.getBackPortion());
						startActivity(i);
					}
					break;
				}
			}
		};
		initialParams();
		initialControls();
		bindHotelRooms();
	}

	/**
	 * The intent keys must match what the launching screen puts in; a missing key leaves the field
	 * null rather than the empty string it started with.
	 */
	private void initialParams() {
		strCityId = getIntent().getStringExtra("cityId");
		strCheckInDate = getIntent().getStringExtra("in");
		strCheckOutDate = getIntent().getStringExtra("out");
		strHotelId = getIntent().getStringExtra("hotelid");
		strCityName = getIntent().getStringExtra("cityName");
		strCommercial = getIntent().getStringExtra("commercial");
		strHotelStar = getIntent().getStringExtra("hotelStar");
		strStar = getIntent().getStringExtra("star");
	}

	private void initialControls() {
		etLivein = (EditText) findViewById(R.id.holr_livein);
		etLiveout = (EditText) findViewById(R.id.holr_liveout);
		etLivein.setText(strCheckInDate);
		etLiveout.setText(strCheckOutDate);
		etLivein.setOnClickListener(this);
		etLiveout.setOnClickListener(this);
		btnModify = (Button) findViewById(R.id.hol_btn_modify);
		btnModify.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.holv_lv_room);
		// The adapter starts empty and is filled by handler message 1; its day count comes from
		// Common.daysBetween on the intent's dates.
		hoa = new HotelOrderAdapter(HotelOrderListView.this, mHandler, new ArrayList<HotelRoomInfo>(), Common.daysBetween(strCheckInDate, strCheckOutDate));
		hoa.setMaxRoomNameWidth(getRoomNameMaxWidth());
		lv.setAdapter(hoa);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					lastLvPosition = view.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private int getRoomNameMaxWidth() {
		TextView tvText = (TextView) findViewById(R.id.holv_tv_test_width);
		tvText.setText("豪华复式套房房");
		// Zero for both measure specs means unspecified, so the measured width is the sample
		// text's natural single-line width, which becomes the room-name column width.
		tvText.measure(0, 0);
		return tvText.getMeasuredWidth();
	}

	/**
	 * This can run again from the modify button; each call shows a new progress dialog and starts
	 * a new worker thread.
	 */
	private void bindHotelRooms() {
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false).setTitle(r.getString(R.string.progress_hotel))
				.setnegative(r.getString(R.string.progress_abort), null).createDialog();
		mProgressdDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HotelQueryRequest  request = new HotelQueryRequest();
					request.setCheckInDate(strCheckInDate);
					request.setCheckOutDate(strCheckOutDate);
					request.setCityID(strCityId);
					// Only the dates, city, hotel id and star carry values; the other filters are
					// sent empty or zero.
					request.setDistrictID("");
					request.setHighestPrice(0);
					request.setHotelID(strHotelId);
					request.setHotelName("");
					request.setHotelStar(strHotelStar);
					request.setLowestPrice(0);
					request.setOrder_type("");
					request.setOrderby("");
					request.setPageIndex(0);
					request.setPageMaxRows(PAGE_MAX_ROWS);
					request.setQueryType("");
					HotelQueryDAO query  = new HotelQueryDAO(HotelOrderListView.this);
					HotelRoomInfoList hrilk = query.getHotelRoomList(request);

					// An empty message from the DAO means success; any other text sends the fixed
					// room-error string instead of that text.
					if ("".equals(hrilk.getMessage())) {
						hotelRoomList = hrilk.getHotelRoomList();

						strHotelName = hrilk.getHotelName();
						strHotelTel = hrilk.getHotelTel();
						strDiningFacilities = hrilk.getDiningFacilities();
						strFeatures = hrilk.getFeatures();
						strHotelFacilities = hrilk.getHotelFacilities();
						strLatitude = hrilk.getLatitude();
						strLongitude = hrilk.getLongitude();
						strPayCards = hrilk.getPayCards();
						strRecreationFacilities = hrilk.getRecreationFacilities();
						strAdminRegionName = hrilk.getArea();
						hotelTrafficList = hrilk.getTrafficList();

						if (!blnSentHotelDetail) {
							Intent iDetial = new Intent(HOTEL_DETAIL);
							iDetial.putExtra("diningFacilities", strDiningFacilities);
							iDetial.putExtra("features", strFeatures);
							iDetial.putExtra("hotelFacilities", strHotelFacilities);
							iDetial.putExtra("payCards", strPayCards);
							iDetial.putExtra("recreationFacilities", strRecreationFacilities);
							iDetial.putExtra("adminRegionName", strAdminRegionName);
							iDetial.putExtra("commercial", strCommercial);
		
							// Builds one newline-ended line per traffic entry, holding its name
							// and its distance in kilometres, so two entries give two lines.
							String traffic = "";
							for(int y = 0;y < hotelTrafficList.size();y ++){
								traffic += "距 " + hotelTrafficList.get(y).getTrafficName() + " " + hotelTrafficList.get(y).getDistance() + "公里\n";
							}
							iDetial.putExtra("traffic", traffic);
							iDetial.putExtra("latitude", strLatitude);
							iDetial.putExtra("longitude", strLongitude);

							sendBroadcast(iDetial);
							blnSentHotelDetail = true;
						}
						// This is sent after all fields are set, so the main thread sees the new
						// list when it handles message 1.
						mHandler.obtainMessage(1, hrilk.getMessage()).sendToTarget();
					} else {
						mHandler.obtainMessage(2, r.getString(R.string.holv_room_error)).sendToTarget();
					}
				} catch (RuntimeException e) {
					mHandler.obtainMessage(2, e.toString()).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.holr_livein:
			Intent i = new Intent(this, DateSelector.class);
			i.putExtra("selectedDate", etLivein.getText().toString());
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, LIVE_IN_DATE);
			break;
		case R.id.holr_liveout:
			Intent i2 = new Intent(this, DateSelector.class);
			i2.putExtra("selectedDate", etLiveout.getText().toString());
			i2.putExtra("pageSource", "hotel");
			startActivityForResult(i2, LIVE_OUT_DATE);
			break;
		case R.id.hol_btn_modify:
			// Dates chosen in the fields only take effect here, when the list is queried again.
			strCheckInDate = etLivein.getText().toString();
			strCheckOutDate = etLiveout.getText().toString();
			bindHotelRooms();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case LIVE_IN_DATE:
			if (resultCode == RESULT_OK) {
				if (etLivein != null) {
					String ret = data.getStringExtra("result");
					etLivein.setText(ret);
					// Choosing a check-in date also replaces the check-out field with
					// Common.getDate applied to the new date with offset 1.
					etLiveout.setText(Common.getDate(ret, 1));
				}
			}
			break;
		case LIVE_OUT_DATE:
			if (resultCode == RESULT_OK) {
				if (etLivein != null) {
					String ret = data.getStringExtra("result");
					etLiveout.setText(ret);
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		}

		// Returns false for every key without calling the superclass.
		return false;
	}
}
