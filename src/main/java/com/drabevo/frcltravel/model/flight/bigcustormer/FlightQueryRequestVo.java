/*
 * Holds the criteria for a flight search as plain string properties, read and written through
 * getters and setters; queryFlightInput wraps one together with an OperInfo. No field has a
 * default, parsing or validation, so each criterion stays null until set, and date and time values
 * keep whatever text format the caller supplies.
 */
package com.drabevo.frcltravel.model.flight.bigcustormer;

public class FlightQueryRequestVo {
	// 查询信息
	private String  enterpriseNo;//企业编号
	private String  fromCity;//出发地
	private String  destCity;//目的地
	private String  departureDate;//出发日期
	/**
	 * Both times are free text; nothing here checks their format, that the start comes before the
	 * end, or that either matches the departure date.
	 */
	private String  startTime;//出发时间
	private String  endTime;//到达时间
	private String  airCompany;//指定航空公司
	private String  sortType;//排序条件
	private String  cabin;//舱位类型
	
	public String getEnterpriseNo() {
		return enterpriseNo;
	}
	public void setEnterpriseNo(String enterpriseNo) {
		this.enterpriseNo = enterpriseNo;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public String getDestCity() {
		return destCity;
	}
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}
	public String getDepartureDate() {
		return departureDate;
	}
	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getAirCompany() {
		return airCompany;
	}
	public void setAirCompany(String airCompany) {
		this.airCompany = airCompany;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	public String getCabin() {
		return cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	
	
	
}
