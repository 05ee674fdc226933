/*
 * Lets the user choose a departure timeslot and an airline from two collapsible radio lists, then
 * hands both choices back to the activity that started it. The values passed in are read first,
 * and the controls are then built to show and preselect them. Checking a radio button copies its
 * text into a summary TextView. Tapping a section header shows or hides that section's list and
 * swaps its arrow icon. OK returns the two summary texts as the result under the same keys that
 * were read at startup.
 */
package com.drabevo.frcltravel.app.flight;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.RadioGroupHelper;

public class FlightFilter extends TempusActivity implements View.OnClickListener{
	/**定义返回按钮*/
	private Button btnOK;
	
	//各框体
	private LinearLayout llTimeslot;	//起飞时间
	private LinearLayout llAirlineCompany;	//航空公司
	
	//各单选框
	private LinearLayout lltsRadio;
	private LinearLayout llacRadio;
	
	//各下三角
	private ImageView ivTimeslot;
	private ImageView ivAirlineCompany;
	
	//单选容器
	private RadioGroup rgTimeslot;
	private RadioGroup rgAirlineCompany;
	
	//显示选中值
	private TextView tvTSValue;
	private TextView tvACValue;
	
	//选择的时间外部值
	private String strSelectedTimeslot = "";
	//选择的航空公司外部值
	private String strSelectedCompany = "";
	
	/**
	 * Passed as the start value to the timeslot bindRadioGroup call and overwritten by its return
	 * value, which is then the start value for the airline call, so the order of the two binds
	 * matters.
	 */
	private int intStartId = 0;
	
	private Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_filter);
		resources = getResources();

		// Must run before initialControls, because the controls display and preselect the two
		// strings it reads.
		initialParams();
		initialControls();
	}
	
	/**
	 * 初始化参数
	 */
	private void initialParams(){
		// getStringExtra returns null when the caller did not put this key, so the summary text
		// and preselection then receive null.
		strSelectedTimeslot = this.getIntent().getStringExtra("timeslot");
		strSelectedCompany = this.getIntent().getStringExtra("airlineCompany");
	}
	
	private void initialControls(){
		btnOK = (Button)findViewById(R.id.ff_btn_ok);
		btnOK.setOnClickListener(this);
		
		tvTSValue = (TextView)findViewById(R.id.ff_tv_ts);
		tvTSValue.setText(strSelectedTimeslot);
		
		tvACValue = (TextView)findViewById(R.id.ff_tv_ac);
		tvACValue.setText(strSelectedCompany);
		
		//框体
		llTimeslot = (LinearLayout) findViewById(R.id.ff_ll_timeslot);
		llAirlineCompany = (LinearLayout)findViewById(R.id.ff_ll_airline_company);
		
		llTimeslot.setOnClickListener(this);
		llAirlineCompany.setOnClickListener(this);
		
		//单选
		lltsRadio = (LinearLayout)findViewById(R.id.ff_ll_ts_radio);
		llacRadio = (LinearLayout)findViewById(R.id.ff_ll_ac_radio);
		
		ivTimeslot = (ImageView)findViewById(R.id.ff_iv_timeslot);
		ivAirlineCompany = (ImageView)findViewById(R.id.ff_iv_airline_company);
		
		rgTimeslot = (RadioGroup)findViewById(R.id.ff_rg_timeslot);
		rgAirlineCompany = (RadioGroup)findViewById(R.id.ff_rg_airline_company);
		
		RadioGroupHelper rghTimeSlot = new RadioGroupHelper();
		// Timeslot options come from the start_time string array resource; the trailing true and
		// this are passed through to the helper unchanged.
		intStartId = rghTimeSlot.bindRadioGroup(rgTimeslot, resources.getStringArray(R.array.start_time), strSelectedTimeslot, intStartId, true, this);
		
		RadioGroupHelper rghAirCompany = new RadioGroupHelper();
		// Airline options come from the launching intent's "airlineCompanies" string array, not
		// from resources; the returned id is not kept.
		rghAirCompany.bindRadioGroup(rgAirlineCompany, this.getIntent().getStringArrayExtra("airlineCompanies"), strSelectedCompany, intStartId, true, this);
		
		//显示起飞时间选择值
		rgTimeslot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is resolved through the activity's findViewById, so the checked
				// button's text replaces the summary shown above the list.
				tvTSValue.setText(((RadioButton)findViewById(checkedId)).getText().toString());
			}
		});
		
		//显示航空公司选择值
		rgAirlineCompany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				tvACValue.setText(((RadioButton)findViewById(checkedId)).getText().toString());
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ff_ll_timeslot:	//时间选择
			// Each header click flips the list between GONE and VISIBLE; the right arrow marks a
			// closed list and the bottom arrow an open one.
			if(lltsRadio.getVisibility() == View.VISIBLE){
				ivTimeslot.setBackgroundDrawable(resources.getDrawable(R.drawable.arrow_blue_right));
				lltsRadio.setVisibility(View.GONE);
			}else{
				ivTimeslot.setBackgroundDrawable(resources.getDrawable(R.drawable.arrow_blue_bottom));
				lltsRadio.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.ff_ll_airline_company:	//航空公司
			if(llacRadio.getVisibility() == View.VISIBLE){
				ivAirlineCompany.setBackgroundDrawable(resources.getDrawable(R.drawable.arrow_blue_right));
				llacRadio.setVisibility(View.GONE);
			}else{
				ivAirlineCompany.setBackgroundDrawable(resources.getDrawable(R.drawable.arrow_blue_bottom));
				llacRadio.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.ff_btn_ok:
			//键值跳转
			Intent intent = new Intent();
			// The result is read from the summary TextViews, so a section the user never touched
			// returns the value that was passed in.
			intent.putExtra("timeslot", tvTSValue.getText().toString());
			intent.putExtra("airlineCompany", tvACValue.getText().toString());
			
			// setResult must come before finish so the caller receives RESULT_OK with these
			// extras.
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		
		default:
			break;
		}
	}
}
