package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.ExitApplication;

/**
 * 提现记录：没有取提现记录的接口，只显示无记录
 * 
 */
public class GetCashList extends TempusActivity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_get_cash_list);

		findViewById(R.id.ppgl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppgl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppgl_btn_fav_management).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// An empty pageIndex tells PersonalInfoList not to broadcast; "1" and "2" switch tabs.
		case R.id.ppgl_btn_personalinfo:
			returnPage("");
			break;
		case R.id.ppgl_btn_info_management:
			returnPage("1");
			break;
		case R.id.ppgl_btn_fav_management:
			returnPage("2");
			break;
		}
	}

	private void returnPage(String pageIndex) {
		Intent i = new Intent();
		i.putExtra("pageIndex", pageIndex);
		setResult(Activity.RESULT_OK, i);
		ExitApplication.getInstance().remove(this);
		finish();
	}
}
