/*
 * Hosts three tabs (personal info, info management and favorites) and keeps the tab label colors
 * in step with the selected tab: black for the current tab, gray for the others. Taps on the tab
 * bar go through the OnTabChangeListener set in bindTab. Jumps requested by child screens arrive
 * as a PersonalInfoList.PAGE_CHANGE broadcast whose pageIndex selects the tab and recolors the
 * labels. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.drabevo.frcltravel.app.personalCenter;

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
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusTabActivity;

/**
 * 个人中心
 * 
 */
public class PersonalCenter extends TempusTabActivity {
	private TabHost myTabhost;
	private TabWidget tw;
	private LinearLayout tabIndicator1;
	private LinearLayout tabIndicator2;
	private LinearLayout tabIndicator4;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	
	// 资源文件
	private Resources r;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		
		// 资源文件
		r = getResources();
		
		// 注册广播
		registerReceiver();
		
		// 绑定页签
		bindTab();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/**
	 * 注册广播
	 */
	private void registerReceiver(){
		// 注册广播
		filter = new IntentFilter(PersonalInfoList.PAGE_CHANGE);
		receiver = new BroadcastReceiver(){
			public void onReceive(Context arg0, Intent i) {
				// Defaults to the first tab: a missing or non-numeric pageIndex makes parseInt
				// throw, so index stays 0, while "2" selects the third tab.
				int index = 0;
				try{
					index = Integer.parseInt(i.getStringExtra("pageIndex"));
				}catch(Exception e){}
				
				// When the tab actually changes, the bindTab listener also recolors; the explicit
				// branches below set the same colors.
				myTabhost.setCurrentTab(index);
				
				// Any index other than 0 or 1, such as 2, makes the third label black.
				if(index == 0){
					((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
					((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView) tabIndicator4.getChildAt(0)).setTextColor(Color.GRAY);
				}
				else if(index == 1){
					((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.BLACK);
					((TextView) tabIndicator4.getChildAt(0)).setTextColor(Color.GRAY);
				}else{
					((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView) tabIndicator4.getChildAt(0)).setTextColor(Color.BLACK);
				}
			}
		};
		
		this.registerReceiver(receiver, filter);
	}
	
	/**
	 * 绑定页签
	 */
	private void bindTab(){
		// getTabHost needs the layout set in onCreate to provide the tab host.
		myTabhost = getTabHost();
		
		// 自定义页签
		tw = (TabWidget) findViewById(android.R.id.tabs);
		
		// Personal Info Tab
		tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_l, tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("个人信息");
		((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
									.setIndicator(tabIndicator1)
									.setContent(new Intent(this, PersonalInfoList.class));
		// Tabs are added in this order, so indices 0, 1 and 2 match the pageIndex values "", "1"
		// and "2" that the child screens return.
		myTabhost.addTab(mTabHot1);
		
		// Info Management Tab
		tabIndicator2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_c, tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("信息管理");
		((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
									.setIndicator(tabIndicator2)
									.setContent(new Intent(this, InfoManagementList.class));
		myTabhost.addTab(mTabHot2);
		
		// Fav Management Tab
		tabIndicator4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_r, tw, false);
		((TextView) tabIndicator4.getChildAt(0)).setText("收藏管理");
		((TextView) tabIndicator4.getChildAt(0)).setTextColor(Color.GRAY);
		TabHost.TabSpec mTabHot4 = myTabhost.newTabSpec("TAB_4")
									.setIndicator(tabIndicator4)
									.setContent(new Intent(this, FavoritesManagement.class));
		myTabhost.addTab(mTabHot4);
		
		// 页签切换时，重新设置所有页签的颜色
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			// Walks every indicator in tw and compares its position with the current tab index,
			// which relies on the indicators being added in the same order as the tabs.
			public void onTabChanged(String tabTag) {
				int tabId = myTabhost.getCurrentTab();
				
				for (int i = 0; i < tw.getChildCount(); i++) {
					((TextView) ((LinearLayout) tw.getChildAt(i)).getChildAt(0))
							.setTextColor(i == tabId ? Color.BLACK : Color.GRAY);
				}
			}
			
		});
	}
}
