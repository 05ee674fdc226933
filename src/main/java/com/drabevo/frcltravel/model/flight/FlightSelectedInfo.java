/*
 * Holds the details of one chosen flight and fare as plain text: route, times, aircraft, cabin and
 * a set of price fields. Every field is a String, and its getter and setter store and return the
 * value unchanged, so nothing here parses, checks or derives a value. A price such as allPrice is
 * only what the caller set, not a sum of the others. Fields start as null and stay null until
 * their setter runs, and the object can go through Java serialization because every field is a
 * String.
 */
package com.drabevo.frcltravel.model.flight;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that id, and copies serialized before the change then fail
 * to read back with InvalidClassException. equals and hashCode come from Object, so two instances
 * holding the same values are different keys in a set or map.
 */
public class FlightSelectedInfo implements Serializable {

	private String airline;
	private String planeStyle;
	private String startAirport;
	private String startTime;
	private String arriveAirport;
	private String arriveTime;
	/**
	 * tkPrice, airportBuildPrice, oilPrice and cashPrice are independent strings. No code here
	 * adds them or keeps them in step with price or allPrice, so any agreement between them is up
	 * to the code that sets them.
	 */
	private String tkPrice;
	private String airportBuildPrice;
	private String oilPrice;
	private String cashPrice;
	/**
	 * childPrice, childjjM, dcchildOils and babyPrice are separate values with no fallback: an
	 * unset one reads back as null rather than being replaced by an adult price.
	 */
	private String childPrice;
	private String childjjM;
	private String dcchildOils;
	private String babyPrice;
	private String refundAndTransfer;
	private String comment;
	/**
	 * City id and city name are two independent fields for each end of the trip; setting one never
	 * updates the other, so a caller changing a city must set both.
	 */
	private String arriveCityId;
	private String arriveCityName;
	private String airlineCompanyCode;
	private String carbinCode;
	/**
	 * startDate, startTime, arriveTime and timeslot are free text; no date or time format is
	 * enforced or checked here.
	 */
	private String startDate;
	private String airlineNo;
	private String startCityId;
	private String startCityName;
	private String price;
	private String backCash;
	private String stopBy;
	private String discount;
	private String allPrice;
	private String classType;
	private String timeslot;
	/**
	 * Because its first two letters are capitals, JavaBeans introspection names this property
	 * YCabinPrice, the same as the field, rather than lowering the first letter. Tools that bind
	 * by property name need that exact spelling.
	 */
	private String YCabinPrice;
	private String wfchildOils;
	private String yerOils;
	private String yerjjM;

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getPlaneStyle() {
		return planeStyle;
	}

	public void setPlaneStyle(String planeStyle) {
		this.planeStyle = planeStyle;
	}

	public String getStartAirport() {
		return startAirport;
	}

	public void setStartAirport(String startAirport) {
		this.startAirport = startAirport;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getArriveAirport() {
		return arriveAirport;
	}

	public void setArriveAirport(String arriveAirport) {
		this.arriveAirport = arriveAirport;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getTkPrice() {
		return tkPrice;
	}

	public void setTkPrice(String tkPrice) {
		this.tkPrice = tkPrice;
	}

	public String getAirportBuildPrice() {
		return airportBuildPrice;
	}

	public void setAirportBuildPrice(String airportBuildPrice) {
		this.airportBuildPrice = airportBuildPrice;
	}

	public String getOilPrice() {
		return oilPrice;
	}

	public void setOilPrice(String oilPrice) {
		this.oilPrice = oilPrice;
	}

	public String getCashPrice() {
		return cashPrice;
	}

	public void setCashPrice(String cashPrice) {
		this.cashPrice = cashPrice;
	}

	public String getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(String childPrice) {
		this.childPrice = childPrice;
	}

	public String getChildjjM() {
		return childjjM;
	}

	public void setChildjjM(String childjjM) {
		this.childjjM = childjjM;
	}

	public String getDcchildOils() {
		return dcchildOils;
	}

	public void setDcchildOils(String dcchildOils) {
		this.dcchildOils = dcchildOils;
	}

	public String getBabyPrice() {
		return babyPrice;
	}

	public void setBabyPrice(String babyPrice) {
		this.babyPrice = babyPrice;
	}

	public String getRefundAndTransfer() {
		return refundAndTransfer;
	}

	public void setRefundAndTransfer(String refundAndTransfer) {
		this.refundAndTransfer = refundAndTransfer;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getArriveCityId() {
		return arriveCityId;
	}

	public void setArriveCityId(String arriveCityId) {
		this.arriveCityId = arriveCityId;
	}

	public String getArriveCityName() {
		return arriveCityName;
	}

	public void setArriveCityName(String arriveCityName) {
		this.arriveCityName = arriveCityName;
	}

	public String getAirlineCompanyCode() {
		return airlineCompanyCode;
	}

	public void setAirlineCompanyCode(String airlineCompanyCode) {
		this.airlineCompanyCode = airlineCompanyCode;
	}

	public String getCarbinCode() {
		return carbinCode;
	}

	public void setCarbinCode(String carbinCode) {
		this.carbinCode = carbinCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getAirlineNo() {
		return airlineNo;
	}

	public void setAirlineNo(String airlineNo) {
		this.airlineNo = airlineNo;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBackCash() {
		return backCash;
	}

	public void setBackCash(String backCash) {
		this.backCash = backCash;
	}

	public String getStopBy() {
		return stopBy;
	}

	public void setStopBy(String stopBy) {
		this.stopBy = stopBy;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}

	public String getYCabinPrice() {
		return YCabinPrice;
	}

	public void setYCabinPrice(String YCabinPrice) {
		this.YCabinPrice = YCabinPrice;
	}

	public String getWfchildOils() {
		return wfchildOils;
	}

	public void setWfchildOils(String wfchildOils) {
		this.wfchildOils = wfchildOils;
	}

	public String getYerOils() {
		return yerOils;
	}

	public void setYerOils(String yerOils) {
		this.yerOils = yerOils;
	}

	public String getYerjjM() {
		return yerjjM;
	}

	public void setYerjjM(String yerjjM) {
		this.yerjjM = yerjjM;
	}

}
