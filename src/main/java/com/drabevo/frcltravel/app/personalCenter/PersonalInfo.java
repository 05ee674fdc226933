/*
 * Edit form for the member's profile. Fields are filled from static Constant values and validated
 * on save. The values are then sent to MemberManage.updateMember and copied back into Constant
 * when the update succeeds. Three navigation buttons finish the screen with RESULT_OK and a
 * pageIndex extra ("", "1" or "2"), which PersonalInfoList rebroadcasts so the tab host changes
 * tab. initialParams must run before initiali, because the views are filled from the str fields it
 * sets.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.model.member.Member;
import com.drabevo.frcltravel.net.member.MemberManage;

/**
 * PersonalInfo
 * 
 */
public class PersonalInfo extends TempusActivity implements View.OnClickListener{
	// MEMBER_ID
	private final String MEMBER_ID = Constant.MEMBER_ID;
	
	// Loginname
	private TextView tvLoginname;
	
	// Mobile
	private TextView tvMobile;
	
	// Name
	private EditText etName;
	
	// PostCode
	private EditText etPostcode;
	
	// Idcard
	private EditText etIdcard;
	
	// Email
	private EditText etEmail;
	
	// Address
	private EditText etAddress;
	
	/**
	 * The str fields start as "", so a null Constant value shows as empty text instead of being
	 * passed to setText.
	 */
	private String strLoginname = "";
	private String strMobile = "";
	private String strIdcard = "";
	private String strName = "";
	private String strAddress = "";
	private String strPostCode = "";
	private String strEmail = "";
	
	// Save
	private Button btnSave;
	
	private Button btnPersonal, btnInfoManagement, btnFavManagement;
	
	// Resources
	private Resources r;
	
