package com.drabevo.frcltravel.net.staticInterface;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * Static settings (insurance price, mobile flight discount) on the staticInfo endpoint. Both
 * calls return the value text, or "" when it cannot be had; they never throw.
 */
public class StaticInfoManager {
	private String namespace = "http://bean.staticInterface.ws.drabevo.com";// 命名空间
	private String methodInsurancePrice = "queryInsurancePrice";// 保险价格
	private String methodFlightDiscount = "queryFlightDiscount";// 机票折扣
	private String url = "/xfirews/staticInfo";

	public StaticInfoManager(Context context) {
		url = context.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * 保险价格（每份）
	 * 
	 * @param type 类型，"" 为默认
	 * @return 价格，如 "20"
	 */
	public String getInsurancePrice(String type) {
		return queryValue(methodInsurancePrice, type);
	}

	/**
	 * 机票折扣
	 * 
	 * @param type 类型，"" 为默认
	 * @return 折扣率，如 "1" 为不打折
	 */
	public String getFlightDiscount(String type) {
		return queryValue(methodFlightDiscount, type);
	}

	private String queryValue(String methodName, String type) {
		String value = "";
		try {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("in0", type);
			SoapObject pushObject = new WebserviceUtil().getSoapObject(namespace,
					methodName, url, map);
			if ("0".equals(Common.ObjectToString(pushObject.getProperty("code")))) {
				value = Common.ObjectToString(pushObject.getProperty("value"));
			}
		} catch (Exception e) {
			value = "";
		}
		return value;
	}
}
