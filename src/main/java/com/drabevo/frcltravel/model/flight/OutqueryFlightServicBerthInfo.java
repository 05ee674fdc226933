/*
 * Describes one berth of a searched flight: cabin, class type, adult, child and baby prices,
 * discount, count and related text, all as Strings. OutqueryFlightServicFlightInfo holds a list of
 * these, and its price ordering reads cashPrice from the first element.
 */
package com.drabevo.frcltravel.model.flight;

public class OutqueryFlightServicBerthInfo {

	private String tkprice;
	private String childprice;
	private String cabin;
	private String classtype;
	private String discount;
	private String babyprice;
	private String tjstate;
	private String allPrice;
	private String price;
	private String tgqinfo;
	/**
	 * count is a String, not a number, so comparing or adding counts needs parsing first.
	 */
	private String count;
	private String backcash;
	/**
	 * For a flight's first berth, this value decides the flight's place when sorting by price, so
	 * it must parse with Double.parseDouble. "680" or " 680.5 " works, while null, empty text or
	 * "abc" puts that flight after every priced one.
	 */
	private String cashPrice;

	public String getTkprice() {
		return tkprice;
	}

	public void setTkprice(String tkprice) {
		this.tkprice = tkprice;
	}

	public String getChildprice() {
		return childprice;
	}

	public void setChildprice(String childprice) {
		this.childprice = childprice;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getClasstype() {
		return classtype;
	}

	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getBabyprice() {
		return babyprice;
	}

	public void setBabyprice(String babyprice) {
		this.babyprice = babyprice;
	}

	public String getTjstate() {
		return tjstate;
	}

	public void setTjstate(String tjstate) {
		this.tjstate = tjstate;
	}

	public String getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTgqinfo() {
		return tgqinfo;
	}

	public void setTgqinfo(String tgqinfo) {
		this.tgqinfo = tgqinfo;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getBackcash() {
		return backcash;
	}

	public void setBackcash(String backcash) {
		this.backcash = backcash;
	}

	public String getCashPrice() {
		return cashPrice;
	}

	public void setCashPrice(String cashPrice) {
		this.cashPrice = cashPrice;
	}

}
