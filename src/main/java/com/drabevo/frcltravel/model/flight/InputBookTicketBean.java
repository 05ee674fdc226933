/*
 * Carries one ticket booking as entered: flight and fare details, contact and delivery details,
 * the member, a ToFromFlightBean and a list of PersonBean passengers. Every scalar field is a
 * String that its setter and getter store and return unchanged, with no check, parsing or default.
 * Unlike FlightSelectedInfo, it does not implement Serializable.
 */
package com.drabevo.frcltravel.model.flight;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null, pblist
 * included. A caller that iterates pblist without setting it first gets a NullPointerException.
 */
public class InputBookTicketBean {

	private String flagType;
	private String payment;
	/**
	 * flightDate, deptime and arrtime are plain strings with no format enforced, so comparing or
	 * parsing them is left to callers.
	 */
	private String flightDate;
	private String takeoffCity;
	private String reachCity;
	private String flightNo;
	/**
	 * ycabinprice, tax, fuel, price, sellprice, childprice, babyprice and tkprice are separate
	 * strings. None is computed from another here, so any total must be built outside this class
	 * after parsing.
	 */
	private String ycabinprice;
	private String deptime;
	private String arrtime;
	private String planesty;
	private String tax;
	private String fuel;
	private String price;
	private String sellprice;
	private String flightspace;
	private String childprice;
	private String babyprice;
	private String tkprice;
	/**
	 * tgqinfo and discount are held exactly as given; this class attaches no format to them.
	 */
	private String tgqinfo;
	private String discount;
	/**
	 * memberId and memberno are two independent fields, and each PersonBean in pblist has its own
	 * memberno; nothing here keeps these values equal.
	 */
	private String memberId;
	/**
	 * The link fields (linkman, linkmobel, linkemail, linkaddress, linktelephone) are separate
	 * from recipient, address and telephone further down; setting one group does not fill the
	 * other.
	 */
	private String linkman;
	private String linkmobel;
	private String linkemail;
	private String linkaddress;
	private String linktelephone;
	private String postcode;
	private String remark;
	private String tripdoc;
	private String pslx;
	private String recipient;
	private String address;
	private String memberno;
	private String telephone;
	/**
	 * Held by reference; this class neither creates nor inspects the ToFromFlightBean.
	 */
	private ToFromFlightBean toFromFlightBean;
	private List<PersonBean> pblist;

	public String getFlagType() {
		return flagType;
	}

	public void setFlagType(String flagType) {
		this.flagType = flagType;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getTakeoffCity() {
		return takeoffCity;
	}

	public void setTakeoffCity(String takeoffCity) {
		this.takeoffCity = takeoffCity;
	}

	public String getReachCity() {
		return reachCity;
	}

	public void setReachCity(String reachCity) {
		this.reachCity = reachCity;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getYcabinprice() {
		return ycabinprice;
	}

	public void setYcabinprice(String ycabinprice) {
		this.ycabinprice = ycabinprice;
	}

	public String getDeptime() {
		return deptime;
	}

	public void setDeptime(String deptime) {
		this.deptime = deptime;
	}

	public String getArrtime() {
		return arrtime;
	}

	public void setArrtime(String arrtime) {
		this.arrtime = arrtime;
	}

	public String getPlanesty() {
		return planesty;
	}

	public void setPlanesty(String planesty) {
		this.planesty = planesty;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getFuel() {
		return fuel;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSellprice() {
		return sellprice;
	}

	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}

	public String getFlightspace() {
		return flightspace;
	}

	public void setFlightspace(String flightspace) {
		this.flightspace = flightspace;
	}

	public String getChildprice() {
		return childprice;
	}

	public void setChildprice(String childprice) {
		this.childprice = childprice;
	}

	public String getBabyprice() {
		return babyprice;
	}

	public void setBabyprice(String babyprice) {
		this.babyprice = babyprice;
	}

	public String getTkprice() {
		return tkprice;
	}

	public void setTkprice(String tkprice) {
		this.tkprice = tkprice;
	}

	public String getTgqinfo() {
		return tgqinfo;
	}

	public void setTgqinfo(String tgqinfo) {
		this.tgqinfo = tgqinfo;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkmobel() {
		return linkmobel;
	}

	public void setLinkmobel(String linkmobel) {
		this.linkmobel = linkmobel;
	}

	public String getLinkemail() {
		return linkemail;
	}

	public void setLinkemail(String linkemail) {
		this.linkemail = linkemail;
	}

	public String getLinkaddress() {
		return linkaddress;
	}

	public void setLinkaddress(String linkaddress) {
		this.linkaddress = linkaddress;
	}

	public String getLinktelephone() {
		return linktelephone;
	}

	public void setLinktelephone(String linktelephone) {
		this.linktelephone = linktelephone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTripdoc() {
		return tripdoc;
	}

	public void setTripdoc(String tripdoc) {
		this.tripdoc = tripdoc;
	}

	public String getPslx() {
		return pslx;
	}

	public void setPslx(String pslx) {
		this.pslx = pslx;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMemberno() {
		return memberno;
	}

	public void setMemberno(String memberno) {
		this.memberno = memberno;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public ToFromFlightBean getToFromFlightBean() {
		return toFromFlightBean;
	}

	public void setToFromFlightBean(ToFromFlightBean toFromFlightBean) {
		this.toFromFlightBean = toFromFlightBean;
	}

	public List<PersonBean> getPblist() {
		return pblist;
	}

	/**
	 * Keeps the caller's list itself, not a copy. Later adds or removes on that list, or on the
	 * one returned by getPblist, change this booking's passengers.
	 */
	public void setPblist(List<PersonBean> pblist) {
		this.pblist = pblist;
	}

}
