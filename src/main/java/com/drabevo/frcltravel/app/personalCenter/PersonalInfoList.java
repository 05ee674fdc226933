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

/**
 * Personal Info List
 * 
 */
public class PersonalInfoList extends Activity {
	// Personal Info List
	private ListView lv;
	private FavoritesAdapter fa;

	// Resources
	private Resources r;

	// Request code for Personal Info, My Cash, Score List, Back Cash List and Get Cash List
	private final int DETAIL_RETURN = 0;

	// 页面切换信息
	public final static String PAGE_CHANGE = "com.drabevo.frcltravel.app.pc.pagechange";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_personal_info_list);

		// Resources
		r = getResources();

		initiali();
	}

	/**
	 * Initial
	 */
	private void initiali() {
		// Show Personal Info List
		lv = (ListView) findViewById(R.id.ppil_lv);
		fa = new FavoritesAdapter(this, r.getStringArray(R.array.personal_info_type));
		lv.setAdapter(fa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// Positions match the order of the personal_info_type array. Positions above 4
				// start nothing.
				switch (index) {
				case 0:
					// Go to Personal Info
					startActivityForResult(new Intent(PersonalInfoList.this, PersonalInfo.class),
							DETAIL_RETURN);
					break;
				case 1:
					// Go to My Cash
					startActivityForResult(new Intent(PersonalInfoList.this, MyCash.class),
							DETAIL_RETURN);
					break;
				case 2:
					// Go to Score List
					startActivityForResult(new Intent(PersonalInfoList.this, ScoreList.class),
							DETAIL_RETURN);
					break;
				case 3:
					// Go to Back Cash List
					startActivityForResult(new Intent(PersonalInfoList.this, BackCashList.class),
							DETAIL_RETURN);
					break;
				case 4:
					// Go to Get Cash List
					startActivityForResult(new Intent(PersonalInfoList.this, GetCashList.class),
							DETAIL_RETURN);
					break;
				}

			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DETAIL_RETURN:
			if (resultCode == Activity.RESULT_OK) {
				// A child that returns an empty pageIndex leaves the tab unchanged. Any other
				// value is broadcast for PersonalCenter to switch tabs.
				String pageIndex = data.getExtras().getString("pageIndex");
				if (!"".equals(pageIndex)) {
					Intent i = new Intent(PAGE_CHANGE);
					i.putExtra("pageIndex", pageIndex);
					sendBroadcast(i);
				}
			}
			break;
		}
	}

	/**
	 * This returns false for every key and never calls super, so no key event is consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}

		return false;

	}
}
