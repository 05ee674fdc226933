package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;

/**
 * HotelOrderList's "酒店信息" tab: the hotel's description, traffic, services, dining,
 * entertainment and accepted cards, from the extras HotelOrderList passes on. As a tab child it
 * never finishes, which would close HotelOrderList.
 */
public class HotelOrderDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_detail);

		setInfo(R.id.hod_tv_hotel_description, "features");
		setInfo(R.id.hod_tv_hotel_traffic, "traffic");
		setInfo(R.id.hod_tv_hotel_service, "hotelFacilities");
		setInfo(R.id.hod_tv_hotel_dinning, "diningFacilities");
		setInfo(R.id.hod_tv_hotel_entertainment, "recreationFacilities");
		setInfo(R.id.hod_tv_hotel_credit_card, "payCards");
	}

	/**
	 * HotelOrderList turns "anyType{}" into "无" for four of the texts only; description and
	 * traffic can still arrive empty or as "anyType{}", and show "无" too.
	 */
	private void setInfo(int id, String key) {
		String value = getIntent().getStringExtra(key);
		if (value == null || "".equals(value.trim()) || "anyType{}".equals(value)) {
			value = getResources().getString(R.string.none);
		}
		((TextView) findViewById(id)).setText(value);
	}
}
