/*
 * Holds a booking customer id and a booking-time range as three strings. Nothing checks that the
 * start comes before the end.
 */
package com.drabevo.frcltravel.model.queryList;

public class QueryCondition {

	private String bookCusId;
	private String bookTimeStart;
	private String bookTimeEnd;

	public String getBookCusId() {
		return bookCusId;
	}

	public void setBookCusId(String bookCusId) {
		this.bookCusId = bookCusId;
	}

	public String getBookTimeStart() {
		return bookTimeStart;
	}

	public void setBookTimeStart(String bookTimeStart) {
		this.bookTimeStart = bookTimeStart;
	}

	public String getBookTimeEnd() {
		return bookTimeEnd;
	}

	public void setBookTimeEnd(String bookTimeEnd) {
		this.bookTimeEnd = bookTimeEnd;
	}

}
