/*
 * Adds or edits one flight contact, a name and a mobile number, stored as JSON strings in the
 * "LOCAL_FLIGHT_CONTACT" preferences store. initialControl reads the "request" intent extra: for
 * "edit" it fills the fields from the "name" and "phone" extras and shows the fd_del_ql group, and
 * otherwise it shows the submit row. onClick validates both fields before any write and keys
 * entries by id strings.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.MapCreator;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

import org.json.JSONObject;

public class FlightOrderPho extends Activity implements View.OnClickListener {

	private Button tvHeadEnd;
	private Button tvHeadeBack;
	private EditText tvorderName, tvorderMobile;
	private Resources r;
	/**
	 * Store holding contacts keyed by index strings; new entries take the current size as their
	 * key.
	 */
	private PreferencesHelper mPreferencesHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_lxr);
		r = getResources();
		initialControl();

	}

	private void initialControl() {

		// 读取本地信息
		mPreferencesHelper = new PreferencesHelper(this,
				"LOCAL_FLIGHT_CONTACT");

		tvHeadeBack = (Button) findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button) findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		tvorderName = (EditText) findViewById(R.id.fo_et_contact_name);
		tvorderMobile = (EditText) findViewById(R.id.fo_et_mobile);

		// The launching intent must carry a "request" extra; in edit mode the "id", "name" and
		// "phone" extras identify and prefill the contact.
		if (this.getIntent().getStringExtra("request").equals("edit")) {
			mPreferencesHelper.getValue(this.getIntent().getStringExtra("id"));

			tvorderName.setText(this.getIntent().getStringExtra("name"));
			tvorderMobile.setText(this.getIntent().getStringExtra("phone"));
		}

		LinearLayout tvordersdql = (LinearLayout) findViewById(R.id.fd_del_ql);
		LinearLayout tvorderUpdate = (LinearLayout) findViewById(R.id.fd_update);
		tvorderUpdate.setOnClickListener(this);

		LinearLayout tvorderDelete = (LinearLayout) findViewById(R.id.fd_delete);
		tvorderDelete.setOnClickListener(this);

		LinearLayout tvordersubmit = (LinearLayout) findViewById(R.id.fd_submit_ql);
		tvordersubmit.setOnClickListener(this);

		// Edit mode shows the fd_del_ql group and hides the submit row, and add mode does the
		// reverse; the header confirm button adds a new entry in either mode.
		if (this.getIntent().getStringExtra("request").equals("edit")) {
			tvordersdql.setVisibility(View.VISIBLE);
			tvordersubmit.setVisibility(View.GONE);
		} else {
			tvordersdql.setVisibility(View.GONE);
			tvordersubmit.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		String value;
		String valueMobile;

		switch (v.getId()) {
		// header
		case R.id.header_back:
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		// A blank name or a number that fails CheckInput.isMobileNumber shows an error and leaves
		// the screen open with nothing written.
		case R.id.head_end:
			value = tvorderName.getText().toString().trim();
			// 是否存在联系人信息
			if (CheckInput.isEmpty(value)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.ho_contact_person_c)
								+ r.getString(R.string.cannot_empty), true);
				break;
			}
			valueMobile = tvorderMobile.getText().toString().trim();
			// 是否合法联系人电话
			if (!CheckInput.isMobileNumber(valueMobile)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.ho_contact_mobile_c)
								+ r.getString(R.string.format_error), true);
				break;
			}
			// The key is the current size as a string: if getSize returns 3, the contact is
			// written under "3".
			mPreferencesHelper.setValue(Integer.toString(mPreferencesHelper
					.getSize()),
					(new JSONObject(new MapCreator().FpMapCreatorLinkman(value,
							valueMobile))).toString());
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		// Removes the entry under the intent's id and then calls renameId before closing; no field
		// is validated on this path.
		case R.id.fd_delete:
			mPreferencesHelper.remove(this.getIntent().getStringExtra("id"));
			mPreferencesHelper.renameId();
			finish();
			break;
		case R.id.fd_update:
			value = tvorderName.getText().toString().trim();
			// 是否存在联系人信息
			if (CheckInput.isEmpty(value)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.ho_contact_person_c)
								+ r.getString(R.string.cannot_empty), true);
				break;
			}
			valueMobile = tvorderMobile.getText().toString().trim();
			// 是否合法联系人电话
			if (!CheckInput.isMobileNumber(valueMobile)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.ho_contact_mobile_c)
								+ r.getString(R.string.format_error), true);
				break;
			}
			// The edited contact keeps its key.
			mPreferencesHelper.setValue(this.getIntent().getStringExtra("id"),
					(new JSONObject(new MapCreator().FpMapCreatorLinkman(value,
							valueMobile))).toString());
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		// Add-mode submit; it runs the same validation and write as the header confirm branch.
		case R.id.fd_submit_ql:
			value = tvorderName.getText().toString().trim();
			// 是否存在联系人信息
			if (CheckInput.isEmpty(value)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.ho_contact_person_c)
								+ r.getString(R.string.cannot_empty), true);
				break;
			}
			valueMobile = tvorderMobile.getText().toString().trim();
			// 是否合法联系人电话
			if (!CheckInput.isMobileNumber(valueMobile)) {
				DialogHelper.showErrorDialog(this,
						r.getString(R.string.ho_contact_mobile_c)
								+ r.getString(R.string.format_error), true);
				break;
			}
			mPreferencesHelper.setValue(Integer.toString(mPreferencesHelper
					.getSize()),
					(new JSONObject(new MapCreator().FpMapCreatorLinkman(value,
							valueMobile))).toString());
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
	}
}
