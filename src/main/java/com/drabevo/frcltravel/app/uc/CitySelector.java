/*
 * Lets the user pick a city and returns its cityid, citycode and cityname to the caller through
 * setResult and finish. On start it loads hot and domestic city lists, choosing the flight or
 * hotel domestic list by the "source" extra, and may start a Baidu reverse geocode to fill in the
 * user's city. Everything is flattened into dataAll, whose fixed layout (headers at 0, 2 and
 * dataHot.size()+3) is relied on by the adapter, the click handler and the section lookup. A
 * floating label added to the window shows the current index letter while scrolling and is removed
 * in onDestroy, and a search box offers the domestic cities.
 */
package com.drabevo.frcltravel.app.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.drabevo.frcltravel.app.MainApplication;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 城市选择器
 */
public class CitySelector extends Activity implements
		AdapterView.OnItemClickListener, Handler.Callback {
	/**
	 * Search box whose dropdown is backed by dataSearch.
	 */
	private AutoCompleteTextView actvCity;

	/**
	 * Shared application object holding the map manager, last location fix, resolved city and the
	 * registry of open screens.
	 */
	private MainApplication app;

	/**
	 * Main list showing dataAll.
	 */
	private ListView lv1;

	private DomesticCityAdapter adapter;

	private MKSearch mSearch;

	private WindowManager mWindowManager;

	/**
	 * Side index bar that is handed lv1 and the overlay label in initRightBar.
	 */
	private SideBar indexBar;

	/**
	 * Floating label attached straight to the window manager rather than to this layout, so it
	 * must be removed by hand in onDestroy.
	 */
	private TextView txtOverlay;

	/**
	 * Flat list shown by lv1; index 1 is the location row that onGetAddrResult replaces in place.
	 */
	private ArrayList<LinkedHashMap<String, String>> dataAll = new ArrayList<LinkedHashMap<String, String>>();

	private ArrayList<LinkedHashMap<String, String>> dataHot = new ArrayList<LinkedHashMap<String, String>>();

	/**
	 * Domestic cities for the current source; stays an empty list when the source is neither
	 * "flight" nor "hotel".
	 */
	private ArrayList<LinkedHashMap<String, String>> dataDomestic = new ArrayList<LinkedHashMap<String, String>>();

	private ArrayList<LinkedHashMap<String, String>> dataOther = new ArrayList<LinkedHashMap<String, String>>();

	/**
	 * dataDomestic without rows whose cityspell is "-1", so the search dropdown lists only real
	 * cities.
	 */
	private ArrayList<LinkedHashMap<String, String>> dataSearch = new ArrayList<LinkedHashMap<String, String>>();

	private String[] citySelector;

	/**
	 * Index labels; the section number given to getPositionForSection indexes into this array.
	 */
	private String[] strs;

	// ===========================Handler_Change============================
	protected static final int GET_CITY = 0;
	
	protected static final int UPDAT_LIST = 0;

	// ===========================Resources&Data============================

	private Resources resources;

	// ===========================System.Fn Create============================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_city_selector);

		this.app = (MainApplication) this.getApplication();
		// Registers this screen in app.inZhai and app.citySelector; onDestroy undoes both.
		this.app.inZhai.add("CitySelector");
		this.app.citySelector = this;

		resources = getResources();

		// initialParams must run first because initialControls copies dataHot and dataDomestic
		// into dataAll.
		initialParams();
		initialControls();
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Message 11 asks for a reverse geocode of the last fix, converting degrees to the integer
		// microdegrees GeoPoint takes, e.g. 39.9 becomes 39900000.
		switch (msg.what) {
		case 11:
			if (app.locations != null) {
				mSearch.reverseGeocode(new GeoPoint(
						(int) (app.locations.getLatitude() * 1E6),
						(int) (app.locations.getLongitude() * 1E6)));
			}
			break;
		default:
			break;
		}
		// Returning false lets the message go on to any further handling.
		return false;
	}

	/**
	 * Geocoding starts only while no city has been resolved; once onGetAddrResult stores
	 * app.locatonCity, later opens skip it.
	 */
	private void initialParams() {
		//启动定位
		if (app.locatonCity == null) {
			if (app.mBMapMan == null) {
				// The map manager is created and initialised once and kept on the application for
				// reuse.
				app.mBMapMan = new BMapManager(getApplication());
				app.mBMapMan.init(app.mStrKey,
						new MainApplication.MyGeneralListener());
			}
			app.mBMapMan.start();
			initSearch();
			// With no fix yet, nothing is requested here and the location row keeps its
			// placeholder.
			if (app.locations != null) {
				mSearch.reverseGeocode(new GeoPoint((int) (app.locations
						.getLatitude() * 1E6), (int) (app.locations
						.getLongitude() * 1E6)));
			}

		}

		String source=(String) getIntent().getStringExtra("source");
		citySelector = resources.getStringArray(R.array.city_selector);
		//热门城市
		dataHot=getCityHot();
		//国内城市
		if(("flight").equals(source)){
			dataDomestic=getFlightCityDomestic();
		}else if(("hotel").equals(source)){
			dataDomestic=getHotelCityDomestic();
		}
		
		// Cleared before refilling so the list never holds duplicates; toString requires every
		// domestic row to carry a cityspell key.
		dataSearch.clear();
		for(int i=0;i<dataDomestic.size();i++){
			if(!("-1").equals(dataDomestic.get(i).get("cityspell").toString())){
				dataSearch.add(dataDomestic.get(i));
			}
		}
		

	}

	//加载国内城市
	private ArrayList<LinkedHashMap<String, String>> getFlightCityDomestic() {

		// The static list is filled through LoginData on first use and reused on every later call,
		// so loading happens once per process.
		if (Constant.FLIGHT_CITY_DOMESTIC == null) {
			//加载城市数据
			LoginData ld = new LoginData(CitySelector.this, true);
			ld.loadFlightCityDomestic();
		}
		return Constant.FLIGHT_CITY_DOMESTIC;
	}
	
	//加载国内城市
	private ArrayList<LinkedHashMap<String, String>> getHotelCityDomestic() {

		if (Constant.HOTEL_CITY_DOMESTIC == null) {
			//加载城市数据
			LoginData ld = new LoginData(CitySelector.this, true);
			ld.loadHotelCityDomestic();
		}
		return Constant.HOTEL_CITY_DOMESTIC;
	}
	
	// 加载热门城市
	private ArrayList<LinkedHashMap<String, String>> getCityHot() {

		if (Constant.CITY_HOT == null) {
			// 加载城市数据
			LoginData ld = new LoginData(CitySelector.this, true);
			ld.loadCityHot();
		}

		return Constant.CITY_HOT;
	}

	/**
	 * Builds the flat layout; with 8 hot cities rows are 0 my-location header, 1 location, 2 hot
	 * header, 3 to 10 hot cities, 11 domestic header, 12 onward domestic cities.
	 */
	private void initialControls() {
		lv1 = (ListView) findViewById(R.id.date_selector_list);
		LinkedHashMap<String, String> myLocationItem = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> locationItem = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> hotHeader = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> domesticHeader = new LinkedHashMap<String, String>();

		myLocationItem.put("cityname", "当前城市");
		if (app.locatonCity != null) {
			// The resolved city or a placeholder; either way index 1 is swapped out when a geocode
			// result arrives.
			locationItem.put("cityname", app.locatonCity);
		} else {
			locationItem.put("cityname", "正在定位...");
		}
		// This second put overwrites the first, so row 0 reads "我的位置", the name
		// getPositionForSection looks for.
		myLocationItem.put("cityname", "我的位置");
		hotHeader.put("cityname", "热门城市");
		dataAll.add(myLocationItem);
		dataAll.add(locationItem);
		dataAll.add(hotHeader);
		dataAll.addAll(dataHot);
		domesticHeader.put("cityname", "国内城市");
		dataAll.add(domesticHeader);
		dataAll.addAll(dataDomestic);
		
			adapter = new DomesticCityAdapter(this,dataAll);
			lv1.setAdapter(adapter);
			lv1.setOnItemClickListener(this);
			strs = new String[] { 
			"GPS","#", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", 
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


			// Picks the row in the middle of the screen, scans every row above it and leaves the
			// overlay showing the last one whose name is an index label; e.g. first 20 and 10
			// visible gives position 25 and the nearest label row before 25.
			lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
				int position=0;
				private int needShow=0;
				private Handler handler = new Handler();
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// State 0 is the idle state, so the overlay hides once scrolling stops.
					if(scrollState == 0){
						txtOverlay.setVisibility(View.INVISIBLE);
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					position = firstVisibleItem+visibleItemCount/2;
					  for(int i=0;i<dataAll.size();i++){
				    		    if(i<position){
				    			for(String s:strs){
				    				if(s.equals(dataAll.get(i).get("cityname"))){//符合过滤条件
				    					needShow = i;
				    					txtOverlay.setVisibility(View.VISIBLE);
				    					txtOverlay.setText(dataAll.get(needShow).get("cityname"));
				    				}
				    			}
				    		    }
				    	  }
				}
			});

		

		// Runs after lv1 has its adapter because the bar is handed lv1 here.
		initRightBar();
		actvCity = (AutoCompleteTextView) findViewById(R.id.date_selector_et);
		// Each dropdown entry shows the city name and its spelling in the two text views of the
		// shared row layout.
		SimpleAdapter searchAdapter = new SimpleAdapter(this, dataSearch,
				R.layout.common_list_item, new String[] { "cityname",
						"cityspell" }, new int[] { R.id.cli_tv_name,
						R.id.cli_tv_spell });
		// 把适配器添加到autocompletetextview中去
		actvCity.setAdapter(searchAdapter);
		actvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the dropdown's adapter, so it is the filtered dataSearch
				// entry that was tapped, not a row of dataAll.
				LinkedHashMap<String, String> dataItem = (LinkedHashMap<String, String>) parent
						.getAdapter().getItem((int) position);
				Intent i = new Intent();
				i.putExtra("cityid", (String) dataItem.get("cityid"));
				i.putExtra("citycode", (String) dataItem.get("citycode"));
				i.putExtra("cityname", (String) dataItem.get("cityname"));
				CitySelector.this.setResult(RESULT_OK, i);
				System.out.println("CITY_ID:" + (String) dataItem.get("cityid"));
				System.out.println("CITY_CODE:"
						+ (String) dataItem.get("citycode"));
				System.out.println("CITY_NAME:"
						+ (String) dataItem.get("cityname"));
				actvCity.setText(dataItem.get("cityname"));
				CitySelector.this.finish();
			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Dispatches on which list was tapped.
		switch (parent.getId()) {
		case R.id.date_selector_list:
			Intent i = new Intent();
			// 跳过标题行
			if (position != 0
					&& position != 2
					&& position != (dataHot.size() + 3)) {
			// 点击我的位置
			if (position == 1) {
				// Drops the last character of the geocoded name before matching domestic names, so
				// it must be the list name plus one trailing character; with no match the screen
				// stays open.
				if (app.locatonCity != null) {
					for (LinkedHashMap<String, String> dataItem : dataDomestic) {
						if (dataItem.get("cityname").equals(
								app.locatonCity.substring(0,
										app.locatonCity.length() - 1))) {
							i.putExtra("cityid", (String) dataItem.get("cityid"));
							i.putExtra("citycode",
									(String) dataItem.get("citycode"));
							i.putExtra("cityname",
									(String) dataItem.get("cityname"));
							CitySelector.this.setResult(RESULT_OK, i);
							CitySelector.this.finish();
						}
					}
				}
			}
			// 点击热门城市
			else if (position < (dataHot.size() + 3)) {
				i.putExtra("cityid", (String) dataHot.get(position - 3).get(
						"cityid"));
				i.putExtra("citycode", (String) dataHot.get(position - 3).get(
						"citycode"));
				i.putExtra("cityname", (String) dataHot.get(position - 3).get(
						"cityname"));
				CitySelector.this.setResult(RESULT_OK, i);
				CitySelector.this.finish();
			}
			// 点击国内城市
			else if (!("-1").equals(dataDomestic.get(
					position - dataHot.size() - 4).get("cityspell"))) {
				i.putExtra("cityid", (String) dataDomestic.get(
						position - dataHot.size() - 4).get("cityid"));
				i.putExtra("citycode", (String) dataDomestic.get(
						position - dataHot.size() - 4).get("citycode"));
				i.putExtra("cityname", (String) dataDomestic.get(
						position - dataHot.size() - 4).get("cityname"));
				CitySelector.this.setResult(RESULT_OK, i);
				CitySelector.this.finish();
			}
			}

			break;
		case R.id.cs_lv_othercity:
			Intent i1 = new Intent();
			// Here the row position indexes dataOther directly, with no header offset.
			i1.putExtra("cityid", (String) dataOther.get(position).get("cityid"));
			i1.putExtra("citycode", (String) dataOther.get(position).get(
					"citycode"));
			i1.putExtra("cityname", (String) dataOther.get(position).get(
					"cityname"));
			CitySelector.this.setResult(RESULT_OK, i1);
			CitySelector.this.finish();
			break;
		case R.id.cs_lv_domestic_city:
			if (("-1").equals((String) dataDomestic.get(position).get(
					"cityspell")))
				;
			else {
				Intent i2 = new Intent();
				
			}
			break;
		default:
			break;

		}

	}

	/**
	 * Needs lv1 already assigned, since it is passed to the side bar.
	 */
	void initRightBar() {

		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setListView(lv1);
		txtOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		txtOverlay.setVisibility(View.INVISIBLE);
		// Not focusable or touchable, so touches pass through the label to the list beneath;
		// translucent format lets it blend over the list.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(txtOverlay, lp);
		indexBar.setTextView(txtOverlay);
	}

	/**
	 * Only the address result is handled; the other search callbacks are left empty.
	 */
	private void initSearch() {
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSearchListener() {

			@Override
			public void onGetAddrResult(MKAddrInfo addrInfo, int arg1) {

				if (addrInfo != null) {

					// Stored on the application so later screens see the city and skip geocoding.
					app.locatonCity = addrInfo.addressComponents.city;
					LinkedHashMap<String, String> locationItem = new LinkedHashMap<String, String>();
					locationItem.put("cityname", app.locatonCity);
					// Replacing in place at index 1 keeps every other index, so the header offsets
					// used elsewhere stay valid.
					dataAll.remove(1);
					dataAll.add(1, locationItem);
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
			}

		});
	}

	@Override
	protected void onDestroy() {
		this.app.inZhai.remove("CitySelector");
		this.app.citySelector = null;
		// Guards against removing a label that initRightBar never added; leaving it attached would
		// leak the window.
		if (mWindowManager != null && txtOverlay != null) {
			mWindowManager.removeView(txtOverlay);
		}
		super.onDestroy();
	}

	// 城市列表Adapter
	class DomesticCityAdapter extends BaseAdapter implements SectionIndexer {
		private Context context;
		private List<LinkedHashMap<String, String>> dataAll;

		public DomesticCityAdapter(Context context,
				List<LinkedHashMap<String, String>> dataDomestic) {
			this.context = context;
			this.dataAll = dataDomestic;
		}

		@Override
		public int getCount() {
			return dataAll.size();
		}

		@Override
		public Object getItem(int position) {
			return dataAll.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHoder vh;
			// Reuses recycled rows through the tag holder; the name view is still looked up on
			// every call.
			if (convertView == null) {
				vh = new viewHoder();
				convertView = (LinearLayout) View.inflate(context,
						R.layout.common_list_item, null);
				convertView.setTag(vh);
			} else {
				vh = (viewHoder) convertView.getTag();
			}
			vh.tvName = (TextView) convertView.findViewById(R.id.cli_tv_name);
			String cityspell = dataAll.get(position).get("cityspell");
			// Background and padding are reset each call because a recycled view may still carry
			// header styling.
			convertView.setBackgroundColor(Color.WHITE);
			convertView.setPadding(20, 20, 20, 20);
			// 占位符
			if (position == 0 || position == 2
					|| position == (dataHot.size() + 3)) {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.tempus_city_gray));
				convertView.setPadding(10, 0, 10, 0);
				((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);
				vh.tvName.setTextColor(Color.BLACK);
			}
			// Rows whose cityspell is "-1" act as letter rows and get their own band colour.
			if (("-1").equals(cityspell)) {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.new_hui));
				convertView.setPadding(10, 0, 10, 0);
				((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);
				vh.tvName.setTextColor(Color.BLACK);
			}

			vh.tvName.setText(dataAll.get(position).get("cityname"));
			return convertView;

		}

		class viewHoder {
			public TextView tvName;
		}

		/**
		 * Scans for a letter row named strs[section]; "#" maps to the hot header at 2 and "GPS" to
		 * row 0 once the scan reaches them, and -1 means no match, e.g. "A" returns the index of
		 * the row named "A".
		 */
		@Override
		public int getPositionForSection(int section) {

			for (int i = 0; i < dataAll.size(); i++) {
				String l = dataAll.get(i).get("cityspell");
				if (("-1").equals(l)
						&& dataAll.get(i).get("cityname").equals(strs[section])) {
					return i;
				}
				if ("热门城市".equals(dataAll.get(i).get("cityname"))
						&& strs[section].equals("#")) {
					return 2;
				}
				if ("我的位置".equals(dataAll.get(i).get("cityname"))
						&& strs[section].equals("GPS")) {
					return 0;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

	}
}
