/*
 * Groups OrderId, SqrName and Reasons as plain strings that are null until set and stored
 * unchanged.
 */
package com.drabevo.frcltravel.model.flight.ticket;

public class QxSqrOrderInput
{
	private String OrderId;
	private String SqrName;
	private String Reasons;
	public String getSqrName()
	{
		return SqrName;
	}
	public void setSqrName(String sqrName)
	{
		// No "this." is needed here because the parameter sqrName differs in case from the field
		// SqrName.
		SqrName = sqrName;
	}
	public String getOrderId()
	{
		return OrderId;
	}
	public void setOrderId(String orderId)
	{
		OrderId = orderId;
	}
	public String getReasons()
	{
		return Reasons;
	}
	public void setReasons(String reasons)
	{
		Reasons = reasons;
	}
}
