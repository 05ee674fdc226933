/*
 * Shows the member's real name and email, read from Constant, in the shared tab page, above a
 * bank-card list backed by bankCardList. If either value is empty at creation, it opens
 * MyCashImprovePersonalInfo. When that screen returns RESULT_OK, the two fields are drawn again.
 * The three tab buttons are handled by PersonalInfoPage.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.model.member.BankCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户：真实姓名、邮箱与提现银行卡；姓名或邮箱未填时先完善个人信息
 * 
 */
public class MyCash extends PersonalInfoPage {
	// Request code for MyCashImprovePersonalInfo
	private final int IMPROVE_RETURN = 0;

	private TextView tvActualName, tvEmail;

	// 银行卡列表：没有取银行卡的接口，列表为空时显示无卡
	private ListView lv;
	private MyCashAdapter mca;
	private List<BankCardBean> bankCardList = new ArrayList<BankCardBean>();

	public MyCash() {
		super(R.layout.pc_pi_my_cash, R.id.ppmc_btn_personalinfo, R.id.ppmc_btn_info_management,
				R.id.ppmc_btn_fav_management);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must follow super.onCreate, because PersonalInfoPage.onCreate sets the layout;
		// before that, findViewById finds nothing and the casts below would hold null.
		initialControls();
		showMemberInfo();

		// 姓名或邮箱未填
		if (CheckInput.isEmpty(Constant.NAME) || CheckInput.isEmpty(Constant.MEMBER_EMAIL)) {
			// The check runs once per creation, after the fields are filled, so the screen
			// underneath already shows the current values, empty or not.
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
		// While the adapter reports no rows, Android shows ppmc_tv_no_card in place of the list.
		lv.setEmptyView(findViewById(R.id.ppmc_tv_no_card));
	}

	/**
	 * 显示登录时取得的姓名、邮箱
	 */
	private void showMemberInfo() {
		// This reads Constant each time instead of caching, so the second call from
		// onActivityResult picks up the values the improve screen saved.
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
}
