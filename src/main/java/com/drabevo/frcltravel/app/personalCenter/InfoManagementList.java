package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.flight.FlightBoardNew;
import com.drabevo.frcltravel.app.util.MapCreator;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;

import org.json.JSONObject;

/**
 * Info Management List
 * 
 */
public class InfoManagementList extends Activity {
	// Info Management List
	private ListView lv;
	private FavoritesAdapter fa;

	// Resources
	private Resources r;

	// Request code for the new board person
	private final int BOARD_NEW = 0;

	// 常用乘机人（FlightOrderChoose 读的同一份）
	private PreferencesHelper mPeople;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_info_management_list);

		// Resources
		r = getResources();
		mPeople = new PreferencesHelper(this, "LOCAL_FLIGHT_PEOPLE_NEW");

		initiali();
	}

	/**
	 * Initial
	 */
	private void initiali() {
		lv = (ListView) findViewById(R.id.piml_lv);
		fa = new FavoritesAdapter(this, r.getStringArray(R.array.info_management_type));
		lv.setAdapter(fa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				switch (index) {
				case 0:
					// Go to New Board Person; the card numbers already stored go along for its
					// duplicate check.
					Intent i = new Intent(InfoManagementList.this, FlightBoardNew.class);
					i.putExtra("type", "new");
					i.putExtra("exists", getExistCardNo());
					startActivityForResult(i, BOARD_NEW);
					break;
				}
			}
		});
	}

	/**
	 * 已存的乘机人证件号
	 */
	private String getExistCardNo() {
		StringBuilder sb = new StringBuilder();
		for (Object value : mPeople.getAll().values()) {
			try {
				sb.append(new JSONObject(value.toString()).getString("idcard")).append(",");
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case BOARD_NEW:
			if (resultCode == Activity.RESULT_OK) {
				// FlightBoardNew checks the number as an ID card, so the person is kept as an
				// adult ("0") with card type 0, the way FlightOrderUpg stores one.
				MapCreator mapCreator = new MapCreator();
				mPeople.setValue(Integer.toString(mPeople.getSize()),
						new JSONObject(mapCreator.FpMapCreatorPeople(data.getStringExtra("name"), "0",
								data.getStringExtra("cardno"), "0", "",
								r.getStringArray(R.array.certification_type)[0])).toString());
				ToastMessage.showToast(this, r.getString(R.string.save_success));
			}
			break;
		}
	}

	/**
	 * This returns false for every key and never calls super, so no key event is consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
