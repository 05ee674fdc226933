/*
 * Runs the flight search screen: it settles the start and arrive cities and the dates, lets the
 * user change them through CitySelector and DateSelector, checks the input and opens FlightList
 * with the chosen values as extras. onCreate fills the fields from the launching intent or from
 * stored preferences and Constant defaults. For a signed-in member with no loaded setting, a
 * worker thread loads the flight setting instead. In that case initialControls waits until the
 * worker posts message 1 or 2 to mHandler; otherwise it runs directly in onCreate. The string
 * fields are the shared state: onActivityResult overwrites them, the flush methods redraw them and
 * the search click reads them.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.uc.CitySelector;
import com.drabevo.frcltravel.app.uc.DateSelector;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.XmlParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FlightSearch extends TempusActivity implements View.OnClickListener {
	/** Views **/
	// Flight Type
	private TextView tvTypeSingle, tvTypeGoReturn;// 单程 往返
	/**
	 * Shows 今天 only while the start date string equals Common.getToday(); both flush methods clear
	 * it otherwise.
	 */
	private TextView tvToday;

	// City
	private RelativeLayout llStartCity, llArriveCity,llBackTime,llgo,llBack ,llStartTime;
	private TextView tvStartCity, tvArriveCity;
	
	// Date
	private TextView tvStartdate,tvStartdatere,tvStartyear,tvStartzhou,tvStartzhoure,tvBackdate,tvBackzhou;

	// Button
	private Button btnSearch;

	/** common **/
	// Resources
	private Resources resources;

	// PreferencesHelper
	private PreferencesHelper mPreferences;

	// Handler for Message since cannot access view in other thread
	private Handler mHandler;

	// ProgressDialog
	private Dialog mProgressdDialog;

	// xml parser for AirlineCompany
	private XmlParser xmlParser;
	/**
	 * Airline rows from the XML file, each keyed by companyname and companycode; initialControls
	 * inserts a no-limit row with an empty code at index 0, so strAirlineCompanies lines up with
	 * these rows by index.
	 */
	private ArrayList<LinkedHashMap<String, String>> map;

	/** Code for Activity request **/
	private final int CITY_START = 0;
	private final int CITY_ARRIVE = 1;
	private final int TIME_START = 2;
	/**
	 * Request codes only need to differ; onActivityResult handles TIME_START and TIME_BACK
	 * identically because the date picker returns both dates either way.
	 */
	private final int TIME_BACK = 4;

	/** member data **/
	private final String FLIGHT_START_CITY_ID = "flightStartCityId";
	/**
	 * Preference keys under which saveFlightCityInfo stores the last searched cities and
	 * getLastValue reads them back as defaults.
	 */
	private final String FLIGHT_START_CITY_NAME = "flightStartCityName";
	private final String FLIGHT_ARRIVE_CITY_ID = "flightArriveCityId";
	private final String FLIGHT_ARRIVE_CITY_NAME = "flightArriveCityName";
	// Start city
	private String strStartCityId = "";
	private String strStartCityName = "";

	// Arrive city
	private String strArriveCityId = "";
	private String strArriveCityName = "";

	// Airline Company
	private String strAirlineCompanyId = "";
	/**
	 * Company names in map order, the no-limit entry first; sent to FlightList as
	 * airlineCompanies.
	 */
	private String[] strAirlineCompanies;

	// Start and back dates
	private String strStartDate = "";
	/**
	 * Kept even for one-way trips and always sent to FlightList; the needback extra tells which
	 * applies.
	 */
	private String strBackDate = "";

	// Flag indicates if need back
	private boolean blnNeedBack = false;

	// flag indicates the controls can be initialized directly in onCreate
	private boolean blnInitialControl = false;
	
	// Time slots
	private String startTimeSlot="";
	String backTimeSlot = "";
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search);

		resources = getResources();

		mPreferences = new PreferencesHelper(FlightSearch.this, "userData");

		// Must exist before initialParams, whose loadFlightSetting path posts to it from a worker
		// thread. It is created on the UI thread in onCreate, so handleMessage runs there and may
		// touch views. Message 1 means the setting loaded; message 2 carries error text in obj.
		// Both close the progress dialog and still build the controls, so the screen works with
		// whatever city values were set.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}

					initialControls();
					break;
				case 2:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}

					// The error dialog appears only when ObjectIsNull.check(msg.obj) is false; the
					// controls are built either way.
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(FlightSearch.this, msg.obj
								.toString(), true);
					}

					initialControls();
					break;
				default:
					break;
				}
			}
		};
		// Created before initialParams because initialControls reads airline data through it and
		// may run right after.
		xmlParser = new XmlParser(FlightSearch.this, resources
				.getString(R.string.airline_company_filename));

		// Initial params
		initialParams();

		// blnInitialControl stays false only when getDefaultStartCity started loadFlightSetting;
		// the handler then calls initialControls once the worker finishes.
		if (blnInitialControl) {
			initialControls();
		}
	}

	private void initialParams() {
		// Picks one of three sources in order: a home-page intent carrying startDate, arriveCityId
		// and arriveCityName; an intent carrying startCityId and arriveCityId; or the stored and
		// default settings.
		Intent intent = getIntent();
		/* 首页传递过来的目的地 和出发日期 */
		if (!ObjectIsNull.check(intent.getStringExtra("startDate"))
				&& !ObjectIsNull.check(intent.getStringExtra("arriveCityId"))
				&& !ObjectIsNull.check(intent.getStringExtra("arriveCityName"))) {
			// An arriveCityId of -1 leaves strArriveCityId empty and shows the not-found text as
			// the name, so the search click reports an empty arrive city until one is picked. This
			// branch sets no start city either.
			if (!"-1".equals(Common.ObjectToString(intent
					.getStringExtra("arriveCityId")))) {
				strArriveCityId = Common.ObjectToString(intent
						.getStringExtra("arriveCityId"));
				strArriveCityName = Common.ObjectToString(intent
						.getStringExtra("arriveCityName"));
			} else {
				strArriveCityName = resources
						.getString(R.string.hcs_city_not_found);
			}

			// Only the home page supplies the start date; the other branches start from
			// Common.getDate(Common.getToday(), 0).
			strStartDate = Common.ObjectToString(intent
					.getStringExtra("startDate"));
			blnInitialControl = true;
			/* 非首页传来的参数 */
		} else if (!ObjectIsNull
				.check(intent.getStringExtra("startCityId"))
				&& !ObjectIsNull.check(intent.getStringExtra("arriveCityId"))) {
			strStartCityId = Common.ObjectToString(intent
					.getStringExtra("startCityId"));
			strStartCityName = Common.ObjectToString(intent
					.getStringExtra("startCityName"));
			strArriveCityId = Common.ObjectToString(intent
					.getStringExtra("arriveCityId"));
			strArriveCityName = Common.ObjectToString(intent
					.getStringExtra("arriveCityName"));
			strStartDate = Common.getDate(Common.getToday(), 0);
			blnInitialControl = true;
		} else {
			getDefaultStartCity();
			strStartDate = Common.getDate(Common.getToday(), 0);
		}
		
		// Every branch has set strStartDate by now, so the back date is derived from it with
		// offset 1, the same rule flushDate(null) applies.
		strBackDate = Common.getDate(strStartDate, 1);
	}

	/*
	 * Initiate the start city
	 */
	private void getDefaultStartCity() {
		// Member id 0 uses only the last searched cities, falling back to SZX and PEK when none is
		// stored. Other members use Constant defaults, then stored cities, then the same fixed
		// pair. If no flight setting is loaded yet, it is fetched in the background and the
		// controls wait.
		if ("0".equals(Constant.MEMBER_ID)) {
			strStartCityName = getLastValue(FLIGHT_START_CITY_NAME);
			strStartCityId = getLastValue(FLIGHT_START_CITY_ID);

			strArriveCityName = getLastValue(FLIGHT_ARRIVE_CITY_NAME);
			strArriveCityId = getLastValue(FLIGHT_ARRIVE_CITY_ID);
			blnInitialControl = true;

			// An empty id replaces the name as well, so the id and the name always come from the
			// same source.
			if ("".equals(strStartCityId)) {
				strStartCityName = "深圳";
				strStartCityId = "SZX";
			}
			
			if ("".equals(strArriveCityId)) {
				strArriveCityName = "北京";
				strArriveCityId = "PEK";
			}
		} else {
			if (Constant.DEFAULT_FLIGHT_SETTING_ID == null) {
				loadFlightSetting();
			} else {
				strStartCityId = Common.ObjectToString(Constant.DEFAULT_START_CITY_ID);
				strStartCityName = Common.ObjectToString(Constant.DEFAULT_START_CITY);

				strArriveCityId = Common
						.ObjectToString(Constant.DEFAULT_ARRIVE_CITY_ID);
				strArriveCityName = Common
						.ObjectToString(Constant.DEFAULT_ARRIVE_CITY);

				strAirlineCompanyId = Common
						.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY_ID);
				Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY);
				
				if ("".equals(strStartCityId)) {
					strStartCityName = getLastValue(FLIGHT_START_CITY_NAME);
					strStartCityId = getLastValue(FLIGHT_START_CITY_ID);
					if ("".equals(strStartCityId)) {
						strStartCityName = "深圳";
						strStartCityId = "SZX";
					}
				}
				
				if ("".equals(strArriveCityId)) {
					strArriveCityName = getLastValue(FLIGHT_ARRIVE_CITY_NAME);
					strArriveCityId = getLastValue(FLIGHT_ARRIVE_CITY_ID);
					if ("".equals(strArriveCityId)) {
						strArriveCityName = "北京";
						strArriveCityId = "PEK";
					}
				}
				blnInitialControl = true;
			}
		}
	}

	/*
	 * get the last selected cities.
	 */
	private String getLastValue(String key) {		
		// Maps a missing preference to an empty string so callers can test with "".equals.
		return mPreferences.getValue(key) == null ? "" : mPreferences
				.getValue(key);
	}

	// load Flight Setting
	private void loadFlightSetting() {
		// The progress dialog stays open until the handler cancels it on message 1 or 2.
		mProgressdDialog = new TempusDialog.Bulider(FlightSearch.this)
				.sethasNegative(false).setTitle(
						resources.getString(R.string.progress_query))
				.setnegative(resources.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();

		// 加载默认机票设置
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoginData ld = new LoginData(FlightSearch.this, false);

				// An empty return is taken as success; any other text goes to the handler as the
				// error message.
				String ret = ld.loadFlightSetting();

				if ("".equals(ret)) {
					// The Constant defaults are read after the load call returns. Fields written
					// here on the worker thread are read by initialControls only after the message
					// posted below is handled.
					strStartCityId = Common
							.ObjectToString(Constant.DEFAULT_START_CITY_ID);
					strStartCityName = Common
							.ObjectToString(Constant.DEFAULT_START_CITY);

					strArriveCityId = Common
							.ObjectToString(Constant.DEFAULT_ARRIVE_CITY_ID);
					strArriveCityName = Common
							.ObjectToString(Constant.DEFAULT_ARRIVE_CITY);

					strAirlineCompanyId = Common
							.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY_ID);
					Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY);
					
					//初始化
					if ("".equals(strStartCityId)) {
						strStartCityName = getLastValue(FLIGHT_START_CITY_NAME);
						strStartCityId = getLastValue(FLIGHT_START_CITY_ID);
					}
					
					//初始化
					if ("".equals(strArriveCityId)) {
						strArriveCityName = getLastValue(FLIGHT_ARRIVE_CITY_NAME);
						strArriveCityId = getLastValue(FLIGHT_ARRIVE_CITY_ID);
					}
					
					mHandler.obtainMessage(1)
							.sendToTarget();
				} else {
					mHandler.obtainMessage(2, ret)
							.sendToTarget();
				}
			}
		}).start();
	}

	/*
	 * initial the controls
	 */
	private void initialControls() {
		
		// Must run once, after the city and date fields are set, because it copies them into the
		// views and flushDate reads strStartDate.
		tvToday= (TextView) findViewById(R.id.fs_tv_start_today_is);
		
		llgo =(RelativeLayout) findViewById(R.id.rela_fs_single_way_gotime);
		llgo.setOnClickListener(this);
		llBack=(RelativeLayout) findViewById(R.id.fs_go_back_time);
		// Flight Type
		tvTypeSingle = (TextView) findViewById(R.id.fs_tv_singleway);
		tvTypeGoReturn = (TextView) findViewById(R.id.fs_tv_goreturn_way);
		
		tvTypeSingle.setOnClickListener(this);
		tvTypeGoReturn.setOnClickListener(this);

		// Index 0 of both the map and the name list is the no-limit row with an empty code; the
		// other names keep the file's order.
		map = xmlParser.getAirlineCompanyInfo();
		LinkedHashMap<String, String> notLimit = new LinkedHashMap<String, String>();
		notLimit.put("companyname", "" + resources.getString(R.string.not_limit));
		notLimit.put("companycode", "");
		map.add(0, notLimit);
		List<String> lAirlineCompany = new ArrayList<String>();
		for (int i = 0; i < map.size(); i++) {
			lAirlineCompany.add(map.get(i).get("companyname"));
		}
		strAirlineCompanies = lAirlineCompany.toArray(new String[] {});
		
		// Start City
		llStartCity = (RelativeLayout) findViewById(R.id.fs_ll_start_city);
		llStartCity.setOnClickListener(this);
		tvStartCity = (TextView) findViewById(R.id.fs_tv_start_city);
		// An empty name leaves the layout's own text in place.
		if (strStartCityName != null && !"".equals(strStartCityName)) {
			tvStartCity.setText(strStartCityName);
		}

		// Arrive City
		llArriveCity = (RelativeLayout) findViewById(R.id.fs_ll_arrive_city);
		llArriveCity.setOnClickListener(this);
		tvArriveCity = (TextView) findViewById(R.id.fs_tv_arrive_city);
		if (strArriveCityName != null && !"".equals(strArriveCityName)) {
			tvArriveCity.setText(strArriveCityName);
		}
		llStartTime = (RelativeLayout) findViewById(R.id.fs_ll_start_time);
		llStartTime.setOnClickListener(this);
		tvStartdate=(TextView) findViewById(R.id.fs_tv_start_date);
		tvStartyear=(TextView) findViewById(R.id.fs_tv_start_year);
		tvStartzhou=(TextView) findViewById(R.id.fs_tv_start_zhou);
		tvStartdatere=(TextView) findViewById(R.id.tv_hfs_date_red);
		tvStartzhoure=(TextView) findViewById(R.id.tv_hfs_week);

		llBackTime = (RelativeLayout) findViewById(R.id.fs_ll_back_time);
		llBackTime.setOnClickListener(this);
		tvBackdate = (TextView) findViewById(R.id.tv_hfs_date_red_back);
		tvBackzhou = (TextView) findViewById(R.id.tv_hfs_week_back);
		// strBackDate is non-null here since initialParams set it, so flushDate keeps it and only
		// redraws both dates.
		flushDate(strBackDate);
		// Button
		btnSearch = (Button) findViewById(R.id.fs_btn_search);
		btnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.fs_tv_singleway:
			
			// One-way shows the go-time row, hides the round-trip row and swaps the tab drawables;
			// with blnNeedBack false the search skips the back-date checks.
			llgo.setVisibility(View.VISIBLE);
			llBack.setVisibility(View.GONE);

			tvTypeSingle.setTextColor(Color.WHITE);
			tvTypeSingle.setBackgroundDrawable(resources
					.getDrawable(R.drawable.title_tab_left1));
			tvTypeGoReturn.setTextColor(Color.BLACK);
			tvTypeGoReturn.setBackgroundDrawable(resources
					.getDrawable(R.drawable.title_tab_right1));
			blnNeedBack = false;
			break;
		case R.id.fs_tv_goreturn_way:
			// Round trip resets the back date from the start date with offset 1 through
			// flushDate(null), discarding an earlier back pick.
			llgo.setVisibility(View.GONE);
			llBack.setVisibility(View.VISIBLE);
	
			tvTypeSingle.setTextColor(Color.BLACK);
			tvTypeSingle.setBackgroundDrawable(resources
					.getDrawable(R.drawable.title_tab_left2));
			tvTypeGoReturn.setTextColor(Color.WHITE);
			tvTypeGoReturn.setBackgroundDrawable(resources
					.getDrawable(R.drawable.title_tab_right2));
			
			flushDate(null);

			blnNeedBack = true;
			break;
		case R.id.fs_ll_start_city:
			// The request code, not the extras, tells onActivityResult which city to replace.
			Intent i = new Intent(FlightSearch.this, CitySelector.class);
			i.putExtra("source", "flight");
			startActivityForResult(i, CITY_START);
			break;
		case R.id.fs_ll_arrive_city:
			i = new Intent(FlightSearch.this, CitySelector.class);
			i.putExtra("source", "flight");
			startActivityForResult(i, CITY_ARRIVE);
			break;
		case R.id.rela_fs_single_way_gotime:
			// DateSelector gets both dates plus a marker; the third entry is empty for start-date
			// picks and isBack only for the back-date pick from fs_ll_back_time.
			i = new Intent(FlightSearch.this, DateSelector.class);
			i.putExtra("selectedDate", strStartDate);
			i.putExtra("flightdate", new String[]{strStartDate,strBackDate,""});
			startActivityForResult(i, TIME_START);
			break;
		case R.id.fs_singleway_go_time:
			i = new Intent(FlightSearch.this, DateSelector.class);
			i.putExtra("selectedDate", strStartDate);
			i.putExtra("flightdate", new String[]{strStartDate,strBackDate,""});
			startActivityForResult(i, TIME_START);
			break;
		case R.id.fs_ll_start_time:
			i = new Intent(FlightSearch.this, DateSelector.class);
			i.putExtra("selectedDate", strStartDate); 
			i.putExtra("flightdate", new String[]{strStartDate,strBackDate,""});
			startActivityForResult(i, TIME_START);
			break;
		case R.id.fs_ll_back_time:
			 i = new Intent(FlightSearch.this, DateSelector.class);
			i.putExtra("selectedDate", strStartDate);
				i.putExtra("flightdate", new String[]{strStartDate,strBackDate,"isBack"});
			startActivityForResult(i, TIME_BACK);
			break; 
		case R.id.fs_btn_search: 
			// Checks run in this order, and the first failure shows its error and breaks out of
			// the switch without opening FlightList. When offline, a dialog appears instead, and
			// its OK closes this screen.
			if (checkConnection()) {
				if (CheckInput.isEmpty(strStartCityId)) {
					DialogHelper.showErrorDialog(FlightSearch.this,
							resources.getString(R.string.fs_start_city_c)
									+ resources.getString(R.string.cannot_empty),
							true);
					break;
				}
				if (CheckInput.isEmpty(strArriveCityId)) {
					DialogHelper.showErrorDialog(FlightSearch.this,
							resources.getString(R.string.fs_arrive_city_c)
									+ resources.getString(R.string.cannot_empty),
							true);
					break;
				}
				// Cities are compared by id, not by name.
				if (strStartCityId.equals(strArriveCityId)) {
					DialogHelper.showErrorDialog(FlightSearch.this, resources
							.getString(R.string.fs_cannot_equalto), true);
					break;
				}
				if (CheckInput.isEmpty(strStartDate)) {
					DialogHelper.showErrorDialog(FlightSearch.this,
							resources.getString(R.string.fs_start_time_c)
									+ resources.getString(R.string.cannot_empty),
							true);
					break;
				}
				if (blnNeedBack) {
					if (CheckInput.isEmpty(strBackDate)) {
						DialogHelper.showErrorDialog(FlightSearch.this,
								resources.getString(R.string.fs_back_time_c)
										+ resources.getString(R.string.cannot_empty),true);
						break;
					}
					// The error text states the back date must be later than the start date; this
					// round-trip check runs only after the back date is known to be non-empty.
					if (!Common.checkDateIsSmallerThan(strStartDate,
							strBackDate, false)) {
						DialogHelper.showErrorDialog(FlightSearch.this,
								resources.getString(R.string.fs_back_time_c)
									+ resources.getString(R.string.must_greater)
									+ resources.getString(R.string.fs_start_time_c),true);
						break;
					}
				}

				// No chosen airline goes to FlightList as "ALL"; a chosen code goes as it is.
				saveAirlineCompanyInfo();
				// The stored cities become the defaults on the next visit through
				// getDefaultStartCity.
				saveFlightCityInfo();

				// classgrade 0 and times first are fixed values; backdate goes along even when
				// needback is false.
				i = new Intent(FlightSearch.this, FlightList.class);

				i.putExtra("startcity", strStartCityName);
				i.putExtra("startcityid", strStartCityId);
				i.putExtra("arrivecity", strArriveCityName);
				i.putExtra("arrivecityid", strArriveCityId);
				i.putExtra("startdate", strStartDate);
				i.putExtra("timeslot", startTimeSlot);
				i.putExtra("airlinecompanyid", strAirlineCompanyId);
				i.putExtra("classgrade", "0");
				i.putExtra("needback", blnNeedBack);
				i.putExtra("backdate", strBackDate);
				i.putExtra("backtimeslot", backTimeSlot);
				i.putExtra("times", "first");
				i.putExtra("airlineCompanies", strAirlineCompanies);
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	private boolean checkConnection() {
		boolean isConnected = Common.isNetworkConnected(this);
		if (!isConnected) {
			// The dialog's OK button finishes the activity, not just the dialog.
			showDialog(resources.getString(R.string.connection_failed));
		}

		return isConnected;
	}

	private void showDialog(String message) {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(FlightSearch.this);

		dialog.setTitle(resources.getString(R.string.hint));
		dialog.setMessage(message);

		dialog.setPositiveButton(resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						FlightSearch.this.finish();
					}
				});
		dialog.show();
	}

	private void saveFlightCityInfo() {
		mPreferences.setValue(FLIGHT_START_CITY_ID, strStartCityId);
		mPreferences.setValue(FLIGHT_START_CITY_NAME, strStartCityName);

		mPreferences.setValue(FLIGHT_ARRIVE_CITY_ID, strArriveCityId);
		mPreferences.setValue(FLIGHT_ARRIVE_CITY_NAME, strArriveCityName);
	}

	private void saveAirlineCompanyInfo() {
		resources.getString(R.string.not_limit);
		// The field itself is overwritten, so after one search with no company it holds ALL for
		// later searches from this screen.
		if (Common.IsStringNull(strAirlineCompanyId)) {
			strAirlineCompanyId = "ALL";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results change state; data and its extras are taken as present then.
		switch (requestCode) {
		case CITY_START:
			if (resultCode == RESULT_OK) {
				// The name is shown at once; the code is what the search validates and sends.
				strStartCityName = data.getExtras().getString("cityname");
				tvStartCity.setText(strStartCityName);

				strStartCityId = data.getExtras().getString("citycode"); 
			}
			break;
		case CITY_ARRIVE:
			if (resultCode == RESULT_OK) {
				strArriveCityName = data.getExtras().getString("cityname");
				tvArriveCity.setText(strArriveCityName);

				strArriveCityId = data.getExtras().getString("citycode");
			}
			break;
		case TIME_START: 
			if (resultCode == RESULT_OK) {
				// The picker returns both dates in one array, index 0 the start and index 1 the
				// back date, so both requests share flushDateGOBa.
				String [] flightdate = data.getStringArrayExtra("flightdate");
				if (flightdate!=null) {
					flushDateGOBa(flightdate);
				}
			}
			break;
		case TIME_BACK: 
			if (resultCode == RESULT_OK) {
				 String [] flightdate = data.getStringArrayExtra("flightdate");
				if (flightdate!=null) {
					flushDateGOBa(flightdate);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 去程和返程日期获取
	 */
	void flushDateGOBa(String[] flightdate) {
		// Replaces both dates with the picker's values and redraws all labels, so the array needs
		// at least two entries. Each date string must hold the year at 0–3, the month at 5–6 and
		// the day from 8 on, or substring throws.
		strStartDate = flightdate[0];
		strBackDate = flightdate[1];
		tvStartdate.setText(strStartDate.substring(5, 7) + "月" + strStartDate.substring(8) + "日");
		 // 选中去程日期菜单 选中的日期
		tvStartdatere.setText(strStartDate.substring(5, 7) + "月" + strStartDate.substring(8) + "日");
		tvStartyear.setText(strStartDate.substring(0, 4) + "年");
		tvStartzhou.setText("星期"+Common.getDayOfWeek(strStartDate));
		tvStartzhoure.setText(strStartDate.substring(0, 4) + "年星期" + Common.getDayOfWeek(strStartDate));
		tvStartyear.setText(strStartDate.substring(0, 4) + "年");
		tvStartzhou.setText("星期" + Common.getDayOfWeek(strStartDate));
		tvBackdate.setText(strBackDate.substring(5, 7) + "月" + strBackDate.substring(8) + "日");
		tvBackzhou.setText(strBackDate.substring(0, 4) + "年星期" + Common.getDayOfWeek(strBackDate));
		// Exact string comparison with Common.getToday(), so the picker's dates must use the same
		// format.
		if (strStartDate.equals(Common.getToday())) {
			tvToday.setText("今天");
		}else {
			tvToday.setText("");
		}
	}
	/**
	 * 获取程和返程日期
	 * @param strbd
	 */
	void flushDate(String strbd) {
		// null recomputes the back date from the start date with offset 1; any other value is
		// taken as it is, with no check of its order against the start date.
		if(strbd!=null){
			
			strBackDate=(strbd);
		}else{
		strBackDate = Common.getDate(strStartDate, 1);
				}
		// The start date fills two label groups: month-day, year and weekday as separate labels in
		// one, and month-day plus a combined year-and-weekday label in the other.
		tvStartdate.setText(strStartDate.substring(5, 7) + "月" + strStartDate.substring(8) + "日");  // 选中去程日期菜单 选中的日期
		tvStartdatere.setText(strStartDate.substring(5, 7) + "月" + strStartDate.substring(8) + "日");
		tvStartyear.setText(strStartDate.substring(0, 4) + "年");
		tvStartzhou.setText("星期"+Common.getDayOfWeek(strStartDate));
		tvStartzhoure.setText(strStartDate.substring(0, 4) + "年星期" + Common.getDayOfWeek(strStartDate));
		tvStartyear.setText(strStartDate.substring(0, 4) + "年");
		tvStartzhou.setText("星期" + Common.getDayOfWeek(strStartDate));
		tvBackdate.setText(strBackDate.substring(5, 7) + "月" + strBackDate.substring(8) + "日");
		tvBackzhou.setText(strBackDate.substring(0, 4) + "年星期" + Common.getDayOfWeek(strBackDate));
		if (strStartDate.equals(Common.getToday())) {
			tvToday.setText("今天");
		}else {
			tvToday.setText("");
		}
	}
}
