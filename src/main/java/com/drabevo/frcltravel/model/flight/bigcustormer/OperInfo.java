/*
 * Identifies the operation and the operator attached to a request; queryFlightInput and
 * BookingFlightInput each hold one alongside their payload.
 */
package com.drabevo.frcltravel.model.flight.bigcustormer;

public class OperInfo {
	private String operFuncname;
	private String operFuncno;
	private String operatorType;
	private String operator;

	public OperInfo() {
		super();
	}

	/**
	 * All four parameters are strings, so swapping two of them still compiles; they are stored in
	 * the order function name, function number, operator type, operator.
	 */
	public OperInfo(String operFuncname, String operFuncno, String operatorType, String operator) {
		this.operFuncname = operFuncname;
		this.operFuncno = operFuncno;
		this.operatorType = operatorType;
		this.operator = operator;
	}

	public String getOperFuncname() {
		return operFuncname;
	}

	public void setOperFuncname(String operFuncname) {
		this.operFuncname = operFuncname;
	}

	public String getOperFuncno() {
		return operFuncno;
	}

	public void setOperFuncno(String operFuncno) {
		this.operFuncno = operFuncno;
	}

	public String getOperatorType() {
		return operatorType;
	}

	public void setOperatorType(String operatorType) {
		this.operatorType = operatorType;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

}
