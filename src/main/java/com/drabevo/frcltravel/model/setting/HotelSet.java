/*
 * Holds one hotel setting as plain strings: a member id, a showImage value, a city and a hotel
 * each by id and name, and an hsid. The setters store values as given and the getters return them
 * unchanged.
 */
package com.drabevo.frcltravel.model.setting;

public class HotelSet {

	private String memberid;
	private String showImage;
	/**
	 * The cityid and city fields are set separately, and nothing here keeps the id and the name in
	 * step.
	 */
	private String cityid;
	private String city;
	private String hotelid;
	private String hotel;
	private String hsid;

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getShowImage() {
		return showImage;
	}

	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getHsid() {
		return hsid;
	}

	public void setHsid(String hsid) {
		this.hsid = hsid;
	}

}
