/*
 * Groups one booking request: an Order plus lists of Flight, Psg and Delivery items, each stored
 * and returned by reference with no copying, null checks or size rules.
 */
package com.drabevo.frcltravel.model.flight.submitbean;

import java.util.List;

public class FlightBookingRequestVo {

	private Order order;
	/**
	 * A null list and an empty list are both accepted here, and nothing in this class tells them
	 * apart.
	 */
	private List<Flight> flightList;
	private List<Psg> psgList;
	private List<Delivery> deliveryList;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public List<Flight> getFlightList() {
		return flightList;
	}

	public void setFlightList(List<Flight> flightList) {
		this.flightList = flightList;
	}

	public List<Psg> getPsgList() {
		return psgList;
	}

	public void setPsgList(List<Psg> psgList) {
		this.psgList = psgList;
	}

	public List<Delivery> getDeliveryList() {
		return deliveryList;
	}

	public void setDeliveryList(List<Delivery> deliveryList) {
		this.deliveryList = deliveryList;
	}

}
