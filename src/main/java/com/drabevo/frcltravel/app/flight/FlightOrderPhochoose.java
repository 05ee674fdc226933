/*
 * Shows the contacts saved in the LOCAL_FLIGHT_CONTACT preferences store as a single-choice list
 * and hands the chosen entry's key back to the calling screen. Each stored value is a JSON string
 * with name and phone. Row n of the list shows the n-th key of the key set s, and the click
 * handlers read s in that same order. selcted_position is shared between the adapter and onClick:
 * tapping a row's selector updates it, and the header button then returns
 * s.toArray()[selcted_position]. Adding and editing happen in FlightOrderPho, after which
 * onRestart reloads the store.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightOrderPhochoose extends Activity implements OnClickListener{
	private PreferencesHelper mPreferencesHelper = null;
	private FlightOrderChooseAdapter adapter;
	private Button tvHeadeBack;
	private Button tvHeadEnd;	
	private LinearLayout tvaddChoosedel;
	private RelativeLayout tvLinkmanIn;	
	private ListView lv;
	/**
	 * While true, getView records each rendered position in keypress as false. A row tap turns it
	 * off, and onRestart turns it back on.
	 */
	private boolean FIRST_INIT = true;
	private Map<Integer, Boolean> keypress;
	/**
	 * Index of the checked row in the iteration order of s. It starts at 0, so the first stored
	 * contact is preselected.
	 */
	private int selcted_position = 0;
	private Map <String,?> history_linkman; 
	/**
	 * Key set of history_linkman. Its iteration order is the row order used by getView, the edit
	 * extra and the returned selection.
	 */
	private Set<String> s;
	private LinearLayout tvorderDelete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_lxch);
		initControl();
		initialParams();
	}
	
	/**
	 * Reloads the store and resets the selection to the first row. It must run before
	 * initialParams, whose adapter and delete-bar visibility read history_linkman.
	 */
	private void initControl(){
		mPreferencesHelper = new  PreferencesHelper(this, "LOCAL_FLIGHT_CONTACT");
		history_linkman = mPreferencesHelper.getAll();
		s = history_linkman.keySet();		
		keypress = new HashMap<Integer, Boolean>();		
		selcted_position = 0;
	}
	
	private void initialParams(){
		tvHeadeBack = (Button)findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button)findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		tvaddChoosedel = (LinearLayout)findViewById(R.id.fd_xl_xr);
		tvaddChoosedel.setOnClickListener(this);
		lv = (ListView)findViewById(R.id.fd_upg);
		adapter = new FlightOrderChooseAdapter();
		lv.setAdapter(adapter);
		tvorderDelete = (LinearLayout)findViewById(R.id.fd_delete);	
		
		
		// With no stored contacts the delete bar is hidden and gets no listener here.
		if(history_linkman.size() ==0){
			tvorderDelete.setVisibility(View.GONE);
		}else{
			tvorderDelete.setVisibility(View.VISIBLE);
			tvorderDelete.setOnClickListener(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply reloads the store. s is re-read because the new getAll map may
		// hold different keys.
		if (resultCode == RESULT_OK)
		{	
			history_linkman = mPreferencesHelper.getAll();
			s = history_linkman.keySet();
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void onRestart() {
		FIRST_INIT = true;
		initControl();
		initialParams();
		adapter.notifyDataSetChanged();
		super.onRestart();
	}



	@Override
	public void onClick(View v) {
		Intent data ;
		switch (v.getId()) {
		
		case R.id.header_back:
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
			
		case R.id.head_end:
			// With an empty store no result is set, so the caller receives RESULT_CANCELED.
			// Otherwise "selected" carries the key of the checked row; e.g. with keys iterating as
			// "0","1","2" and row 1 checked, it returns "1".
			if(history_linkman.size() != 0){
				data = new Intent();
				data.putExtra("selected", (String) s.toArray()[selcted_position]);
				setResult(Activity.RESULT_OK , data);
			}
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
			
		case R.id.fd_delete:
			// Gives the same result as head_end: the checked key, or no result when the store is
			// empty.
			if(history_linkman.size() != 0){
				data = new Intent();
				data.putExtra("selected", (String) s.toArray()[selcted_position]);
				setResult(Activity.RESULT_OK , data);
			}
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
			
		case R.id.fd_xl_xr:
			// Opens FlightOrderPho in add mode. The list refreshes through onRestart on return.
			Intent i = new Intent(FlightOrderPhochoose.this, FlightOrderPho.class);
			i.putExtra("request", "add");
			startActivity(i);
			break;
		default:
			break;
			
		}		
	}
	
	
	/**
	 * The row count follows history_linkman. getItem and getItemId just return the position, so
	 * the handlers index into s themselves.
	 */
	class FlightOrderChooseAdapter extends BaseAdapter{
		public int getCount() {
			return history_linkman.size();
		}

		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			LayoutInflater mLayoutInflater = LayoutInflater.from(FlightOrderPhochoose.this);
			
			if(FIRST_INIT)
				keypress.put(position, false);	
			
			// A new row is inflated on every call and convertView is ignored, so each row's
			// listeners capture their own position.
			LinearLayout ll = (LinearLayout)mLayoutInflater.inflate(R.layout.flight_order_lxch_item, null);
			RadioButton	rbn = (RadioButton)ll.findViewById(R.id.flg_rbn);
			if(position == selcted_position)
				rbn.setChecked(true);
			else
				rbn.setChecked(false);
				
			final TextView tvLmName = (TextView)ll.findViewById(R.id.flg_name);
			final TextView tvLmPhone = (TextView)ll.findViewById(R.id.flg_phone);
			
			tvLinkmanIn = (RelativeLayout)ll.findViewById(R.id.flg_indetail);
			tvLinkmanIn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FlightOrderPhochoose.this, FlightOrderPho.class);					
					i.putExtra("name", tvLmName.getText().toString());
					i.putExtra("phone", tvLmPhone.getText().toString());
					// The key is looked up by position at click time, so it follows whatever s
					// holds then.
					i.putExtra("id",(String)s.toArray()[position]);
					i.putExtra("request", "edit");
					startActivity(i);					
				}				
			});
			
			
			
			LinearLayout ll_sele = (LinearLayout)ll.findViewById(R.id.fd_add_flight_peo_sele_linear);
				ll_sele.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Turning FIRST_INIT off stops getView from resetting keypress. Setting
						// the adapter on the ListView again makes every row rebuild with the new
						// radio state.
						FIRST_INIT = false;
						selcted_position = position;
						adapter.notifyDataSetChanged();
						lv.setAdapter(adapter);
					}
				});	
				
				
				// Fill the row from the stored contact at this position
				int K = 0;
				// Walks s, counting K, until it reaches this row's key. If the value is not valid
				// JSON or lacks a field, the exception is printed and the fields not yet set keep
				// their layout text.
				for (String obj :s){	
					if(K == position){
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(history_linkman.get(obj).toString());
							tvLmName.setText(jsonObject.getString("name"));
							tvLmPhone.setText(jsonObject.getString("phone"));
						} catch (JSONException e) {
							e.printStackTrace();
						}	
					}		
					K++;
				}
				
			return ll;
		}		
	}
}
