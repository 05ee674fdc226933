/*
 * Holds the inputs for listing a member's ticket orders: a member card number and begin and end
 * order times, all plain Strings.
 */
package com.drabevo.frcltravel.model.flight;

public class InputQueryTicketOrderList {

	private String memberCardNo;
	/**
	 * No order between orderTimebegin and orderTimeend is enforced, and no date format is checked.
	 */
	private String orderTimebegin;
	private String orderTimeend;

	public String getMemberCardNo() {
		return memberCardNo;
	}

	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	public String getOrderTimebegin() {
		return orderTimebegin;
	}

	public void setOrderTimebegin(String orderTimebegin) {
		this.orderTimebegin = orderTimebegin;
	}

	public String getOrderTimeend() {
		return orderTimeend;
	}

	public void setOrderTimeend(String orderTimeend) {
		this.orderTimeend = orderTimeend;
	}

}
