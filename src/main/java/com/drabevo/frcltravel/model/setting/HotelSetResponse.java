/*
 * Carries a list of HotelSet rows together with a message text. Neither field has a default, so
 * each reads null until its setter runs.
 */
package com.drabevo.frcltravel.model.setting;

import java.util.List;

public class HotelSetResponse {

	private List<HotelSet> hotelSetList;
	private String message;

	public List<HotelSet> getHotelSetList() {
		return hotelSetList;
	}

	public void setHotelSetList(List<HotelSet> hotelSetList) {
		this.hotelSetList = hotelSetList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
