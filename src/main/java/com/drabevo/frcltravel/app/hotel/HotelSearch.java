/*
 * Hosts a two-tab hotel search. The first tab embeds HotelCommonSearch with the city and check-in
 * date, and the second embeds HotelFastSearch with the hotel and city; all of these values are
 * copied from this activity's launch extras. Each tab uses a custom indicator layout whose first
 * child is a TextView, and a tab-change listener recolors those labels so the selected tab reads
 * white and the others black. When both a city id and a hotel id were passed, the second tab opens
 * first.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.Intent;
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
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.ObjectIsNull;

public class HotelSearch extends TempusTabActivity {
	private TabHost myTabhost;
	private TabSpec mTabHot1;
	private TabSpec mTabHot2;
	
	private TabWidget tw;
	private String strCityName = "";
	private String strCityId = "";
	private String strHotelName = "";
	private String strHotelId = "";
	private String strLiveinDate = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search);
		
		initialParams();
		intialControls();
	}
	
	private void initialParams(){
		// These fields feed the child tabs' intents, so they must be filled before intialControls
		// builds those intents.
		strCityId = Common.ObjectToString(getIntent().getStringExtra("cityId"));
		strCityName = Common.ObjectToString(getIntent().getStringExtra("cityName"));
		strHotelId = Common.ObjectToString(getIntent().getStringExtra("hotelId"));
		strHotelName = Common.ObjectToString(getIntent().getStringExtra("hotelName"));
		strLiveinDate = Common.ObjectToString(getIntent().getStringExtra("liveinDate"));
	}

	private void intialControls() {
		myTabhost = this.getTabHost();
		tw = (TabWidget)findViewById(android.R.id.tabs);

		// Inflating with the TabWidget as parent but attachToRoot false gives the indicator the
		// widget's layout params without attaching it; addTab attaches it later.
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_l_demo, tw, false);
		((TextView)(tabIndicator1.getChildAt(0))).setText("常规查询");
		((TextView)(tabIndicator1.getChildAt(0))).setTextColor(Color.WHITE);		
		Intent iCommon = new Intent(this, HotelCommonSearch.class);
		iCommon.putExtra("cityId", strCityId);
		iCommon.putExtra("cityName", strCityName);
		iCommon.putExtra("liveinDate", strLiveinDate);
		
		// Tag TAB_1 becomes index 0; the listener and setCurrentTab work by index, not by tag.
		mTabHot1 = myTabhost.newTabSpec("TAB_1").setIndicator(tabIndicator1).setContent(iCommon);
		myTabhost.addTab(mTabHot1);

		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_r_demo, tw, false);
		((TextView)(tabIndicator2.getChildAt(0))).setText("常住酒店");
		((TextView)(tabIndicator2.getChildAt(0))).setTextColor(Color.BLACK);		
		Intent i = new Intent(this, HotelFastSearch.class);
		i.putExtra("hotelId", strHotelId);
		i.putExtra("hotelName", strHotelName);
		i.putExtra("cityId", strCityId);
		i.putExtra("cityName", strCityName);
		
		mTabHot2 = myTabhost.newTabSpec("TAB_2").setIndicator(tabIndicator2).setContent(i);
		myTabhost.addTab(mTabHot2);

		myTabhost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabTag) {
				int tabId = 0;
				tabId = myTabhost.getCurrentTab();
				// Walks every indicator in the widget. With two tabs and the second selected,
				// index 1 gets 0xffffffff (white) and index 0 gets 0xff000000 (black).
				for (int i = 0; i < tw.getChildCount(); i++) 
				{
					((TextView)(((LinearLayout)tw.getChildAt(i)).getChildAt(0))).setTextColor(i==tabId?0xffffffff:0xff000000);
				}
			}
		});
		
		// 判断是否为常住酒店
		if(!ObjectIsNull.check(strCityId) && !ObjectIsNull.check(strHotelId))
		{
			// Index 1 is the HotelFastSearch tab; the labels are recolored here directly so they
			// match that selection.
			myTabhost.setCurrentTab(1);
			((TextView)(tabIndicator1.getChildAt(0))).setTextColor(Color.BLACK);		
			((TextView)(tabIndicator2.getChildAt(0))).setTextColor(Color.WHITE);		
		}
	}
	
	
}
