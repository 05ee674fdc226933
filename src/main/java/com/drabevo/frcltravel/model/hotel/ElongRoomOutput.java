/*
 * Holds a room lookup's result: hotel and room ids, a total price, one HotelOrderProduct and a msg
 * string. Every field is stored as given with no checks. elongTotalPrice is a String, so summing
 * or comparing it needs explicit parsing by the reader. hotelOrderProduct is held by reference
 * rather than copied.
 */
package com.drabevo.frcltravel.model.hotel;

public class ElongRoomOutput {

	private String hotelId;
	private String roomId;
	private String elongTotalPrice;
	private HotelOrderProduct hotelOrderProduct;
	private String msg;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getElongTotalPrice() {
		return elongTotalPrice;
	}

	public void setElongTotalPrice(String elongTotalPrice) {
		this.elongTotalPrice = elongTotalPrice;
	}

	public HotelOrderProduct getHotelOrderProduct() {
		return hotelOrderProduct;
	}

	public void setHotelOrderProduct(HotelOrderProduct hotelOrderProduct) {
		this.hotelOrderProduct = hotelOrderProduct;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
