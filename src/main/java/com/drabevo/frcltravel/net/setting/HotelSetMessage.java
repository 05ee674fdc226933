/*
 * Stores, deletes and lists a member's saved hotel preferences through the hotel-setting SOAP
 * service, posting to the endpoint built in the constructor. Add/update sends one "in0" object and
 * returns the server's info text. Delete sends only the record id. The query turns reply
 * properties into HotelSet items and wraps the list and a message in a HotelSetResponse. Every
 * method catches its own exceptions.
 */
package com.drabevo.frcltravel.net.setting;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.setting.HotelSet;
import com.drabevo.frcltravel.model.setting.HotelSetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HotelSetMessage {
	
	/** 命名空间 */
	private static final String NAMESPACE = "http://entity.usercenter.trade.cococ.cc";
	/** 地址 */
	private String URL = "/xfirews/hotelSetting";

	public HotelSetMessage(Context context) {
		// Prefixes the path with the server_ip string resource, which all three operations then
		// use.
		URL = context.getResources().getString(R.string.server_ip) + URL;
	}

	/**
	 * 添加或修改常用酒店信息
	 * 
	 * @param hotelSet
	 * @param typename
	 * @return
	 */
	public String addHotelSet(HotelSet hotelSet, String typename) {
		String message = "";
		// SoapObject 构建
		List<SoapObject> map= new ArrayList<SoapObject>();
		SoapObject in0=new SoapObject(NAMESPACE,"in0");
		in0.addProperty("memberid", hotelSet.getMemberid());
		in0.addProperty("showImage", hotelSet.getShowImage());
		in0.addProperty("cityid", hotelSet.getCityid());
		in0.addProperty("city", hotelSet.getCity());
		in0.addProperty("hotelid", hotelSet.getHotelid());
		in0.addProperty("hotel", hotelSet.getHotel());
		in0.addProperty("hsid", hotelSet.getHsid());
		// A typename of "add" selects addHotelSet. Any other typename, including null, selects
		// updateHotelSet.
		String methodName;
		if("add".equals(typename)){
			methodName="addHotelSet";
		}else
		{
			methodName="updateHotelSet";
		}
		map.add(in0);
		try {
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(NAMESPACE, methodName, URL,
					map);
			message = Common
					.ObjectToString(resSoap.getProperty("info"));
		} catch (Exception e) {
			// On failure the result is the exception text, or "null" when it has none, appended to
			// the empty start value.
			message += e.getMessage();
		} finally {

		}
		return message;
	}
	/**
	 * 删除酒店设置信息
	 * @param bid
	 * @return
	 */
	public String delHotelSet(String bid) {
		// Stays empty when the request or the info read throws, because the catch block leaves it
		// untouched, so an empty result also covers failure.
		String message = "";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("bid", bid);
		try {
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(NAMESPACE, "delHotelSet",
					URL, map);
			message = Common
					.ObjectToString(resSoap.getProperty("info"));
		} catch (Exception e) {
		} finally {

		}
		return message;
	}
	public HotelSetResponse queryHotelSetByMemberId(String memberid) {
		String message = "";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0",memberid);
		HotelSetResponse hotelSetResponse = new HotelSetResponse();
		try {
			List<HotelSet> hl = new ArrayList<HotelSet>();
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(NAMESPACE, "queryHotelSetByMemberId",
					URL, map);
			// Whether a HotelSet property is present decides if the reply is read as a list or as
			// an info message.
			Object obj=resSoap.getPropertySafely("HotelSet");
			if(!Common.IsStringNull(obj))
			{
				// Every top-level property is cast to SoapObject and read as one hotel, so three
				// properties yield three entries. A property of another type throws and jumps to
				// the catch block before setHotelSetList runs.
				for (int i = 0; i < resSoap.getPropertyCount(); i++) {
					SoapObject item = (SoapObject) resSoap.getProperty(i);
					HotelSet p = new HotelSet();
					p.setMemberid(Common.ObjectToString(item
							.getProperty("memberid")));
					p.setShowImage(Common.ObjectToString(item
							.getProperty("showImage")));
					p.setCityid(Common.ObjectToString(item.getProperty("cityid")));
					p.setCity(Common.ObjectToString(item.getProperty("city")));
					p.setHotelid(Common.ObjectToString(item.getProperty("hotelid")));
					p.setHotel(Common.ObjectToString(item.getProperty("hotel")));
					p.setHsid(Common.ObjectToString(item.getProperty("hsid")));
					hl.add(p);
				}
				hotelSetResponse.setHotelSetList(hl);
			}else
			{
				// When there are no hotels, info is copied into the message only when
				// Common.IsStringNull rejects it and it is not the empty string.
				Object object=resSoap.getPropertySafely("info");
				if(!Common.IsStringNull(object))
				{
					if(!"".equals(object))
					{
						message=object.toString();
					}
				}
			}
		} catch (Exception e) {
			// Appends to any message already set; the list is not stored because setHotelSetList
			// is only reached after the loop completes.
			message += "获取设置信息失败";
		} finally {

		}
		hotelSetResponse.setMessage(message);
		return hotelSetResponse;
	}
}
