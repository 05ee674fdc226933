/*
 * Holds one district as HotelXMLManager reads it, with the id and the name taken from the reply's
 * districtId and districtName texts.
 */
package com.drabevo.frcltravel.model.staticInterface;

public class DistrictBean {

	private String districtName;
	private String districtId;

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

}
