/*
 * Groups an orderId with four confirmation values (confirmName, confirmCompName, firmTime,
 * confirmMobile) as plain strings. Each field starts null, and each setter stores its argument
 * unchanged without validation.
 */
package com.drabevo.frcltravel.model.flight.ticket;

public class QrSqrInfosInput
{
	private String orderId;
	private String confirmName;
	private String confirmCompName;
	/**
	 * firmTime is kept as text, and no time format is checked or parsed here.
	 */
	private String firmTime;
	private String confirmMobile;
	public String getOrderId()
	{
		return orderId;
	}
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}
	public String getConfirmName()
	{
		return confirmName;
	}
	public void setConfirmName(String confirmName)
	{
		this.confirmName = confirmName;
	}
	public String getConfirmCompName()
	{
		return confirmCompName;
	}
	public void setConfirmCompName(String confirmCompName)
	{
		this.confirmCompName = confirmCompName;
	}
	public String getFirmTime()
	{
		return firmTime;
	}
	public void setFirmTime(String firmTime)
	{
		this.firmTime = firmTime;
	}
	public String getConfirmMobile()
	{
		return confirmMobile;
	}
	public void setConfirmMobile(String confirmMobile)
	{
		this.confirmMobile = confirmMobile;
	}
	
	
}
