/*
 * Confirms a successful hotel order. The order number, room, dates, latest arrival time and total
 * price arrive as intent extras and are copied into text views, while the header's hotel name and
 * stars come from the temp_hotel_name and temp_hotel_star entries of the "userData" preferences.
 * initialParams must fill the fields before initialControls shows them. From here the user can
 * start a new hotel search, jump to flight search pre-filled with the hotel's city and check-in
 * date, or press back to reach the welcome screen.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.uc.HeaderViews;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.StaticData;

public class HotelOrderSubmitOK extends TempusActivity implements View.OnClickListener {

	private TextView tvOrderNo;
	private TextView tvHotel;
	private TextView tvRoomName;
	private TextView tvNumber;
	private TextView tvCheckInDate;
	private TextView tvCheckOutDate;
	private TextView tvLatestArrive;
	private TextView tvAllPrice;
	private Button btnReturn;
	private Button btnOrderFlight;

	private String strOrderNo;
	/**
	 * Not displayed; it is kept only for the flight-search button, which turns it into a city
	 * code.
	 */
	private String strCityId;
	private String strCity;
	private String strHotel;
	private String strRoomName;
	private String strNumber;
	private String strCheckInDate;
	private String strCheckOutDate;
	private String strLatestArrive;
	private String strAllPrice;

	private String strHotelName;
	private String strStar;
	private PreferencesHelper mPreferencesHelper;
	private Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_submit_ok);

		r = getResources();
		initialParams();
		initialControls();
	}

	private void initialParams() {
		Intent i = getIntent();
		strOrderNo = i.getStringExtra("orderno");
		strCityId = i.getStringExtra("cityId");
		strCity = i.getStringExtra("cityName");
		strHotel = i.getStringExtra("hotelName");
		strRoomName = i.getStringExtra("roomName");
		strNumber = i.getStringExtra("roomNumber");
		strCheckInDate = i.getStringExtra("checkInDate");
		strCheckOutDate = i.getStringExtra("checkOutDate");
		strLatestArrive = i.getStringExtra("latestArrive");
		// Bounds 11 and 16 line up with the HH:mm part of a timestamp shaped like yyyy-MM-dd
		// HH:mm:ss.
		strLatestArrive = Common.getDatePart(strLatestArrive, 11, 16); // 只取时分
		// A missing extra becomes 0.0. String.valueOf prints doubles with at least one decimal, so
		// a price of 1280 appears as 1280.0 and the view shows ￥1280.0.
		strAllPrice = String.valueOf(i.getDoubleExtra("allPrice", 0.00));

		mPreferencesHelper = new PreferencesHelper(HotelOrderSubmitOK.this, "userData");
		strHotelName = mPreferencesHelper.getValue("temp_hotel_name");
		strStar = mPreferencesHelper.getValue("temp_hotel_star");
	}

	private void initialControls() {
		tvOrderNo = (TextView) findViewById(R.id.hoso_tv_orderno);
		tvOrderNo.setText(strOrderNo);

		tvHotel = (TextView) findViewById(R.id.hoso_tv_hotel);
		tvHotel.setText(strHotel);

		tvRoomName = (TextView) findViewById(R.id.hoso_tv_roomname);
		tvRoomName.setText(strRoomName);

		tvNumber = (TextView) findViewById(R.id.hoso_tv_number);
		tvNumber.setText(strNumber);

		tvCheckInDate = (TextView) findViewById(R.id.hoso_tv_checkin);
		tvCheckInDate.setText(strCheckInDate);

		tvCheckOutDate = (TextView) findViewById(R.id.hoso_tv_checkout);
		tvCheckOutDate.setText(strCheckOutDate);

		tvLatestArrive = (TextView) findViewById(R.id.hoso_tv_latest_arrive);
		tvLatestArrive.setText(strLatestArrive);

		tvAllPrice = (TextView) findViewById(R.id.hoso_tv_all_price);
		tvAllPrice.setText("￥" + strAllPrice);

		btnReturn = (Button) findViewById(R.id.hoso_btn_return);
		btnReturn.setOnClickListener(this);
		btnOrderFlight = (Button) findViewById(R.id.hoso_btn_order_flight);
		btnOrderFlight.setOnClickListener(this);
		
		HeaderViews hv = (HeaderViews) findViewById(R.id.hol_heardview);
		hv.setHeaderText(strHotelName);
		// No stored star value means zero stars, and non-numeric text makes parseInt throw.
		int star = 0;
		if(strStar == null)
			star = 0;
		else
			star = Integer.parseInt(strStar);
		hv.addStarForLinear(star,true);
		hv.setHeaderText(strHotelName);
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.hoso_btn_return://返回酒店查询页面
				// Opens HotelSearch with no extras, and this screen stays on the back stack
				// beneath it.
				Intent i = new Intent(this, HotelSearch.class);
				startActivity(i);
				break;
			
			case R.id.hoso_btn_order_flight://跳转到机票查询页面
				StaticData sd = new StaticData(this);
				i = new Intent(this, FlightSearch.class);
				// The order's city id is mapped to a city code through StaticData before it is
				// passed as the arrival city, and the hotel check-in date is reused as the flight
				// start date.
				i.putExtra("arriveCityId", sd.getCityCodeById(strCityId));
				i.putExtra("arriveCityName", strCity);
				i.putExtra("startDate", strCheckInDate);
				startActivity(i);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bln = false;
		// Only the first back press is handled (repeat count zero), and it opens Welcome. Other
		// keys and held-back repeats return false without reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent i = new Intent(this, Welcome.class);
			startActivity(i);
			bln = true;
		}
		return bln;
	}
}
