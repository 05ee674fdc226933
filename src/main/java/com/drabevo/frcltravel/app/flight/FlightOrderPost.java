/*
 * Lets the user choose whether the order needs delivery by post and, if so, which saved shipping
 * address to use, then returns that choice to the caller. Addresses come from the
 * LOCAL_FLIGHT_SHIP_ADRESS store as JSON strings with name, phone, adress and emscode. Row n of
 * the list shows the n-th key of s, and selcted_position and selcted_id both track the checked
 * row. Tapping a row's selector updates both; the header button or fd_delete then returns
 * selcted_id together with is_ship from the delivery radio. Adding and editing happen in
 * FlightOrderPostdetail, which writes to the same store, and onRestart reloads it on return.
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

public class FlightOrderPost extends Activity implements OnClickListener{
	private FlightOrderChooseAdapter adapter;
	private PreferencesHelper mPreferencesHelper = null;
	private Map <String,?> history_address;
	private RadioButton tvpostNeedno;
	private RadioButton tvpostNeed;
	private LinearLayout tvpostNeednof;
	private LinearLayout tvaddpost;
	private RelativeLayout tvPostIn;
	private LinearLayout tvpostNeedf;
	private RelativeLayout tvpostScn;
	private LinearLayout tvorderDelete;
	private LinearLayout tvdelql;
	private Button tvHeadeBack;
	private Button tvHeadEnd;
	private ListView lv;
	private boolean FIRST_INIT = true;
	private Map<Integer, Boolean> keypress;
	private int selcted_position = 0 ;
	/**
	 * Store key of the checked address, sent back as selcted_id. It is kept alongside
	 * selcted_position so the caller gets a key rather than a row index.
	 */
	private String selcted_id = "0";
	/**
	 * Key set whose iteration order defines the row order, the edit extra and selcted_id.
	 */
	private Set<String> s;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_post);		
		
		initialControl();
		initialParams();
		
	}
	
	private void initialControl(){	
		mPreferencesHelper = new PreferencesHelper(this, "LOCAL_FLIGHT_SHIP_ADRESS");
		history_address = mPreferencesHelper.getAll();
		s = history_address.keySet();
		selcted_position = 0;
		// Preselects the first key in the iteration order of s, which matches row 0. "0" is used
		// when the store is empty.
		selcted_id = s.isEmpty() ? "0" : s.iterator().next();
		keypress = new HashMap<Integer, Boolean>();
	}
	
	/**
	 * Binds the list and all click targets. It is also rerun when the delivery option is chosen,
	 * which puts a new adapter on the list.
	 */
	private void initialParams(){
		lv = (ListView)findViewById(R.id.fd_padater);
		adapter = new FlightOrderChooseAdapter();
		lv.setAdapter(adapter);
		tvHeadeBack = (Button)findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button)findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		tvpostNeednof = (LinearLayout)findViewById(R.id.fo_rb_no_needf);
		tvpostNeedno = (RadioButton)findViewById(R.id.fo_rb_no_need);
		tvpostNeednof.setOnClickListener(this);
		tvpostNeedf = (LinearLayout)findViewById(R.id.fo_ll_post_bg);
		tvpostNeed = (RadioButton)findViewById(R.id.fo_rb_post);
		tvpostNeedf.setOnClickListener(this);
		tvpostScn = (RelativeLayout)findViewById(R.id.fd_scn);
		tvaddpost = (LinearLayout)findViewById(R.id.fd_hv_fst);
		tvaddpost.setOnClickListener(this);
		tvdelql = (LinearLayout)findViewById(R.id.fd_del_ql);
		tvorderDelete = (LinearLayout)findViewById(R.id.fd_delete);	
		tvorderDelete.setOnClickListener(this);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply reloads the store. s is re-read so the rows follow the new map.
		if (resultCode == RESULT_OK)
		{	
			history_address = mPreferencesHelper.getAll();
			s = history_address.keySet();
			adapter.notifyDataSetChanged();			
		}
	}
	
	
	@Override
	protected void onRestart() {
		FIRST_INIT = true;
		initialControl();
		adapter.notifyDataSetChanged();
		super.onRestart();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
		case R.id.head_end:
			Intent data = new Intent();
			// With no saved address the result always says no shipping, whatever the radio shows,
			// and selcted_id is not sent.
			if(mPreferencesHelper.getSize() == 0){
				data.putExtra("is_ship", false);
				setResult(Activity.RESULT_OK , data);	
				this.finish();
				break;
			}				
			// Otherwise is_ship mirrors the delivery radio, and selcted_id is sent even when
			// is_ship is false.
			data.putExtra("selcted_id",selcted_id);
			data.putExtra("is_ship", tvpostNeed.isChecked());
			setResult(Activity.RESULT_OK , data);
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;			
		// Chooses delivery by setting both radios explicitly, so exactly one is checked. The
		// address list and its action bar are then shown.
		case R.id.fo_ll_post_bg:
			tvpostNeed.setChecked(true);
			tvpostNeedno.setChecked(false);
			tvpostScn.setVisibility(View.VISIBLE);
			tvdelql.setVisibility(View.VISIBLE);	
			// Rerunning initialParams rebinds every listener and sets a new adapter, which
			// rebuilds the rows from the current store.
			initialParams();
			break;
		// Returns the same result as head_end.
		case R.id.fd_delete:
			Intent device = new Intent();
			if(mPreferencesHelper.getSize() == 0){
				device.putExtra("is_ship", false);
				setResult(Activity.RESULT_OK , device);	
				this.finish();
				break;
			}				
			device.putExtra("selcted_id",selcted_id);
			device.putExtra("is_ship", tvpostNeed.isChecked());
			setResult(Activity.RESULT_OK , device);
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
		// Chooses no delivery and hides the list and action bar. The selected key is kept and is
		// still returned, with is_ship false.
		case R.id.fo_rb_no_needf:
			tvpostNeedno.setChecked(true);
			tvpostNeed.setChecked(false);
			tvpostScn.setVisibility(View.GONE);
			tvdelql.setVisibility(View.GONE);
			break;
		case R.id.fd_hv_fst:
			// Opens the address form in add mode. The list picks up the new entry in onRestart.
			Intent i = new Intent(FlightOrderPost.this, FlightOrderPostdetail.class);
			i.putExtra("request", "add");
			startActivity(i);
			break;			
		default:
			break;
		}
	}
	
	
	/**
	 * The row count follows history_address. getItem and getItemId just return the position, so
	 * the handlers index into s themselves.
	 */
	class FlightOrderChooseAdapter extends BaseAdapter{
		public int getCount(){
			return history_address.size();
		}
		
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			LayoutInflater mLayoutInflater = LayoutInflater.from(FlightOrderPost.this);
			
			if(FIRST_INIT)
				keypress.put(position, false);
			
			// A new row is inflated on every call and convertView is ignored, so each row's
			// listeners capture their own position.
			LinearLayout ll = (LinearLayout)mLayoutInflater.inflate(R.layout.flight_order_post_item, null);
			
			RadioButton	rbn = (RadioButton)ll.findViewById(R.id.flg_rbn);			
			if(position == selcted_position)
				rbn.setChecked(true);
			else
				rbn.setChecked(false);
				
			final TextView tvpostName = (TextView)ll.findViewById(R.id.flg_name);
			final TextView tvpostPhone = (TextView)ll.findViewById(R.id.flg_phone);
			final TextView tvpostAddress = (TextView)ll.findViewById(R.id.flg_address);
			final TextView tvpostCode = (TextView)ll.findViewById(R.id.flg_postcode);
			tvPostIn = (RelativeLayout)ll.findViewById(R.id.flg_indetail);
			tvPostIn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FlightOrderPost.this, FlightOrderPostdetail.class);					
					// Passes the key so the detail screen can overwrite or remove this entry. The
					// shown texts go along to prefill its fields.
					i.putExtra("id", (String) s.toArray()[position]);
					i.putExtra("name", tvpostName.getText().toString());
					i.putExtra("phone", tvpostPhone.getText().toString());
					i.putExtra("adress", tvpostAddress.getText().toString());
					i.putExtra("emscode", tvpostCode.getText().toString());
					i.putExtra("request", "edit");
					startActivity(i);					
				}				
			});

			
			LinearLayout ll_sele = (LinearLayout)ll.findViewById(R.id.fd_add_flight_peo_sele_linear);
			ll_sele.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {
					FIRST_INIT = false;
					selcted_position = position;
					// Row and key are updated together; e.g. with keys iterating as "0","1","2",
					// tapping row 2 sets selcted_position to 2 and selcted_id to "2".
					selcted_id = s.toArray()[position].toString();
		
					adapter.notifyDataSetChanged();
					// Setting the adapter again makes every row rebuild, so only the tapped row's
					// radio stays checked.
					lv.setAdapter(adapter);
				}
			});	
			
			// Fill the row from the stored address at this position
			int K = 0;
			// Walks s, counting K, until it reaches this row's key. Invalid JSON or a missing
			// field only prints the stack trace, and later fields keep their layout text.
			for (String obj :s){	
				if(K == position){
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(history_address.get(obj).toString());
						tvpostName.setText(jsonObject.getString("name"));
						tvpostPhone.setText(jsonObject.getString("phone"));
						tvpostAddress.setText(jsonObject.getString("adress"));
						tvpostCode.setText(jsonObject.getString("emscode"));						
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
