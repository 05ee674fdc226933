/*
 * Carries a hotel's business details as seven strings, each with a getter and setter. No setter
 * validates, trims or copies, so every field reads back exactly what was last stored, or null if
 * it was never set.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelsBusinessInfo {

	private String hotelName;
	private String hotelCode;
	private String basicInfo;
	private String city;
	/**
	 * Traffic details are held here as one string rather than as HotelTraffic objects, so
	 * splitting them into entries is left to whoever reads the value.
	 */
	private String trafficInfo;
	private String address;
	private String tel;

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(String basicInfo) {
		this.basicInfo = basicInfo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTrafficInfo() {
		return trafficInfo;
	}

	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
