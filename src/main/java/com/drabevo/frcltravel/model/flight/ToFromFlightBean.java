/*
 * Holds one flight's schedule and fare details as plain text, with a getter and setter pair per
 * field and no other logic. Every field starts as null and each setter stores the given string as
 * is, with no parsing, trimming or range check. Any caller that does arithmetic on a price, tax or
 * fuel value must convert and check the text itself. Nothing links the fields, so an instance can
 * hold a price but no date, and readers must handle each field being null on its own.
 */
package com.drabevo.frcltravel.model.flight;

public class ToFromFlightBean {

	/**
	 * Times, dates and amounts are all kept as String, so their format is whatever the setter was
	 * given. Comparing two deptime or arrtime values as strings orders them correctly only if both
	 * use the same fixed-width format.
	 */
	private String arrtime;
	private String babyprice;
	private String childfuel;
	private String childprice;
	private String deptime;
	private String discount;
	private String flightDate;
	private String flightNo;
	private String flightspace;
	private String fuel;
	private String planesty;
	/**
	 * price, sellprice, tkprice and ycabinprice are separate fields with no code relating them, so
	 * setting one never changes another.
	 */
	private String price;
	private String reachCity;
	private String sellprice;
	private String takeoffCity;
	private String tax;
	private String tgqinfo;
	private String tkprice;
	private String ycabinprice;

	public String getArrtime() {
		return arrtime;
	}

	public void setArrtime(String arrtime) {
		this.arrtime = arrtime;
	}

	public String getBabyprice() {
		return babyprice;
	}

	public void setBabyprice(String babyprice) {
		this.babyprice = babyprice;
	}

	public String getChildfuel() {
		return childfuel;
	}

	public void setChildfuel(String childfuel) {
		this.childfuel = childfuel;
	}

	public String getChildprice() {
		return childprice;
	}

	public void setChildprice(String childprice) {
		this.childprice = childprice;
	}

	public String getDeptime() {
		return deptime;
	}

	public void setDeptime(String deptime) {
		this.deptime = deptime;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightspace() {
		return flightspace;
	}

	public void setFlightspace(String flightspace) {
		this.flightspace = flightspace;
	}

	public String getFuel() {
		return fuel;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public String getPlanesty() {
		return planesty;
	}

	public void setPlanesty(String planesty) {
		this.planesty = planesty;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReachCity() {
		return reachCity;
	}

	public void setReachCity(String reachCity) {
		this.reachCity = reachCity;
	}

	public String getSellprice() {
		return sellprice;
	}

	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}

	public String getTakeoffCity() {
		return takeoffCity;
	}

	public void setTakeoffCity(String takeoffCity) {
		this.takeoffCity = takeoffCity;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getTgqinfo() {
		return tgqinfo;
	}

	public void setTgqinfo(String tgqinfo) {
		this.tgqinfo = tgqinfo;
	}

	public String getTkprice() {
		return tkprice;
	}

	public void setTkprice(String tkprice) {
		this.tkprice = tkprice;
	}

	public String getYcabinprice() {
		return ycabinprice;
	}

	public void setYcabinprice(String ycabinprice) {
		this.ycabinprice = ycabinprice;
	}

}
