/*
 * Shows a compact hotel search screen that starts with today and tomorrow as check-in and
 * check-out dates, and with a city and hotel taken from the launching intent or a fixed default.
 * Tapping the city row opens the favorites list after a login check, and tapping either date row
 * opens DateSelector. Their results come back through onActivityResult, which updates the fields
 * and calls flushTvDate to redraw the date labels. The search button checks the city and the date
 * order, then starts HotelList with the current selection plus an unfiltered star and district
 * filter.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.personalCenter.FavoritesHotelList;
import com.drabevo.frcltravel.app.uc.DateSelector;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.UserIsLogin;

/**
 * 酒店快速查询
 * 
 */
public class HotelFastSearch extends Activity implements View.OnClickListener {
	/** 入住日期 */
	private TextView tvLiveindate;
	/** 退房日期 */
	private TextView tvLiveoutdate;
	/** 城市和酒店名称，分别由两个TextView 显示 */
	private TextView tvCity, tvHotel;
	/** 查询按钮 */
	private Button btnSearch;

	/** 入住日期 */
	private String strLiveInDate = "";
	/** 退房日期 */
	private String strLiveOutDate = "";

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * which screen returned.
	 */
	private final int LIVE_IN_DATE = 0;
	private final int LIVE_OUT_DATE = 1;
	private final int CITY_HOTEL_SELECTOR = 2;

	/** 入住星期 退房星期 */
	private TextView tvWeekIn, tvWeekOut;
	/** 酒店、入住日期、退房日期所在的层 */
	private RelativeLayout llHotel, llLivein, llLiveout;

	private String strHotelID = ""; // 酒店ID
	private String strHotelName = ""; // 酒店名称
	private String strCityID = ""; // 城市ID
	private String strCityName = ""; // 城市名称

	private TextView tv_todyis_in, tv_todyis_out;

