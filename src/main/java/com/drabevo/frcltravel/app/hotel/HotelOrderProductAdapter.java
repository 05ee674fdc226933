/*
 * Builds the rows for one room's rate plans, each with the plan name, sales price, status and an
 * order button. Clicks are not handled here but posted to the handler passed in. The order button
 * sends ORDER with parentIndex and the plan's position, and a tap on the price sends REHEIGHT so
 * the owner can change which plan is expanded. The row whose position equals expandIndex also gets
 * a four-column grid of daily prices built by getDialyPrice.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.GridViewHelper;
import com.drabevo.frcltravel.model.hotel.HotelOrderDialyPrice;
import com.drabevo.frcltravel.model.hotel.HotelOrderProduct;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderProductAdapter extends BaseAdapter {

	private Context				context;
	private Handler				handler;
	private List<HotelOrderProduct>	data;
	private Resources			r;
	/**
	 * Position of the room that owns these plans, sent as arg1 with ORDER.
	 */
	private int					parentIndex	= 0;
	/**
	 * Number of days in the stay, used to divide the back amount.
	 */
	private int					days		= 1;
	/**
	 * expandIndexR is sent back unchanged as arg1 of REHEIGHT; expandIndex is the plan position
	 * whose daily prices are shown, with -100 meaning none.
	 */
	private int					expandIndexR= -100;
	private int					expandIndex = -100;
	private final int			NUM_COLUMN	= 4;

	public HotelOrderProductAdapter(Context context, Handler handler, List<HotelOrderProduct> data, int parentIndex, int days, int expandIndex, int expandIndexR) {
		this.context = context;
		this.r = context.getResources();
		this.handler = handler;
		this.data = data;
		this.parentIndex = parentIndex;
		this.days = days;
		this.expandIndex = expandIndex;
		this.expandIndexR = expandIndexR;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout) li.inflate(R.layout.hotel_order_list_product_item, null);
		
		TextView tvProduct 	= (TextView) ll.findViewById(R.id.holpi_tv_product);
		TextView tvMarket 	= (TextView) ll.findViewById(R.id.holpi_tv_marketprice);
		TextView tvStatus 	= (TextView) ll.findViewById(R.id.holpi_tv_status);
		Button btnOrder 	= (Button) ll.findViewById(R.id.holpi_btn_order);
		
		// The position is stored on the button as its tag and read back in the click, so the
		// message names the row the button belongs to.
		btnOrder.setTag(index);
		btnOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int idx = Integer.parseInt(((Button) v).getTag().toString());
				handler.obtainMessage(HotelOrderListView.ORDER, parentIndex, idx).sendToTarget();
			}
		});
		
		HotelOrderProduct product = data.get(index);
		String product_name = product.getPlanName();
		// Lengthens the abbreviated breakfast word and removes spaces before display.
		product_name = product_name.replace("早", "早餐");
		product_name = product_name.replace(" ", "");
		
		tvProduct.setText(product_name);
		// Allows about six characters per line; for example, a 13-character name gets ceil(13/6) =
		// 3 lines.
		tvProduct.setLines((int)Math.ceil((tvProduct.getText().toString().length() * 1d / 6d)));
		
		tvMarket.setText("￥" + product.getSalesPrice());
		// A tap on the price opens or closes this plan's daily prices.
		tvMarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickEc(index);
			}
		});

		try{
			double dblBackMoney = Double.parseDouble(product.getBackAmount()) / days;
			int intBackMoney = (int)dblBackMoney;
			String strBackMoney = "￥" + String.valueOf(intBackMoney);
		} catch(Exception e){
		
		}
		
		tvStatus.setText(product.getRoomStatus());
		// Any status other than the good-status string disables the button as full; a sales price
		// of "-1" then replaces the text with unavailable, since that check runs second.
		if (!r.getString(R.string.holv_status_good).equals(product.getRoomStatus())) {
			btnOrder.setText(r.getString(R.string.hoa_room_full));
			btnOrder.setTextColor(r.getColor(R.color.tempus_order_gray));
			btnOrder.setBackgroundDrawable(r.getDrawable(R.drawable.gray_order_button_bg));
			btnOrder.setEnabled(false);
		}

		if ("-1".equals(product.getSalesPrice())) {
			btnOrder.setText(r.getString(R.string.hoa_room_unavailable));
			btnOrder.setTextColor(r.getColor(R.color.tempus_order_gray));
			btnOrder.setBackgroundDrawable(r.getDrawable(R.drawable.gray_order_button_bg));
			btnOrder.setEnabled(false);
		}
		
		if(expandIndex == index){
			// The grid is added below the row's own views, and GridViewHelper's registerAutoHeight
			// is given the grid, its adapter and the column count.
			GridView gv = new GridView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			gv.setBackgroundDrawable(r.getDrawable(R.drawable.hotel_plan_bg));
			gv.setLayoutParams(lp);
			gv.setNumColumns(NUM_COLUMN);
			gv.setSelector(new ColorDrawable(0));
			
			String[] dataSource = getDialyPrice(data.get(index).getDayInfoList());
			HotelPlanDailyPriceAdapter pAdapter = new HotelPlanDailyPriceAdapter(context, NUM_COLUMN, dataSource);
			gv.setAdapter(pAdapter);
			pAdapter.setCount(dataSource.length);
			GridViewHelper gvh = new GridViewHelper(gv,pAdapter, NUM_COLUMN);
	        gvh.registerAutoHeight();
			pAdapter.notifyDataSetChanged();
			ll.addView(gv);
		}
		
		return ll;
	}
	
	private void clickEc(int index){
		// arg1 carries expandIndexR and arg2 this plan's position; the list view compares the pair
		// with the open one to toggle it.
		handler.obtainMessage(HotelOrderListView.REHEIGHT, expandIndexR, index).sendToTarget();
	}
	
	// Lays out the daily prices in groups of four: a row of dates followed by a row of prices,
	// padding the last group with empty cells.
	private String[] getDialyPrice(ArrayList<HotelOrderDialyPrice> prices){
		// For six prices, at i = 4 the first four dates and four prices are flushed as eight
		// cells. After the loop the last two dates and prices are padded to four each, giving 16
		// cells.
		List<String> ret = new ArrayList<String>();
		String tempDate = new String("");
		String tempPrice = new String("");
		for(int i = 0; i < prices.size(); i ++){
			if(i != 0 && i % 4 == 0){
				// Drops the trailing comma so the split yields exactly the four buffered values.
				tempDate = tempDate.substring(0, tempDate.length() - 1);
				tempPrice = tempPrice.substring(0, tempPrice.length() - 1);
				for(int z = 0;z < NUM_COLUMN;z ++){
					ret.add(Common.getDatePart(tempDate.split(",")[z],5,10));
				}
				
				for(int z = 0;z < NUM_COLUMN;z ++){
					ret.add("￥" + tempPrice.split(",")[z]);
				}
				
				tempDate = "";
				tempPrice = "";
			}
			tempDate += prices.get(i).getDate() + ",";
			tempPrice += prices.get(i).getSalesPrice() + ",";
		}
		
		if(!"".equals(tempDate)){
			for(int z = 0;z < NUM_COLUMN;z ++){
				// split drops trailing empty strings, so the trailing comma does not count as a
				// value here.
				if( z < tempDate.split(",").length){
					ret.add(Common.getDatePart(tempDate.split(",")[z],5,10));
				} else {
					ret.add("");
				}
			}
			
			for(int z = 0;z < NUM_COLUMN;z ++){
				if( z < tempPrice.split(",").length){
					ret.add("￥" + tempPrice.split(",")[z]);
				} else {
					ret.add("");
				}
			}
		}
		
		return ret.toArray(new String[0]);
	}
}
