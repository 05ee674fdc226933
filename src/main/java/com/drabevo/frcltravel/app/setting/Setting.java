/*
 * Two-tab screen for a member's default flight route and airline, and default hotel city and
 * picture flag. onCreate builds the tabs and wires the controls. It then loads both settings on a
 * worker thread through LoginData, after which a main-thread Handler copies Constant.DEFAULT_*
 * into the controls. Saving sends a FlightSet or HotelSet on a worker thread and reloads only that
 * setting; the Handler then redraws only that tab. Cities picked in CitySelector come back by
 * request code and live in the str* fields until saved.
 */
package com.drabevo.frcltravel.app.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.TempusTabActivity;
import com.drabevo.frcltravel.app.uc.CitySelector;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.SpinnerHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.app.util.XmlParser;
import com.drabevo.frcltravel.model.setting.FlightSet;
import com.drabevo.frcltravel.model.setting.HotelSet;
import com.drabevo.frcltravel.net.setting.FlightSetMessage;
import com.drabevo.frcltravel.net.setting.HotelSetMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 设置：默认机票航线与航空公司，默认酒店城市与是否显示酒店图片
 * 
 */
public class Setting extends TempusTabActivity implements View.OnClickListener {
	// 城市选择的返回代码
	private final int CITY_START = 1;
	private final int CITY_ARRIVE = 2;
	private final int CITY_HOTEL = 3;

	private TabHost myTabhost;
	private TabWidget tw;

	// 机票设置、酒店设置两个页签的内容
	private View vFlight, vHotel;

	private TextView tvStartCity, tvArriveCity, tvHotelCity;
	private Spinner spAirlineCompany;
	private SpinnerHelper shAirlineCompany;
	private CheckBox cbShowPic;

	private String strStartCityId = "", strStartCityName = "";
	private String strArriveCityId = "", strArriveCityName = "";
	private String strHotelCityId = "", strHotelCityName = "";

	// 航空公司（companyname, companycode），第一项为不限
	private ArrayList<LinkedHashMap<String, String>> airlineCompanies;

	// 资源文件
	private Resources r;

	// 等待进度条
	private Dialog mProgressdDialog;

