/*
 * Builds one hotel-order row per position from a shared list of HotelOrder, showing the order
 * month and day, city name, shortened hotel name, room type and room count. The row count comes
 * only from setCount, not from the list, so the owner must keep it no larger than the list size.
 * City names are looked up in the global Constant.HOTEL_CITY_DOMESTIC list, which is loaded
 * through LoginData the first time it is needed.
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
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.model.hotel.HotelOrder;

import java.util.LinkedHashMap;
import java.util.List;

public class OrderHotelAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * Number of rows reported to the ListView. getView reads data at each index below this value,
	 * so it must not exceed data.size().
	 */
	private int count;
	
	private List<HotelOrder> data;

	public OrderHotelAdapter(Context c,List<HotelOrder> ho){
		context = c;
		data = ho;
	}
	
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
	public View getView(int index, View arg1, ViewGroup arg2) {
		
		LinearLayout ll = (LinearLayout) 
				LayoutInflater.from(context)
				.inflate(R.layout.pc_om_hotel_list_item, null);
		
		//日期
		TextView tvDate = (TextView)ll.findViewById(R.id.pohli_tv_date);
		//城市
		TextView tvCity = (TextView)ll.findViewById(R.id.pohli_tv_city);
		//酒店信息
		TextView tvHotel = (TextView)ll.findViewById(R.id.pohli_tv_hotel);
		//房型
		TextView tvType = (TextView)ll.findViewById(R.id.pohli_tv_type);
		//数量
		TextView tvNo = (TextView)ll.findViewById(R.id.pohli_tv_no);
		
		
		HotelOrder ho = data.get(index);
		
		//订单日期
		String[] dateParts = ho.getOrderDate().trim().split(" ")[0].split("-");
		// dateParts is the text before the first space, split on '-'. The second and third parts
		// are joined, so a year-month-day value shows as month-day, and a value with fewer than
		// three parts throws.
		tvDate.setText(new StringBuilder(dateParts[1])
			.append("-")
			.append(dateParts[2]).toString());
		//城市
		tvCity.setText(getCityNameById(ho.getCityId()));
		//酒店名
		tvHotel.setText(Common.getFirstNString(ho.getHotelName(), 8));
		//房型
		tvType.setText(ho.getRoomName());
		//数量
		tvNo.setText(ho.getRoomNum());
		
		return ll;
	}

	/**
	 * 通过id，获取城市名
	 * @param cityId id
	 * @return String 该城市的名称
	 */
	private String getCityNameById(String cityId){
		
		// The city table is loaded lazily on the first lookup and is then shared through Constant.
		if(Constant.HOTEL_CITY_DOMESTIC == null){
			//未加载
			
			//城市
			LoginData ld = new LoginData(context,true);
			ld.loadHotelCityDomestic();
		}
		
		
		// Searches the list in order by the cityid key and returns the first match's cityname, or
		// an empty string when nothing matches. cityId must not be null.
		for(int i = 0 ; i < Constant.HOTEL_CITY_DOMESTIC.size() ; i ++){			
			LinkedHashMap<String,String> map = 
					Constant.HOTEL_CITY_DOMESTIC.get(i);
			
			if(cityId.equals(map.get("cityid"))){
				//找到城市
				return map.get("cityname");
			}
		}
		
		return "";
	}

}
