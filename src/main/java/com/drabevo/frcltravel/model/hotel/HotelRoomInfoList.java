/*
 * Holds one hotel's detail: ids, name, phone, area, facility and feature text, coordinates,
 * payment cards, a thumbnailImage string, a HotelRoomInfo list, a HotelTraffic list and a message.
 * It is a two-level structure: each HotelRoomInfo in hotelRoomList holds its own HotelOrderProduct
 * list. Reaching a room product means iterating both lists and checking each for null. Every field
 * is set independently with no validation.
 */
package com.drabevo.frcltravel.model.hotel;

import java.util.ArrayList;

public class HotelRoomInfoList {

	private String area;
	private String cityId;
	private String hotelId;
	private String hotelName;
	private String hotelTel;
	private String diningFacilities;
	private String features;
	private String hotelFacilities;
	/**
	 * latitude and longitude are strings, so they need parsing before any distance math, and
	 * nothing here checks that both are set or within range.
	 */
	private String latitude;
	private String longitude;
	private String payCards;
	private String recreationFacilities;
	private String thumbnailImage;
	/**
	 * Both lists are stored and returned as the same ArrayList reference, so a caller that adds to
	 * a returned list changes this object's contents.
	 */
	private ArrayList<HotelRoomInfo> hotelRoomList;
	private ArrayList<HotelTraffic> trafficList;
	/**
	 * message is a plain string, and nothing in this class sets it from the other fields.
	 */
	private String message;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelTel() {
		return hotelTel;
	}

	public void setHotelTel(String hotelTel) {
		this.hotelTel = hotelTel;
	}

	public String getDiningFacilities() {
		return diningFacilities;
	}

	public void setDiningFacilities(String diningFacilities) {
		this.diningFacilities = diningFacilities;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public String getHotelFacilities() {
		return hotelFacilities;
	}

	public void setHotelFacilities(String hotelFacilities) {
		this.hotelFacilities = hotelFacilities;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPayCards() {
		return payCards;
	}

	public void setPayCards(String payCards) {
		this.payCards = payCards;
	}

	public String getRecreationFacilities() {
		return recreationFacilities;
	}

	public void setRecreationFacilities(String recreationFacilities) {
		this.recreationFacilities = recreationFacilities;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public ArrayList<HotelRoomInfo> getHotelRoomList() {
		return hotelRoomList;
	}

	public void setHotelRoomList(ArrayList<HotelRoomInfo> hotelRoomList) {
		this.hotelRoomList = hotelRoomList;
	}

	public ArrayList<HotelTraffic> getTrafficList() {
		return trafficList;
	}

	public void setTrafficList(ArrayList<HotelTraffic> trafficList) {
		this.trafficList = trafficList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
