/*
 * Holds a member record as eleven strings, each with a plain getter and setter. Every field starts
 * null and is returned exactly as stored, without checks. Field names are kept as they stand, and
 * only email matches a name used in MemberBean, so copying between the two classes has to map each
 * field by hand.
 */
package com.drabevo.frcltravel.model.member;

public class Member {

	/**
	 * hyid is kept as text, so leading zeros in the id are preserved.
	 */
	private String hyid;
	private String lxdz;
	private String sj;
	private String szdq;
	private String szsf;
	private String xb;
	private String xm;
	private String yzbm;
	/**
	 * zjhm has the same name and type as GuestBean's only field, so a value can pass straight from
	 * getZjhm on one to setZjhm on the other.
	 */
	private String zjhm;
	private String zjlx;
	private String email;

	public String getHyid() {
		return hyid;
	}

	public void setHyid(String hyid) {
		this.hyid = hyid;
	}

	public String getLxdz() {
		return lxdz;
	}

	public void setLxdz(String lxdz) {
		this.lxdz = lxdz;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getSzdq() {
		return szdq;
	}

	public void setSzdq(String szdq) {
		this.szdq = szdq;
	}

	public String getSzsf() {
		return szsf;
	}

	public void setSzsf(String szsf) {
		this.szsf = szsf;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getYzbm() {
		return yzbm;
	}

	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getZjlx() {
		return zjlx;
	}

	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
