/*
 * Collects the data sent for a registration as eighteen strings, each with a plain getter and
 * setter. Nothing here is validated or defaulted, so each field is null until set. Device fields
 * such as imei, netType and the version strings sit beside account fields such as password,
 * nickName and email. Several fields share names with LoginRequest, but userNames is spelled with
 * a capital N here, so the two classes cannot be filled by one generic name match.
 */
package com.drabevo.frcltravel.model.login;

public class RegisterRequest {

	/**
	 * IPAddress and PID begin with two capitals. Java Beans introspection keeps such names as they
	 * are, so their properties are "IPAddress" and "PID", not "iPAddress" or "pID".
	 */
	private String IPAddress;
	private String PID;
	/**
	 * beizhu is stored and returned unchanged.
	 */
	private String beizhu;
	private String clientVersion;
	private String comeFrom;
	/**
	 * commendMobile is a separate field from mobileMember, and nothing here links the two or
	 * checks either one's format.
	 */
	private String commendMobile;
	private String email;
	/**
	 * The imei value is kept as text, so any leading zeros survive.
	 */
	private String imei;
	private String mobileCompany;
	private String mobileMember;
	private String mobileVersion;
	private String netType;
	private String nickName;
	/**
	 * The password is held as given, and the getter returns that same string.
	 */
	private String password;
	private String systemVersion;
	private String userId;
	private String userNames;
	private String whichProduct;

	public String getIPAddress() {
		return IPAddress;
	}

	public void setIPAddress(String IPAddress) {
		this.IPAddress = IPAddress;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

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

	public String getCommendMobile() {
		return commendMobile;
	}

	public void setCommendMobile(String commendMobile) {
		this.commendMobile = commendMobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMobileCompany() {
		return mobileCompany;
	}

	public void setMobileCompany(String mobileCompany) {
		this.mobileCompany = mobileCompany;
	}

	public String getMobileMember() {
		return mobileMember;
	}

	public void setMobileMember(String mobileMember) {
		this.mobileMember = mobileMember;
	}

	public String getMobileVersion() {
		return mobileVersion;
	}

	public void setMobileVersion(String mobileVersion) {
		this.mobileVersion = mobileVersion;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getUserNames() {
		return userNames;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}

	public String getWhichProduct() {
		return whichProduct;
	}

	public void setWhichProduct(String whichProduct) {
		this.whichProduct = whichProduct;
	}

}
