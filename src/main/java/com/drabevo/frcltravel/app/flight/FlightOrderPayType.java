/*
 * Lets the user pick how a flight order is paid and which cost center it goes to, plus an
 * authorizing member in one mode, then returns these choices to the calling activity as result
 * extras. initialParams reads member data, wires the click handlers and starts the cost-center
 * query. getCostCenter and getCompanyMember each show a progress dialog and run a LoginManager
 * call on a new thread, posting the outcome to handler. handler fills the spinners on the UI
 * thread and cancels the dialog, and onClick validates those spinner selections before setResult.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.SpinnerHelper;
import com.drabevo.frcltravel.model.member.CostCenterResults;
import com.drabevo.frcltravel.model.member.QueryCompanyMemberOuts;
import com.drabevo.frcltravel.model.member.QueryCompanyMemberPageInputs;
import com.drabevo.frcltravel.model.member.QueryCostCenterInput;
import com.drabevo.frcltravel.model.member.QueryCostCenterOut;
import com.drabevo.frcltravel.model.member.QueryPageResults;
import com.drabevo.frcltravel.net.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class FlightOrderPayType extends Activity implements View.OnClickListener {
	private Dialog mProgressdDialog;
	/**
	 * Set from element 8 of the member-info array; when it equals "2" the company payment row is
	 * hidden and gets no click listener.
	 */
	private String paymodel;
	private Resources r;
	
	private Button tvHeadEnd;
	private Button tvHeadeBack;
	private RadioButton tvPayCompany;
	private RadioButton tvPayNeed;
	private LinearLayout tvPayNeedf,tvpayCompanys;
	private View tvpayacc;
	private LinearLayout tvorderDelete;
	/**
	 * Message codes for the member query; the cost-center query uses the literal codes 1 and 2, so
	 * these must stay distinct from them.
	 */
	private final int ACC_PHO = 11;
	private final int RES_ERROR = 12;
	private Spinner tvaccPhos;
	private Spinner tvcostCenter;
	private String tvAccpho = "";
	/**
	 * Set to "0" only when the company row is clicked and tvAccpho is not "0", and reset to "" by
	 * the other payment row; onClick requires an authorizer only while it is "0".
	 */
	private String tvbs = "";
	private LinearLayout tvfdAccpho;
	private String tvKeyid = "";
	private String tvCmid = "";
	private String tvCmUserName = "";

	/**
	 * Cost-center list from the last query, assigned on the worker thread and again in handler.
	 */
	List<CostCenterResults> temp = new ArrayList<CostCenterResults>();

	/**
	 * Members from the last query; spinner position p maps to element p-1 because the spinner's
	 * first entry is a placeholder.
	 */
	List<QueryPageResults> resList = new ArrayList<QueryPageResults>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_paych);
		r = getResources();
		initialParams();
	}

	private void initialParams() {

		LoginData ld = new LoginData(this, false);
		// The array is read by fixed index: 0 is sent as keyId, 3 as cmId to both queries, 8 is
		// the pay-model flag, 11 is compared with "0" on the company click, and 5 is kept in
		// tvCmUserName.
		String[] ret = ld.getMemberInfo("",handler);
		paymodel = ret[8];
		tvKeyid = ret[0];  
		tvAccpho = ret[11];
		tvCmid = ret[3];
		tvCmUserName = ret[5];
		
		tvHeadeBack = (Button) findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button) findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		tvPayNeedf = (LinearLayout) findViewById(R.id.fo_rb_pay_needf);
		tvPayNeed = (RadioButton) findViewById(R.id.fo_rb_pay_need);
		tvPayNeedf.setOnClickListener(this);
		tvpayCompanys = (LinearLayout) findViewById(R.id.fo_rb_company);
		View tvpaycom = findViewById(R.id.fo_rb_payline);
		tvPayCompany = (RadioButton) findViewById(R.id.fo_rb_pay_company);

		if (paymodel.equals("2")) {
			tvpaycom.setVisibility(View.GONE);
			tvpayCompanys.setVisibility(View.GONE);
		} else {
			tvpayCompanys.setOnClickListener(this);
		}

		tvpayacc = (View) findViewById(R.id.fo_rb_payacc);
		tvfdAccpho = (LinearLayout) findViewById(R.id.fd_hv_scon);
		// The query is asynchronous, so tvcostCenter stays null until handler receives message 1.
		getCostCenter();
		tvorderDelete = (LinearLayout) findViewById(R.id.fd_del_ql);
		tvorderDelete.setOnClickListener(this);

	}

	// 查询成本中心
	private void getCostCenter() {
		// The dialog field is shared with getCompanyMember; handler cancels whichever dialog the
		// field holds when the message arrives.
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false)
				.setTitle(r.getString(R.string.progress_wait))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LoginManager mLoginManager = new LoginManager(
							FlightOrderPayType.this);
					QueryCostCenterInput request = new QueryCostCenterInput();
					request.setKeyId(tvKeyid);
					request.setCmId(tvCmid);
					QueryCostCenterOut response = mLoginManager
							.queryCostCenter(request);
					// A non-"0" code, a null or empty list and a RuntimeException each end in
					// message 2 with a text, so each of these paths cancels the dialog.
					if (!"0".equals(response.getCode())) {
						handler.obtainMessage(2,
								Common.ObjectToString(response.getMsg()))
								.sendToTarget();
					} else {
						// An empty list is reported with the server message rather than an error
						// text of its own.
						temp = response.getCostList();
						if (temp != null && temp.size() > 0) {
							handler.obtainMessage(1, temp)
									.sendToTarget();

						} else {
							handler.obtainMessage(2,
									Common.ObjectToString(response.getMsg()))
									.sendToTarget();
						}
					}
				} catch (RuntimeException e) {
					handler.obtainMessage(2,
							Common.ObjectToString(e.getMessage()))
							.sendToTarget();
				}
			}

		}).start();
	}

	// 查询授权人
	private void getCompanyMember() {
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false)
				.setTitle(r.getString(R.string.progress_wait))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LoginManager mLoginManager = new LoginManager(FlightOrderPayType.this);
					QueryCompanyMemberPageInputs request = new QueryCompanyMemberPageInputs();
					request.setCmId(tvCmid);
					// Only cmId is set on this request; an empty member list is reported with a
					// fixed error text instead of the server message.
					QueryCompanyMemberOuts response = mLoginManager.queryCompanyMember(request);
					if (!"0".equals(response.getCode())) {
						handler.obtainMessage(RES_ERROR,
								Common.ObjectToString(response.getMsg()))
								.sendToTarget();
					} else {
						resList = response.getQueryRes();
						if (resList != null && resList.size() > 0) {
							handler.obtainMessage(ACC_PHO, resList)
									.sendToTarget();

						} else {
							handler.obtainMessage(RES_ERROR, "授权人列表不能为空")
									.sendToTarget();
						}
					}
				} catch (RuntimeException e) {
					handler.obtainMessage(RES_ERROR, Common.ObjectToString(e.getMessage())
									+ "授权人列表获取过程异常").sendToTarget();

				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// header
		case R.id.header_back:
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.head_end:
		case R.id.fd_del_ql:
			Intent data = new Intent();
			// The first spinner entry is the placeholder "请选择", so selecting it counts as no
			// choice; a null spinner means no cost-center list has been bound yet.
			if (tvcostCenter == null || tvcostCenter.getSelectedItem().toString().equals("请选择")) {
				DialogHelper.showErrorDialog(FlightOrderPayType.this, "请选择成本中心", true);
				break;
			}
			// The authorizer is required only in the company mode set by the fo_rb_company click.
			if(tvbs.equals("0")){
				if(tvaccPhos == null || (tvaccPhos.getSelectedItem().toString()).
						equals("请选择授权人")){
					DialogHelper.showErrorDialog(FlightOrderPayType.this, "请选择授权人", true);
					break;
				} else {
					// Subtract 1 to skip the placeholder: for example, selected position 2 reads
					// resList.get(1), the second member.
					data.putExtra("confirmid", resList.get(tvaccPhos.getSelectedItemPosition()-1).getCid());
					data.putExtra("confirmsj", resList.get(tvaccPhos.getSelectedItemPosition()-1).getSj());
					data.putExtra("confirmname", resList.get(tvaccPhos.getSelectedItemPosition()-1).getYhm());
				}
			}
			// These two extras are returned on every successful confirm: whether the pay-need
			// option is checked and the cost-center name as shown in the spinner.
			data.putExtra("is_ship", tvPayNeed.isChecked());
			data.putExtra("cost_Center", tvcostCenter.getSelectedItem().toString());
			setResult(RESULT_OK, data);
			// 关闭当前窗口
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
		// Switching away from the company option hides the authorizer views and clears tvbs, so
		// the confirm path skips the authorizer check.
		case R.id.fo_rb_pay_needf:
			tvPayNeed.setChecked(true);
			tvPayCompany.setChecked(false);
			tvpayacc.setVisibility(View.GONE);
			tvfdAccpho.setVisibility(View.GONE);
			tvbs = "";
			break;
		case R.id.fo_rb_company:
			tvPayCompany.setChecked(true);
			tvPayNeed.setChecked(false);
			// When tvAccpho is "0" the authorizer views stay hidden and tvbs is left unchanged;
			// otherwise the member query runs again on every click of this row.
			if("0".equals(tvAccpho)){
				tvpayacc.setVisibility(View.GONE);
				tvfdAccpho.setVisibility(View.GONE);
			}else{
				tvpayacc.setVisibility(View.VISIBLE);
				tvfdAccpho.setVisibility(View.VISIBLE);
				tvbs = "0";
				getCompanyMember();
			}
			break;
		}
	}

	/**
	 * Created as the activity is constructed, on the UI thread, so handleMessage runs there and
	 * can bind spinners and cancel the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				temp = (List<CostCenterResults>) msg.obj;
				if (temp.size() > 0) {
					// select value
					List<String> tempval = new ArrayList<String>();
					// The placeholder at index 0 shifts every cost-center name by one; for
					// example, three results give four spinner entries.
					tempval.add("请选择");
					for (int i = 0; i < temp.size(); i++) {
						tempval.add(temp.get(i).getCostName());
					}
					tvcostCenter = (Spinner) findViewById(R.id.fd_cost_center);
					new SpinnerHelper(tvcostCenter, tempval,
							FlightOrderPayType.this).bindSpinnerByList();
				}
				if (mProgressdDialog != null) {
					mProgressdDialog.cancel();
				}
				break;
			case 2:
				if (mProgressdDialog != null) {
					mProgressdDialog.cancel();
				}
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(FlightOrderPayType.this, msg.obj.toString());
				}
				break;
			case ACC_PHO:
				resList = (List<QueryPageResults>) msg.obj;
			
				if (resList.size() > 0) {
					// select value
					List<String> resval = new ArrayList<String>();
					// onClick compares the selection against this exact placeholder text, so the
					// two strings must match.
					resval.add("请选择授权人");
					for (int i = 0; i < resList.size(); i++) {
						resval.add(resList.get(i).getYhm());
					}
					tvaccPhos = (Spinner) findViewById(R.id.fd_acc_pho);
					
					new SpinnerHelper(tvaccPhos, resval,
							FlightOrderPayType.this).bindSpinnerByList();
					
					
				}
				if (mProgressdDialog != null) {
					mProgressdDialog.cancel();
				}
				break;
			case RES_ERROR:
				if (mProgressdDialog != null) {
					mProgressdDialog.cancel();
				}
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(FlightOrderPayType.this, msg.obj.toString());
				}
				break;
			}
		}
	};

}
