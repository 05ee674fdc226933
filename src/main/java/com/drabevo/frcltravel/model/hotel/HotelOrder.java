/*
 * Holds one hotel order, the element type of HotelOrderList: dates, city, hotel, room, price,
 * status and contact details, each a String with a getter and setter and no logic. Fields mix
 * naming styles, with guest_name and contacter_Name beside camel-case names. The accessors follow
 * each field's spelling, as in getGuest_name and getContacter_Mobile, so code matching properties
 * by name must use those exact spellings. orderStatus and payType are free text, and this class
 * does not limit them to any set of values.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelOrder {

	/**
	 * backMoney, totalPrice and roomNum are strings, so any arithmetic on them needs parsing, and
	 * a null or non-numeric value surfaces only where it is parsed.
	 */
	private String backMoney;
	/**
	 * checkInDate and checkOutDate are not compared or parsed here, so their order and format are
	 * whatever was set.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String cityId;
	private String cityName;
	private String guest_name;
	private String hotelName;
	private String hotelAddress;
	private String hotelTel;
	private String hotelOrderId;
	private String orderDate;
	private String orderStatus;
	private String payType;
	private String roomName;
	private String roomNum;
	private String totalPrice;
	private String arriveLatestTime;
	/**
	 * contacter_Name and contacter_Mobile are separate from guest_name, and no code here copies
	 * one into the other.
	 */
	private String contacter_Name;
	private String contacter_Mobile;

	public String getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(String backMoney) {
		this.backMoney = backMoney;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getGuest_name() {
		return guest_name;
	}

	public void setGuest_name(String guest_name) {
		this.guest_name = guest_name;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelTel() {
		return hotelTel;
	}

	public void setHotelTel(String hotelTel) {
		this.hotelTel = hotelTel;
	}

	public String getHotelOrderId() {
		return hotelOrderId;
	}

	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getArriveLatestTime() {
		return arriveLatestTime;
	}

	public void setArriveLatestTime(String arriveLatestTime) {
		this.arriveLatestTime = arriveLatestTime;
	}

	public String getContacter_Name() {
		return contacter_Name;
	}

	public void setContacter_Name(String contacter_Name) {
		this.contacter_Name = contacter_Name;
	}

	public String getContacter_Mobile() {
		return contacter_Mobile;
	}

	public void setContacter_Mobile(String contacter_Mobile) {
		this.contacter_Mobile = contacter_Mobile;
	}

}
