/*
 * Adapter for a list of hotel rooms in which each row shows the room's name and a
 * broadband/area/bed summary taken from its first product. Below that, a nested ListView lists the
 * products through HotelOrderProductAdapter. The caller sets the row count with setCount and picks
 * the expanded room and product with setExpandIndexR and setExpandIndexP. Tapping a product
 * toggles that row's bed panel and hides any panel left open in another row, tracked through
 * bedViewList.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.model.hotel.HotelOrderProduct;
import com.drabevo.frcltravel.model.hotel.HotelRoomInfo;

import java.util.ArrayList;

public class HotelOrderAdapter extends BaseAdapter {
	private Context context;
	private Resources r;
	private ArrayList<HotelRoomInfo> hotelRoomList;
	/**
	 * Returned by getCount independently of hotelRoomList. It must not exceed the list size,
	 * because getView calls get(index).
	 */
	private int count;

	private Handler handler;

	private int days = 1;

	/**
	 * Row indexes are never negative, so the default -100 matches no row and nothing is expanded.
	 */
	private int expandIndexR = -100;
	private int expandIndexP = -100;
	private int maxRoomNameWidth = -1;

	private boolean isBedVisibale;
	private ArrayList<View> bedViewList = new ArrayList<View>();

	public HotelOrderAdapter(Context context, Handler handler,
			ArrayList<HotelRoomInfo> hotelRoomList, int day) {
		super();
		this.context = context;
		this.r = this.context.getResources();
		this.hotelRoomList = hotelRoomList;
		this.handler = handler;
		this.days = day;
	}

	public void setExpandIndexR(int expandIndex) {
		expandIndexR = expandIndex;
	}

	public void setExpandIndexP(int expandIndex) {
		expandIndexP = expandIndex;
	}

	public void setMaxRoomNameWidth(int roomNameWidth) {
		maxRoomNameWidth = roomNameWidth;
	}

	public void setHotelRoomList(ArrayList<HotelRoomInfo> hotelRoomList) {
		this.hotelRoomList = hotelRoomList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final LinearLayout ll = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.hotel_order_list_item, null);
		TextView tvRoom = (TextView) ll.findViewById(R.id.holi_tv_room);
		TextView tvBandBed = (TextView) ll
				.findViewById(R.id.holi_tv_band_bed);
		ListView lvProduct = (ListView) ll
				.findViewById(R.id.holi_lv_product);

		isBedVisibale = false;

		ArrayList<HotelOrderProduct> productList = this.hotelRoomList.get(index)
				.getRoomProductList();

		if (productList.size() > 0) {
			tvRoom.setText(productList.get(0).getName());
			tvBandBed.setText(getBandBed(productList.get(0).getBroadband(),
					productList.get(0).getArea(), productList.get(0)
							.getBedType()));

			HotelOrderProductAdapter hopa = null;
			// Only the expanded room passes the expanded product index. Every other room passes
			// -100 so none of its products expand.
			if (index == expandIndexR) {
				hopa = new HotelOrderProductAdapter(this.context, this.handler,
						productList, index, this.days, expandIndexP, index);
			} else {
				hopa = new HotelOrderProductAdapter(this.context, this.handler,
						productList, index, this.days, -100, index);
			}

			lvProduct.setAdapter(hopa);

			new ListViewHelper(lvProduct, hopa).registerAutoHeight();

			hopa.notifyDataSetChanged();
		} else {
			// A room with no products shows an error label and hides its product list.
			tvRoom.setText(r.getString(R.string.hol_room_data_error));
			lvProduct.setVisibility(View.GONE);
		}

		lvProduct
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						final View bedView = ll
								.findViewById(R.id.holi_rela_bed);
						if (bedView.getVisibility() == View.VISIBLE) {
							bedView.setVisibility(View.GONE);
						} else {
							bedView.setVisibility(View.VISIBLE);
							bedViewList.add(bedView);
						}

						// After a click the list holds at most the one visible panel. For example,
						// with A open, opening B gives [A, B]; this loop hides A, and the list
						// ends as [B].
						for (View bed : bedViewList) {
							if (!bed.equals(bedView)) {
								bed.setVisibility(View.GONE);
							}
						}
						bedViewList.clear();
						if (bedView.getVisibility() == View.VISIBLE) {
							bedViewList.add(bedView);
						}
					}
				});

		return ll;
	}

	/**
	 * Builds "<broadband>宽带 <area>㎡ <bed>". A non-numeric or out-of-range bandCode is caught and
	 * leaves the broadband part empty. An "anyType{}" value for area or bed becomes empty.
	 */
	private String getBandBed(String bandCode, String area, String bed) {
		String strBandBed = "";
		String strBed = "";
		String strArea = "";
		try {
			strBandBed = ""
					+ Constant.HOTEL_BROADBAND[Integer.parseInt(bandCode)]
					+ "宽带";
		} catch (Exception e) {
		}
		if ("anyType{}".equals(bed)) {
			strBed = "";
		} else {
			strBed = bed;
		}

		if ("anyType{}".equals(area)) {
			strArea = "";
		} else {
			strArea = area + "㎡ ";
		}

		return strBandBed + " " + strArea + strBed;
	}
}
