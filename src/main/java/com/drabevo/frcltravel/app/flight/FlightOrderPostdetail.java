/*
 * Form for creating, editing or deleting one shipping address in the LOCAL_FLIGHT_SHIP_ADRESS
 * store read by FlightOrderPost. The request extra decides the mode. "edit" prefills the fields
 * from the name, phone, adress and emscode extras and shows the update/delete bar; any other value
 * shows the submit bar. Saving checks receiver, mobile and address in that order, builds the entry
 * through MapCreator and stores it as a JSON string. The entry goes under a new key, or under the
 * id extra when updating. Each save that passes the checks, and each delete, finishes the screen,
 * and FlightOrderPost then reloads the store in onRestart.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class FlightOrderPostdetail extends Activity implements OnClickListener{
	private PreferencesHelper mPreferencesHelper = null;
	private Resources r;
	private EditText tvpostName;
	private EditText tvpostAddress;
	private EditText tvpostCode;
	private EditText tvpostMobile;
	private Button tvHeadeBack;
	private Button tvHeadEnd;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_pdetail);	
		// Resources are kept to build the error messages.
		r = this.getResources();
		initialControl();
		
	}
	
	private void initialControl(){
		mPreferencesHelper = new PreferencesHelper(this, "LOCAL_FLIGHT_SHIP_ADRESS"); 
		
		tvHeadeBack = (Button)findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button)findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		
		tvpostName = (EditText)findViewById(R.id.fo_et_receiver);
		tvpostMobile = (EditText)findViewById(R.id.fo_et_ps_mobile);
		tvpostAddress = (EditText)findViewById(R.id.fo_et_address);
		tvpostCode = (EditText)findViewById(R.id.fo_et_postcode);


		
		// The request extra must be present, since equals is called on it directly.
		// FlightOrderPost always supplies "add" or "edit".
		if(getIntent().getStringExtra("request").equals("edit")){
			mPreferencesHelper.getValue(getIntent().getStringExtra("id"));
			// Fields are filled from the texts the list row displayed, not from the stored JSON.
			tvpostName.setText(getIntent().getStringExtra("name"));
			tvpostMobile.setText(getIntent().getStringExtra("phone"));
			tvpostAddress.setText(getIntent().getStringExtra("adress"));
			tvpostCode.setText(getIntent().getStringExtra("emscode"));
		}
		
		LinearLayout tvordersdql = (LinearLayout)findViewById(R.id.fd_del_ql);
		LinearLayout tvorderUpdate = (LinearLayout)findViewById(R.id.fd_update);
		tvorderUpdate.setOnClickListener(this);
		LinearLayout tvorderDelete = (LinearLayout)findViewById(R.id.fd_delete);
		tvorderDelete.setOnClickListener(this);
		LinearLayout tvordersubmit = (LinearLayout)findViewById(R.id.fd_submit_ql);
		tvordersubmit.setOnClickListener(this);	
		
		// Edit mode offers update and delete, and add mode offers only submit. The header button
		// saves as a new entry in either mode.
		if(getIntent().getStringExtra("request").equals("edit")){
			tvordersdql.setVisibility(View.VISIBLE);	
			tvordersubmit.setVisibility(View.GONE);		
		}else{			
			tvordersdql.setVisibility(View.GONE);
			tvordersubmit.setVisibility(View.VISIBLE);	
		}
	}

	@Override
	public void onClick(View v) {
		// Shared by the three saving branches. The postcode is read inline because it is not
		// checked.
		String valueName;
		String valueMobile;
		String valueAddress;
		switch (v.getId()) {
		case R.id.header_back:	
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
		case R.id.head_end:
			valueName = tvpostName.getText().toString().trim();
			valueMobile = tvpostMobile.getText().toString().trim();
			valueAddress = tvpostAddress.getText().toString().trim();
			// The checks stop at the first failure, show an error dialog and leave the screen
			// open. The postcode is only trimmed, never validated.
			if(CheckInput.isEmpty(valueName)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.fo_receiver_c)+r.getString(R.string.cannot_empty), true);
			}else if(!CheckInput.isMobileNumber(valueMobile)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.ho_receive_mobile_c)+r.getString(R.string.format_error), true);
			}else if (CheckInput.isEmpty(valueAddress)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.fo_address_c)+r.getString(R.string.cannot_empty), true);
			}else{
				// The new key is the current entry count as text: with keys "0","1","2" the entry
				// goes under "3". This gives a fresh key only while the keys run from "0" to
				// size-1 without gaps.
				mPreferencesHelper.setValue(Integer.toString(mPreferencesHelper.getSize()), new JSONObject(new MapCreator().FpMapCreatorAdress(valueName, valueMobile, valueAddress, tvpostCode.getText().toString().trim())).toString());
				ExitApplication.getInstance().remove(this);
				this.finish();
			}
			break;
		case R.id.fd_delete:
			// Removes the entry named by the id extra, then calls renameId before closing.
			mPreferencesHelper.remove(getIntent().getStringExtra("id"));
			mPreferencesHelper.renameId();
			this.finish();
			break;
		// Runs the same checks as head_end before writing.
		case R.id.fd_update:
			valueName = tvpostName.getText().toString().trim();
			valueMobile = tvpostMobile.getText().toString().trim();
			valueAddress = tvpostAddress.getText().toString().trim();
			if(CheckInput.isEmpty(valueName)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.fo_receiver_c)+r.getString(R.string.cannot_empty), true);
			}else if(!CheckInput.isMobileNumber(valueMobile)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.ho_receive_mobile_c)+r.getString(R.string.format_error), true);
			}else if (CheckInput.isEmpty(valueAddress)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.fo_address_c)+r.getString(R.string.cannot_empty), true);
			}else{
				// Overwrite the edited entry instead of appending a new one
				mPreferencesHelper.setValue(getIntent().getStringExtra("id"), new JSONObject(new MapCreator().FpMapCreatorAdress(valueName, valueMobile, valueAddress, tvpostCode.getText().toString().trim())).toString());
				ExitApplication.getInstance().remove(this);
				this.finish();
			}
			break;
		// Submit appends exactly as the header button does, under the key equal to the current
		// entry count.
		case R.id.fd_submit_ql:
			valueName = tvpostName.getText().toString().trim();
			valueMobile = tvpostMobile.getText().toString().trim();
			valueAddress = tvpostAddress.getText().toString().trim();
			if(CheckInput.isEmpty(valueName)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.fo_receiver_c)+r.getString(R.string.cannot_empty), true);
			}else if(!CheckInput.isMobileNumber(valueMobile)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.ho_receive_mobile_c)+r.getString(R.string.format_error), true);
			}else if (CheckInput.isEmpty(valueAddress)){
				DialogHelper.showErrorDialog(this, r.getString(R.string.fo_address_c)+r.getString(R.string.cannot_empty), true);
			}else{
				mPreferencesHelper.setValue(Integer.toString(mPreferencesHelper.getSize()), new JSONObject(new MapCreator().FpMapCreatorAdress(valueName, valueMobile, valueAddress, tvpostCode.getText().toString().trim())).toString());
				ExitApplication.getInstance().remove(this);
				this.finish();
			}
			break;
		default:
			break;
		}		
	}
}
