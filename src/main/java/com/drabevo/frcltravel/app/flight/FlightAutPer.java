/*
 * Shows a list screen whose two header buttons both close it. The inner adapter reports no rows,
 * so the list stays empty. Each button first calls remove(this) on the shared ExitApplication
 * instance and then finishes the activity.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.ExitApplication;

public class FlightAutPer extends Activity implements View.OnClickListener{
	private Button tvHeadEnd,tvHeadeBack;
	private ListView lv;
	private FlightAutPerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_autchoose);
		
		initControl();
	}
	private void initControl(){
		tvHeadeBack = (Button)findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button)findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		
		lv = (ListView)findViewById(R.id.fd_aut);
		adapter = new FlightAutPerAdapter();
		lv.setAdapter(adapter);
	}
	
	/**
	 * Both header buttons take the same path, so a change to how the screen closes must be made in
	 * both cases.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.header_back:
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.head_end:
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
		
	}	
	
	
	class FlightAutPerAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// With a count of zero the ListView never requests a row, so getView below is not
			// reached.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(FlightAutPer.this);
			// The row is inflated with a null parent on every call, so convertView is never
			// reused.
			LinearLayout llPax = (LinearLayout)inflater.inflate(R.layout.flight_aut_item, null);
			
			RadioButton flg_rbn = (RadioButton)llPax.findViewById(R.id.flg_rbn);
			TextView tv = (TextView)llPax.findViewById(R.id.flg_name);
			
			return llPax;
		}
		
	}
	
	
}
