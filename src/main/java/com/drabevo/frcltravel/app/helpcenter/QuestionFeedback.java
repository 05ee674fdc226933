/*
 * Lets a member send a question made of a type chosen in a spinner, a text, and contact fields
 * filled from the signed-in member's data. onClick checks the text length, shows a wait dialog and
 * calls HelpCenterDAO.doAdd on a worker thread. The result returns to mHandler as message 1 for
 * success or message 2 for failure. Success shows a toast, removes this screen from
 * ExitApplication and finishes it. Failure leaves the form filled in, so it can be sent again.
 */
package com.drabevo.frcltravel.app.helpcenter;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.SpinnerHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.net.helpcenter.HelpCenterDAO;

/**
 * 问题反馈
 * 
 */
public class QuestionFeedback extends TempusActivity implements View.OnClickListener {
	// 反馈内容的最少字数
	private final int CONTENT_MIN_LENGTH = 10;

	private Spinner spQuestionType;
	private EditText etContent, etName, etMobile, etEmail;
	private Button btnSubmit;

	// 资源文件
	private Resources r;

	// 等待进度条
	private Dialog mProgressdDialog;

	// 聚合消息
	private Handler mHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_feedback);

		r = getResources();

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Both outcomes end the wait, so the dialog is cancelled before the switch.
				// onClick always sets mProgressdDialog before it starts the thread that sends
				// these messages.
				mProgressdDialog.cancel();
				switch (msg.what) {
				// 提交成功
				case 1:
					ToastMessage.showToast(QuestionFeedback.this, r.getString(R.string.feedback_success));
					ExitApplication.getInstance().remove(QuestionFeedback.this);
					finish();
					break;
				// 提交失败
				case 2:
					DialogHelper.showErrorDialog(QuestionFeedback.this, r.getString(R.string.submit_fail), true);
					break;
				}
			}
		};

		initialControls();
	}

	/**
	 * 初始化控件：姓名、手机、邮箱取登录时的会员资料
	 */
	private void initialControls() {
		spQuestionType = (Spinner) findViewById(R.id.qf_sp_question_type);
		new SpinnerHelper(spQuestionType, r.getStringArray(R.array.question_feedback_type), this).bindSpinner();

		etContent = (EditText) findViewById(R.id.qf_et_content);
		etName = (EditText) findViewById(R.id.qf_et_name);
		etName.setText(Common.ObjectToString(Constant.NAME));
		etMobile = (EditText) findViewById(R.id.qf_et_mobile);
		etMobile.setText(Common.ObjectToString(Constant.MOBILENO));
		etEmail = (EditText) findViewById(R.id.qf_et_email);
		etEmail.setText(Common.ObjectToString(Constant.MEMBER_EMAIL));

		btnSubmit = (Button) findViewById(R.id.qf_btn_submit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qf_btn_submit:
			// The inputs are read here on the main thread and held in finals, because the worker
			// thread must not touch the views.
			String strContent = etContent.getText().toString().trim();
			// Length is counted after trimming, so padding with spaces does not pass; a
			// 9-character text is refused and nothing is sent.
			if (strContent.length() < CONTENT_MIN_LENGTH) {
				DialogHelper.showErrorDialog(this, r.getString(R.string.qf_content_less_than_ten), true);
				break;
			}
			// The service has no type or content field, so the title carries both.
			final String strTitle = "【" + spQuestionType.getSelectedItem().toString() + "】" + strContent;
			// Name, phone and email are sent as typed, even when empty; only the content is
			// checked.
			final String strName = etName.getText().toString().trim();
			final String strMobile = etMobile.getText().toString().trim();
			final String strEmail = etEmail.getText().toString().trim();

			mProgressdDialog = new TempusDialog.Bulider(this)
					.sethasNegative(false)
					.setTitle(r.getString(R.string.progress_submit))
					.setnegative(r.getString(R.string.progress_abort), null)
					.createDialog();
			mProgressdDialog.show();

			new Thread(new Runnable() {
				public void run() {
					Boolean isAdd = new HelpCenterDAO(QuestionFeedback.this).doAdd(strTitle, strName, strMobile, strEmail);
					// Only these two message codes exist; the handler maps true to the success
					// path and false to the error dialog.
					mHandler.obtainMessage(isAdd ? 1 : 2).sendToTarget();
				}
			}).start();
			break;
		}
	}
}
