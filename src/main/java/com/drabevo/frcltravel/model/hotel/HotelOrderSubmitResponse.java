/*
 * Holds the reply to a hotel order submission: a code and msg plus the order id, total price,
 * guarantee money, member score and cancel deadline. All seven fields are strings stored as given.
 * A reader must parse amounts and the deadline itself and handle null for any field that was never
 * set.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelOrderSubmitResponse {

	private String cancelDeadline;
	private String code;
	private String guaranteeMoney;
	private String hotelOrderId;
	private String memberScore;
	private String totalPrice;
	private String msg;

	public String getCancelDeadline() {
		return cancelDeadline;
	}

	public void setCancelDeadline(String cancelDeadline) {
		this.cancelDeadline = cancelDeadline;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getGuaranteeMoney() {
		return guaranteeMoney;
	}

	public void setGuaranteeMoney(String guaranteeMoney) {
		this.guaranteeMoney = guaranteeMoney;
	}

	public String getHotelOrderId() {
		return hotelOrderId;
	}

	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}

	public String getMemberScore() {
		return memberScore;
	}

	public void setMemberScore(String memberScore) {
		this.memberScore = memberScore;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
