/*
 * Carries the keys for a room lookup as strings: check-in and check-out dates and the hotel, room
 * plan and room ids. No date parsing or ordering check happens here, so a check-out date before
 * the check-in date is stored as given. roomPlanId and roomId are separate fields, and neither is
 * derived from the other.
 */
package com.drabevo.frcltravel.model.hotel;

public class ElongRoomInput {

	private String checkInDate;
	private String checkOutDate;
	private String hotelId;
	private String roomPlanId;
	private String roomId;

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

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomPlanId() {
		return roomPlanId;
	}

	public void setRoomPlanId(String roomPlanId) {
		this.roomPlanId = roomPlanId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
