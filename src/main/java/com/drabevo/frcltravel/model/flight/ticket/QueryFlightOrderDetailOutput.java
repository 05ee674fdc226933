/*
 * Holds an order detail lookup's result: a response code and message, an OrderDetail, lists of
 * Flight and Psg reused from the booking request model, and SendBookInfo entries. Every field is
 * null until set. Each setter stores the reference it is given, so the lists are shared with
 * whoever built them rather than copied.
 */
package com.drabevo.frcltravel.model.flight.ticket;

import com.drabevo.frcltravel.model.flight.submitbean.Flight;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;

import java.util.List;

public class QueryFlightOrderDetailOutput {

	private String respCode;
	private String respMessage;
	private OrderDetail orderdetail;
	private List<Flight> listFlight;
	private List<Psg> listPsg;
	/**
	 * listSendBInf holds SendBookInfo items from this package, unlike listFlight and listPsg,
	 * whose element types come from the submitbean package.
	 */
	private List<SendBookInfo> listSendBInf;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public OrderDetail getOrderdetail() {
		return orderdetail;
	}

	public void setOrderdetail(OrderDetail orderdetail) {
		this.orderdetail = orderdetail;
	}

	public List<Flight> getListFlight() {
		return listFlight;
	}

	public void setListFlight(List<Flight> listFlight) {
		this.listFlight = listFlight;
	}

	public List<Psg> getListPsg() {
		return listPsg;
	}

	public void setListPsg(List<Psg> listPsg) {
		this.listPsg = listPsg;
	}

	public List<SendBookInfo> getListSendBInf() {
		return listSendBInf;
	}

	public void setListSendBInf(List<SendBookInfo> listSendBInf) {
		this.listSendBInf = listSendBInf;
	}

}
