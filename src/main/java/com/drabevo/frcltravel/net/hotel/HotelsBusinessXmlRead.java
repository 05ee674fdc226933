/*
 * Reads hotel records from an XML stream with an Android pull parser and returns them as a list of
 * HotelsBusinessInfo. A hotel start tag opens a new record, and each known child tag fills one
 * field from its text. The hotel end tag appends the record to the list and clears it. The stream
 * is closed on every exit, and any parse error propagates to the caller.
 */
package com.drabevo.frcltravel.net.hotel;

import android.util.Xml;

import com.drabevo.frcltravel.model.hotel.HotelsBusinessInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class HotelsBusinessXmlRead {

	public static List<HotelsBusinessInfo> parseXml(
			InputStream inStream) throws Exception {
		// Created only on the START_DOCUMENT event, which the parser reports first after setInput;
		// if that event never arrives, the method returns null.
		List<HotelsBusinessInfo> hotelsList = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
		parser.setInput(inStream,"utf-8");
		int eventType=parser.getEventType();
		HotelsBusinessInfo hotels = null;
		String hotelName;
		String hotelCode;
		while(eventType!=XmlPullParser.END_DOCUMENT)
		{
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				hotelsList = new ArrayList<HotelsBusinessInfo>();
				break;
			case XmlPullParser.START_TAG:
				if("hotel".equals(parser.getName())){
					hotels = new HotelsBusinessInfo();
				}else if(null!=hotels){
					if("hotelName".equals(parser.getName())){
						// nextText leaves the parser on the matching end tag, so getName still
						// returns this name, none of the later checks match, and the loop's next()
						// moves past it.
						hotelName = parser.nextText();
						hotels.setHotelName(hotelName);
					}
					if("hotelCode".equals(parser.getName())){
						hotelCode = parser.nextText();
						hotels.setHotelCode(hotelCode);
					}
					if("basicInfo".equals(parser.getName())){
						hotels.setBasicInfo(parser.nextText());
					}
					if("city".equals(parser.getName())){
						hotels.setCity(parser.nextText());
					}
					if("trafficInfo".equals(parser.getName())){
						hotels.setTrafficInfo(parser.nextText());
					}
					if("address".equals(parser.getName())){
						hotels.setAddress(parser.nextText());
					}
					if("tel".equals(parser.getName())){
						hotels.setTel(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if("hotel".equals(parser.getName())){
					// A hotel end tag with no open record is skipped. Clearing the record
					// afterwards stops later stray child tags from overwriting it.
					if(null!=hotels&&null!=hotelsList){
						hotelsList.add(hotels);
						hotels=null;
					}
				}
				break;
			default:
				break;
			}
			eventType=parser.next();
		}
		} finally {
			inStream.close();
		}
		return hotelsList;
	}
}
