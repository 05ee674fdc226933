/*
 * Lets the user pick one of five rows and sends back the code of the row picked. Tapping a row
 * checks its radio button, clears the other four and stores that row's code in hotelChoose. The
 * confirm button returns the stored code to the caller, and the back button closes the screen
 * without returning anything. setContentView must run before initialControls looks up the views.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.drabevo.frcltravel.app.R;

/**
 * Describe: 国内酒店订单选项选择，结果通过 "hotelChoose" 返回
 * 
 */
public class OrderDomesticHotelChoose extends Activity implements
		View.OnClickListener {

	private RelativeLayout fcFirst;
	private RadioButton fcFirstb;
	private RelativeLayout fcSecond;
	private RadioButton fcSecondb;
	private RelativeLayout fcThird;
	private RadioButton fcThirdb;
	private RelativeLayout fcFourth;
	private RadioButton fcFourthb;
	private RelativeLayout fcFifth;
	private RadioButton fcFifthb;

	private Button fcButton;
	private Button fcBack;

	/**
	 * Starts empty, which is also the first row's code, so confirming without tapping any row
	 * returns "".
	 */
	private String hotelChoose = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_om_hotel_choose);
		// Must follow setContentView, because findViewById only searches the layout that has
		// already been inflated.
		initialControls();
	}

	private void initialControls() {
		fcFirst = (RelativeLayout) findViewById(R.id.fo_hc_first);
		fcFirst.setOnClickListener(this);
		fcSecond = (RelativeLayout) findViewById(R.id.fo_hc_second);
		fcSecond.setOnClickListener(this);
		fcThird = (RelativeLayout) findViewById(R.id.fo_hc_third);
		fcThird.setOnClickListener(this);
		fcFourth = (RelativeLayout) findViewById(R.id.fo_hc_fourth);
		fcFourth.setOnClickListener(this);
		fcFifth = (RelativeLayout) findViewById(R.id.fo_hc_fifth);
		fcFifth.setOnClickListener(this);
		fcButton = (Button) findViewById(R.id.head_end);
		fcButton.setOnClickListener(this);
		fcBack = (Button) findViewById(R.id.header_back);
		fcBack.setOnClickListener(this);
		// The radio buttons get no click listener of their own; taps on their rows drive them from
		// onClick.
		fcFirstb = (RadioButton) findViewById(R.id.fo_hc_firstb);
		fcSecondb = (RadioButton) findViewById(R.id.fo_hc_secondb);
		fcThirdb = (RadioButton) findViewById(R.id.fo_hc_thirdb);
		fcFourthb = (RadioButton) findViewById(R.id.fo_hc_fourthb);
		fcFifthb = (RadioButton) findViewById(R.id.fo_hc_fifthb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// Finishing without setResult leaves the result as RESULT_CANCELED with no data, so
			// the caller receives no code.
			finish();
			break;
		case R.id.head_end:
			Intent intent = new Intent();
			// The caller reads the chosen code under this key; an untouched selection sends "".
			intent.putExtra("hotelChoose", hotelChoose);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.fo_hc_first:
			// Each row case checks its own button and clears the other four by hand, so adding a
			// row means updating every case.
			fcFirstb.setChecked(true);
			fcSecondb.setChecked(false);
			fcThirdb.setChecked(false);
			fcFourthb.setChecked(false);
			fcFifthb.setChecked(false);
			hotelChoose = "";
			break;
		case R.id.fo_hc_second:
			fcFirstb.setChecked(false);
			fcSecondb.setChecked(true);
			fcThirdb.setChecked(false);
			fcFourthb.setChecked(false);
			fcFifthb.setChecked(false);
			hotelChoose = "M";
			break;
		case R.id.fo_hc_third:
			fcFirstb.setChecked(false);
			fcSecondb.setChecked(false);
			fcThirdb.setChecked(true);
			fcFourthb.setChecked(false);
			fcFifthb.setChecked(false);
			hotelChoose = "A";
			break;
		case R.id.fo_hc_fourth:
			fcFirstb.setChecked(false);
			fcSecondb.setChecked(false);
			fcThirdb.setChecked(false);
			fcFourthb.setChecked(true);
			fcFifthb.setChecked(false);
			hotelChoose = "F";
			break;
		case R.id.fo_hc_fifth:
			fcFirstb.setChecked(false);
			fcSecondb.setChecked(false);
			fcThirdb.setChecked(false);
			fcFourthb.setChecked(false);
			fcFifthb.setChecked(true);
			hotelChoose = "E";
			break;
		}

	}
}
