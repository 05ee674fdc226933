/*
 * Pairs a response code with a list of daily weather entries; both start null until set, and the
 * list is stored as given, not copied.
 */
package com.drabevo.frcltravel.model.baseService;

import java.util.List;

public class WeatherInfoResponse {

	private String code;
	private List<WeatherInfoBean> weatherList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<WeatherInfoBean> getWeatherList() {
		return weatherList;
	}

	public void setWeatherList(List<WeatherInfoBean> weatherList) {
		this.weatherList = weatherList;
	}

}
