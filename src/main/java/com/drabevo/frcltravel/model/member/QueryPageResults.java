/*
 * Holds cid, yhm and sj as strings, each returned exactly as set, or null if never set.
 */
package com.drabevo.frcltravel.model.member;

public class QueryPageResults {

	private String cid;
	private String yhm;
	private String sj;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

}
