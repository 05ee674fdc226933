/*
 * Loads the withdrawal-record layout into the shared tab page with its three tab button ids;
 * nothing else is loaded.
 */
package com.drabevo.frcltravel.app.personalCenter;

import com.drabevo.frcltravel.app.R;

/**
 * 提现记录：没有取提现记录的接口，只显示无记录
 * 
 */
public class GetCashList extends PersonalInfoPage {

	public GetCashList() {
		super(R.layout.pc_pi_get_cash_list, R.id.ppgl_btn_personalinfo, R.id.ppgl_btn_info_management,
				R.id.ppgl_btn_fav_management);
	}
}
