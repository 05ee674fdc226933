/*
 * Shows why a hotel order submission failed. The reason comes from the launching intent's
 * "message" extra, while the header's hotel name and star count are read from the "userData"
 * preferences under temp_hotel_name and temp_hotel_star. onCreate loads these values before wiring
 * the views, and the two buttons either call customer service or close the screen.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.uc.HeaderView;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

public class HotelOrderSubmitFail extends TempusActivity implements View.OnClickListener{
	
	private TextView tvReason;
	private Button btnDail;
	private Button btnModify;
	
	private String strMessage = "";
	private String strHotelName;
	private String strStar;
	private PreferencesHelper mPreferencesHelper;
	private Resources r;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_submit_fail);
		
		r = getResources();
		// Must run before initialControls, which writes these fields into the views.
		initialParams();
		initialControls();
	}
	
	private void initialParams(){
		strMessage = getIntent().getStringExtra("message");
		
		mPreferencesHelper = new PreferencesHelper(HotelOrderSubmitFail.this, "userData");
		strHotelName = mPreferencesHelper.getValue("temp_hotel_name");
		strStar = mPreferencesHelper.getValue("temp_hotel_star");
	}

	private void initialControls(){
		tvReason = (TextView)findViewById(R.id.hosf_tv_reason);
		tvReason.setText(strMessage);
		
		btnDail = (Button)findViewById(R.id.hosf_btn_dail);
		btnDail.setOnClickListener(this);
		btnModify = (Button)findViewById(R.id.hosf_btn_modify);
		btnModify.setOnClickListener(this);
		
		HeaderView hv = (HeaderView) findViewById(R.id.hol_heardview);
		hv.setHeaderText(strHotelName);
		// A missing star value falls back to zero stars; a stored value such as "4" yields 4,
		// while non-numeric text makes parseInt throw NumberFormatException.
		int star = 0;
		if(strStar == null)
			star = 0;
		else
			star = Integer.parseInt(strStar);
		hv.addStarForLinear(star,true);
		hv.setHeaderText(strHotelName);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.hosf_btn_dail://呼叫客服电话
				// ACTION_CALL places the call to the service number from string resources
				// directly, rather than opening the dialer with the number filled in.
				Intent i = new Intent( Intent.ACTION_CALL, Uri.parse("tel:" + r.getString(R.string.service_number)));
				startActivity(i);
				break;
			
			case R.id.hosf_btn_modify://返回修改
				// Closing this screen returns to whichever activity sits below it on the back
				// stack.
				finish();
				break;
		}
	}
}
