/*
 * Describes one flight returned by a query: carrier, times, airports with display names,
 * terminals, aircraft, meal and stop flags, fees, an economy price and a list of Cabin entries.
 * Every scalar value is a string, so nothing is summed or compared here. Stopover details use the
 * StopInfo type that the booking Flight also uses, but many other fields have different names
 * there, such as fromCity versus orgCity and planeType versus planeModel. Copying a result into a
 * booking therefore needs field-by-field mapping.
 */
package com.drabevo.frcltravel.model.flight.bigcustormer;

import java.util.List;

public class FlightQueryResponseVo {

	private String airCompany;// 航空公司
	private String departureTime;// 起飞时间
	private String arriveTime;// 到达时间
	private String flyTimes;// 飞行时间
	private String fromCity;// 出发机场
	private String fromCityName;// 出发机场中文名称
	private String destCity;// 到达机场
	private String destCityName;// 到达机场中文名称
	private String planeType;// 机型编码
	private String planeTypeInfo;// 机型信息
	private String flightNo;// 航班编号
	
	/**
	 * Departure and arrival terminals; on the booking Flight the matching fields are orgTerm and
	 * arrTerm.
	 */
	private String fromTerminal;
	private String destTerminal;

	/**
	 * These flags are strings rather than booleans, which is why their accessors start with get
	 * rather than is; their values are not checked here.
	 */
	private String isMeal;// 是否有餐食
	private String isStop;// 是否经停
	private StopInfo stopinfo;// 如果经停，返回经停信息

	private String aptBuildingFee; // 机建费
	private String fuelTaxFee; // 燃油费

	private String yPrice;//经济舱价格
	
	public String getFromTerminal() {
		return fromTerminal;
	}

	public void setFromTerminal(String fromTerminal) {
		this.fromTerminal = fromTerminal;
	}

	public String getDestTerminal() {
		return destTerminal;
	}

	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}

	/**
	 * The getter returns the stored list itself rather than a copy, so a caller's changes to it
	 * show up in this object; it is null until set.
	 */
	private List<Cabin> cabinList;//可舱位信息列表
	
	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	
	/**
	 * With a lower-case y after get, the derived JavaBeans property name stays yPrice; a getter
	 * named getYPrice would derive YPrice, because two leading capitals are left unchanged.
	 */
	public String getyPrice() {
		return yPrice;
	}

	public void setyPrice(String yPrice) {
		this.yPrice = yPrice;
	}

	public String getAirCompany() {
		return airCompany;
	}

	public void setAirCompany(String airCompany) {
		this.airCompany = airCompany;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getFlyTimes() {
		return flyTimes;
	}

	public void setFlyTimes(String flyTimes) {
		this.flyTimes = flyTimes;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}

	public String getDestCity() {
		return destCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getPlaneTypeInfo() {
		return planeTypeInfo;
	}

	public void setPlaneTypeInfo(String planeTypeInfo) {
		this.planeTypeInfo = planeTypeInfo;
	}

	public String getIsMeal() {
		return isMeal;
	}

	public void setIsMeal(String isMeal) {
		this.isMeal = isMeal;
	}

	public String getIsStop() {
		return isStop;
	}

	public void setIsStop(String isStop) {
		this.isStop = isStop;
	}

	public StopInfo getStopinfo() {
		return stopinfo;
	}

	public void setStopinfo(StopInfo stopinfo) {
		this.stopinfo = stopinfo;
	}

	public String getAptBuildingFee() {
		return aptBuildingFee;
	}

	public void setAptBuildingFee(String aptBuildingFee) {
		this.aptBuildingFee = aptBuildingFee;
	}

	public String getFuelTaxFee() {
		return fuelTaxFee;
	}

	public void setFuelTaxFee(String fuelTaxFee) {
		this.fuelTaxFee = fuelTaxFee;
	}

	public List<Cabin> getCabinList() {
		return cabinList;
	}

	public void setCabinList(List<Cabin> cabinList) {
		this.cabinList = cabinList;
	}

}
