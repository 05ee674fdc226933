/*
 * Holds a flight setting: start and end cities, an airline, a member id, a fid and a message, all
 * strings. Each field has a plain getter and setter and starts null.
 */
package com.drabevo.frcltravel.model.setting;

public class FlightSet {

	/**
	 * Each city and airline is held as an id and a name in separate fields. Nothing here keeps an
	 * id matched to its name, so setting one does not update the other.
	 */
	private String endCityid;
	private String endCityName;
	private String flyCompanyName;
	private String flyCompanyid;
	private String memberid;
	private String startCityid;
	private String startCityName;
	/**
	 * fid is stored and returned unchanged.
	 */
	private String fid;
	/**
	 * message shares the class with the setting fields, so one instance can carry both the setting
	 * and a text message.
	 */
	private String message;

	public String getEndCityid() {
		return endCityid;
	}

	public void setEndCityid(String endCityid) {
		this.endCityid = endCityid;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getFlyCompanyName() {
		return flyCompanyName;
	}

	public void setFlyCompanyName(String flyCompanyName) {
		this.flyCompanyName = flyCompanyName;
	}

	public String getFlyCompanyid() {
		return flyCompanyid;
	}

	public void setFlyCompanyid(String flyCompanyid) {
		this.flyCompanyid = flyCompanyid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getStartCityid() {
		return startCityid;
	}

	public void setStartCityid(String startCityid) {
		this.startCityid = startCityid;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