	private LinearLayout llTab;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_personal_info);

        // Resources
        r = getResources();

        // Initial Params
        this.initialParams();

        // Initial
        this.initiali();
    }

	/**
	 * Initial Params
	 */
	private void initialParams() {
		// Each Constant value is copied only when non-null, otherwise its str field keeps "".
		if(Constant.LOGINNAME != null)
		{
			strLoginname = Constant.LOGINNAME;
		}
		if(Constant.MOBILENO != null)
		{
			strMobile = Constant.MOBILENO;
		}
		
		if(Constant.IDCARDNO != null)
		{
			strIdcard = Constant.IDCARDNO;
		}
		if(Constant.CONTACTADDRESS != null)
		{	
			strAddress = Constant.CONTACTADDRESS;
		}
		if(Constant.POSTCODE != null)
		{
			strPostCode = Constant.POSTCODE;
		}
		if(Constant.NAME != null)
		{
			strName = Constant.NAME;
		}
		if(Constant.MEMBER_EMAIL != null)
		{
			strEmail = Constant.MEMBER_EMAIL;
		}
	}

    /**
     * Initiali
     */
	private void initiali(){
		// Show Loginname
		tvLoginname = (TextView) findViewById(R.id.pi_tv_loginname);
		// Login name and mobile are shown in TextViews, not EditTexts, and the mobile number is
		// read back from tvMobile on save.
		tvLoginname.setText(strLoginname);
		
		// Name
		etName = (EditText) findViewById(R.id.pi_et_name);
		etName.setText(strName);
		
		// Show Mobile No
		tvMobile = (TextView) findViewById(R.id.pi_tv_mobile_no);
		tvMobile.setText(strMobile);
		
		// Idcard
		etIdcard = (EditText) findViewById(R.id.pi_et_idcard_no);
		etIdcard.setText(strIdcard);
		
		// Email
		etEmail = (EditText) findViewById(R.id.pi_et_email);
		etEmail.setText(strEmail);
		
		// Address
		etAddress = (EditText) findViewById(R.id.pi_et_address);
		etAddress.setText(strAddress);
		
		// PostCode
		etPostcode = (EditText) findViewById(R.id.pi_et_postcode);
		etPostcode.setText(strPostCode);
	
		
		// Save
		btnSave = (Button) findViewById(R.id.pi_btn_save);
		// This activity is the click listener for all four buttons, and onClick dispatches on the
		// view id.
		btnSave.setOnClickListener(this);
		
		// btnPersonal btnInfoManagement, btnFavManagement
		btnPersonal = (Button) findViewById(R.id.ppi_btn_personalinfo);
		btnPersonal.setOnClickListener(this);
		
		btnInfoManagement = (Button) findViewById(R.id.ppi_btn_info_management);
		btnInfoManagement.setOnClickListener(this);
		
		btnFavManagement = (Button) findViewById(R.id.ppi_btn_fav_management);
		btnFavManagement.setOnClickListener(this);
	}
	
	/**
	 * Check Input
	 * @return true if all input is valid
	 */
	private boolean checkInput(){
		// 验证姓名
		if(CheckInput.isEmpty(etName.getText().toString().trim())){
			// Checks stop at the first failure, so only one error dialog is shown; the name is
			// required.
			DialogHelper.showErrorDialog(
					this, 
					new StringBuilder(r.getString(R.string.ho_actual_name_c))
							.append(r.getString(R.string.cannot_empty)).toString(), 
					true);
			return false;
		}
		
		// 验证身份证
		if(!CheckInput.isIdCardNo(etIdcard.getText().toString().trim())){
			// The ID card and email checks have no empty-value bypass, so they are validated
			// whatever their content.
			DialogHelper.showErrorDialog(
					this, 
					new StringBuilder(r.getString(R.string.fop_idcard_c))
							.append(r.getString(R.string.format_error)).toString(), 
					true);
			return false;
		}
		
		// 验证邮箱
		if(!CheckInput.isEmail(etEmail.getText().toString().trim())){
			DialogHelper.showErrorDialog(
					this, 
					new StringBuilder(r.getString(R.string.pi_email_c))
							.append(r.getString(R.string.format_error)).toString(), 
					true);
			return false;
		}
		
		// 验证邮政编号
		if(!CheckInput.isEmpty(etPostcode.getText().toString().trim())
				&& !CheckInput.isPostcode(etPostcode.getText().toString().trim())){
			// The postcode is optional: "" skips the format check, while a non-empty value such as
			// "abc" must pass isPostcode.
			DialogHelper.showErrorDialog(
					this, 
					new StringBuilder(r.getString(R.string.pi_postcode_c))
							.append(r.getString(R.string.format_error)).toString(), 
					true);
			return false;
		}
		
		// Reached only when all four checks pass.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pi_btn_save:
			if(checkInput()){
				MemberManage mm = new MemberManage(this);
				Member m = new Member();
				// The member is identified by MEMBER_ID, and fields that have no input on this
				// form are sent as empty strings.
				m.setHyid(MEMBER_ID);
				m.setLxdz(etAddress.getText().toString().trim());
				m.setSj(tvMobile.getText().toString().trim());
				m.setSzdq("");
				m.setSzsf("");
				m.setXb("");
				m.setXm(etName.getText().toString().trim());
				m.setYzbm(etPostcode.getText().toString().trim());
				m.setZjhm(etIdcard.getText().toString().trim());
				m.setZjlx("");
				m.setEmail(etEmail.getText().toString().trim());
				
				// updateMember is called directly in the click handler, and its string result is
				// read right away.
				String result = mm.updateMember(m);
				// An empty result means success; any other string is the error text shown in the
				// dialog.
				if("".equals(result)){
					// Constant is updated only after a successful save, so a failed save leaves
					// the stored values and the next form load unchanged; the login name is never
					// written.
					Constant.MOBILENO = tvMobile.getText().toString().trim();
					Constant.IDCARDNO = etIdcard.getText().toString().trim();
					Constant.CONTACTADDRESS = etAddress.getText().toString().trim();
					Constant.POSTCODE = etPostcode.getText().toString().trim();
					Constant.NAME = etName.getText().toString().trim();
					Constant.MEMBER_EMAIL = etEmail.getText().toString().trim();
					
					// Success
					ToastMessage.showToast(PersonalInfo.this, r.getString(R.string.save_success));
				}else{
					DialogHelper.showErrorDialog(this, result, true);
				}
			}
			break;
		case R.id.ppi_btn_personalinfo:
			Intent i1 = new Intent();
			// An empty pageIndex tells PersonalInfoList not to broadcast, so the current tab stays
			// selected.
			i1.putExtra("pageIndex", "");
			setResult(Activity.RESULT_OK, i1);
			ExitApplication.getInstance().remove(this);
			finish(); 
			break;
		case R.id.ppi_btn_info_management:
			Intent i2 = new Intent();
			// "1" and "2" select the info management and favorites tabs, at indices 1 and 2 in the
			// tab host.
			i2.putExtra("pageIndex", "1");
			setResult(Activity.RESULT_OK, i2);
			ExitApplication.getInstance().remove(this);
			finish(); 
			break;
		case R.id.ppi_btn_fav_management:
			Intent i3 = new Intent();
			i3.putExtra("pageIndex", "2");
			setResult(Activity.RESULT_OK, i3);
			ExitApplication.getInstance().remove(this);
			finish(); 
			break;
		}
	}
}
