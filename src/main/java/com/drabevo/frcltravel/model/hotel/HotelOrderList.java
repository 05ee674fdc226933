/*
 * Wraps a list of HotelOrder with a code and msg. The list is stored by reference and may be null
 * or empty regardless of what code holds.
 */
package com.drabevo.frcltravel.model.hotel;

import java.util.ArrayList;

public class HotelOrderList {

	private String code;
	private ArrayList<HotelOrder> orderList;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<HotelOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<HotelOrder> orderList) {
		this.orderList = orderList;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
