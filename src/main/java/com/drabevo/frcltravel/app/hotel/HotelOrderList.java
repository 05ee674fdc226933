/*
 * Shows one hotel in a tab host, with the room list as the first tab and detail and map tabs after
 * it. On creation it reads the hotel fields from the launching intent and copies the name and star
 * into the "userData" preferences. It then builds the room-list tab and two placeholder tabs, and
 * fills the header. A detail broadcast rebuilds every tab, giving the detail and map tabs their
 * real content, and a map broadcast jumps back to tab 0. Both receivers listen only between
 * onResume and onPause.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusTabActivity;
import com.drabevo.frcltravel.app.uc.HeaderView;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

public class HotelOrderList extends TempusTabActivity {
	private PreferencesHelper mPreferencesHelper;
	private Resources resources;
	/**
	 * Built by bindTags, then reused as the content of both placeholder tabs in tempAddViews.
	 */
	private Intent iRoomList;
	private TabHost myTabhost;
	private TabSpec mTabHot1;
	private TabWidget tw;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	private BroadcastReceiver receiverMap;
	private IntentFilter filterMap;
	@SuppressWarnings("unused")
	private final int LIVE_IN_DATE = 0, LIVE_OUT_DATE = 1;
	/**
	 * These start empty, but initialParams overwrites them with getStringExtra, which yields null
	 * for any missing extra.
	 */
	private String strHotelId = "", strHotelName = "", strCityId = "", strCityName = "";
	/**
	 * strDescription to strService, and the next line's fields, stay empty until the detail
	 * broadcast fills them.
	 */
	private String strHotelStar = "", strAdminRegionName = "", strDescription = "", strTraffic = "", strService = "";
	private String strDinning = "", strEntertainment = "", strCreditCard = "", strLatitude = "", strLongitude = "";
	private String strScore="",strStar="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_list);
		resources = getResources();
		// The receivers and filters must exist before onResume registers them; initialParams must
		// run before initialControls, because bindTags copies the fields and parseInt reads
		// strStar.
		createReceiver();
		createReceiverMap();
		initialParams();
		initialControls();
	}

	private void initialParams() {
		strHotelId = getIntent().getStringExtra("hotelid");
		strHotelName = getIntent().getStringExtra("hotel");
		strCityId = getIntent().getStringExtra("cityId");
		strCityName = getIntent().getStringExtra("cityName");
		strHotelStar = getIntent().getStringExtra("hotelStar");
		strAdminRegionName = getIntent().getStringExtra("adminRegionName");
		strScore=getIntent().getStringExtra("score");
		strStar=getIntent().getStringExtra("star");
		
		mPreferencesHelper = new PreferencesHelper(this, "userData");
		// Stores the name and star under temp_ keys in the "userData" preferences.
		mPreferencesHelper.setValue("temp_hotel_name", strHotelName);
		mPreferencesHelper.setValue("temp_hotel_star",strStar);
	}

	private void initialControls() {
		bindTags();
		tempAddViews();
		HeaderView hv = (HeaderView) findViewById(R.id.hol_heardview);
		// The star extra must be a decimal integer string, otherwise parseInt throws
		// NumberFormatException and onCreate fails; for example "4" gives four stars.
		int star=Integer.parseInt(strStar);
		hv.addStarForLinear(star, true);
		hv.setHeaderText(strHotelName);
	}

	/**
	 * 绑定Tab标签
	 */
	private void bindTags() {
		myTabhost = this.getTabHost();

		tw = (TabWidget) findViewById(android.R.id.tabs);
		// Inflated against tw for layout parameters but not attached, since addTab places the
		// indicator itself.
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hol_tab_indicator_l, tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("全部房型");
		((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		// Forwards the stored hotel fields, and passes in, out, location, commercial and
		// thumbImage straight from the launching intent.
		iRoomList = new Intent(this, HotelOrderListView.class);
		iRoomList.putExtra("hotelid", strHotelId);
		iRoomList.putExtra("cityId", strCityId);
		iRoomList.putExtra("cityName", strCityName);
		iRoomList.putExtra("in", getIntent().getStringExtra("in"));
		iRoomList.putExtra("out", getIntent().getStringExtra("out"));
		iRoomList.putExtra("hotel",strHotelName );
		iRoomList.putExtra("location", getIntent().getStringExtra("location"));
		iRoomList.putExtra("adminRegionName", strAdminRegionName);
		iRoomList.putExtra("commercial", getIntent().getStringExtra("commercial"));
		iRoomList.putExtra("hotelStar", strHotelStar);
		iRoomList.putExtra("score", strScore);
		iRoomList.putExtra("star", strStar);
		iRoomList.putExtra("thumbImage", getIntent().getStringExtra("thumbImage"));
		// The room-list tab uses the score string as its tag.
		mTabHot1 = myTabhost.newTabSpec(strScore).setIndicator(tabIndicator1).setContent(iRoomList);
		myTabhost.addTab(mTabHot1);
	}
	
	/**
	 * 收到酒店详情广播后，重建全部标签.
	 * ***/
	private void createReceiver() {
		filter = new IntentFilter("com.drabevo.frcltravel.app.hotel.detail");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Clearing first and then calling bindTags keeps the room list at index 0, with
				// detail and map added at 1 and 2, so repeated broadcasts do not keep appending
				// tabs.
				myTabhost.clearAllTabs();
				bindTags();
				strDescription = intent.getStringExtra("features");
				strTraffic = intent.getStringExtra("traffic");
				strService = intent.getStringExtra("hotelFacilities");
				strDinning = intent.getStringExtra("diningFacilities");
				strEntertainment = intent.getStringExtra("recreationFacilities");
				strCreditCard = intent.getStringExtra("payCards");
				strLatitude = intent.getStringExtra("latitude");
				strLongitude = intent.getStringExtra("longitude");
				
				// Only these four facility fields have the literal "anyType{}" replaced with "无";
				// features and traffic pass through unchanged.
				if("anyType{}".equals(strEntertainment)){
					strEntertainment="无";
				}
				if("anyType{}".equals(strCreditCard)){
					strCreditCard="无";
				}
				if("anyType{}".equals(strDinning)){
					strDinning="无";
				}
				if("anyType{}".equals(strService)){
					strService="无";
				}
				
				LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(HotelOrderList.this).inflate(R.layout.hol_tab_indicator_c,
						tw, false);
				((TextView) tabIndicator2.getChildAt(0)).setText("酒店信息");
				((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.WHITE);

				Intent iDetail = new Intent(HotelOrderList.this, HotelOrderDetail.class);
				// Inside the receiver, getIntent still returns the activity's launching intent,
				// while commercial below is read from the broadcast intent.
				iDetail.putExtra("thumbImage", getIntent().getStringExtra("thumbImage"));
				iDetail.putExtra("location", getIntent().getStringExtra("location"));
				iDetail.putExtra("commercial", intent.getStringExtra("commercial"));
				iDetail.putExtra("score", strScore);
				iDetail.putExtra("diningFacilities", strDinning);
				iDetail.putExtra("features", strDescription);
				iDetail.putExtra("hotelFacilities", strService);
				iDetail.putExtra("payCards", strCreditCard);
				iDetail.putExtra("recreationFacilities", strEntertainment);
				iDetail.putExtra("traffic", strTraffic);
				iDetail.putExtra("hotelid",strHotelId);
				iDetail.putExtra("hotel", strHotelName);
				iDetail.putExtra("cityId", strCityId);
				iDetail.putExtra("cityName", strCityName);

				TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2").setIndicator(tabIndicator2).setContent(iDetail);
				myTabhost.addTab(mTabHot2);

				LinearLayout tabIndicator3 = (LinearLayout) LayoutInflater.from(HotelOrderList.this).inflate(R.layout.hol_tab_indicator_r,
						tw, false);
				((TextView) tabIndicator3.getChildAt(0)).setText("地图");
				((TextView) tabIndicator3.getChildAt(0)).setTextColor(Color.WHITE);

				Intent iLocation = new Intent(HotelOrderList.this, ShowLocationOnMap.class);
				iLocation.putExtra("lat", strLatitude);
				iLocation.putExtra("lng", strLongitude);
				iLocation.putExtra("hotelname", strHotelName);
				iLocation.putExtra("strStar", strStar);
				iLocation.putExtra("location", getIntent().getStringExtra("location"));

				TabSpec mTabHot3 = myTabhost.newTabSpec("TAB_3").setIndicator(tabIndicator3).setContent(iLocation);
				myTabhost.addTab(mTabHot3);
				
				// The listener is installed only here, so before a detail broadcast the indicator
				// colors stay as inflated. It paints the current tab's label black and the rest
				// white; selecting the map tab (index 2) gives white, white, black. This relies on
				// each tab child being a LinearLayout whose first child is a TextView.
				myTabhost.setOnTabChangedListener(new OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
						int tabId_int = myTabhost.getCurrentTab();
						for (int i = 0; i < tw.getChildCount(); i++) {
							final TextView textDate = (TextView) ((LinearLayout) tw.getChildAt(i)).getChildAt(0);
							textDate.setTextColor(i == tabId_int ? Color.BLACK : Color.WHITE);
						}
					}
				});
			}
		};
	}
	
	/**
	 * 收到地图广播后，切换到第一个标签.
	 * **/
	private void createReceiverMap(){
		// This receiver does nothing but select the first tab.
		filterMap = new IntentFilter("com.drabevo.frtravel.app.hotel.map");
		receiverMap = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				myTabhost.setCurrentTab(0);
			}
		};
	}
	@Override
	protected void onResume() {
		// Broadcasts sent while the activity is paused are not received. Registration here and
		// unregistration in onPause must stay paired, since unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		registerReceiver(receiver, filter);
		registerReceiver(receiverMap, filterMap);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		unregisterReceiver(receiverMap);
		super.onPause();
	}

	/**
	 * Adds detail and map indicators whose content is still the room list, so all three tabs show
	 * rooms until a detail broadcast rebuilds them.
	 */
	void tempAddViews() {
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(HotelOrderList.this).inflate(R.layout.hol_tab_indicator_c, tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("酒店信息");
		((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.WHITE);
		LinearLayout tabIndicator3 = (LinearLayout) LayoutInflater.from(HotelOrderList.this).inflate(R.layout.hol_tab_indicator_r, tw, false);
		((TextView) tabIndicator3.getChildAt(0)).setText("地图");
		((TextView) tabIndicator3.getChildAt(0)).setTextColor(Color.WHITE);

		// Both placeholder specs reuse the score tag and iRoomList, like the first tab.
		TabSpec mTabHot2 = myTabhost.newTabSpec(strScore).setIndicator(tabIndicator2).setContent(iRoomList);
		TabSpec mTabHot3 = myTabhost.newTabSpec(strScore).setIndicator(tabIndicator3).setContent(iRoomList);
		myTabhost.addTab(mTabHot2);
		myTabhost.addTab(mTabHot3);
	}

}
