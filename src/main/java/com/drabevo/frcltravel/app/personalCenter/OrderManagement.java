/*
 * Menu of order categories in which each row starts its own order-list activity. The special-price
 * flight row is wired up only when element 11 of the member info is "0"; otherwise that row and
 * its divider are hidden.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.LoginData;

/**
 * Order Management
 * 
 */
public class OrderManagement extends Activity {
	// Resources
	private Resources r;
	
	private Handler handler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_order_management);
		
		// Resources
		r = getResources();

		initialControls();
	}
	
	/**
	 * 初始化控件
	 */
	private void initialControls() {
		LoginData ld = new LoginData(this, false);
		
		// getMemberInfo returns an array, and its element 11 decides below whether the
		// special-price flight entry is offered.
		String tvspr = ld.getMemberInfo("", handler)[11];
		// Domestic Ticket
		LinearLayout pcDticket = (LinearLayout) findViewById(R.id.pc_order_manage_dticket);
		pcDticket.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OrderManagement.this, OrderDomesticFlightList.class);
				startActivity(i);
			}
		});
		
		// Hotal
		LinearLayout pcHotal = (LinearLayout) findViewById(R.id.pc_order_manage_hotal);
		pcHotal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OrderManagement.this, OrderHotelList.class);
				startActivity(i);
			}
		});
		
		// Domestic Special Price Flight
		final LinearLayout pcSpflight = (LinearLayout) findViewById(R.id.pc_order_manage_spflight);
		final View pcSpflightline = findViewById(R.id.pc_order_manage_spflightline);
		// "0".equals also handles null, so any other value, including null, takes the else branch
		// and hides both the row and its divider line.
		if ("0".equals(tvspr)) {
			pcSpflight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(OrderManagement.this, OrderDomesticSpFlightList.class);
					startActivity(i);
				}
			});
			
		} else {
			pcSpflight.setVisibility(View.GONE);
			
			pcSpflightline.setVisibility(View.GONE);
		}
	}
}
