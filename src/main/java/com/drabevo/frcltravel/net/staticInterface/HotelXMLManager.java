/*
 * Fetches the districts of a hotel city over SOAP and returns them in a DistrictResponse. The
 * constructor builds the full staticInfo url from the server_ip resource. getDistrictsByCityId
 * sends the city id inside an in0 element through WebserviceUtil. A reply code of "0" yields the
 * district list, any other code yields the server's msg, and an exception yields its message text.
 */
package com.drabevo.frcltravel.net.staticInterface;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.staticInterface.DistrictBean;
import com.drabevo.frcltravel.model.staticInterface.DistrictResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Static hotel data (districts of a city) on the staticInfo endpoint. Never throws.
 */
public class HotelXMLManager {
	private String namespace = "http://bean.staticInterface.ws.drabevo.com";// 命名空间
	private String methodQueryDistricts = "queryDistrictsByCityId";// 城市的行政区
	private String url = "/xfirews/staticInfo";

	public HotelXMLManager(Context context) {
		url = context.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * 查询城市的行政区
	 * 
	 * @param cityId 酒店城市编号，如 10522
	 * @return message 为 "" 表示成功，list 为行政区；否则 message 为错误信息
	 */
	public DistrictResponse getDistrictsByCityId(String cityId) {
		DistrictResponse response = new DistrictResponse();
		String message = "";
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("cityId", cityId);
			saoplist.add(in0);

			SoapObject pushObject = new WebserviceUtil().getSoapObject(namespace,
					methodQueryDistricts, url, saoplist);
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			if ("0".equals(code)) {
				// The list is set on the response only after the whole loop finishes. A failure on
				// any item therefore leaves getList() null, which the final check treats as
				// failure.
				List<DistrictBean> list = new ArrayList<DistrictBean>();
				SoapObject items = (SoapObject) pushObject.getProperty("districtList");
				for (int i = 0; i < items.getPropertyCount(); i++) {
					SoapObject item = (SoapObject) items.getProperty(i);
					DistrictBean bean = new DistrictBean();
					bean.setDistrictId(Common.ObjectToString(item.getProperty("districtId")));
					bean.setDistrictName(Common.ObjectToString(item.getProperty("districtName")));
					list.add(bean);
				}
				response.setList(list);
			} else {
				// This branch runs only when the code is not "0", so the list stays null here.
				message = Common.ObjectToString(pushObject.getProperty("msg"));
			}
		} catch (Exception e) {
			message = Common.ObjectToString(e.getMessage());
		}
		// An empty message means success, so a failure without text gets a fixed one.
		if ("".equals(message) && response.getList() == null) {
			message = "获取行政区失败";
		}
		response.setMessage(message);
		return response;
	}
}
