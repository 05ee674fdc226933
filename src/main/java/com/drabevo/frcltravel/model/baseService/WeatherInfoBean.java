/*
 * Holds one day's weather as plain strings: an image URL, a description, the low and high
 * temperatures and a date. All fields start null, and the setters store values unchanged, with no
 * parsing or checks.
 */
package com.drabevo.frcltravel.model.baseService;

public class WeatherInfoBean {

	private String imageUrl;
	private String weatherDesc;
	private String lowDegree;
	private String highDegree;
	private String date;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public String getLowDegree() {
		return lowDegree;
	}

	public void setLowDegree(String lowDegree) {
		this.lowDegree = lowDegree;
	}

	public String getHighDegree() {
		return highDegree;
	}

	public void setHighDegree(String highDegree) {
		this.highDegree = highDegree;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
