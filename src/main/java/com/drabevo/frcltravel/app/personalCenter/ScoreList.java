/*
 * Loads the points-detail layout into the shared tab page with its three tab button ids; nothing
 * else is loaded.
 */
package com.drabevo.frcltravel.app.personalCenter;

import com.drabevo.frcltravel.app.R;

/**
 * 积分明细：没有取积分明细的接口，只显示无记录
 * 
 */
public class ScoreList extends PersonalInfoPage {

	public ScoreList() {
		super(R.layout.pc_pi_score_list, R.id.ppsl_btn_personalinfo, R.id.ppsl_btn_info_management,
				R.id.ppsl_btn_fav_management);
	}
}
