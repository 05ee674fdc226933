/*
 * Collects the member's real name and email before a withdrawal, with both fields prefilled from
 * the values cached in Constant. Pressing OK validates the fields, shows a non-cancelable progress
 * dialog and sends the update from a background thread. That thread reports back through mHandler,
 * which runs on the UI thread because it was created in onCreate. On success the cached name and
 * email are updated and the activity finishes with RESULT_OK, while the close controls finish with
 * RESULT_CANCELED so the caller can tell the two apart.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.model.member.Member;
import com.drabevo.frcltravel.net.member.MemberManage;

public class MyCashImprovePersonalInfo extends Activity implements View.OnClickListener{
	
	private Activity activity;
	private Resources r;
	/* 真实姓名 */
	private EditText etName;
	/* 电子邮箱 */
	private EditText etEmail;
	
	/* 系统弹出框 */
	private ProgressDialog mProgressdDialog;
	/* handler */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_mc_personalinfo);
		activity = this;
		r = getResources();
		
		/* 处理保存结果 */
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					ToastMessage.showToast(activity, r.getString(R.string.save_success));
					MyCashImprovePersonalInfo.this.setResult(RESULT_OK);
					MyCashImprovePersonalInfo.this.finish();
					break;
				case 2:
					mProgressdDialog.cancel();
			        // If ObjectIsNull rejects the error object, the handler only closes the dialog
			        // and leaves the form open without showing a message.
			        if (!ObjectIsNull.check(msg.obj)){
			            DialogHelper.showErrorDialog(activity, msg.obj.toString(), true);
			        }
					break;
				}
			}
		};
		
		initialControls();
	}	
	
	private void initialControls() {
		Button btnOk = (Button)findViewById(R.id.ppmp_btn_ok);
		ImageView ivClose = (ImageView)findViewById(R.id.ppmp_iv_close);
		LinearLayout llClose = (LinearLayout)findViewById(R.id.ppmp_ll_close);
		etName = (EditText)findViewById(R.id.ppmp_et_actual_name);
		etEmail = (EditText)findViewById(R.id.ppmp_et_email);
		
		etName.setText(Constant.NAME);
		etEmail.setText(Constant.MEMBER_EMAIL);		
		
		btnOk.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		llClose.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ppmp_btn_ok://保存
			if(checkInput()){
				updateMemberInfo();
			}
			break;
		case R.id.ppmp_iv_close://关闭
		case R.id.ppmp_ll_close:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
	
	/* 验证输入的内容 */
	private boolean checkInput(){
		// The checks run in order and stop at the first failure, so only one error dialog appears,
		// and an empty name is reported before a bad email.
		boolean bool = false;
		if(CheckInput.isEmpty(etName.getText().toString().trim())){
			DialogHelper.showErrorDialog(activity, r.getString(R.string.ho_actual_name_c)+r.getString(R.string.cannot_empty), true);			
		}else if(!CheckInput.isEmail(etEmail.getText().toString().trim())) {
			DialogHelper.showErrorDialog(activity, r.getString(R.string.pi_email_c)+r.getString(R.string.format_error), true);			
		}else {
			bool = true;			
		}
		return bool;
	}
	
	/* 修改个人信息 */
	private void updateMemberInfo(){
		// The dialog is created before the thread starts, so the handler always has a dialog to
		// cancel. Cancelable is false, so the user cannot dismiss it while the request runs.
		mProgressdDialog = ProgressDialog.show(activity,"", "请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				MemberManage mm = new MemberManage(activity);
				Member m = new Member();

				// Fields this form does not edit are copied from the cached Constant values or
				// sent as empty strings.
				m.setHyid(Constant.MEMBER_ID);
				m.setLxdz(Constant.CONTACTADDRESS);
				m.setSj(Constant.MOBILENO);
				m.setSzdq("");
				m.setSzsf("");
				m.setXb("");
				m.setXm(etName.getText().toString().trim());
				m.setYzbm(Constant.POSTCODE);				
				m.setZjhm(Constant.IDCARDNO);				
				m.setZjlx("");				
				m.setEmail(etEmail.getText().toString().trim());
				String result = mm.updateMember(m);
				
				// An empty result string is the only sign of success, and any other text is shown
				// to the user as the error.
				if(!"".equals(result)){
					mHandler.obtainMessage(2, result).sendToTarget();
				}else {
					// The cache is updated only after the server accepts the change, so a failed
					// save leaves the prefill values as they were.
					Constant.NAME = etName.getText().toString().trim();
					Constant.MEMBER_EMAIL = etEmail.getText().toString().trim();
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}).start();
	}

}
