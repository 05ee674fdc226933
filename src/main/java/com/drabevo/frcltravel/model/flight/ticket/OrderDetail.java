/*
 * Holds one flight ticket order as a flat set of strings: the booking customer, the contact, the
 * enterprise, the PNR, status codes and money amounts. Every field starts as null, and each setter
 * stores its argument unchanged, so nothing is checked, trimmed or converted here. Callers fill it
 * field by field and read it back through the matching getter. No call order is required and no
 * field depends on another.
 */
package com.drabevo.frcltravel.model.flight.ticket;

public class OrderDetail
{
	private String orderId;
	private String orderNo;
	/**
	 * bookTime is text, not a date type, and no format is enforced, so any parsing or comparing of
	 * times is left to whoever reads it.
	 */
	private String bookTime;
	/**
	 * The money fields (orderFueltax, orderPrice, orderSaleprice, orderApconstfee) are strings
	 * too. Nothing here parses or adds them, so a caller building a total must parse each one and
	 * handle null or non-numeric text itself.
	 */
	private String orderFueltax;
	private String orderConstactname;
	private String bookCusname;
	private String orderContactmoblie;
	private String enterpriseType;
	private String pnrNo;
	/**
	 * Status, type, payment and delivery values are free-text codes. There is no enum or range
	 * check in this class, so an unknown code is stored exactly as given.
	 */
	private String orderStatus;
	private String orderType; 
	private String payStatus;
	private String deliType;
	private String bookCusmobile;
	private String enterpriseNo;
	private String orderPrice; 
	private String payType;
	private String orderSaleprice; 
	private String enterpriseId; 
	private String orderApconstfee;
	private String orderSource;
	private String flightlinestype;

	/**
	 * bookCusid sits apart from the other booking customer fields but behaves the same way: it is
	 * null until set and stored as given.
	 */
	private String bookCusid;
	
	/**
	 * Getters return the stored reference directly, so a field that was never set yields null, not
	 * an empty string.
	 */
	public String getOrderStatus()
	{
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus)
	{
		this.orderStatus = orderStatus;
	}

	public String getDeliType()
	{
		return deliType;
	}

	public void setDeliType(String deliType)
	{
		this.deliType = deliType;
	}

	public String getOrderSaleprice()
	{
		return orderSaleprice;
	}

	public void setOrderSaleprice(String orderSaleprice)
	{
		this.orderSaleprice = orderSaleprice;
	}

	public String getEnterpriseNo()
	{
		return enterpriseNo;
	}

	public void setEnterpriseNo(String enterpriseNo)
	{
		this.enterpriseNo = enterpriseNo;
	}

	public String getEnterpriseType() {
		return enterpriseType;
	}

	public void setEnterpriseType(String enterpriseType) {
		this.enterpriseType = enterpriseType;
	}

	public String getOrderApconstfee()
	{
		return orderApconstfee;
	}

	public void setOrderApconstfee(String orderApconstfee)
	{
		this.orderApconstfee = orderApconstfee;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBookTime() {
		return bookTime;
	}

	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}

	public String getFlightlinestype() {
		return flightlinestype;
	}

	public void setFlightlinestype(String flightlinestype) {
		this.flightlinestype = flightlinestype;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getBookCusmobile() {
		return bookCusmobile;
	}

	public void setBookCusmobile(String bookCusmobile) {
		this.bookCusmobile = bookCusmobile;
	}

	public String getOrderContactmoblie() {
		return orderContactmoblie;
	}

	public void setOrderContactmoblie(String orderContactmoblie) {
		this.orderContactmoblie = orderContactmoblie;
	}

	public String getOrderConstactname() {
		return orderConstactname;
	}

	public void setOrderConstactname(String orderConstactname) {
		this.orderConstactname = orderConstactname;
	}

	public String getBookCusname() {
		return bookCusname;
	}

	public void setBookCusname(String bookCusname) {
		this.bookCusname = bookCusname;
	}

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderFueltax() {
		return orderFueltax;
	}

	public void setOrderFueltax(String orderFueltax) {
		this.orderFueltax = orderFueltax;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getBookCusid()
	{
		return bookCusid;
	}

	public void setBookCusid(String bookCusid)
	{
		this.bookCusid = bookCusid;
	}
	
}
