package com.drabevo.frcltravel.app.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;

/**
 * Cells of a rate plan's daily-price grid, as HotelOrderProductAdapter lays them out: a row of
 * dates, then a row of prices, numColumns cells each, padded with "".
 */
public class HotelPlanDailyPriceAdapter extends BaseAdapter {

	private Context		context;
	private int			numColumns;
	private String[]	cells;
	private int			count	= 0;

	public HotelPlanDailyPriceAdapter(Context context, int numColumns, String[] cells) {
		this.context = context;
		this.numColumns = numColumns;
		this.cells = cells;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return cells[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.hotel_order_daily_price_grid_item, parent, false);
		tv.setText(cells[position]);
		// Even rows hold dates and odd rows prices; prices stand out in blue.
		if ((position / numColumns) % 2 == 1) {
			tv.setTextColor(context.getResources().getColor(R.color.tempus_blue));
		}
		return tv;
	}
}
