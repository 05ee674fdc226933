/*
 * Shows one row per flight order with its price, route, booking time, payment status and the
 * order's flight text. The number of rows comes from setCount, not from the list size, so the
 * caller decides how many entries of the shared list are shown.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.StaticData;
import com.drabevo.frcltravel.model.queryList.CustomOrderListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: OrderDomesticAdapter.java
 * 
 * Description: 我的机票订单列表数据
 */
public class OrderDomesticAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<CustomOrderListVo> data = new ArrayList<CustomOrderListVo>();
	
	private int count;
	
	public OrderDomesticAdapter(Context context,List<CustomOrderListVo> data){
		
		this.context = context;
		this.data = data;
	}
	
	/* 给adaper设置item的数目 */
	public void setCount(int count){
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LinearLayout ll = null;
		LayoutInflater lif = LayoutInflater.from(context);
		ll = (LinearLayout)lif.inflate(R.layout.pc_om_dticket_list_item, null);
		/* 得到界面上各个元素 */
		TextView tvPrice = (TextView)ll.findViewById(R.id.podli_tv_price);
		TextView tvRoute = (TextView)ll.findViewById(R.id.podli_tv_route);
		TextView tvTime = (TextView)ll.findViewById(R.id.podli_tv_time);
		TextView tvStatus = (TextView)ll.findViewById(R.id.podli_tv_status);
		TextView tvNo = (TextView)ll.findViewById(R.id.podli_tv_no);
		// Converts the order's departure and arrival city codes into names for the route text.
		StaticData sd = new StaticData(context);
		/* 给界面的各个元素设定数据 */
		CustomOrderListVo colv = data.get(index);
		tvPrice.setText("￥"+getIntPrice(colv.getTotalprice()));
		tvRoute.setText(new StringBuilder().append(sd.getCityNameByCode(colv.getFormcity())).append("-").append(sd.getCityNameByCode(colv.getArrcity())).toString());
		// A 16-character time in the pattern "yyyy-MM-dd HH:mm" gets ":00" appended so that
		// Common.dateToCn receives seconds. Times of any other length are passed through
		// unchanged.
		tvTime.setText(Common.dateToCn((colv.getBookTime().length() == 16 ? new StringBuilder().append(colv.getBookTime()).append(":00").toString() : colv.getBookTime())));
		tvStatus.setText(colv.getPayStatus());
		tvNo.setText(colv.getFlyhangchen());
		return ll;
	}
	
	/**
	 * 若以.0结尾，则去掉小数部分
	 * @return
	 */
	private String getIntPrice(String price){
		// For example "1280.0" becomes "1280", while "1280.5" and single-character prices are
		// returned unchanged.
		if(price.length() >= 2 && ".0".equals(price.substring(price.length()-2))){
			return price.substring(0,price.length()-2);
		}
		return price;
	}

}
