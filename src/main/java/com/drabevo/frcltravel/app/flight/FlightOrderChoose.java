/*
 * Lets the user pick passengers for a flight order from records saved as JSON strings in a
 * preferences store, and returns the chosen store keys to the caller. The adapter lists the
 * records newest key first. It keeps each row's checked state in keypress, which is seeded from
 * the pre_sele extra and recomputed on every draw while FIRST_INIT is true. Tapping a row first
 * checks whether the flight accepts that passenger type and whether the birth date fits the trip
 * dates, then toggles it. Add and edit open FlightOrderUpg for a result, after which the store is
 * reloaded and selections reset. Confirming refuses a non-empty selection unless an adult has been
 * found among checked rows.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightOrderChoose extends Activity implements View.OnClickListener {
	private static final int EDIT_PEOPLE = 0;
	private ListView lv;
	private RelativeLayout tvUpgIn;
	private Button tvHeadeBack;
	private Button tvHeadEnd;
	private RelativeLayout tvaddChoose;// 增加
	private LinearLayout tvorderDelete;// 确认
	private FlightOrderChooseAdapter adapter;
	private PreferencesHelper mPreferencesHelper;
	// 设置变量，当选中值时加入：
	private boolean FIRST_INIT = true;
	private String select_id = "";
	/**
	 * Store keys, as strings, of passengers to show checked; these are keys, not list positions.
	 */
	private ArrayList<String> selected_name = new ArrayList<String>();
	// 存储当前的选择状态信息
	private Map<Integer, Boolean> keypress;
	// 所有的存储信息
	private Map<String, ?> history_people;
	private boolean bsFirst = true;
	private Resources r;
	private boolean ishasChild;// 航班是否支持儿童购票
	private boolean ishasBaby;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Shared by row drawing and row taps: checkBirthday reads it, so it must be set from the
	 * tapped row's record first; 0 is adult, 1 child, 2 infant as used below.
	 */
	private int peotype = 0;// 乘机人类别
	private boolean blnNeedBack;// 是否为往返
	private boolean isHasAdult=false;//是否有成人。

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_cjch);
		try{
			@SuppressWarnings("unchecked")
			ArrayList<String> test = (ArrayList<String>) getIntent()
					.getSerializableExtra("pre_sele");
			// A wrong-typed extra makes the cast throw and falls back to an empty list.
			selected_name = test;
		}catch(Exception e){
			selected_name = new ArrayList<String>() ;
		}
		ishasChild = getIntent().getBooleanExtra("ishasChild", false);
		ishasBaby = getIntent().getBooleanExtra("ishasBaby", false);
		blnNeedBack = getIntent().getBooleanExtra("blnNeedBack", false);
		initControl();
		initialParams();

	}

	private void initControl() {
		// Each saved passenger is a JSON string under a numeric string key; getAll gives the map
		// the adapter counts.
		mPreferencesHelper = new PreferencesHelper(this, "LOCAL_FLIGHT_PEOPLE_NEW");
		history_people = mPreferencesHelper.getAll();
		keypress = new HashMap<Integer, Boolean>();
		r = this.getResources();

	}

	private void initialParams() {
		lv = (ListView) findViewById(R.id.fd_upg);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new FlightOrderChooseAdapter();
		lv.setAdapter(adapter);

		tvHeadeBack = (Button) findViewById(R.id.header_back);
		tvHeadeBack.setOnClickListener(this);
		tvHeadEnd = (Button) findViewById(R.id.head_end);
		tvHeadEnd.setOnClickListener(this);
		tvaddChoose = (RelativeLayout) findViewById(R.id.fd_jr_xd);
		tvaddChoose.setOnClickListener(this);
		tvorderDelete = (LinearLayout) findViewById(R.id.fd_del_ql);

		// The lower confirm bar is shown and clickable only when at least one passenger is saved.
		if (mPreferencesHelper.getSize() == 0) {
			tvorderDelete.setVisibility(View.GONE);
		} else {
			tvorderDelete.setVisibility(View.VISIBLE);
			tvorderDelete.setOnClickListener(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			// Add and edit both come back here with the same request code, so only the result code
			// is checked; the reload drops earlier selections and lets the top row take its
			// default again.
			FIRST_INIT = true;
			initControl();
			selected_name = new ArrayList<String>();
			history_people = mPreferencesHelper.getAll();
			adapter.notifyDataSetChanged();
			initialParams();
		}
	}

	class FlightOrderChooseAdapter extends BaseAdapter {
		private JSONObject MJO;

		@Override
		public int getCount() {
			return history_people.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater mLayoutInflater = LayoutInflater.from(FlightOrderChoose.this);

			// 加载完毕时，已经填写选择人员，则不在进行初始化，直接显示
			if (FIRST_INIT) {

				// 始终选中第一项成人
				if (selected_name.size() == 0 && position == 0) {
					// With no preselection the top row starts checked only when its record is an
					// adult (peotype 0); a missing or bad record leaves it unchecked.
					try {
						// Position p reads key size-1-p, so with three records position 0 shows
						// key 2 and position 2 shows key 0: newest key first.
						MJO = new JSONObject(mPreferencesHelper.getValue(Integer.toString(history_people.size() - 1 - position)));

						peotype = Integer.parseInt(MJO.getString("peotype"));
						if (MJO.getString("peotype").equals("0")) {
							keypress.put(position, true);
						} else {
							keypress.put(position, false);
						}
					} catch (Exception e1) {
						keypress.put(position, false);
					}

				} else {
					keypress.put(position, false);
				}

				// Preselected keys override the default, so a row whose key was in pre_sele starts
				// checked.
				if (selected_name.size() > 0) {
					for (String selectedName : selected_name) {
						if (selectedName.equals(Integer.toString(history_people.size() - 1 - position))) {
							keypress.put(position, true);
						}
					}
				}
			}

			LinearLayout ll = (LinearLayout) mLayoutInflater.inflate(R.layout.flight_order_cjch_item, null);

			final RadioButton rbn = (RadioButton) ll.findViewById(R.id.flg_rbn);

			// Covers rows first drawn after FIRST_INIT was cleared, whose state was never
			// recorded, so get never unboxes null below.
			if (!keypress.containsKey(position)) {
				keypress.put(position, false);
			}
			rbn.setChecked(keypress.get(position));

			rbn.setSelected(keypress.get(position));

			final TextView tvUpgName = (TextView) ll.findViewById(R.id.flg_name);
			// 证件类型
			final TextView tvUpgCardType = (TextView) ll.findViewById(R.id.flg_cardtype);
			final TextView tvUpgCardno = (TextView) ll.findViewById(R.id.flg_cardno);

			tvUpgIn = (RelativeLayout) ll.findViewById(R.id.flg_indetail);
			tvUpgIn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FlightOrderChoose.this, FlightOrderUpg.class);
					i.putExtra("name", tvUpgName.getText().toString().trim());
					i.putExtra("idcard", tvUpgCardno.getText().toString().trim());
					i.putExtra("id", Integer.toString(history_people.size() - 1 - position));
					i.putExtra("request", "edit");
					i.putExtra("blnNeedBack", blnNeedBack);
					startActivityForResult(i, EDIT_PEOPLE);
				}

			});

			LinearLayout ll_sele = (LinearLayout) ll.findViewById(R.id.fd_add_flight_peo_sele_linear);

			ll_sele.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stops later redraws from recomputing keypress, which would undo this tap.
					FIRST_INIT = false;

					String matched = null;
					for (String selectedName : selected_name) {
						if (selectedName.equals(Integer.toString(history_people.size() - 1 - position))) {
							matched = selectedName;
						}
					}

					// The key must leave selected_name because getView re-checks any row still
					// listed there, which would make unchecking a preselected row impossible.
					if (matched != null) {
						selected_name.remove(matched);
					}
					if(FlightOrderChoose.this.setIsSupportBabyTK(position)){

						try {
							MJO = new JSONObject(mPreferencesHelper.getValue(Integer.toString(history_people.size() - 1 - position)));
							Date date = sdf.parse(MJO.getString("birthday"));
							peotype = Integer.parseInt(MJO.getString("peotype"));
							// peotype was just set from this row, which checkBirthday depends on;
							// a failed check leaves the row's state unchanged.
							if(!checkBirthday(date)) {
								Toast.makeText(FlightOrderChoose.this,"婴儿或儿童年龄超出范围，不能预订", 100).show();
								return;
							};
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// JSON or date parse errors above are only logged, so the toggle still
						// happens.
						keypress.put(position, !keypress.get(position));
						adapter.notifyDataSetChanged();
						lv.setAdapter(adapter);
					}

				}
			});



			// Only the pass where i equals position does work: it re-checks the row from
			// selected_name and fills its text.
			for (int i = 0; i < history_people.size(); i++) {
				if (i == position) {
					try {

						for (String selectedName : selected_name) {
							if (selectedName.equals(Integer.toString(history_people.size() - 1 - position))) {
								keypress.put(position, true);
								rbn.setChecked(keypress.get(position));
								rbn.setSelected(keypress.get(position));
							}
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

					try {

						JSONObject jsonObject = new JSONObject(mPreferencesHelper.getValue(Integer.toString(history_people.size() - 1 - position)));

						peotype = Integer.parseInt(jsonObject.getString("peotype"));
						tvUpgName.setText(jsonObject.getString("name"));
						// Adults show a certificate type looked up by the stored cardtype index
						// plus their card number; children and infants show their birth date
						// instead.
						if (peotype == 0) {
							tvUpgCardType.setText(r.getStringArray(R.array.certification_type)[Integer.parseInt((String) jsonObject.get("cardtype"))]);
							tvUpgCardno.setText(jsonObject.getString("idcard"));
						} else {
							tvUpgCardType.setText("出生日期");
							tvUpgCardno.setText(jsonObject.getString("birthday"));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();

					}
				}
			}
			return ll;
		}

	}

   /**
    * Reads the record straight from the loaded map. Infants (peotype 2) are refused when ishasBaby
    * is false and children (1) when ishasChild is false; a refusal clears the row's state, shows a
    * notice and returns false. Adults, and records whose JSON fails to parse, return true.
    */
   boolean setIsSupportBabyTK(int position){

	   boolean result = false;
	   try {

		   JSONObject babyobj = new JSONObject(history_people.get(Integer.toString(history_people.size() - 1 - position)).toString());
		   if(!ishasBaby   && babyobj.getString("peotype").equals("2")){
			   keypress.put(position, false);
			   Toast.makeText(this,"该航班暂不支持婴儿购票", 100).show();
			   return result;
		   }
		   if(!ishasChild   && babyobj.getString("peotype").equals("1")){
			   keypress.put(position, false);
			   Toast.makeText(this,"该航班暂不支持儿童购票", 100).show();
			   return result;
		   }
		   return true;
	   } catch (JSONException e) {
		   e.printStackTrace();
	   }
	   return true;
   }


	/**
	 * 判生日
	 * @param date
	 */
	boolean checkBirthday(Date date){
		boolean result = false;

		try {
			// Trip dates come from the userData store as yyyy-MM-dd; an unparseable value is
			// caught below and makes the method return false.
			Date tempStartTime =  sdf.parse(new PreferencesHelper(this, "userData").getValue("tempStartTime"));
            Date tempBackTime = null;
           if (blnNeedBack) tempBackTime = sdf.parse(new PreferencesHelper(this, "userData").getValue("tempBackTime"));
		   // Adults match no case and pass unchecked. getYear and getMonth are offsets from 1900
		   // and zero-based, but both sides use the same getters, so comparisons line up. Example:
		   // for a child born on day 10 of a month, departing in the year of the 2nd birthday on
		   // day 9 of that month is refused, while day 11 passes that rule.
		   switch (peotype) {
              case 1:
				// A child is refused if, on departure, their 2nd birthday falls later in that
				// calendar year, or their 12th birthday has already passed. With a
				// return trip, the second rule is also checked against the return date.
				if((tempStartTime.getYear() == date.getYear()+2 && (tempStartTime.getMonth() < date.getMonth() ||
						tempStartTime.getMonth() == date.getMonth() && tempStartTime.getDate()<date.getDate())
					||tempStartTime.getYear() > date.getYear() +12 ||(tempStartTime.getYear() == date.getYear() +12 &&  (tempStartTime.getMonth() > date.getMonth()  ||
							tempStartTime.getMonth() == date.getMonth() && tempStartTime.getDate() > date.getDate()))
				   ||(blnNeedBack && (tempBackTime.getYear() > date.getYear() +12 || tempBackTime.getYear() == date.getYear() +12 &&  (tempBackTime.getMonth() > date.getMonth()  ||
						tempBackTime.getMonth() == date.getMonth() && tempBackTime.getDate() > date.getDate())))
			   )) return result;
                 break;
			  case 2:
				  // An infant is refused if their 2nd birthday has passed on
				  // departure or on return. An infant is also refused if they are under 14 whole
				  // days old at departure. For example, 13.9 days truncates to 13 and is refused.
				  if ((tempStartTime.getYear() > date.getYear()+2 || (tempStartTime.getYear() == date.getYear()+2 && (tempStartTime.getMonth() > date.getMonth() ||
						  tempStartTime.getMonth() == date.getMonth() && tempStartTime.getDate()>date.getDate()))
						  || (blnNeedBack && (tempBackTime.getYear() > date.getYear() + 2 || tempBackTime.getYear() == date.getYear() + 2 && (tempBackTime.getMonth() > date.getMonth() ||
						  tempBackTime.getMonth() == date.getMonth() && tempBackTime.getDate() > date.getDate())))
						  || (tempStartTime.getTime() - date.getTime()) / 1000 / 60 / 60 / 24 < 14))   return result;
                   break;
                }

     // Reached only when no refusal rule matched.
     result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
    /**
     * Asks for confirmation and calls delete only from the positive button.
     */
    private void showHint(){
    	AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle( r.getString(R.string.hint) );
		ab.setMessage(r.getString(R.string.fe_delete_confirm));
		ab.setNegativeButton(  r.getString(R.string.cancel), new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){
			//do nothing
		}});
		ab.setPositiveButton( r.getString(R.string.ok), new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which){
			delete();
		}});
		ab.create().show();
    }
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		// The lower bar acts as a confirm button too, so both return the selection.
		case R.id.fd_del_ql:
		case R.id.head_end:

			Intent data = new Intent();
			if (mPreferencesHelper.getSize() == 0) {

				 Toast.makeText(this, "您尚未选择添加登机人", 100).show();

			} else {
				ArrayList<String> mList = new ArrayList<String>();
				for (int j = 0; j < history_people.size(); j++) {
					// Rows never drawn have no keypress entry, so their state falls back to
					// whether pre_sele listed their key.
					if (keypress.containsKey(j) ? keypress.get(j) : selected_name.contains(Integer.toString(history_people.size() - 1 - j))) {
						// The returned list holds store keys, not list positions.
						mList.add(Integer.toString(history_people.size() - 1 - j));

						try {

							if ( Integer.parseInt( new JSONObject(mPreferencesHelper.getValue(Integer.toString(history_people.size() - 1 - j))).getString("peotype") ) == 0){
								//成人
								isHasAdult=true;
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
				// An empty selection skips this check and returns RESULT_OK with an empty list.
				if(mList.size()>0 && !isHasAdult){
					Toast.makeText(this, "婴儿或儿童需要要成人陪伴", 100).show();
				}else{
					data.putExtra("selected", mList);
					this.setResult(RESULT_OK, data);

					ExitApplication.getInstance().remove(this);
					finish();
				}

			}

			break;
		case R.id.fd_jr_xd:

			// Adding uses the same request code as editing, and onActivityResult reloads the same
			// way for both.
			Intent i = new Intent(FlightOrderChoose.this, FlightOrderUpg.class);
			i.putExtra("request", "add");
			i.putExtra("name", "");
			i.putExtra("idcard", "");
			i.putExtra("blnNeedBack", blnNeedBack);

			startActivityForResult(i, EDIT_PEOPLE);
			break;

		}
	}
	

	private void delete() {
		// Returns at once when no row state has been recorded.
		if(keypress.size()==0)return;
		for (int i = 0; i < history_people.size(); i++) {
			if (keypress.get(i)) {
				mPreferencesHelper.remove(Integer.toString(i));
			}
		}
		// Rebuilds the store map and adapter so counts and positions match what remains.
		initControl();
		initialParams();
		FIRST_INIT = true;
		adapter.notifyDataSetChanged();
	}

}
