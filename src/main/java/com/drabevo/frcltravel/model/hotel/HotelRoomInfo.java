/*
 * Wraps one list of HotelOrderProduct, stored and returned by reference with no copying, so the
 * list may be null, empty or shared.
 */
package com.drabevo.frcltravel.model.hotel;

import java.util.ArrayList;

public class HotelRoomInfo {

	private ArrayList<HotelOrderProduct> roomProductList;

	public ArrayList<HotelOrderProduct> getRoomProductList() {
		return roomProductList;
	}

	public void setRoomProductList(ArrayList<HotelOrderProduct> roomProductList) {
		this.roomProductList = roomProductList;
	}

}
