/*
 * Holds a list of HotelInfo together with hotelCount, hotelPageCount and message strings, all
 * starting empty.
 */
package com.drabevo.frcltravel.model.hotel;

import java.util.ArrayList;

public class HotelInfoList
{
	private ArrayList<HotelInfo> hotelList = new ArrayList<HotelInfo>();
	private String hotelCount = "";
	private String hotelPageCount = "";
	private String message = "";
	
	/**
	 * Returns the live list, so changes a caller makes to it show up in this object.
	 */
	public ArrayList<HotelInfo> getHotelList()
	{
		return hotelList;
	}
	/**
	 * Replaces the list reference, so a null argument makes getHotelList return null.
	 */
	public void setHotelList(ArrayList<HotelInfo> hl )
	{
		hotelList = hl;
	}
	public String getHotelCount()
	{
		return hotelCount;
	}
	public void setHotelCount(String hc)
	{
		hotelCount = hc;
	}
	public String getHotelPageCount()
	{
		return hotelPageCount;
	}
	public void setHotelPageCount(String hpc)
	{
		hotelPageCount = hpc;
	}
	public String getMessage()
	{
		return message;
	}
	public void setMessage(String msg)
	{
		message = msg;
	}
	
	
}
