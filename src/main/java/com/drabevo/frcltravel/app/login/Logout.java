/*
 * Shows the current login name and signs the member out when the button is pressed. Signing out
 * clears the stored login through LoginData, confirms it with a toast, removes this screen from
 * ExitApplication and finishes it.
 */
package com.drabevo.frcltravel.app.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ToastMessage;

/**
 * 会员登出
 * 
 */
public class Logout extends TempusActivity implements View.OnClickListener {
	private TextView tvLoginname;
	private Button btnLogout;

	// 资源文件
	private Resources r;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout);

		r = getResources();

		// 当前登录名
		tvLoginname = (TextView) findViewById(R.id.lo_tv_loginname);
		// The name is read once in onCreate, so it does not change while this screen stays open.
		tvLoginname.setText(Common.ObjectToString(Constant.LOGINNAME));

		btnLogout = (Button) findViewById(R.id.lo_btn_logout);
		btnLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lo_btn_logout:
			// clearLoginData sets MEMBER_ID back to "0", so Welcome hides the greeting on resume.
			new LoginData(this, false).clearLoginData();
			ToastMessage.showToast(this, r.getString(R.string.logout_success));
			// The screen is dropped from ExitApplication before finish, in the same order as the
			// other screens that close themselves.
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
	}
}
