package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.model.member.BankCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户：真实姓名、邮箱与提现银行卡；姓名或邮箱未填时先完善个人信息
 * 
 */
public class MyCash extends TempusActivity implements View.OnClickListener {
	// Request code for MyCashImprovePersonalInfo
	private final int IMPROVE_RETURN = 0;

	private TextView tvActualName, tvEmail;

	// 银行卡列表：没有取银行卡的接口，列表为空时显示无卡
	private ListView lv;
	private MyCashAdapter mca;
	private List<BankCardBean> bankCardList = new ArrayList<BankCardBean>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_my_cash);

		initialControls();
		showMemberInfo();

		// 姓名或邮箱未填
		if (CheckInput.isEmpty(Constant.NAME) || CheckInput.isEmpty(Constant.MEMBER_EMAIL)) {
			startActivityForResult(new Intent(this, MyCashImprovePersonalInfo.class), IMPROVE_RETURN);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initialControls() {
		tvActualName = (TextView) findViewById(R.id.ppmc_tv_actual_name);
		tvEmail = (TextView) findViewById(R.id.ppmc_tv_email);

		lv = (ListView) findViewById(R.id.ppmc_lv);
		mca = new MyCashAdapter(this, new Handler(), bankCardList);
		lv.setAdapter(mca);
		lv.setEmptyView(findViewById(R.id.ppmc_tv_no_card));

		findViewById(R.id.ppmc_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppmc_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppmc_btn_fav_management).setOnClickListener(this);
	}

	/**
	 * 显示登录时取得的姓名、邮箱
	 */
	private void showMemberInfo() {
		tvActualName.setText(Common.ObjectToString(Constant.NAME));
		tvEmail.setText(Common.ObjectToString(Constant.MEMBER_EMAIL));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case IMPROVE_RETURN:
			// RESULT_OK only after a save, which has already updated Constant.
			if (resultCode == Activity.RESULT_OK) {
				showMemberInfo();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// An empty pageIndex tells PersonalInfoList not to broadcast; "1" and "2" switch tabs.
		case R.id.ppmc_btn_personalinfo:
			returnPage("");
			break;
		case R.id.ppmc_btn_info_management:
			returnPage("1");
			break;
		case R.id.ppmc_btn_fav_management:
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
