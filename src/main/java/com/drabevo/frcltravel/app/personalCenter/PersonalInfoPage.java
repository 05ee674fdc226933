/*
 * Base for the personal-info tab pages. Each subclass's no-argument constructor passes a layout
 * and three button ids. onCreate sets that layout and makes the page the click listener of each
 * button. A click finishes the page with RESULT_OK and a pageIndex extra for the caller to act on.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.ExitApplication;

/**
 * 个人信息的子页面（我的账户、积分明细、返现明细、提现记录）：页面上的三个页签按钮把 pageIndex
 * 交回 PersonalInfoList
 * 
 */
abstract class PersonalInfoPage extends TempusActivity implements View.OnClickListener {
	private final int layout;
	private final int[] tabButtons;

	PersonalInfoPage(int layout, int personalInfo, int infoManagement, int favManagement) {
		this.layout = layout;
		// The order matters: onClick maps slots 0, 1 and 2 of this array to pageIndex "", "1" and
		// "2".
		this.tabButtons = new int[] { personalInfo, infoManagement, favManagement };
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		for (int id : tabButtons) {
			// Each id must be present in the layout passed in, or findViewById returns null and
			// this line throws.
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// An empty pageIndex tells PersonalInfoList not to broadcast; "1" and "2" switch tabs.
		if (v.getId() == tabButtons[0]) {
			returnPage("");
		} else if (v.getId() == tabButtons[1]) {
			returnPage("1");
		} else if (v.getId() == tabButtons[2]) {
			returnPage("2");
		}
	}

	private void returnPage(String pageIndex) {
		Intent i = new Intent();
		i.putExtra("pageIndex", pageIndex);
		setResult(Activity.RESULT_OK, i);
		// The page leaves ExitApplication's list before finish(), and the result set above travels
		// back with it.
		ExitApplication.getInstance().remove(this);
		finish();
	}
}