	// 聚合消息
	private Handler mHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// r must be set before the Handler, initialControls and showProgress use it.
		r = getResources();

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// On a normal run, each load or save thread ends by sending exactly one of these
				// codes. Code 2 carries the error text in obj; code 3 carries the server's reply
				// in obj and the saved tab in arg1.
				switch (msg.what) {
				// 设置已读出
				case 1:
					// This cancels the dialog that showProgress opened just before the thread
					// started.
					mProgressdDialog.cancel();
					showSetting();
					break;
				// 出错
				case 2:
					mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(Setting.this, msg.obj.toString(), true);
					}
					break;
				// 已保存并重新读出：显示服务器返回的信息
				case 3:
					mProgressdDialog.cancel();
					ToastMessage.showToast(Setting.this,
							ObjectIsNull.check(msg.obj) ? r.getString(R.string.save_success) : msg.obj.toString());
					// arg1 is 1 from saveFlightSetting and 2 from saveHotelSetting. Only the saved
					// tab is redrawn, so unsaved picks on the other tab survive.
					if (msg.arg1 == 1) {
						showFlightSetting();
					} else {
						showHotelSetting();
					}
					break;
				}
			}
		};

		// The order is required: bindTab inflates vFlight and vHotel, which initialControls
		// searches, and loadSetting's Handler writes into the controls that initialControls finds.
		bindTab();
		initialControls();
		loadSetting();
	}

	/**
	 * 绑定页签：内容从 setting_flight、setting_hotel 生成
	 */
	private void bindTab() {
		myTabhost = getTabHost();
		tw = (TabWidget) findViewById(android.R.id.tabs);

		// Both views are inflated without a parent and kept in fields. That way controls inside
		// them can be found before either tab is shown, and each content factory hands back the
		// same view.
		vFlight = LayoutInflater.from(this).inflate(R.layout.setting_flight, null);
		vHotel = LayoutInflater.from(this).inflate(R.layout.setting_hotel, null);

		// Passing tw as root with attachToRoot false gives the indicator layout params from the
		// TabWidget without adding it; addTab adds it.
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_l, tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("机票设置");
		((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		myTabhost.addTab(myTabhost.newTabSpec("TAB_1").setIndicator(tabIndicator1)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return vFlight;
					}
				}));

		// This tab starts gray because the first tab added is the selected one; after that, the
		// change listener recolours both.
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_r, tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("酒店设置");
		((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		myTabhost.addTab(myTabhost.newTabSpec("TAB_2").setIndicator(tabIndicator2)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return vHotel;
					}
				}));

		// 页签切换时，重新设置所有页签的颜色
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabTag) {
				// The casts rely on every indicator being a LinearLayout whose child 0 is a
				// TextView, as built above.
				int tabId = myTabhost.getCurrentTab();
				for (int i = 0; i < tw.getChildCount(); i++) {
					((TextView) ((LinearLayout) tw.getChildAt(i)).getChildAt(0))
							.setTextColor(i == tabId ? Color.BLACK : Color.GRAY);
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initialControls() {
		// 机票设置
		vFlight.findViewById(R.id.sf_ll_start_city).setOnClickListener(this);
		vFlight.findViewById(R.id.sf_ll_arrive_city).setOnClickListener(this);
		tvStartCity = (TextView) vFlight.findViewById(R.id.sf_tv_startcity);
		tvArriveCity = (TextView) vFlight.findViewById(R.id.sf_tv_arrivecity);

		// The same list as FlightSearch: the airline file with "not limit" (empty code) first.
		airlineCompanies = new XmlParser(this, r.getString(R.string.airline_company_filename)).getAirlineCompanyInfo();
		LinkedHashMap<String, String> notLimit = new LinkedHashMap<String, String>();
		notLimit.put("companyname", r.getString(R.string.not_limit));
		notLimit.put("companycode", "");
		// Inserting at 0 shifts the file's entries by one, so spinner position i always matches
		// airlineCompanies index i, which saveFlightSetting relies on.
		airlineCompanies.add(0, notLimit);
		// The names array runs parallel to airlineCompanies and feeds the spinner.
		String[] names = new String[airlineCompanies.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = airlineCompanies.get(i).get("companyname");
		}
		spAirlineCompany = (Spinner) vFlight.findViewById(R.id.sf_sp_airline_company);
		shAirlineCompany = new SpinnerHelper(spAirlineCompany, names, this).bindSpinner();

		vFlight.findViewById(R.id.sf_btn_save).setOnClickListener(this);

		// 酒店设置
		vHotel.findViewById(R.id.sh_ll_city).setOnClickListener(this);
		tvHotelCity = (TextView) vHotel.findViewById(R.id.sh_tv_city);
		cbShowPic = (CheckBox) vHotel.findViewById(R.id.sh_cb);
		vHotel.findViewById(R.id.sh_btn_save).setOnClickListener(this);
	}

	/**
	 * 后台读出会员的机票、酒店设置（LoginData 把它们放进 Constant.DEFAULT_*）
	 */
	private void loadSetting() {
		// The dialog is created before the thread starts, so mProgressdDialog is set by the time
		// the Handler cancels it.
		showProgress(R.string.progress_query);
		new Thread(new Runnable() {
			public void run() {
				// An empty string means success. The hotel setting loads only if the flight load
				// succeeded, and the first non-empty text is sent as code 2.
				LoginData ld = new LoginData(Setting.this, false);
				String ret = ld.loadFlightSetting();
				if ("".equals(ret)) {
					ret = ld.loadHotelSetting();
				}
				if ("".equals(ret)) {
					mHandler.obtainMessage(1).sendToTarget();
				} else {
					mHandler.obtainMessage(2, ret).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 把 Constant.DEFAULT_* 显示到控件上
	 */
	private void showSetting() {
		showFlightSetting();
		showHotelSetting();
	}

	private void showFlightSetting() {
		// This overwrites the local picks with the stored values, so after a save the fields show
		// what the reload returned, not what was typed.
		strStartCityId = Common.ObjectToString(Constant.DEFAULT_START_CITY_ID);
		strStartCityName = Common.ObjectToString(Constant.DEFAULT_START_CITY);
		strArriveCityId = Common.ObjectToString(Constant.DEFAULT_ARRIVE_CITY_ID);
		strArriveCityName = Common.ObjectToString(Constant.DEFAULT_ARRIVE_CITY);
		tvStartCity.setText(strStartCityName);
		tvArriveCity.setText(strArriveCityName);
		// An empty name (no default airline) leaves the selection as it is.
		shAirlineCompany.setSelectedItem(Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY));
	}

	private void showHotelSetting() {
		strHotelCityId = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
		strHotelCityName = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
		tvHotelCity.setText(strHotelCityName);
		// HotelListAdapter hides the pictures only for "0".
		cbShowPic.setChecked(!"0".equals(Common.ObjectToString(Constant.DEFAULT_SHOW_PIC)));
	}

	private void showProgress(int title) {
		// Each call builds a new dialog; the field keeps the latest, and that is the one the
		// Handler cancels.
		mProgressdDialog = new TempusDialog.Bulider(this)
				.sethasNegative(false)
				.setTitle(r.getString(title))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();
	}

	/**
	 * 保存机票设置：没有设置时新增，否则按 fid 修改；保存后重新读出
	 */
	private void saveFlightSetting() {
		// Only a filled start city equal to the arrival is refused. Codes "ABC" and "ABC" stop
		// here, while two empty ids pass and save a route with no cities.
		if (!"".equals(strStartCityId) && strStartCityId.equals(strArriveCityId)) {
			DialogHelper.showErrorDialog(this, r.getString(R.string.sf_cannot_equalto), true);
			return;
		}
		// The spinner position indexes airlineCompanies directly, thanks to the matching insert at
		// 0 in initialControls.
		int index = spAirlineCompany.getSelectedItemPosition();
		final FlightSet fs = new FlightSet();
		fs.setMemberid(Constant.MEMBER_ID);
		fs.setStartCityid(strStartCityId);
		fs.setStartCityName(strStartCityName);
		fs.setEndCityid(strArriveCityId);
		fs.setEndCityName(strArriveCityName);
		// "Not limit" is saved as no airline.
		fs.setFlyCompanyid(airlineCompanies.get(index).get("companycode"));
		// At index 0 both the code (from notLimit) and the name are "", so the localized "not
		// limit" label is never sent.
		fs.setFlyCompanyName(index == 0 ? "" : airlineCompanies.get(index).get("companyname"));
		fs.setFid(Common.ObjectToString(Constant.DEFAULT_FLIGHT_SETTING_ID));

		showProgress(R.string.progress_submit);
		new Thread(new Runnable() {
			public void run() {
				// An empty fid means no stored flight setting, so the call adds; any other fid
				// updates that record. The reply text only feeds the toast, and the reload result
				// alone decides between code 3 and code 2.
				String info = new FlightSetMessage(Setting.this).addFlight(fs, "".equals(fs.getFid()) ? "add" : "update");
				String ret = new LoginData(Setting.this, false).loadFlightSetting();
				if ("".equals(ret)) {
					mHandler.obtainMessage(3, 1, 0, info).sendToTarget();
				} else {
					mHandler.obtainMessage(2, ret).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 保存酒店设置（不带酒店的一条）：没有设置时新增，否则按 hsid 修改；保存后重新读出
	 */
	private void saveHotelSetting() {
		final HotelSet hs = new HotelSet();
		hs.setMemberid(Constant.MEMBER_ID);
		// "1" or "0", matching showHotelSetting, which unticks only for "0".
		hs.setShowImage(cbShowPic.isChecked() ? "1" : "0");
		hs.setCityid(strHotelCityId);
		hs.setCity(strHotelCityName);
		// Hotel id and name stay blank, which makes this the city-only record.
		hs.setHotelid("");
		hs.setHotel("");
		hs.setHsid(Common.ObjectToString(Constant.DEFAULT_HOTEL_SETTING_ID));

		showProgress(R.string.progress_submit);
		new Thread(new Runnable() {
			public void run() {
				// An empty hsid turns this into an add; otherwise the record with that id is
				// updated, and then only the hotel setting is reloaded.
				String info = new HotelSetMessage(Setting.this).addHotelSet(hs, "".equals(hs.getHsid()) ? "add" : "update");
				String ret = new LoginData(Setting.this, false).loadHotelSetting();
				if ("".equals(ret)) {
					mHandler.obtainMessage(3, 2, 0, info).sendToTarget();
				} else {
					mHandler.obtainMessage(2, ret).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Each city picker gets its own request code, so onActivityResult knows which field to
		// fill. The source extra chooses between the flight list and the hotel list.
		switch (v.getId()) {
		case R.id.sf_ll_start_city:
			i = new Intent(this, CitySelector.class);
			i.putExtra("source", "flight");
			startActivityForResult(i, CITY_START);
			break;
		case R.id.sf_ll_arrive_city:
			i = new Intent(this, CitySelector.class);
			i.putExtra("source", "flight");
			startActivityForResult(i, CITY_ARRIVE);
			break;
		case R.id.sh_ll_city:
			i = new Intent(this, CitySelector.class);
			i.putExtra("source", "hotel");
			startActivityForResult(i, CITY_HOTEL);
			break;
		case R.id.sf_btn_save:
			saveFlightSetting();
			break;
		case R.id.sh_btn_save:
			saveHotelSetting();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the stored ids, names and labels untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Flight cities are kept by their 3-letter code, as FlightSearch uses them.
		case CITY_START:
			strStartCityId = Common.ObjectToString(data.getStringExtra("citycode"));
			strStartCityName = Common.ObjectToString(data.getStringExtra("cityname"));
			tvStartCity.setText(strStartCityName);
			break;
		case CITY_ARRIVE:
			strArriveCityId = Common.ObjectToString(data.getStringExtra("citycode"));
			strArriveCityName = Common.ObjectToString(data.getStringExtra("cityname"));
			tvArriveCity.setText(strArriveCityName);
			break;
		// Hotel cities are kept by their hotel city id, as HotelCommonSearch uses them.
		case CITY_HOTEL:
			strHotelCityId = Common.ObjectToString(data.getStringExtra("cityid"));
			strHotelCityName = Common.ObjectToString(data.getStringExtra("cityname"));
			tvHotelCity.setText(strHotelCityName);
			break;
		}
	}
}
