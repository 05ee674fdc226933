/*
 * Holds the single string zjhm, which is null until set.
 */
package com.drabevo.frcltravel.model.member;

public class GuestBean {

	private String zjhm;

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

}
