/*
 * Describes one flight segment as ten strings, with getters and setters. The class is
 * Serializable, and every field is a String, so an instance can be written with standard Java
 * serialization as a whole.
 */
package com.drabevo.frcltravel.model.pay;

import java.io.Serializable;

public class SegmentsInput implements Serializable {

	private String airLine;
	private String classCode;
	private String depDate;
	private String desCity;
	/**
	 * The name fiightNo is used exactly as it stands by the field, getFiightNo and setFiightNo, so
	 * all three must change together.
	 */
	private String fiightNo;
	/**
	 * The accessors getjJTax, setjJTax, getrYTax and setrYTax keep the field's lower-case first
	 * letter right after get or set. Code that looks them up by name must use this exact casing.
	 */
	private String jJTax;
	private String orgCity;
	private String pmPrice;
	private String rYTax;
	/**
	 * totalPrice is text, so it must be parsed before it is summed with the tax and price fields.
	 */
	private String totalPrice;

	public String getAirLine() {
		return airLine;
	}

	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getDepDate() {
		return depDate;
	}

	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}

	public String getDesCity() {
		return desCity;
	}

	public void setDesCity(String desCity) {
		this.desCity = desCity;
	}

	public String getFiightNo() {
		return fiightNo;
	}

	public void setFiightNo(String fiightNo) {
		this.fiightNo = fiightNo;
	}

	public String getjJTax() {
		return jJTax;
	}

	public void setjJTax(String jJTax) {
		this.jJTax = jJTax;
	}

	public String getOrgCity() {
		return orgCity;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public String getPmPrice() {
		return pmPrice;
	}

	public void setPmPrice(String pmPrice) {
		this.pmPrice = pmPrice;
	}

	public String getrYTax() {
		return rYTax;
	}

	public void setrYTax(String rYTax) {
		this.rYTax = rYTax;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
