/*
 * Turns a hotel list SOAP reply into a HotelInfoList that callers read through the getters once
 * parse has run. parse stores the total and page counts first. It stops early with only the
 * service message when one is present, and otherwise builds one HotelInfo per child of hotelList.
 * A failure ends parsing, and the exception message becomes the stored message.
 */
package com.drabevo.frcltravel.net.hotel;

import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.hotel.HotelInfo;
import com.drabevo.frcltravel.model.hotel.HotelInfoList;
import com.drabevo.frcltravel.net.WebserviceResultParser;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HotelRealtimeQueryParser extends WebserviceResultParser{
	/**
	 * Created once and refilled by each parse; fields a later parse does not reach keep earlier
	 * values.
	 */
	private HotelInfoList hotelList;
	
	public HotelRealtimeQueryParser()
	{
		hotelList = new HotelInfoList();
	}

	public ArrayList<HotelInfo> getHotelList() {
		return hotelList.getHotelList();
	}

	public String getHotelCount() {
		return hotelList.getHotelCount();
	}

	public String getMessage() {
		return hotelList.getMessage();
	}

	@Override
	public void parse(SoapObject result) {
		String messages = "";
		try{
			hotelList.setHotelCount(result.getProperty("hotelCount").toString()); // 获取总条目数
			hotelList.setHotelPageCount(result.getProperty("hotelPageCount").toString()); // 获取总页码
			// A non-empty message means no hotel list is read; the message plus a newline is
			// stored and parse returns.
			if(!ObjectIsNull.check(result.getProperty("message")))
			{
				messages += result.getProperty("message").toString() + "\n";
				hotelList.setMessage(messages);
				return ;
			}
			ArrayList<HotelInfo> hil = new ArrayList<HotelInfo>();
			SoapObject hotels = (SoapObject)result.getProperty("hotelList");
			for(int i = 0; i < hotels.getPropertyCount();i++)
			{
				HotelInfo hi = new HotelInfo();
				SoapObject hotel = (SoapObject)hotels.getProperty(i);  // 获取第i个酒店
				// Properties are converted with toString directly, so a missing one throws and
				// ends parsing.
				hi.setId(hotel.getProperty("hotelID").toString()); // 得到现在获得的对象的id
				hi.setName(hotel.getProperty("hotelName").toString()); 
				hi.setAddress(hotel.getProperty("hotelAddress").toString());
				hi.setLowestPrice(hotel.getProperty("lowestPrice").toString());
				hi.setStar(hotel.getProperty("star").toString());
				hil.add(hi);
			}
			hotelList.setHotelList(hil);
		}catch(Exception e)
		{
			messages += e.getMessage() + "\n";
		}
		
		// Reached on success and on failure; a successful parse stores an empty message.
		hotelList.setMessage(messages);
	}

}
