/*
 * Queries a day-by-day weather forecast for a city over SOAP and turns the reply into
 * WeatherInfoBean rows. The constructor puts the server_ip resource in front of the relative
 * endpoint path, so url holds the full address once an instance exists. queryDayWeather wraps the
 * city code and date in an in0 element and sends it through WebserviceUtil. It reads code from the
 * reply, and weatherList only when code is "0". Any exception ends as code "".
 */
package com.drabevo.frcltravel.net.baseService;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.baseService.WeatherInfoBean;
import com.drabevo.frcltravel.model.baseService.WeatherInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Weather by city on the baseService weather endpoint. Never throws.
 */
public class WeatherManager {
	private String namespace = "http://bean.baseService.ws.drabevo.com";// 命名空间
	private String methodQueryDayWeather = "queryDayWeather";// 按天查询天气
	private String url = "/xfirews/weather";

	public WeatherManager(Context context) {
		// Runs once per instance, so url becomes the server_ip text followed by /xfirews/weather.
		url = context.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * 查询城市天气
	 * 
	 * @param cityCode 城市三字码，如 SZX
	 * @param date 起始日期 yyyy-MM-dd，返回从这天起的几天
	 * @return code "0" 为成功，此时 weatherList 不为 null；调用失败时 code 为 ""
	 */
	public WeatherInfoResponse queryDayWeather(String cityCode, String date) {
		WeatherInfoResponse response = new WeatherInfoResponse();
		// Created before the try, so the response always gets a non-null list, even when the call
		// throws.
		List<WeatherInfoBean> weatherList = new ArrayList<WeatherInfoBean>();
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("cityCode", cityCode);
			in0.addProperty("date", date);
			saoplist.add(in0);

			SoapObject pushObject = new WebserviceUtil().getSoapObject(namespace,
					methodQueryDayWeather, url, saoplist);
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			// Any code other than "0" skips parsing and is returned as is, with an empty list.
			if ("0".equals(code)) {
				SoapObject items = (SoapObject) pushObject.getProperty("weatherList");
				// Each child of weatherList is one day, read by position. A child that is not a
				// SoapObject makes the cast throw, and the call then ends with code "".
				for (int i = 0; i < items.getPropertyCount(); i++) {
					SoapObject item = (SoapObject) items.getProperty(i);
					WeatherInfoBean bean = new WeatherInfoBean();
					bean.setDate(Common.ObjectToString(item.getProperty("date")));
					bean.setHighDegree(Common.ObjectToString(item.getProperty("highDegree")));
					bean.setImageUrl(Common.ObjectToString(item.getProperty("imageUrl")));
					bean.setLowDegree(Common.ObjectToString(item.getProperty("lowDegree")));
					bean.setWeatherDesc(Common.ObjectToString(item.getProperty("weatherDesc")));
					weatherList.add(bean);
				}
			}
			// The code is set only after the list parsed, so "0" always comes with a full list.
			response.setCode(code);
		} catch (Exception e) {
			response.setCode("");
		}
		response.setWeatherList(weatherList);
		return response;
	}
}
