/*
 * Bundles a login's credentials and device details as ten strings, each with a plain getter and
 * setter. No field is required, defaulted or checked here, so an unset field reads null.
 */
package com.drabevo.frcltravel.model.login;

public class LoginRequest {

	/**
	 * The client, mobile and system version fields are text, so ordering versions needs parsing
	 * first: as strings, "10" sorts before "9".
	 */
	private String clientVersion;
	private String comeFrom;
	private String mobile;
	private String mobileCompany;
	private String mobileVersion;
	/**
	 * The password is kept as given. The getter returns the same string, and nothing in this class
	 * masks or transforms it.
	 */
	private String password;
	private String systemVersion;
	private String userId;
	/**
	 * The value is a single String, not a collection. Its casing differs from RegisterRequest's
	 * userNames, so values must be copied field by field.
	 */
	private String usernames;
	private String whichProduct;

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobileCompany() {
		return mobileCompany;
	}

	public void setMobileCompany(String mobileCompany) {
		this.mobileCompany = mobileCompany;
	}

	public String getMobileVersion() {
		return mobileVersion;
	}

	public void setMobileVersion(String mobileVersion) {
		this.mobileVersion = mobileVersion;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsernames() {
		return usernames;
	}

	public void setUsernames(String usernames) {
		this.usernames = usernames;
	}

	public String getWhichProduct() {
		return whichProduct;
	}

	public void setWhichProduct(String whichProduct) {
		this.whichProduct = whichProduct;
	}

}
