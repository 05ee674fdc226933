/*
 * Result of HotelXMLManager.getDistrictsByCityId: on success an empty message and the district
 * list, otherwise an error text and a null list.
 */
package com.drabevo.frcltravel.model.staticInterface;

import java.util.List;

public class DistrictResponse {

	private String message;
	private List<DistrictBean> list;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<DistrictBean> getList() {
		return list;
	}

	public void setList(List<DistrictBean> list) {
		this.list = list;
	}

}
