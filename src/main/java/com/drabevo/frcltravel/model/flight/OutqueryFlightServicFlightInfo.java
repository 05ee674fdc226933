/*
 * Describes one flight in a search result with its berths and transfer stops, and gives flights a
 * natural order. compareTo reads the sort field: "time" compares departure strings, and anything
 * else compares the cash price of each flight's first berth, obtained through getShownPrice. A
 * null time, or a missing or unparseable price, puts the flight last. Other fields are Strings
 * kept as set, and the lists are stored by reference.
 */
package com.drabevo.frcltravel.model.flight;

import java.util.List;

public class OutqueryFlightServicFlightInfo implements Comparable<OutqueryFlightServicFlightInfo> {

	private String airways;
	private String tax;
	private String arrtime;
	private String deptime;
	private String reachCity;
	private String dscAirportName;
	private String fltno;
	private String fromTerminal;
	private String destTerminal;
	private String takeoffCity;
	private String orgAirportName;
	private String fuel;
	private String meal;
	/**
	 * transfer and transferBeans are separate fields; this class never derives one from the other.
	 */
	private String transfer;
	private String planesty;
	private String ycabinprice;
	private String dcchildOils;
	private String wfchildOils;
	private String yerOils;
	private String childjjM;
	private String yerjjM;
	private List<OutqueryFlightServicBerthInfo> berthInfos;
	private List<OutTransferBean> transferBeans;
	/**
	 * Key used by compareTo: "time" orders by departure time, anything else (null included) by
	 * price.
	 */
	private String sort;

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getArrtime() {
		return arrtime;
	}

	public void setArrtime(String arrtime) {
		this.arrtime = arrtime;
	}

	public String getDeptime() {
		return deptime;
	}

	public void setDeptime(String deptime) {
		this.deptime = deptime;
	}

	public String getReachCity() {
		return reachCity;
	}

	public void setReachCity(String reachCity) {
		this.reachCity = reachCity;
	}

	public String getDscAirportName() {
		return dscAirportName;
	}

	public void setDscAirportName(String dscAirportName) {
		this.dscAirportName = dscAirportName;
	}

	public String getFltno() {
		return fltno;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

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

	public String getTakeoffCity() {
		return takeoffCity;
	}

	public void setTakeoffCity(String takeoffCity) {
		this.takeoffCity = takeoffCity;
	}

	public String getOrgAirportName() {
		return orgAirportName;
	}

	public void setOrgAirportName(String orgAirportName) {
		this.orgAirportName = orgAirportName;
	}

	public String getFuel() {
		return fuel;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public String getMeal() {
		return meal;
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public String getTransfer() {
		return transfer;
	}

	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}

	public String getPlanesty() {
		return planesty;
	}

	public void setPlanesty(String planesty) {
		this.planesty = planesty;
	}

	public String getYcabinprice() {
		return ycabinprice;
	}

	public void setYcabinprice(String ycabinprice) {
		this.ycabinprice = ycabinprice;
	}

	public String getDcchildOils() {
		return dcchildOils;
	}

	public void setDcchildOils(String dcchildOils) {
		this.dcchildOils = dcchildOils;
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

	public String getChildjjM() {
		return childjjM;
	}

	public void setChildjjM(String childjjM) {
		this.childjjM = childjjM;
	}

	public String getYerjjM() {
		return yerjjM;
	}

	public void setYerjjM(String yerjjM) {
		this.yerjjM = yerjjM;
	}

	public List<OutqueryFlightServicBerthInfo> getBerthInfos() {
		return berthInfos;
	}

	public void setBerthInfos(List<OutqueryFlightServicBerthInfo> berthInfos) {
		this.berthInfos = berthInfos;
	}

	public List<OutTransferBean> getTransferBeans() {
		return transferBeans;
	}

	public void setTransferBeans(List<OutTransferBean> transferBeans) {
		this.transferBeans = transferBeans;
	}

	public String getSort() {
		return sort;
	}

	/**
	 * Only the sort value of the object that compareTo is called on is read. Give every element of
	 * a list the same value before sorting; with mixed values, a sort can see contradictory
	 * results.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * Ascending order on what the flight list shows: by price, the cash price of the first berth;
	 * by time, the departure time ("HH:mm"). A flight without that value goes last.
	 */
	public int compareTo(OutqueryFlightServicFlightInfo another) {
		// The match is case-sensitive, so "TIME" or " time" selects price order.
		if ("time".equals(sort)) {
			String t1 = deptime;
			String t2 = another.getDeptime();
			if (t1 == null || t2 == null) {
				// Nulls go last: this time null and the other set gives 1, this set and the other
				// null gives -1, and both null gives 0.
				return t1 == null ? (t2 == null ? 0 : 1) : -1;
			}
			// Plain string order matches clock order only for fixed-width times. "08:30" sorts
			// before "14:05", but "8:30" sorts after "14:05" because '8' is greater than '1'.
			return t1.compareTo(t2);
		}
		// Two flights without a price both map to MAX_VALUE and tie at 0. Comparing 450.0 with
		// 680.0 returns a negative value, which puts the 450 flight first.
		return Double.compare(getShownPrice(), another.getShownPrice());
	}

	// 列表显示的价格：第一个舱位的现金价，没有或不是数字时排在最后
	private double getShownPrice() {
		// A null or empty berth list returns MAX_VALUE without calling get(0), which would throw
		// IndexOutOfBoundsException on an empty list.
		if (berthInfos == null || berthInfos.size() == 0) {
			return Double.MAX_VALUE;
		}
		try {
			// Only the first berth counts, even if a later one is cheaper. parseDouble trims
			// surrounding spaces, so " 680 " gives 680.0.
			return Double.parseDouble(berthInfos.get(0).getCashPrice());
		} catch (RuntimeException e) {
			// This catches the NullPointerException from a null cashPrice or a null first element,
			// and the NumberFormatException from text such as "" or "abc".
			return Double.MAX_VALUE;
		}
	}

}
