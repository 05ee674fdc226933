/*
 * Submits, lists and cancels hotel orders through one SOAP endpoint whose absolute url the
 * constructor builds. doSubmit copies a HotelOrderSubmitRequest, plus an optional nested surety
 * object, into an in0 SoapObject. The two list queries pass positional in0/in1 strings and map
 * each orderList entry into a HotelOrder. cancellOrderHotel sends an order id and folds the result
 * code into an int. Submit and list methods catch exceptions and report problems through the
 * response's msg, which is empty when the server code is "0"; cancel has no such guard.
 */
package com.drabevo.frcltravel.net.hotel;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.hotel.HotelOrder;
import com.drabevo.frcltravel.model.hotel.HotelOrderList;
import com.drabevo.frcltravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frcltravel.model.hotel.HotelOrderSubmitResponse;
import com.drabevo.frcltravel.model.hotel.HotelSuretyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HotelOrderDAO
{
	private String namespace = "http://bean.hotel.ws.drabevo.com";
	private String methodSubmitOrder = "submitHotelOrder";
	private String cancelHotelOrder = "cancelHotelOrder";
	private String methodQueryOrderListByMemberId = "queryHotelOrderListByMemberId";
	private String methodQueryOrderListByHyidAndOrderState = "queryHotelOrderListByHyidAndOrderState";
	/**
	 * Relative path; the constructor prepends the server_ip resource once for each instance.
	 */
	private String url = "/xfirews/hotelOrder";

	public HotelOrderDAO(Context c)
	{
		url = c.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * Sends the order and copies the reply into a HotelOrderSubmitResponse whose msg is empty on
	 * success and otherwise holds the server or exception text.
	 */
	@SuppressWarnings("finally")
	public HotelOrderSubmitResponse doSubmit(HotelOrderSubmitRequest request)
	{
		// Created before the try so the finally block can return it even when the request fails
		// partway.
		HotelOrderSubmitResponse response = new HotelOrderSubmitResponse();
		String msg = "";
		try
		{

			List<SoapObject> saoplist = null;

			// 构建参数
			saoplist = new ArrayList<SoapObject>();
			// addProperty appends, so the request elements follow the order of these calls.
			SoapObject in0 = new SoapObject(namespace, "in0");

			in0.addProperty("arrivalEarlyTime", request.getArrivalEarlyTime());
			in0.addProperty("arrivalLateTime", request.getArrivalLateTime());
			in0.addProperty("backAmount", request.getBackAmount());
			in0.addProperty("backRates", request.getBackRates());
			in0.addProperty("checkInDate", request.getCheckInDate());
			in0.addProperty("checkOutDate", request.getCheckOutDate());
			in0.addProperty("cityId", request.getCityId());
			in0.addProperty("cityName", request.getCityName());
			in0.addProperty("contacter_Email", request.getContacterEmail());
			in0.addProperty("contacter_Mobile", request.getContacterMobile());
			in0.addProperty("contacter_Name", request.getContacterName());
			in0.addProperty("orderType", request.getOrderType());
			in0.addProperty("creditCard_CardNumber", request.getCreditCardCardNumber());
			in0.addProperty("creditCard_HolderName", request.getCreditCardHolderName());
			in0.addProperty("creditCard_IDNumber", request.getCreditCardIDNumber());
			in0.addProperty("creditCard_IDType", request.getCreditCardIDType());
			in0.addProperty("creditCard_ValidMonth", request.getCreditCardValidMonth());
			in0.addProperty("creditCard_ValidYear", request.getCreditCardValidYear());
			in0.addProperty("creditCard_VeryfyCode", request.getCreditCardVeryfyCode());
			in0.addProperty("guestNames", request.getGuestNames());
			in0.addProperty("guestNum", request.getGuestNum());
			in0.addProperty("hotelID", request.getHotelID());
			in0.addProperty("hotelName", request.getHotelName());
			// Without surety info the hotelorderinputsurety property is still added, with a null
			// value, at the same position between hotelName and hydj.
			if (request.getSuretyInfo() != null)
			{
				HotelSuretyInfo suretyInfo = request.getSuretyInfo();

				// The nested object uses the shared namespace and the same name as the parent
				// property it is stored under.
				SoapObject objSurety = new SoapObject(namespace, "hotelorderinputsurety");
				objSurety.addProperty("arriveEndTime", suretyInfo.getArriveEndTime());
				objSurety.addProperty("arriveStatTime", suretyInfo.getArriveStatTime());
				objSurety.addProperty("changeRule", suretyInfo.getChangeRule());
				objSurety.addProperty("dateType", suretyInfo.getDateType());
				objSurety.addProperty("dayNum", suretyInfo.getDayNum());
				objSurety.addProperty("description", suretyInfo.getDescription());
				objSurety.addProperty("endDate", suretyInfo.getEndDate());
				objSurety.addProperty("gage", suretyInfo.getGage());
				objSurety.addProperty("garanteeRulesTypeCode", suretyInfo.getGaranteeRulesTypeCode());
				objSurety.addProperty("hourNum", suretyInfo.getHourNum());
				objSurety.addProperty("isArriveTimeVouch", suretyInfo.getIsArriveTimeVouch());
				objSurety.addProperty("isChange", suretyInfo.getIsChange());
				objSurety.addProperty("isHaveBreakFast", suretyInfo.getIsHaveBreakFast());
				objSurety.addProperty("isRoomCountVouch", suretyInfo.getIsRoomCountVouch());
				objSurety.addProperty("isTomorrow", suretyInfo.getIsTomorrow());
				objSurety.addProperty("remark", suretyInfo.getRemark());
				objSurety.addProperty("roomCount", suretyInfo.getRoomCount());
				objSurety.addProperty("startDate", suretyInfo.getStartDate());
				objSurety.addProperty("timeNum", suretyInfo.getTimeNum());
				objSurety.addProperty("vouchMoneyType", suretyInfo.getVouchMoneyType());
				objSurety.addProperty("weekSet", suretyInfo.getWeekSet());

				in0.addProperty("hotelorderinputsurety", objSurety);
			}
			else
			{
				in0.addProperty("hotelorderinputsurety", null);
			}
			in0.addProperty("hydj", request.getMemberGrade());
			in0.addProperty("hyid", request.getMemberId());
			in0.addProperty("imei", request.getImei());
			in0.addProperty("isSurety", request.getIsSurety());
			in0.addProperty("mobile", request.getMobile());
			in0.addProperty("notifyType", request.getNotifyType());
			in0.addProperty("payType", request.getPayType());
			in0.addProperty("pid", request.getPid());
			in0.addProperty("ratePlanID", request.getRatePlanID());
			in0.addProperty("roomID", request.getRoomID());
			in0.addProperty("roomName", request.getRoomName());
			in0.addProperty("roomNum", request.getRoomNum());
			in0.addProperty("specialASK_Roommand", request.getSpecialASKRoommand()); 
			in0.addProperty("totalPrice", request.getTotalPrice());
			in0.addProperty("whichProduct", request.getWhichProduct()); 
			 
			saoplist.add(in0);
 
			// soap请求服务器获取数据
			WebserviceUtil util = new WebserviceUtil();
			SoapObject mySoapObject = util.getSoapObject(namespace,
					methodSubmitOrder, url, saoplist);
			// 开始解析soap结果
			
			response.setCancelDeadline(Common.ObjectToString(mySoapObject.getProperty("cancelDeadline")));
			String code = Common.ObjectToString(mySoapObject.getProperty("code"));
			response.setCode(code);
			response.setGuaranteeMoney(Common.ObjectToString(mySoapObject.getProperty("guaranteeMoney")));
			response.setHotelOrderId(Common.ObjectToString(mySoapObject.getProperty("hotelOrderId")));
			response.setMemberScore(Common.ObjectToString(mySoapObject.getProperty("hyjf")));
			response.setTotalPrice(Common.ObjectToString(mySoapObject.getProperty("totalPrice"))); 
			
			 
			
			// Code "0" means success and clears msg; any other code, e.g. "3", copies the server's
			// msg text instead.
			if ("0".equals(code))
				msg = "";
			else
				msg = Common.ObjectToString(mySoapObject.getProperty("msg")); 

		} catch (Exception e)
		{
			// msg is still "" whenever this runs, so it becomes just the exception message; a null
			// message becomes the text "null" through string concatenation.
			msg += e.getMessage();
		} finally
		{
			// setMsg runs on every path, and the return in finally hands the caller a response
			// object rather than an exception.
			response.setMsg(msg);
			return response;
		}
	}

	/**
	 * Fetches every order for one member id and returns them with the server code and an msg that
	 * is empty on success.
	 */
	@SuppressWarnings("finally")
	public HotelOrderList getOrderListByMemberId(String memberid)
	{
		HotelOrderList response = new HotelOrderList();
		String msg = "";
		try
		{

			// This getSoapObject overload takes named string arguments; the LinkedHashMap keeps
			// them in insertion order.
			LinkedHashMap<String,String> map=new LinkedHashMap<String,String>();
			map.put("in0", memberid);
			SoapObject mySoapObject = new WebserviceUtil().getSoapObject(namespace, methodQueryOrderListByMemberId, url, map);
			
			
			// 开始解析soap结果
			response.setCode(mySoapObject.getProperty("code").toString());
			ArrayList<HotelOrder> orderList = new ArrayList<HotelOrder>();
			// orderList is cast to SoapObject and each child is one order; an empty list still
			// ends with an empty orderList set on the response.
			SoapObject orders = (SoapObject) mySoapObject.getProperty("orderList");
			// Three children give three HotelOrder objects in server order; if the second fails to
			// cast or map, setOrderList is never reached and the response keeps only its code and
			// the exception message.
			for (int i = 0; i < orders.getPropertyCount(); i++)
			{
				HotelOrder ho = new HotelOrder();
				SoapObject order = (SoapObject) orders.getProperty(i);

				ho.setBackMoney(Common.ObjectToString(order.getProperty("backMoney")));
				ho.setCheckInDate(Common.ObjectToString(order.getProperty("checkInDate")));
				ho.setCheckOutDate(Common.ObjectToString(order.getProperty("checkOutDate")));
				ho.setCityId(Common.ObjectToString(order.getProperty("cityId"))); 
				ho.setCityName(Common.ObjectToString(order.getProperty("cityName")));
				// The server key guestNames feeds guest_name, and arrivalLateTime feeds
				// ArriveLatestTime further down; the other keys match their setters.
				ho.setGuest_name(Common.ObjectToString(order.getProperty("guestNames")));
				ho.setHotelName(Common.ObjectToString(order.getProperty("hotelName")));
				ho.setHotelAddress(Common.ObjectToString(order.getProperty("hotelAddress")));
				ho.setHotelTel(Common.ObjectToString(order.getProperty("hotelTel")));
				ho.setHotelOrderId(Common.ObjectToString(order.getProperty("hotelOrderId")));
				ho.setOrderDate(Common.ObjectToString(order.getProperty("orderDate")));
				ho.setOrderStatus(Common.ObjectToString(order.getProperty("orderStatus")));
				ho.setPayType(Common.ObjectToString(order.getProperty("payType"))); 
				ho.setRoomName(Common.ObjectToString(order.getProperty("roomName")));
				ho.setRoomNum(Common.ObjectToString(order.getProperty("roomNum")));
				ho.setTotalPrice(Common.ObjectToString(order.getProperty("totalPrice")));
				ho.setArriveLatestTime(Common.ObjectToString(order
						.getProperty("arrivalLateTime")));
				ho.setContacter_Name(Common.ObjectToString(order
						.getProperty("contacter_Name")));
				ho.setContacter_Mobile(Common.ObjectToString(order
						.getProperty("contacter_Mobile")));

				orderList.add(ho);
			}
			response.setOrderList(orderList);

			// code is read again through ObjectToString and reused as the success test: "0" clears
			// msg, anything else takes the server's msg.
			msg = Common.ObjectToString(mySoapObject.getProperty("code")); 
			
			if ("0".equals(msg))
				msg = "";
			else
				msg = Common.ObjectToString(mySoapObject.getProperty("msg"));

		}
		catch (Exception e)
		{
			// msg is still empty here, so it becomes the exception text; a code already set stays
			// on the response.
			msg += e.getMessage();
		}
		finally
		{
			response.setMsg(msg);
			return response;
		}
	}

	/**
	 * Same as getOrderListByMemberId but narrowed by an order state sent as the second argument.
	 */
	@SuppressWarnings("finally")
	public HotelOrderList getOrderListByHyidAndOrderState(String memberid,String state)
	{
		HotelOrderList response = new HotelOrderList();
		String msg = "";
		try
		{

			// Member id goes first as in0 and state second as in1, in map insertion order.
			LinkedHashMap<String,String> map=new LinkedHashMap<String,String>();
			map.put("in0", memberid);
			map.put("in1", state);
			SoapObject mySoapObject = new WebserviceUtil().getSoapObject(namespace, methodQueryOrderListByHyidAndOrderState, url, map);
			
			// 开始解析soap结果
			response.setCode(mySoapObject.getProperty("code").toString());
			ArrayList<HotelOrder> orderList = new ArrayList<HotelOrder>();
			SoapObject orders = (SoapObject) mySoapObject.getProperty("orderList");
			// Parsing mirrors getOrderListByMemberId field for field, so a change to the
			// HotelOrder mapping must be made in both loops.
			for (int i = 0; i < orders.getPropertyCount(); i++)
			{
				HotelOrder ho = new HotelOrder();
				SoapObject order = (SoapObject) orders.getProperty(i);

				ho.setBackMoney(Common.ObjectToString(order.getProperty("backMoney")));
				ho.setCheckInDate(Common.ObjectToString(order.getProperty("checkInDate")));
				ho.setCheckOutDate(Common.ObjectToString(order.getProperty("checkOutDate")));
				ho.setCityId(Common.ObjectToString(order.getProperty("cityId"))); 
				ho.setCityName(Common.ObjectToString(order.getProperty("cityName")));
				ho.setGuest_name(Common.ObjectToString(order.getProperty("guestNames")));
				ho.setHotelName(Common.ObjectToString(order.getProperty("hotelName")));
				ho.setHotelAddress(Common.ObjectToString(order.getProperty("hotelAddress")));
				ho.setHotelTel(Common.ObjectToString(order.getProperty("hotelTel")));
				ho.setHotelOrderId(Common.ObjectToString(order.getProperty("hotelOrderId")));
				ho.setOrderDate(Common.ObjectToString(order.getProperty("orderDate")));
				ho.setOrderStatus(Common.ObjectToString(order.getProperty("orderStatus")));
				ho.setPayType(Common.ObjectToString(order.getProperty("payType"))); 
				ho.setRoomName(Common.ObjectToString(order.getProperty("roomName")));
				ho.setRoomNum(Common.ObjectToString(order.getProperty("roomNum")));
				ho.setTotalPrice(Common.ObjectToString(order.getProperty("totalPrice")));
				ho.setArriveLatestTime(Common.ObjectToString(order
						.getProperty("arrivalLateTime")));
				ho.setContacter_Name(Common.ObjectToString(order
						.getProperty("contacter_Name")));
				ho.setContacter_Mobile(Common.ObjectToString(order
						.getProperty("contacter_Mobile")));

				orderList.add(ho);
			}
			response.setOrderList(orderList);

			// Same success rule as the member-id query: code "0" gives an empty msg, anything else
			// the server's msg.
			msg = Common.ObjectToString(mySoapObject.getProperty("code"));

			if ("0".equals(msg))
				msg = "";
			else
				msg = Common.ObjectToString(mySoapObject.getProperty("msg"));

		} 
		catch (Exception e)
		{
			msg += e.getMessage();
		}
		finally
		{
			// As in the other queries, finally sets msg and returns the response on every path,
			// partly filled after an error.
			response.setMsg(msg);
			return response;
		}
	}
	
	/**
	 * No try block here, so request or parsing failures, including a null reply, reach the caller
	 * as exceptions.
	 */
	public int cancellOrderHotel(String orderID){
		
		List<SoapObject> saoplist=new ArrayList<SoapObject>();
		// The order id travels inside an in0 object, as in doSubmit, not as a positional string
		// like the list queries.
		SoapObject in0=new SoapObject(namespace,"in0");

		in0.addProperty("orderId", orderID);
		
		saoplist.add(in0);
		
		// soap请求服务器获取数据
		WebserviceUtil util = new WebserviceUtil();
		SoapObject mySoapObject = util.getSoapObject(namespace, cancelHotelOrder, url, saoplist);
		
		// resultCode maps "1" to 1, "0" to 0, and anything else, e.g. "9", to 2; it is looked up
		// twice, once per test.
		return "1".equals(Common.ObjectToString(mySoapObject.getProperty("resultCode")))?1:"0".equals(Common.ObjectToString(mySoapObject.getProperty("resultCode")))?0:2;
		
	}
}
