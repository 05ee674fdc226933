package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.ExitApplication;

/**
 * 积分明细：没有取积分明细的接口，只显示无记录
 * 
 */
public class ScoreList extends TempusActivity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_score_list);

		findViewById(R.id.ppsl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppsl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppsl_btn_fav_management).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// An empty pageIndex tells PersonalInfoList not to broadcast; "1" and "2" switch tabs.
		case R.id.ppsl_btn_personalinfo:
			returnPage("");
			break;
		case R.id.ppsl_btn_info_management:
			returnPage("1");
			break;
		case R.id.ppsl_btn_fav_management:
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