	/**
	 * Used for the error texts; it is set in onCreate before any click can read it.
	 */
	private Resources r;
	/**
	 * Scratch value written by setTodayIs and read right after it; flushTvDate reuses it for both
	 * dates, so each read must follow its own setTodayIs call.
	 */
	private String todayis = "";// 判断今天

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search_fast);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels; // 屏幕高度（像素）

		LinearLayout linear = (LinearLayout) findViewById(R.id.linear_hs_nomal);
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linear.getLayoutParams();
		// Keeps the height minus two sevenths of it, using integer division: a 1920-pixel screen
		// gives 1920 - 3840/7 = 1920 - 548 = 1372 pixels. The cast requires the parent to use
		// FrameLayout parameters.
		linearParams.height = height - height * 2 / 7;
		linear.setLayoutParams(linearParams);
		r = getResources();

		// initialParams must run first because initialControls writes the city, hotel and dates
		// into the views.
		initialParams();
		initialControls();
	}

	private void initialParams() {
		String today = Common.getToday();
		String tomorrow = Common.getDate(today, 1);
		strLiveInDate = today;
		strLiveOutDate = tomorrow;

		// Only a city name that ObjectIsNull.check flags replaces all four values with the fixed
		// default and an empty hotel ID; a city supplied without a hotel keeps the hotel extras as
		// given, even if absent.
		strCityName = getIntent().getStringExtra("cityName");
		strCityID = getIntent().getStringExtra("cityId");

		strHotelName = getIntent().getStringExtra("hotelName");
		strHotelID = getIntent().getStringExtra("hotelId");

		if (ObjectIsNull.check(strCityName)) {
			strCityName = "深圳";
			strCityID = "10522";

			strHotelName = "喜来登酒店";
			strHotelID = "";
		}
	}

	private void initialControls() {
		tv_todyis_in = (TextView) findViewById(R.id.tv_todyis_in);
		tv_todyis_out = (TextView) findViewById(R.id.tv_todyis_out);

		tvCity = (TextView) findViewById(R.id.tv_hs_fast_city);
		tvCity.setText(strCityName);
		tvHotel = (TextView) findViewById(R.id.tv_hs_fast_hotel);
		tvHotel.setText(strHotelName);

		tvWeekIn = (TextView) findViewById(R.id.tv_hfs_week);
		tvWeekOut = (TextView) findViewById(R.id.tv_hfs_week_back);
		tvLiveoutdate = (TextView) findViewById(R.id.tv_hfs_date_red_back);
		tvLiveindate = (TextView) findViewById(R.id.tv_hfs_date_red);
		llHotel = (RelativeLayout) findViewById(R.id.rela_hs_fast_city);
		llHotel.setOnClickListener(this);

		llLivein = (RelativeLayout) findViewById(R.id.rela_hs_fast_time_in);
		llLivein.setOnClickListener(this);

		llLiveout = (RelativeLayout) findViewById(R.id.rela_hs_fast_time_out);
		llLiveout.setOnClickListener(this);

		btnSearch = (Button) findViewById(R.id.hs_btn_search);
		btnSearch.setOnClickListener(this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rela_hs_fast_city);
		btnSearch.setOnClickListener(this);

		flushTvDate(); // 设置日期
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_hs_fast_city:
			// The favorites screen opens only when checkIsLogin returns true; otherwise nothing is
			// started here.
			if (UserIsLogin.checkIsLogin(this, "HotelFastSearch")) {
				Intent i = new Intent(this, FavoritesHotelList.class);
				i.putExtra("source", "HotelFastSearch");
				startActivityForResult(i, CITY_HOTEL_SELECTOR);
			}
			break;
		case R.id.rela_hs_fast_time_in: // 入住时间
			Intent i = new Intent(this, DateSelector.class);
			i.putExtra("dayofweek", false);
			i.putExtra("selectedDate", strLiveInDate);
			// DateSelector gets both dates plus a third marker: empty when editing check-in,
			// "isBack" when editing check-out.
			i.putExtra("flightdate", new String[] { strLiveInDate,
					strLiveOutDate, "" });
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, LIVE_IN_DATE);
			break;

		case R.id.rela_hs_fast_time_out: // 退房时间
			i = new Intent(this, DateSelector.class);
			i.putExtra("dayofweek", false);
			i.putExtra("selectedDate", strLiveOutDate);
			i.putExtra("flightdate", new String[] { strLiveInDate,
					strLiveOutDate, "isBack" });
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, LIVE_OUT_DATE);
			break;

		case R.id.hs_btn_search: // 简洁界面，按查询按钮
			i = new Intent(this, HotelList.class);
			// City is checked before the dates; each failed check shows a dialog and returns
			// without starting HotelList.
			if (CheckInput.isEmpty(strCityName)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.hcs_live_city_c)
								+ r.getString(R.string.cannot_empty), true);
				return;
			}
			String strIn = strLiveInDate;
			String strOut = strLiveOutDate;

			// When checkDateIsSmallerThan returns false for (in, out), the search stops with a
			// message assembled from three string resources.
			if (!Common.checkDateIsSmallerThan(strIn, strOut, false)) {
				DialogHelper.showErrorDialog(this, r
						.getString(R.string.hcs_liveout_date_c)
						+ r.getString(R.string.must_greater)
						+ r.getString(R.string.hcs_livein_date_c), true);
				return;
			}

			i.putExtra("cityid", strCityID);
			i.putExtra("cityname", strCityName);
			i.putExtra("hotelname", strHotelName);
			i.putExtra("hotelid", strHotelID);
			i.putExtra("in", strLiveInDate);
			i.putExtra("out", strLiveOutDate);
			// Star "0" and a district list holding only the no-limit label with ID "-1" form the
			// unfiltered defaults; HotelFilter treats a district array of length one as not yet
			// loaded and fetches the real list.
			i.putExtra("star", "0");
			i.putExtra("district", new String[] { r.getString(R.string.not_limit) });
			i.putExtra("districtId", new String[] { "-1" });
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case LIVE_IN_DATE:
			if (resultCode == Activity.RESULT_OK) {
				// Both date requests read the same array and replace both dates, since the
				// selector returns the pair together; flushTvDate runs even when the array is
				// missing. data must be non-null whenever the result is RESULT_OK.
				String[] flightdate = data.getStringArrayExtra("flightdate");
				if (flightdate != null) {
					strLiveInDate = flightdate[0];
					strLiveOutDate = flightdate[1];
				}
				flushTvDate();
			}
			break;
		case LIVE_OUT_DATE:
			if (resultCode == Activity.RESULT_OK) {
				String[] flightdate = data.getStringArrayExtra("flightdate");
				if (flightdate != null) {
					strLiveInDate = flightdate[0];
					strLiveOutDate = flightdate[1];
				}
				flushTvDate();
			}
			break;
		case CITY_HOTEL_SELECTOR:// 城市酒店列表
			if (resultCode == RESULT_OK) {
				// All four values are replaced from the result, so an extra missing from it
				// becomes null in its field.
				strCityName = data.getStringExtra("cityName");
				strCityID = data.getStringExtra("cityId");
				strHotelName = data.getStringExtra("hotelName");
				strHotelID = data.getStringExtra("hotelId");
				tvCity.setText(strCityName);
				tvHotel.setText(strHotelName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
		}
		return false;

	}

	/**
	 * Redraws both date rows from the stored strings, which need at least ten characters with the
	 * year at 0-3, the month at 5-6 and the day at 8-9, as in yyyy-MM-dd; shorter strings throw
	 * StringIndexOutOfBoundsException.
	 */
	void flushTvDate() {
		/* 入住日期 */

		setTodayIs(strLiveInDate);
		tv_todyis_in.setText(todayis);

		// The year and the weekday text from Common.getDayOfWeek go to the week label; the month
		// and day go to the date label.
		tvWeekIn.setText(strLiveInDate.substring(0, 4) + "年星期"
				+ Common.getDayOfWeek(strLiveInDate));

		tvLiveindate.setText(strLiveInDate.substring(5, 7) + "月"
				+ strLiveInDate.substring(8, 10) + "日");

		/* 退房日期 */
		setTodayIs(strLiveOutDate);
		tv_todyis_out.setText(todayis);

		tvLiveoutdate.setText(strLiveOutDate.substring(5, 7) + "月"
				+ strLiveOutDate.substring(8, 10) + "日");
		tvWeekOut.setText(strLiveOutDate.substring(0, 4) + "年星期"
				+ Common.getDayOfWeek(strLiveOutDate));
	}

	// 设置 今天
	void setTodayIs(String date) {
		// Compares the whole string with Common.getToday(), so the date must use the same format
		// for the today marker to appear.
		if (date.equals(Common.getToday())) {
			todayis = "今天";
		} else {
			todayis = "";
		}

	}
}
