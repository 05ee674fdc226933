/*
 * Runs a hotel search form. It settles a city and a check-in/check-out date pair from the
 * launching intent, saved preferences, member hotel settings or a fixed fallback, then shows them
 * and lets the user change city, dates, district and price band through child screens and dialogs.
 * On search it validates the input and starts HotelList with every condition as an extra.
 * Background threads for member settings and district lists report through mHandler, which cancels
 * the progress dialog and either rebuilds the controls or opens the district picker. The searched
 * city is saved to preferences so the next launch can fall back to it.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.uc.CitySelector;
import com.drabevo.frcltravel.app.uc.DateSelector;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.FormatValidate;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.model.staticInterface.DistrictBean;
import com.drabevo.frcltravel.model.staticInterface.DistrictResponse;
import com.drabevo.frcltravel.net.staticInterface.HotelXMLManager;

import java.util.ArrayList;
import java.util.List;

public class HotelCommonSearch extends Activity implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult matches on them.
	 */
	private final int CITY_SELECTOR = 0;
	private final int LIVE_IN_DATE = 1;
	private final int LIVE_OUT_DATE = 2;
	/**
	 * Handler message codes. The handler also uses the literal 1 for districts loaded and 2 for a
	 * member-settings error.
	 */
	private final int INITIAL_SUCCESS = 6;
	private final int LOAD_ADMINREGION_FAIL = 7;
	private final String HOTEL_CITY_ID = "hotelCityId";
	private final String HOTEL_CITY_NAME = "hotelCityName";
	private PreferencesHelper mPreferences;
	private TextView tvCity, tv_todyis_in, tv_todyis_out, tvWeekIn, tvWeekOut;
	private TextView tvAdminRegion, tvLiveindate, tvLiveoutdate;
	private RelativeLayout llCityChoose, llLivein, llLiveout, rela_money_selected;
	private Button btnSearch;
	private Resources r = null;
	private String strCityID = "";
	private String strLiveoutDate = "";
	private String strCityName = "";
	/**
	 * Static, so all instances of this activity share it; initialParams overwrites it on each
	 * create.
	 */
	private static String strLiveinDate = "";
	private Dialog mProgressdDialog;
	/**
	 * Index into strDistricts/strDistrictIds; 0 is the "not limited" entry whose id is "-1", which
	 * getConditionIntent sends as no district.
	 */
	private int intSelectedAdmin = 0;
	private Handler mHandler;
	/**
	 * Parallel arrays read by the same index, and both always start with the "not limited" entry.
	 */
	private String[] strDistricts, strDistrictIds;
	private boolean blnInitialControl = false;
	/**
	 * True means the district list must be fetched before the picker is shown. It starts true so
	 * the first tap loads it.
	 */
	private boolean blnIsCityChanged = true;
	private EditText etHotelName;
	private boolean isInputHotel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search_nomal);
		// Sizes the main form to height minus 2/7 of the screen height, e.g. 1920 px gives 1920 -
		// 3840/7 = 1920 - 548 = 1372 px with integer division.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels;
		LinearLayout linear = (LinearLayout) findViewById(R.id.linear_hs_nomal);
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linear.getLayoutParams();
		linearParams.height = height - 2 * height / 7;
		linear.setLayoutParams(linearParams);
		r = getResources();
		mPreferences = new PreferencesHelper(this, "userData");
		// Built on the main thread, so handleMessage can touch views; the worker threads post here
		// instead of updating the UI directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Districts were loaded by loadAdminRegion(false); hides the hotel-name panel and
				// opens the picker on the new arrays.
				case 1:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
						findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
					}
					showAdminRegion();
					break;
				// loadHotelSetting got a non-empty error; shows it if present, then still builds
				// the controls so the form is usable.
				case 2:
					if (mProgressdDialog != null)
						mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelCommonSearch.this, msg.obj.toString(), true);
					}
					initialControls();
					break;
				// Resets the flag so the next tap on the district field retries the fetch instead
				// of showing the old list.
				case LOAD_ADMINREGION_FAIL:
					blnIsCityChanged = true;
					if (mProgressdDialog != null)
						mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelCommonSearch.this, msg.obj.toString(), true);
						findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
					}
					break;
				// The worker thread has already written strCityID/strCityName; rebuilding the
				// controls shows them.
				case INITIAL_SUCCESS:
					if (mProgressdDialog != null)
						mProgressdDialog.cancel();
					initialControls();
					break;

				default:
					break;
				}
			}
		};
		// initialParams must run first because initialControls ends in flushTvDate, which cuts
		// substrings from the date fields initialParams fills.
		initialParams();
		initialControls();
	}

	/**
	 * Takes city and check-in date from the intent, or falls back to the
	 * default city with today and tomorrow as dates.
	 */
	private void initialParams() {
		// Resets the district picker to the single "not limited" choice until a city's districts
		// are fetched.
		strDistricts = new String[] { r.getString(R.string.not_limit) };
		strDistrictIds = new String[] { "-1" };
		Intent intent = getIntent();
		// If any of the three extras is missing, none of them is used; check-out is always one day
		// after check-in via Common.getDate(date, 1).
		if (ObjectIsNull.check(intent.getStringExtra("cityId"))
				|| ObjectIsNull.check(intent.getStringExtra("cityName"))
				|| ObjectIsNull.check(intent.getStringExtra("liveinDate"))) {
			getDefaultStartCity();
			String date = Common.getToday();
			String dateb = Common.getDate(date, 1);
			strLiveinDate = date;
			strLiveoutDate = dateb;
		} else {
			// A caller city id of "-1" is shown with the not-found text and sent on as id "0".
			if (!"-1".equals(getIntent().getStringExtra("cityId"))) {
				strCityID = getIntent().getStringExtra("cityId");
				strCityName = getIntent().getStringExtra("cityName");
			} else {
				strCityName = r.getString(R.string.hcs_city_not_found);
				strCityID = "0";
			}
			String date = getIntent().getStringExtra("liveinDate");
			strLiveinDate = date;
			blnInitialControl = true;
			String dateb = Common.getDate(date, 1);
			strLiveoutDate = dateb;
		}
	}

	/**
	 * Single-choice dialog over strDistricts with intSelectedAdmin preselected; the picked index
	 * is kept for getConditionIntent.
	 */
	private void showAdminRegion() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ListAdapter adapter = new ArrayAdapter<String>(this, R.layout.single_choice_item, strDistricts);
		ab.setSingleChoiceItems(adapter, intSelectedAdmin, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				intSelectedAdmin = which;
				tvAdminRegion.setText(strDistricts[which]);
				dialog.dismiss();
			}
		});
		ab.create().show();
	}

	/**
	 * Loads the member's hotel settings in the background; falls back to the
	 * last used city when no default city is set.
	 */
	private void loadHotelSetting() {
		mProgressdDialog = new TempusDialog.Bulider(HotelCommonSearch.this).sethasNegative(false)
				.setTitle(r.getString(R.string.progress_query))
				.setnegative(r.getString(R.string.progress_abort), null).createDialog();
		mProgressdDialog.show();
		// Blocking network work stays off the main thread; the city fields are written from this
		// thread, and the handler message makes the main thread display them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoginData ld = new LoginData(HotelCommonSearch.this,
						false);
				String ret = ld.loadHotelSetting();
				// An empty return string means success; anything else is passed to message 2 as
				// the error text.
				if ("".equals(ret)) {
					strCityID = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
					strCityName = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
					if ("".equals(strCityID)) {
						strCityName = getLastValue(HOTEL_CITY_NAME);
						strCityID = getLastValue(HOTEL_CITY_ID);
					}
					mHandler.obtainMessage(INITIAL_SUCCESS).sendToTarget();
				} else {
					mHandler.obtainMessage(2, ret).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Picks the start city: the member's default hotel city, otherwise the last
	 * used city, otherwise a fixed fallback city.
	 */
	private void getDefaultStartCity() {
		// When MEMBER_ID is "0", only the saved preferences are used, then the fixed fallback name
		// and id if none were saved.
		if ("0".equals(Constant.MEMBER_ID)) {
			strCityName = getLastValue(HOTEL_CITY_NAME);
			strCityID = getLastValue(HOTEL_CITY_ID);
			blnInitialControl = true;
			if ("".equals(strCityID)) {
				strCityName = "\u6df1\u5733";
				strCityID = "10522";
			}
		} else if (Constant.DEFAULT_HOTEL_SETTING_ID == null) {
			loadHotelSetting();
		} else {
			strCityID = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
			strCityName = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
			if ("".equals(strCityID)) {
				strCityName = getLastValue(HOTEL_CITY_NAME);
				strCityID = getLastValue(HOTEL_CITY_ID);
				if ("".equals(strCityID)) {
					strCityName = "\u6df1\u5733";
					strCityID = "10522";
				}
			}
			blnInitialControl = true;
		}
	}

	/**
	 * Turns a missing preference into "" so callers can test with "".equals.
	 */
	private String getLastValue(String key) {
		return mPreferences.getValue(key) == null ? "" : mPreferences.getValue(key);
	}

	/**
	 * Can run more than once (from onCreate and from handler cases 2 and 6). Each run looks up the
	 * views again, registers the listeners again and refreshes the text through flushTvDate.
	 */
	private void initialControls() {
		tv_todyis_in = (TextView) findViewById(R.id.tv_todyis_in);
		tv_todyis_out = (TextView) findViewById(R.id.tv_todyis_out);
		tvCity = (TextView) findViewById(R.id.tv_hs_nomal_city);
		tvAdminRegion = (TextView) findViewById(R.id.hcs_tv_admin_region);
		tvWeekIn = (TextView) findViewById(R.id.tv_hfs_week);
		tvWeekOut = (TextView) findViewById(R.id.tv_hfs_week_back);
		tvLiveoutdate = (TextView) findViewById(R.id.tv_hfs_date_red);
		tvLiveindate = (TextView) findViewById(R.id.tv_hfs_date_red_back);
		llCityChoose = (RelativeLayout) findViewById(R.id.rela_hs_nomal_select_city);
		llCityChoose.setOnClickListener(this);
		llLivein = (RelativeLayout) findViewById(R.id.rela_nomal_in_time);
		llLivein.setOnClickListener(this);
		llLiveout = (RelativeLayout) findViewById(R.id.rela_nomal_out_time);
		llLiveout.setOnClickListener(this);
		findViewById(R.id.rela_hs_nomal_input_hotel).setOnClickListener(this);
		findViewById(R.id.hs_et_search_btn).setOnClickListener(this);
		findViewById(R.id.hs_et_search_btn_cancel).setOnClickListener(this);
		etHotelName = (EditText) findViewById(R.id.et_hs_nomal_hotel_name);
		btnSearch = (Button) findViewById(R.id.hs_btn_search);
		btnSearch.setOnClickListener(this);
		rela_money_selected = (RelativeLayout) findViewById(R.id.rela_hs_nomal_select_money);
		rela_money_selected.setOnClickListener(this);
		flushTvDate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CITY_SELECTOR:
			if (resultCode == RESULT_OK) {
				strCityID = data.getExtras().getString("cityid");
				strCityName = data.getExtras().getString("cityname");
				// Once true, the flag stays true until a district fetch starts. Reselecting the
				// shown city while it is false keeps the loaded districts and the chosen district.
				blnIsCityChanged = blnIsCityChanged || !tvCity.getText().toString().trim().equals(strCityName);
				if (blnIsCityChanged) {
					tvCity.setText(strCityName);
					// A new city drops the old district choice so no district of another city is
					// sent.
					intSelectedAdmin = 0;
					strDistricts = new String[] { r.getString(R.string.not_limit) };
					strDistrictIds = new String[] { "-1" };
				}
			}
			break;
		case LIVE_IN_DATE:
			if (resultCode == RESULT_OK) {
				// Both date requests are handled alike: DateSelector returns the pair as {in,
				// out}. A missing array keeps the old dates but still refreshes the labels.
				String[] flightdate = data.getStringArrayExtra("flightdate");
				if (flightdate != null) {
					strLiveinDate = flightdate[0];
					strLiveoutDate = flightdate[1];
				}
				flushTvDate();
			}
			break;
		case LIVE_OUT_DATE:
			if (resultCode == RESULT_OK) {
				String[] flightdate = data.getStringArrayExtra("flightdate");
				if (flightdate != null) {
					strLiveinDate = flightdate[0];
					strLiveoutDate = flightdate[1];
				}
				flushTvDate();
			}
			break;
		}
	}

	/**
	 * Called on a worker thread by bindAdminRegion. The names and ids are joined with commas and
	 * split again, so district i lands at index i+1; two districts A and B give {not-limited, A,
	 * B} and {"-1", idA, idB}.
	 */
	private void loadAdminRegion(boolean isInitial) {
		HotelXMLManager hxm = new HotelXMLManager(this);
		DistrictResponse response = hxm.getDistrictsByCityId(strCityID);
		// An empty message means success; a null list is treated as no districts, leaving only the
		// "not limited" entry.
		if ("".equals(response.getMessage())) {
			List<DistrictBean> districtList = response.getList();
			if (districtList == null)
				districtList = new ArrayList<DistrictBean>();
			String strDis = r.getString(R.string.not_limit);
			String strDisId = "-1";
			for (int i = 0; i < districtList.size(); i++) {
				strDis += "," + districtList.get(i).getDistrictName();
				strDisId += "," + districtList.get(i).getDistrictId();
			}
			strDistricts = strDis.split(",");
			strDistrictIds = strDisId.split(",");
			// isInitial true fills the arrays without opening the picker.
			if (!isInitial)
				mHandler.obtainMessage(1).sendToTarget();
		} else {
			mHandler.obtainMessage(LOAD_ADMINREGION_FAIL, response.getMessage()).sendToTarget();
		}
	}

	/**
	 * Shows a progress dialog before starting the fetch; handler case 1 or LOAD_ADMINREGION_FAIL
	 * cancels it.
	 */
	private void bindAdminRegion() {
		mProgressdDialog = new TempusDialog.Bulider(HotelCommonSearch.this).sethasNegative(false)
				.setTitle("\u8bf7\u7a0d\u5019").setnegative("\u7ec8\u6b62", null).createDialog();
		mProgressdDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadAdminRegion(false);
			}
		}).start();
	}

	/**
	 * Index of the chosen entry in R.array.price_range; only the hotel-name search path saves it
	 * to preferences.
	 */
	private int SELECTED_PICE_ID = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hcs_tv_admin_region:
		case R.id.hcs_iv_admin_region:
			// Fetches only when a city is shown and the flag is set. The flag is cleared at once,
			// so a second tap during loading shows the picker with the current arrays.
			if (!"".equals(tvCity.getText().toString().trim()) && blnIsCityChanged) {
				bindAdminRegion();
				blnIsCityChanged = false;
			} else
				showAdminRegion();
			break;
		case R.id.hs_et_search_btn_cancel:
			findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
			findViewById(R.id.linear_hs_nomal).setVisibility(View.VISIBLE);
			etHotelName.setText("");
			isInputHotel = false;
			break;
		// Hotel-name search: validates, stores the price index and starts the list without the
		// network check the main button does.
		case R.id.hs_et_search_btn:
			if (checkInput()) {
				mPreferences.setValue("hotel_fliter_money", String.valueOf(SELECTED_PICE_ID));
				Intent i = getConditionIntent();
				startActivity(i);
			}
			break;
		case R.id.hs_btn_search:
			// checkConnection runs first; when offline, its dialog finishes this activity on OK,
			// and checkInput is skipped.
			if (checkConnection() && checkInput()) {
				Intent i = getConditionIntent();
				startActivity(i);
			}
			break;
		case R.id.rela_hs_nomal_select_city:
			Intent i = new Intent(this, CitySelector.class);
			i.putExtra("source", "hotel");
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, CITY_SELECTOR);
			break;
		case R.id.rela_nomal_in_time:
			// Both date pickers get the current pair. They differ only in selectedDate, request
			// code and the third flightdate element ("" here, "isBack" for check-out).
			Intent i1 = new Intent(this, DateSelector.class);
			i1.putExtra("dayofweek", false);
			i1.putExtra("selectedDate", strLiveinDate);
			i1.putExtra("pageSource", "hotel");
			i1.putExtra("flightdate", new String[] { strLiveinDate, strLiveoutDate, "" });
			startActivityForResult(i1, LIVE_IN_DATE);
			break;
		case R.id.rela_nomal_out_time:
			Intent iOut = new Intent(this, DateSelector.class);
			iOut.putExtra("dayofweek", false);
			iOut.putExtra("selectedDate", strLiveoutDate);
			iOut.putExtra("pageSource", "hotel");
			iOut.putExtra("flightdate", new String[] { strLiveinDate, strLiveoutDate, "isBack" });
			startActivityForResult(iOut, LIVE_OUT_DATE);
			break;
		case R.id.rela_hs_nomal_select_money:
			// Maps the tapped row index to its label in strPrice; getConditionIntent parses the
			// price bounds from that label.
			new AlertDialog.Builder(this).setItems(R.array.price_range, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] pri = getResources().getStringArray(R.array.price_range);
					strPrice = pri[which];
					SELECTED_PICE_ID = which;
					TextView tx = (TextView) findViewById(R.id.sp_hs_nomal_money);
					tx.setText("");
					tx.setText(strPrice);
				}
			}).show();

			break;
		case R.id.rela_hs_nomal_input_hotel:
			// Swaps the form for the hotel-name panel; the back key, the cancel button and
			// onResume swap it back.
			findViewById(R.id.rela_hs_et_search).setVisibility(View.VISIBLE);
			findViewById(R.id.linear_hs_nomal).setVisibility(View.GONE);
			isInputHotel = true;
			break;
		default:
			break;
		}
	}

	private boolean checkConnection() {
		boolean isConnected = Common.isNetworkConnected(HotelCommonSearch.this);
		if (!isConnected) {
			// The OK button of this dialog finishes the activity, not just the dialog.
			showDialog(r.getString(R.string.connection_failed));
		}
		return isConnected;
	}

	private void showDialog(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(r.getString(R.string.hint));
		dialog.setMessage(message);
		dialog.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Checks city, check-in and check-out in that order, then Common.checkDateIsSmallerThan(in,
	 * out, false); only the first failure is shown.
	 */
	private boolean checkInput() {
		boolean z = false;
		String strIn = strLiveinDate;
		String strOut = strLiveoutDate;
		if (CheckInput.isEmpty(strCityID)) {
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.hcs_live_city_c) + r.getString(R.string.cannot_empty), true);
		} else if (CheckInput.isEmpty(strIn)) {
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.hcs_livein_date_c) + r.getString(R.string.cannot_empty), true);
		} else if (CheckInput.isEmpty(strOut)) {
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.hcs_liveout_date_c) + r.getString(R.string.cannot_empty), true);
		} else if (!Common.checkDateIsSmallerThan(strIn, strOut, false)) {
			DialogHelper.showErrorDialog(this,
					(new StringBuilder()).append(r.getString(R.string.hcs_liveout_date_c))
							.append(r.getString(R.string.must_greater))
							.append(r.getString(R.string.hcs_livein_date_c)).toString(),
					true);
		} else {
			z = true;

		}
		return z;
	}

	/**
	 * Starts as a fixed label; the price dialog replaces it with the chosen R.array.price_range
	 * entry.
	 */
	private String strPrice = "\u4e0d\u9650";
	private String todayis = "";

	private Intent getConditionIntent() {
		FormatValidate.getNumber("200~500\u5143");
		Intent i = new Intent(this, HotelList.class);
		String strAdminRegionName = "";
		String strAdminRegionId = "";
		// Index 0 is "not limited", so empty name and id are sent.
		if (intSelectedAdmin > 0) {
			strAdminRegionName = strDistricts[intSelectedAdmin];
			strAdminRegionId = strDistrictIds[intSelectedAdmin];
		}
		int intLowestPrice = 0;
		int intHighestPrice = 0;
		// If the label has the first fixed marker, its one number is the upper bound; if it has
		// the second, the lower bound. Otherwise two numbers are read, e.g. {200, 500} gives
		// lowest 200 and highest 500.
		int[] prices = FormatValidate.getNumber(strPrice);
		if (strPrice.indexOf("\u4ee5\u4e0b") != -1) {
			intHighestPrice = prices[0];
		} else if (strPrice.indexOf("\u4ee5\u4e0a") != -1) {
			intLowestPrice = prices[0];
		} else {
			intLowestPrice = prices[0];
			intHighestPrice = prices[1];
		}
		i.putExtra("lowestprice", intLowestPrice);
		i.putExtra("highestPrice", intHighestPrice);
		i.putExtra("cityid", strCityID);
		i.putExtra("cityname", tvCity.getText().toString());
		i.putExtra("adminregionid", strAdminRegionId);
		i.putExtra("adminregionName", strAdminRegionName);
		// The whole district arrays go with the search, not just the chosen entry.
		i.putExtra("district", strDistricts);
		i.putExtra("districtId", strDistrictIds);
		i.putExtra("out", strLiveoutDate);
		i.putExtra("in", strLiveinDate);
		i.putExtra("hotelname", etHotelName.getText().toString().trim());
		i.putExtra("price", strPrice);
		i.putExtra("star", "0");

		// Saved on every search intent; getLastValue reads these back as the fallback city on
		// later launches.
		mPreferences.setValue(HOTEL_CITY_ID, strCityID);
		mPreferences.setValue(HOTEL_CITY_NAME, tvCity.getText().toString());
		return i;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the first press closes the hotel-name panel and consumes the key; otherwise
		// false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isInputHotel) {
				findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
				findViewById(R.id.linear_hs_nomal).setVisibility(View.VISIBLE);
				isInputHotel = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Expects dates shaped like YYYY-MM-DD (year at 0-4, month at 5-7, day at 8-10); a shorter
	 * string throws StringIndexOutOfBoundsException. The view held in tvLiveoutdate gets the
	 * check-in month/day, and tvLiveindate gets the check-out month/day.
	 */
	void flushTvDate() {
		tvCity.setText(strCityName);
		// setTodayIs writes the shared todayis field, so each call must come just before the label
		// that reads it.
		setTodayIs(strLiveinDate);
		tv_todyis_in.setText(todayis);
		tvWeekIn.setText(strLiveinDate.substring(0, 4) + "\u5e74\u661f\u671f" + Common.getDayOfWeek(strLiveinDate));
		tvLiveindate.setText(strLiveoutDate.substring(5, 7) + "\u6708" + strLiveoutDate.substring(8, 10) + "\u65e5");
		setTodayIs(strLiveoutDate);
		tv_todyis_out.setText(todayis);
		tvWeekOut.setText(strLiveoutDate.substring(0, 4) + "\u5e74\u661f\u671f" + Common.getDayOfWeek(strLiveoutDate));
		tvLiveoutdate.setText(strLiveinDate.substring(5, 7) + "\u6708" + strLiveinDate.substring(8, 10) + "\u65e5");
	}

	/**
	 * Sets todayis to the fixed "today" label only when the date string equals Common.getToday()
	 * exactly, and to "" otherwise.
	 */
	void setTodayIs(String str) {
		if (str.equals(Common.getToday())) {
			todayis = "\u4eca\u5929";
		} else {
			todayis = "";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back, e.g. from the list after a hotel-name search, restores the main form and
		// clears the typed name.
		if (isInputHotel) {
			findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
			findViewById(R.id.linear_hs_nomal).setVisibility(View.VISIBLE);
			etHotelName.setText("");
			isInputHotel = false;
		}
	}
}
