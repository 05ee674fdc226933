/*
 * Form for entering or editing a frequent passenger: name, certificate number, phone and
 * insurance. The values go back to the caller through setResult. The launching intent supplies
 * "type", "exists" and, in edit mode, pre-fill extras. The save button runs checkInput, which
 * stops at the first failing rule and shows an error dialog. Only when every rule passes are the
 * trimmed values put into a result intent with RESULT_OK, and the screen then finishes.
 */
package com.drabevo.frcltravel.app.flight;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.SpinnerHelper;

/**
 * 添加常用乘机人页面。
 */
public class FlightBoardNew extends TempusActivity {
	private EditText etName, etCertificateNo, etTel;
	private Spinner spCertificateType, spInsurance;
	private Button btnNew;
	private Resources resources;
	/**
	 * Holds the "exists" extra as text; checkInput rejects a certificate number that occurs
	 * anywhere in it.
	 */
	private String strExist = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_board_new);
		this.resources = getResources();
		this.initialControls();
	}
	
	private void initialControls() {
		String type = this.getIntent().getStringExtra("type");
		strExist = Common.ObjectToString(this.getIntent().getStringExtra("exists"));
		String name = "";
		String cardno = "";
		String tel = "";
		String insurance = "";
		etCertificateNo = (EditText)this.findViewById(R.id.fbn_et_certificate_no);
		// Only "edit" loads values; any other or missing type leaves all four fields empty, as for
		// a new entry.
		if("edit".equals(type)) {
			name = this.getIntent().getStringExtra("name");
			cardno = this.getIntent().getStringExtra("cardno");
			tel = this.getIntent().getStringExtra("tel");
			insurance = this.getIntent().getStringExtra("insurance");
			
			// In edit mode the certificate number can't be changed, so the result carries the same
			// number the caller passed in.
			etCertificateNo.setEnabled(false);
		}
		spCertificateType = (Spinner)this.findViewById(R.id.fbn_sp_certificate);
		new SpinnerHelper(spCertificateType, resources.getStringArray(R.array.certificate_type), this).bindSpinner().setSelectedItem(insurance);
		spInsurance = (Spinner)this.findViewById(R.id.fbn_sp_insurance);
		new SpinnerHelper(spInsurance, resources.getStringArray(R.array.insurance), this).bindSpinner().setSelectedItem(insurance);
		etName = (EditText)this.findViewById(R.id.fbn_et_name);
		etName.setText(name);
		etCertificateNo.setText(cardno);
		etTel = (EditText)this.findViewById(R.id.fbn_et_tel);
		etTel.setText(tel);
		btnNew = (Button)this.findViewById(R.id.fbn_btn_new);
		btnNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkInput()) {
					Intent intent = new Intent();
					intent.putExtra("name", etName.getText().toString().trim());
					intent.putExtra("cardno", etCertificateNo.getText().toString().trim());
					intent.putExtra("tel", etTel.getText().toString().trim());
					// Insurance is returned as the text of the selected spinner item, not its
					// position.
					intent.putExtra("insurance", spInsurance.getSelectedItem().toString());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	
	/**
	 * Rules run in a fixed order (name, certificate number, mobile number, duplicate), and each
	 * failure shows its own message and returns false at once.
	 */
	private boolean checkInput() {
		if(CheckInput.isEmpty(etName.getText().toString().trim())) {
			DialogHelper.showErrorDialog(this, resources.getString(R.string.ho_name_c) + resources.getString(R.string.cannot_empty), true);
			return false;
		}
		// 证件号
		else if(!CheckInput.isIdCardNo(etCertificateNo.getText().toString().trim())) {
			DialogHelper.showErrorDialog(this, resources.getString(R.string.fop_idcard_c) + resources.getString(R.string.format_error), true);
			return false;
		}
		// 手机号
		else if(!CheckInput.isMobileNumber(etTel.getText().toString().trim())) {
			DialogHelper.showErrorDialog(this, resources.getString(R.string.foc_mobile_no) + resources.getString(R.string.format_error), true);
			return false;
		}
		else if(strExist.indexOf(etCertificateNo.getText().toString().trim()) != -1) {
			DialogHelper.showErrorDialog(this, resources.getString(R.string.fbn_board_exist), true);
			return false;
		}
		else
			return true;
	}
}
