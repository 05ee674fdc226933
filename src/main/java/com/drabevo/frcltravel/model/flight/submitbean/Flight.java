/*
 * Describes the flight segment chosen for a booking: carrier, flight number, origin and
 * destination codes with names, terminals, arrival time, duration, aircraft, stop details and the
 * selected cabin class. Values are stored as strings, exactly as set. It reuses StopInfo from the
 * query side, and the setter keeps the given reference, so a StopInfo taken from a query result is
 * shared rather than copied.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

import com.drabevo.frcltravel.model.flight.bigcustormer.StopInfo;

public class Flight {
	// ---基本信息-----
	private String airComp; // 航空公司
	private String flightNo; // 航班编号
	// ---出发信息
	private String orgCity;
	private String orgName;
	private String arrCity;
	private String arrName;
	// 出发航站楼:注意回传到转单和订单中
	private String orgTerm;
	// 到达航站楼:注意回传到转单和订单中
	private String arrTerm;
	private String flyTime; // 飞行时间
	private String planeModel; // 机型
	/**
	 * Psg also has a flightId. Nothing in these classes checks that a passenger's value matches a
	 * Flight, so that matching is left to the code that builds the booking.
	 */
	private String flightId; // 航班ID
	private String isStop; // 是否经停
	private StopInfo stopinfo; // 如果经停，返回经停信息
	/**
	 * classRule, classCode and classDiscount together describe the chosen cabin, but each is set
	 * on its own and none is checked against the others.
	 */
	private String classRule;
	private String classCode;// 舱位信息
	private String classDiscount;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getArrName() {
		return arrName;
	}

	public void setArrName(String arrName) {
		this.arrName = arrName;
	}

	public String getFlightId() {
		return flightId;
	}

	public void setFlightId(String flightId) {
		this.flightId = flightId;
	}

	public String getOrgTerm() {
		return orgTerm;
	}

	public void setOrgTerm(String orgTerm) {
		this.orgTerm = orgTerm;
	}

	public String getArrTerm() {
		return arrTerm;
	}

	public void setArrTerm(String arrTerm) {
		this.arrTerm = arrTerm;
	}

	public String getClassRule() {
		return classRule;
	}

	public void setClassRule(String classRule) {
		this.classRule = classRule;
	}

	public String getOrgCity() {
		return orgCity;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public String getArrCity() {
		return arrCity;
	}

	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}

	public String getFlyTime() {
		return flyTime;
	}

	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}

	/**
	 * This field is declared among the accessors rather than with the other fields; where it sits
	 * in the class has no effect on behaviour.
	 */
	private String arrTime; // 到达时间

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public String getPlaneModel() {
		return planeModel;
	}

	public void setPlaneModel(String planeModel) {
		this.planeModel = planeModel;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getAirComp() {
		return airComp;
	}

	public void setAirComp(String airComp) {
		this.airComp = airComp;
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

	public String getClassDiscount() {
		return classDiscount;
	}

	public void setClassDiscount(String classDiscount) {
		this.classDiscount = classDiscount;
	}

}
