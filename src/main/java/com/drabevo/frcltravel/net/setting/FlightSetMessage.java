/*
 * Sends a member's saved flight-route preference to the flight-setting SOAP service and reads it
 * back. Add or update, delete, and query by member id all post to the one endpoint built in the
 * constructor. Add/update and query report problems as message text, while delete lets any
 * exception reach its caller. Replies are read through Common.ObjectToString, and the "info" field
 * carries the server's status text.
 */
package com.drabevo.frcltravel.net.setting;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.setting.FlightSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FlightSetMessage {

	/** 命名空间 */
	private static final String NAMESPACE = "http://entity.usercenter.trade.cococ.cc";
	/** 地址 */
	private String URL = "/xfirews/flightSetting";

	public FlightSetMessage(Context context) {
		// Prefixes the path with the server_ip string resource; every operation in this class uses
		// the resulting URL.
		URL = context.getResources().getString(R.string.server_ip) + URL;
	}

	/**
	 * 添加或修改常用机票航线信息
	 * 
	 * @param flightSetString
	 * @param typename
	 * @return
	 */
	public String addFlight(FlightSet flightSetString, String typename) {
		String message = "";
		// SoapObject 构建
		List<SoapObject> saoplist= new ArrayList<SoapObject>();
		SoapObject in0=new SoapObject(NAMESPACE,"in0");
		in0.addProperty("endcity", flightSetString.getEndCityid());
		in0.addProperty("endcityName", flightSetString.getEndCityName());
		in0.addProperty("flyCompany", flightSetString.getFlyCompanyName());
		in0.addProperty("flyCompanyId", flightSetString.getFlyCompanyid());
		in0.addProperty("memberid", flightSetString.getMemberid());
		in0.addProperty("startcity", flightSetString.getStartCityid());
		in0.addProperty("startcityName", flightSetString.getStartCityName());
		in0.addProperty("fid", flightSetString.getFid());
		saoplist.add(in0);
		// A typename of "add" selects addFlight. Any other typename, including null, selects
		// updateFlight, because equals is called on the literal.
		String methodName;
		if("add".equals(typename))
		{
			methodName="addFlight";
		}else
		{
			methodName="updateFlight";
		}
		try {
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(NAMESPACE, methodName, URL,
					saoplist);
			message = Common
					.ObjectToString(resSoap.getProperty("info"));
		} catch (Exception e) {
			// Appends to the empty initial message, so the result is just the exception text, or
			// "null" when it has none.
			message += e.getMessage();
		} finally {

		}
		return message;
	}
	/**
	 * 删除机票航线信息
	 * @param bid
	 * @return
	 */
	public String delFlight(Long bid) {
		// Has no try block, so a null bid throws on toString, and a failed request or reply read
		// propagates to the caller.
		String msg;
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// Sent through the map overload of getSoapObject as a plain "bid" parameter rather than
		// inside an "in0" object.
		map.put("bid", bid.toString());
		WebserviceUtil wu = new WebserviceUtil();
		SoapObject resSoap = wu.getSoapObject(NAMESPACE, "delFlight",
				URL, map);
		msg = Common.ObjectToString(resSoap
				.getProperty("info"));
		return msg;
	}
	
	/**
	 * 根据用户id获取机票航线信息
	 * @param memberid
	 * @return
	 */
	public FlightSet queryFlightByMemberId(String memberid)
	{
		String message = "";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// The member id itself is the "in0" parameter, not wrapped in an object as addFlight does.
		map.put("in0",memberid);
		FlightSet flightSet=new FlightSet();
		try {
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(NAMESPACE, "queryFlightByMemberId",
					URL, map);
			// A reply holding a FlightSet property counts as a hit. Only the property at index 0
			// is cast and read, so at most one route is returned.
			if(resSoap.hasProperty("FlightSet"))
			{
				SoapObject item=(SoapObject) resSoap.getProperty(0);
				flightSet.setEndCityid(Common.ObjectToString(item
						.getProperty("endcity")));
				flightSet.setEndCityName(Common.ObjectToString(item
						.getProperty("endcityName")));
				flightSet.setFid(Common.ObjectToString(item
						.getProperty("fid")));
				flightSet.setFlyCompanyid(Common.ObjectToString(item
						.getProperty("flyCompanyId")));
				flightSet.setFlyCompanyName(Common.ObjectToString(item
						.getProperty("flyCompany")));
				flightSet.setMemberid(Common.ObjectToString(item
						.getProperty("memberid")));
				flightSet.setStartCityid(Common.ObjectToString(item
						.getProperty("startcity")));
				flightSet.setStartCityName(Common.ObjectToString(item
						.getProperty("startcityName")));
			}else
			{
				// getPropertySafely returns null instead of throwing when info is absent. The text
				// is copied only when Common.IsStringNull rejects the value and it is not the
				// empty string.
				Object obj=resSoap.getPropertySafely("info");
				if(!Common.IsStringNull(obj))
				{
					if(!"".equals(obj))
					{
						message=obj.toString();
					}
				}
			}
		} catch (Exception e) {
			// Replaces rather than appends, and any route fields already copied before the failure
			// stay in the returned object.
			message = "获取设置信息失败";
		} finally {

		}
		flightSet.setMessage(message);
		return flightSet;
	}
}
