/*
 * Pairs one date with its salesPrice, both strings, so ordering or summing several entries is left
 * to the code that reads them.
 */
package com.drabevo.frcltravel.model.hotel;

public class HotelOrderDialyPrice {

	private String date;
	private String salesPrice;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}

}
