/*
 * Lists the favourite kinds from the favorites_type array; only the first row leads anywhere,
 * opening FavoritesHotelList for a result. When that screen returns RESULT_OK, its pageIndex extra
 * is passed on as a PAGE_CHANGE broadcast.
 */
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
 * Favorites Management
 * 
 */
public class FavoritesManagement extends Activity {
	// Favorites List
	private ListView lv;
	private FavoritesAdapter fa;

	// Resources
	private Resources r;

	// Request code for Favorites Hotel List
	private final int DETAIL_RETURN = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_favorites_management);

		// Resources
		r = getResources();

		initiali();
	}

	/**
	 * Initial
	 */
	private void initiali() {
		lv = (ListView) findViewById(R.id.pfm_lv);
		// Rows come straight from the string array, so a click index matches the array's order.
		fa = new FavoritesAdapter(this, r.getStringArray(R.array.favorites_type));
		lv.setAdapter(fa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// Rows after the first have no case and do nothing when tapped.
				switch (index) {
				case 0:
					// Go to Favorites Hotel List
					startActivityForResult(new Intent(FavoritesManagement.this, FavoritesHotelList.class),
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
				// An empty pageIndex leaves the tab unchanged; any other value is broadcast for
				// PersonalCenter to switch tabs.
				String pageIndex = data.getExtras().getString("pageIndex");
				if (!"".equals(pageIndex)) {
					Intent i = new Intent(PersonalInfoList.PAGE_CHANGE);
					i.putExtra("pageIndex", pageIndex);
					sendBroadcast(i);
				}
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without calling super, this screen handles no key itself, so Back does not finish it
		// here; every key is reported as not handled.
		return false;
	}
}
