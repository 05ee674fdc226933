package com.drabevo.frcltravel.app.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.drabevo.frcltravel.app.MainApplication;
import com.drabevo.frcltravel.app.R;

/**
 * HotelOrderList's "地图" tab: the hotel on the map, marked with its name and stars. Without a
 * location it says so and asks HotelOrderList to go back to the room tab. As a tab child it never
 * finishes, which would close HotelOrderList.
 */
public class ShowLocationOnMap extends MapActivity {
	private GeoPoint point = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_map);

		MainApplication app = (MainApplication) getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new MainApplication.MyGeneralListener());
		}
		super.initMapActivity(app.mBMapMan);

		try {
			// GeoPoint takes integer microdegrees, e.g. "22.54" becomes 22540000.
			point = new GeoPoint((int) (Double.parseDouble(getIntent().getStringExtra("lat")) * 1E6),
					(int) (Double.parseDouble(getIntent().getStringExtra("lng")) * 1E6));
		} catch (Exception e) {
			// A missing or "anyType{}" coordinate does not parse; onResume reports it.
			return;
		}

		MapView mMapView = (MapView) findViewById(R.id.myMapView);
		mMapView.getController().setZoom(16);
		mMapView.getController().setCenter(point);

		View vTag = LayoutInflater.from(this).inflate(R.layout.hotel_map_tag, null);
		((TextView) vTag.findViewById(R.id.hmt_tv_title)).setText(getIntent().getStringExtra("hotelname") + "\n"
				+ getIntent().getStringExtra("location"));
		ImageView ivStar = (ImageView) vTag.findViewById(R.id.hmt_iv);
		try {
			// Star "1"-"5" maps to star1-star5, as on the nearby-hotel map; any other value hides it.
			int[] ints = { R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5 };
			ivStar.setBackgroundResource(ints[Integer.parseInt(getIntent().getStringExtra("strStar")) - 1]);
		} catch (Exception e) {
			ivStar.setVisibility(View.GONE);
		}
		mMapView.addView(vTag, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				point, MapView.LayoutParams.BOTTOM_CENTER));
	}

	/**
	 * Runs each time the tab is shown, so every visit without a location is reported.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (point == null) {
			Toast.makeText(this, R.string.hol_no_location_info, Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("com.drabevo.frtravel.app.hotel.map"));
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
