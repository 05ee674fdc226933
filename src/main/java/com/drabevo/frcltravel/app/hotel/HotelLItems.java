/*
 * Places one price-and-star marker on a Baidu MapView for each hotel entry and makes each marker
 * open a shared popup view at its point. Entries are lists built by getGeoList in a fixed order
 * (point, name, address, star text, price, HotelInfo), and the constructor reads them by those
 * indexes. All marker setup happens in the constructor.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.model.hotel.HotelInfo;

import java.util.ArrayList;

//地图上层
		class HotelLItems {
			public HotelLItems(Context context,ArrayList<ArrayList<Object>> arrs,
					MapView MMapview, View MPopview) {
				for (final ArrayList<Object> geoPoints : arrs) {
					final View mImView = ((Activity) context).getLayoutInflater().inflate(
							R.layout.hotelonmap, null);
					final TextView name = (TextView) MPopview
							.findViewById(R.id.name);
					final TextView address = (TextView) MPopview
							.findViewById(R.id.address);
					TextView onmap_price = (TextView) mImView
							.findViewById(R.id.onmap_price);
					ImageView onmap_star = (ImageView) mImView
							.findViewById(R.id.onmap_star);

					try {
						// The star text becomes an index into five drawables, so "3" selects
						// star3. A non-number or a value outside 1 to 5 throws, and the catch
						// hides the star and shows the onmap_temp view instead.
						int i = Integer.parseInt((String) (geoPoints.get(3))) - 1;
						int[] ints = { R.drawable.star1, R.drawable.star2,
								R.drawable.star3, R.drawable.star4, R.drawable.star5 };
						onmap_star.setBackgroundResource(ints[i]);
					} catch (Exception e) {
						onmap_star.setVisibility(View.GONE);
						mImView.findViewById(R.id.onmap_temp).setVisibility(
								View.VISIBLE);
						e.printStackTrace();
					}
					onmap_price.setText((String) geoPoints.get(4));
					MMapview.addView(mImView, new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
							(GeoPoint) geoPoints.get(0), MapView.LayoutParams.BOTTOM_CENTER));
					mImView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The popup is tagged with the hotel only when one is present;
							// otherwise it keeps its earlier tag. MPopview must already be a child
							// of the map for updateViewLayout to move it.
							if (geoPoints.get(5) != null) {
								MPopview.setTag((HotelInfo) geoPoints.get(5));
							}
							address.setText((String) geoPoints.get(2));
							name.setText((String) geoPoints.get(1));
							MMapview.updateViewLayout(MPopview,
									new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
											MapView.LayoutParams.WRAP_CONTENT,
											(GeoPoint) geoPoints.get(0),
											MapView.LayoutParams.BOTTOM_CENTER));
							MPopview.setVisibility(View.VISIBLE);
							MMapview.getController().setCenter(
									(GeoPoint) geoPoints.get(0));
							// The marker is raised first, then the popup, so the popup ends up
							// drawn above the marker.
							MMapview.bringChildToFront(mImView);
							MMapview.bringChildToFront(MPopview);
						}
					});
				}
			}
			/**
			 * Appends one entry in the order the constructor reads and returns the same list, so
			 * calls can be chained.
			 */
			public static ArrayList<ArrayList<Object>> getGeoList(
					ArrayList<ArrayList<Object>> arr, GeoPoint geop, String name,
					String strlocation, String star, String price, HotelInfo temp) {
				ArrayList<Object> item = new ArrayList<Object>();
				item.add(geop);
				item.add(name);
				item.add(strlocation);
				item.add(star);
				item.add(price);
				item.add(temp);
				arr.add(item);
				return arr;
			}
		}
