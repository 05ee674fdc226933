/*
 * Holds one entry's name, phone, address and postcode as strings. The fields getName, getPhone and
 * getAddress begin with "get", so their accessors are getGetName, getGetPhone and getGetAddress.
 * Bean introspection therefore sees the properties as getName, getPhone and getAddress, and any
 * name-based mapping must use those names.
 */
package com.drabevo.frcltravel.model.flight.ticket;

public class SendBookInfo {

	private String getName;
	private String getPhone;
	private String getAddress;
	private String postCode;

	public String getGetName() {
		return getName;
	}

	public void setGetName(String getName) {
		this.getName = getName;
	}

	public String getGetPhone() {
		return getPhone;
	}

	public void setGetPhone(String getPhone) {
		this.getPhone = getPhone;
	}

	public String getGetAddress() {
		return getAddress;
	}

	public void setGetAddress(String getAddress) {
		this.getAddress = getAddress;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

}
