/*
 * Describes one hotel as strings (id, name, address, lowestPrice, star, thumbImage, commercial,
 * score) plus a GeoInput. The string fields start as empty strings, so a fresh object reads ""
 * rather than null. Setters store their argument unchanged, so passing null replaces that default
 * with null.
 */
package com.drabevo.frcltravel.model.hotel;

import com.drabevo.frcltravel.net.hotel.GeoInput;

public class HotelInfo
{
	private String id = "";
	private String name = "";
	private String address = "";
	private String lowestPrice = "";
	private String star = "";
	private String thumbImage = "";
	private String commercial = "";
	private String score = "";

	/**
	 * Unlike the string fields, geoinput has no initializer and stays null until setGeoinput is
	 * called.
	 */
	private GeoInput geoinput;

	public GeoInput getGeoinput() {
		return geoinput;
	}

	public void setGeoinput(GeoInput geoinput) {
		this.geoinput = geoinput;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getId()
	{
		return id;
	}
	public String getName()
	{
		return name;
	}
	public String getAddress()
	{
		return address;
	}
	public String getLowestPrice()
	{
		return lowestPrice;
	}
	public String getStar()
	{
		return star;
	}
	
	
	public void setId(String s)
	{
		id = s;
	}
	public void setName(String s)
	{
		name = s;
	}
	public void setAddress(String s)
	{
		address = s;
	}
	public void setLowestPrice(String s)
	{
		lowestPrice=s;
	}
	public void setStar(String s)
	{
		star=s;
	}
	public String getThumbImage()
	{
		return thumbImage;
	}
	public void setThumbImage(String thumbImage)
	{
		this.thumbImage = thumbImage;
	}
	public String getCommercial()
	{
		return commercial;
	}
	public void setCommercial(String commercial)
	{
		this.commercial = commercial;
	}
	
	
}
