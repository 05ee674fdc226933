/*
 * The cash-back page of the personal centre, which passes its layout and the ids of its three tab
 * buttons to PersonalInfoPage.
 */
package com.drabevo.frcltravel.app.personalCenter;

import com.drabevo.frcltravel.app.R;

/**
 * 返现明细：没有取返现明细的接口，只显示无记录
 * 
 */
public class BackCashList extends PersonalInfoPage {

	public BackCashList() {
		super(R.layout.pc_pi_backcash_list, R.id.ppbl_btn_personalinfo, R.id.ppbl_btn_info_management,
				R.id.ppbl_btn_fav_management);
	}
}
