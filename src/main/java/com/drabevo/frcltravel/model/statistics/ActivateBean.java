/*
 * Holds the device and channel details sent to activate the client. ActivateManager.doActivate
 * copies each of the nine string fields into the same-named property of the request's in0 element.
 * No field has a default, so an unset field is handed to addProperty as null.
 */
package com.drabevo.frcltravel.model.statistics;

public class ActivateBean {

	private String comefrom;
	private String imei;
	private String ip;
	/**
	 * Kept as text like every field here, not as a boolean, and sent exactly as set.
	 */
	private String isFirstLogin;
	private String pid;
	private String whichProduct;
	private String equipment;
	private String net;
	private String sys;

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getWhichProduct() {
		return whichProduct;
	}

	public void setWhichProduct(String whichProduct) {
		this.whichProduct = whichProduct;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

}
