/*
 * Signs a member in with a login name and password, and can remember either one for next time.
 * initialControls fills the fields from the "userData" preferences when values were saved. onClick
 * checks that neither field is empty, shows a wait dialog, and builds a LoginRequest on a worker
 * thread that goes through LoginManager.doLogin. On a successful reply the member is stored
 * through LoginData and the checkboxes decide what stays saved, then message 1 lets the handler
 * set RESULT_OK and finish. Any other reply sends message 2 with the text to show.
 */
package com.drabevo.frcltravel.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.model.login.LoginRequest;
import com.drabevo.frcltravel.model.login.LoginResponse;
import com.drabevo.frcltravel.net.login.LoginManager;

/**
 * 会员登录
 * 
 */
public class Login extends TempusActivity implements View.OnClickListener {
	// 保存的用户名、密码（"userData"）
	private final String SAVED_USERNAME = "loginname";
	private final String SAVED_PASSWORD = "password";

	private EditText etUsername, etPassword;
	private CheckBox cbSaveUsername, cbSavePassword;
	private Button btnLogin;

	// 资源文件
	private Resources r;

	/**
	 * Store for the remembered name and password, opened in onCreate under the name "userData" and
	 * shared by initialControls and saveInput.
	 */
	private PreferencesHelper mPreferences;

	// 等待进度条
	private Dialog mProgressdDialog;

	// 聚合消息
	private Handler mHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		r = getResources();
		mPreferences = new PreferencesHelper(this, "userData");

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 登录成功
				case 1:
					mProgressdDialog.cancel();
					ToastMessage.showToast(Login.this, r.getString(R.string.login_success));
					// setResult only reaches the caller if that caller started this screen for a
					// result.
					setResult(Activity.RESULT_OK);
					ExitApplication.getInstance().remove(Login.this);
					finish();
					break;
				// 登录失败：显示服务器返回的信息
				case 2:
					mProgressdDialog.cancel();
					DialogHelper.showErrorDialog(Login.this, msg.obj.toString(), true);
					break;
				}
			}
		};

		initialControls();
	}

	/**
	 * 初始化控件：勾选过保存的用户名、密码会被填回
	 */
	private void initialControls() {
		etUsername = (EditText) findViewById(R.id.l_et_username);
		etPassword = (EditText) findViewById(R.id.l_et_password);
		cbSaveUsername = (CheckBox) findViewById(R.id.l_cb_save_username);
		cbSavePassword = (CheckBox) findViewById(R.id.l_cb_save_password);

		String strUsername = mPreferences.getValue(SAVED_USERNAME);
		// A null value means nothing was saved, so the box stays unchecked; saveInput removes the
		// key when its box is cleared, which brings this case back.
		if (strUsername != null) {
			etUsername.setText(strUsername);
			cbSaveUsername.setChecked(true);
		}
		String strPassword = mPreferences.getValue(SAVED_PASSWORD);
		if (strPassword != null) {
			etPassword.setText(strPassword);
			cbSavePassword.setChecked(true);
		}

		btnLogin = (Button) findViewById(R.id.l_btn_login);
		btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l_btn_login:
			final String strUsername = etUsername.getText().toString().trim();
			// The password is trimmed as well, so leading or trailing spaces are neither sent nor
			// saved.
			final String strPassword = etPassword.getText().toString().trim();
			// Checkbox states are read now on the main thread, because the worker thread later
			// uses them to decide what to save.
			final boolean blnSaveUsername = cbSaveUsername.isChecked();
			final boolean blnSavePassword = cbSavePassword.isChecked();
			if (CheckInput.isEmpty(strUsername)) {
				DialogHelper.showErrorDialog(this, r.getString(R.string.loginname_length_check), true);
				break;
			}
			if (CheckInput.isEmpty(strPassword)) {
				DialogHelper.showErrorDialog(this, r.getString(R.string.password_length_check), true);
				break;
			}

			mProgressdDialog = new TempusDialog.Bulider(this)
					.sethasNegative(false)
					.setTitle(r.getString(R.string.progress_wait))
					.setnegative(r.getString(R.string.progress_abort), null)
					.createDialog();
			mProgressdDialog.show();

			new Thread(new Runnable() {
				public void run() {
					LoginRequest request = new LoginRequest();
					request.setClientVersion(getClientVersion());
					request.setComeFrom(Common.ObjectToString(Constant.COME_FROM));
					request.setMobile("");
					request.setMobileCompany(Common.getManufacturer());
					request.setMobileVersion(Common.getModel());
					request.setPassword(strPassword);
					request.setSystemVersion(Common.getSystemVersion());
					request.setUserId("");
					request.setUsernames(strUsername);
					request.setWhichProduct("frlx");

					LoginResponse response = new LoginManager(Login.this).doLogin(request);
					// Code "0" with an empty message and a member read is a login. Anything else
					// shows the server's message, or the plain failure text when there is none.
					if ("0".equals(response.getCode()) && "".equals(response.getMessage())
							&& response.getMember() != null) {
						// Member data and preferences are written only after a successful login,
						// so a failed attempt leaves the remembered name and password as they
						// were.
						new LoginData(Login.this, false).saveLoginData(response.getMember());
						saveInput(strUsername, strPassword, blnSaveUsername, blnSavePassword);
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						// Code "0" with a non-empty message fails the test above, and that message
						// is shown; code "1" with a blank message shows the l_login_fail text
						// instead.
						String message = Common.ObjectToString(response.getMessage()).trim();
						if ("".equals(message)) {
							message = r.getString(R.string.l_login_fail);
						}
						mHandler.obtainMessage(2, message).sendToTarget();
					}
				}
			}).start();
			break;
		}
	}

	/**
	 * 按勾选保存或清除用户名、密码
	 */
	private void saveInput(String strUsername, String strPassword, boolean blnSaveUsername,
			boolean blnSavePassword) {
		if (blnSaveUsername) {
			mPreferences.setValue(SAVED_USERNAME, strUsername);
		} else {
			mPreferences.remove(SAVED_USERNAME);
		}
		if (blnSavePassword) {
			mPreferences.setValue(SAVED_PASSWORD, strPassword);
		} else {
			mPreferences.remove(SAVED_PASSWORD);
		}
	}

	/**
	 * 客户端版本号
	 */
	private String getClientVersion() {
		try {
			// Any failure of the package lookup gives an empty version string rather than stopping
			// the login.
			return Common.ObjectToString(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}
}
