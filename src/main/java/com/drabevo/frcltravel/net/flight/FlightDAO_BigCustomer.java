/*
 * Wraps a SOAP flight service for corporate-account travel. Each public method builds a ksoap2
 * request tree under one namespace and makes one call to WebserviceUtil.getSoapObject against the
 * endpoint built in the constructor. It then copies the reply's properties, by name, into the
 * app's model beans or into a plain string. Flight search flattens each flight and its cabins into
 * display beans and adds a per-cabin total from the fare and two fees. Exceptions are caught
 * inside the methods, so callers learn of failure from respCode, the message text, or sub-objects
 * left unset. The search keeps its result bean and the current flight's fees in instance fields,
 * so searches run on one instance share that state.
 */
package com.drabevo.frcltravel.net.flight;

import android.content.Context;
import android.util.Log;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.flight.OutTransferBean;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightBean;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.OperInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.StopInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.queryFlightInput;
import com.drabevo.frcltravel.model.flight.submitbean.BookingFlightInput;
import com.drabevo.frcltravel.model.flight.submitbean.BookingFlightOutput;
import com.drabevo.frcltravel.model.flight.submitbean.Delivery;
import com.drabevo.frcltravel.model.flight.submitbean.Flight;
import com.drabevo.frcltravel.model.flight.submitbean.FlightBookingRequestVo;
import com.drabevo.frcltravel.model.flight.submitbean.FlightBookingResponseVo;
import com.drabevo.frcltravel.model.flight.submitbean.Order;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;
import com.drabevo.frcltravel.model.flight.submitbean.SendMessageInput;
import com.drabevo.frcltravel.model.flight.submitbean.SendMessageOutput;
import com.drabevo.frcltravel.model.flight.ticket.OrderDetail;
import com.drabevo.frcltravel.model.flight.ticket.QrSqrInfosInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailInput;
import com.drabevo.frcltravel.model.flight.ticket.QueryFlightOrderDetailOutput;
import com.drabevo.frcltravel.model.flight.ticket.QxSqrOrderInput;
import com.drabevo.frcltravel.model.flight.ticket.SendBookInfo;
import com.drabevo.frcltravel.model.queryList.CustomOrderListVo;
import com.drabevo.frcltravel.model.queryList.NeedUserPointInput;
import com.drabevo.frcltravel.model.queryList.Pager;
import com.drabevo.frcltravel.model.queryList.QueryCondition;
import com.drabevo.frcltravel.model.queryList.QueryFlightOrderListInput;
import com.drabevo.frcltravel.model.queryList.QueryFlightOrderListOutput;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FlightDAO_BigCustomer {
	/**
	 * XML namespace given to every SoapObject built here and to every service call; the request
	 * element names below are resolved in it.
	 */
	private String namespace = "http://bean.travelFlight.ws.drabevo.com";
	/**
	 * SOAP operation names, one per public call. Each is passed as the method argument of
	 * WebserviceUtil.getSoapObject.
	 */
	private String methodQueryFlight = "queryFlight";
	private String methodQueryOrder = "queryFlightOrderDetail";
	private String methodQueryOrderList = "queryFlightOrderList";
	private String methodQueryOrderSpList = "queryNeedPointOrderList";
	private String methodQrSqrSpOrder = "QrSqrSpOrder";
	private String methodQxSqrOrder = "QxSqrOrder";
	private String methodTraConPayPat = "TraConPayPat";
	private String methodSubmitOrder = "BookingFlight";
	private String methodSendMessageApproval = "SendMessageApproval";
	
	/**
	 * Starts as a path only; the constructor prefixes the server address, so each call goes to
	 * server_ip followed by this path.
	 */
	private String url = "/xfirews/traveflight";

	/**
	 * Result of the latest getFlightList call. It is replaced at the start of each search and is
	 * the same object that method returns.
	 */
	private OutqueryFlightServicFlightBean mOutqueryFlightServicFlightBean;
	/**
	 * Airport building fee and fuel tax of the flight currently being parsed. They are set from
	 * each flight before its cabins are priced, so each cabin's all-in price uses its own flight's
	 * fees.
	 */
	private int aptBuildingFee, fuelTaxFee;

	/**
	 * Reads the server address from resources once per instance and concatenates it with the
	 * relative path. Building a second instance from the same Context yields the same URL; nothing
	 * here re-prefixes an existing instance.
	 */
	public FlightDAO_BigCustomer(Context context) {
		url = context.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * Sends the search criteria and operator info as one QueryFlightInput element. It maps each
	 * returned flight, and each flight's cabin list, into OutqueryFlightServicFlightInfo and
	 * OutqueryFlightServicBerthInfo beans. Errors are not thrown: an Exception sets the bean's
	 * message to a fixed error text, and any other Throwable leaves the bean as far as it was
	 * filled.
	 */
	public OutqueryFlightServicFlightBean getFlightList(
			queryFlightInput request) {
		try {
			// Created before anything that can throw, so the catch below always has a bean to
			// write its message into.
			mOutqueryFlightServicFlightBean = new OutqueryFlightServicFlightBean();
			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			// The request tree is QueryFlightInput with two children, flightqueryvo (route, date,
			// time window, cabin, airline, sort) and operinfo (who is calling). A null
			// getFlightqueryvo() or getOperinfo() throws and lands in the catch.
			SoapObject QueryFlightInput = new SoapObject(namespace,
					"QueryFlightInput");
			SoapObject flightqueryvo = new SoapObject(namespace, "flightqueryvo");
			SoapObject operinfo = new SoapObject(namespace, "operinfo");


			flightqueryvo.addProperty("airCompany", request.getFlightqueryvo()
					.getAirCompany());
			flightqueryvo.addProperty("cabin", request.getFlightqueryvo()
					.getCabin());
			flightqueryvo.addProperty("departureDate", request
					.getFlightqueryvo().getDepartureDate());
			flightqueryvo.addProperty("destCity", request.getFlightqueryvo()
					.getDestCity());
			flightqueryvo.addProperty("endTime", request.getFlightqueryvo()
					.getEndTime());
			flightqueryvo.addProperty("enterpriseNo", request.getFlightqueryvo()
					.getEnterpriseNo());
			flightqueryvo.addProperty("fromCity", request.getFlightqueryvo()
					.getFromCity());
			flightqueryvo.addProperty("sortType", request.getFlightqueryvo()
					.getSortType());
			flightqueryvo.addProperty("startTime", request.getFlightqueryvo()
					.getStartTime());


			operinfo.addProperty("operFuncname", request.getOperinfo()
					.getOperFuncname());
			operinfo.addProperty("operFuncno", request.getOperinfo()
					.getOperFuncno());
			operinfo.addProperty("operator", request.getOperinfo()
					.getOperator());
			operinfo.addProperty("operatorType", request.getOperinfo()
					.getOperatorType());

			QueryFlightInput.addProperty("flightqueryvo", flightqueryvo);
			QueryFlightInput.addProperty("operinfo", operinfo);

			saoplist.add(QueryFlightInput);

			// One round trip to the queryFlight operation. A null reply makes the next getProperty
			// throw, which the catch turns into the error message.
			SoapObject queryResult = new WebserviceUtil().getSoapObject(
					namespace, methodQueryFlight, url, saoplist);
			List<OutTransferBean> transferBeans = new ArrayList<OutTransferBean>();

			// respCode and respMessage are stored as received. The code does not branch on them
			// here; callers decide what they mean.
			mOutqueryFlightServicFlightBean.setRetcode(Common
					.ObjectToString(queryResult.getProperty("respCode")));
			mOutqueryFlightServicFlightBean.setMsg(Common
					.ObjectToString(queryResult.getProperty("respMessage")));

			SoapObject items = (SoapObject) queryResult
					.getProperty("flightList");

			// Date and cities are copied from the request, not the reply, so they describe what
			// was asked for.
			mOutqueryFlightServicFlightBean.setFlightdate(request.getFlightqueryvo()
			.getDepartureDate());
			
			mOutqueryFlightServicFlightBean.setTakeoffCity(request.getFlightqueryvo().getFromCity());
			mOutqueryFlightServicFlightBean.setReachCity(request.getFlightqueryvo().getDestCity());
			
			List<OutqueryFlightServicFlightInfo> flightInfoslist = new ArrayList<OutqueryFlightServicFlightInfo>();
			
			// Without a flightList element, no flight list is ever set on the bean, and the caller
			// must handle whatever the bean holds by default.
			if (items != null) {
				for (int i = 0; i < items.getPropertyCount(); i++) {
					OutqueryFlightServicFlightInfo mOutqueryFlightServicFlightInfo = new OutqueryFlightServicFlightInfo();

					// Each child of flightList must be a SoapObject. A primitive child throws
					// ClassCastException, and the whole search ends in the catch.
					SoapObject soap = (SoapObject) items.getProperty(i);
					mOutqueryFlightServicFlightInfo.setAirways(Common
							.ObjectToString(soap.getProperty("airCompany")));
					mOutqueryFlightServicFlightInfo.setTax(Common.ObjectToString(
							soap.getProperty("aptBuildingFee")));
					// The fee must parse as an integer. An empty or decimal value such as "50.0"
					// throws NumberFormatException. Because setFlightInfos runs only after the
					// loop, none of the flights parsed so far reach the bean.
					aptBuildingFee = Integer.parseInt(Common.ObjectToString(
							soap.getProperty("aptBuildingFee")));
					mOutqueryFlightServicFlightInfo.setArrtime(Common
							.ObjectToString(soap.getProperty("arriveTime")));
					mOutqueryFlightServicFlightInfo.setDeptime(Common
							.ObjectToString(soap.getProperty("departureTime")));
					mOutqueryFlightServicFlightInfo.setReachCity(Common
							.ObjectToString(soap.getProperty("destCity")));
					mOutqueryFlightServicFlightInfo.setDscAirportName(Common
							.ObjectToString(soap.getProperty("destCityName")));
					mOutqueryFlightServicFlightInfo.setFltno(Common
							.ObjectToString(soap.getProperty("flightNo")));
					mOutqueryFlightServicFlightInfo.setFromTerminal(Common
							.ObjectToString(soap.getProperty("fromTerminal")));
					mOutqueryFlightServicFlightInfo.setDestTerminal(Common
							.ObjectToString(soap.getProperty("destTerminal")));
					mOutqueryFlightServicFlightInfo.setTakeoffCity(Common
							.ObjectToString(soap.getProperty("fromCity")));
					mOutqueryFlightServicFlightInfo.setOrgAirportName(Common
							.ObjectToString(soap.getProperty("fromCityName")));
					mOutqueryFlightServicFlightInfo.setFuel(Common.ObjectToString(
							soap.getProperty("fuelTaxFee")));
					// Same integer rule as the building fee. This value and aptBuildingFee are
					// added to each cabin price further down.
					fuelTaxFee = Integer.parseInt(Common.ObjectToString(
							soap.getProperty("fuelTaxFee")));
					mOutqueryFlightServicFlightInfo.setMeal(Common
							.ObjectToString(soap.getProperty("isMeal")));
					mOutqueryFlightServicFlightInfo.setTransfer(Common
							.ObjectToString(soap.getProperty("isStop")));
					mOutqueryFlightServicFlightInfo.setPlanesty(Common
							.ObjectToString(soap.getProperty("planeType")));
					mOutqueryFlightServicFlightInfo.setYcabinprice(Common
							.ObjectToString(soap.getProperty("yPrice")));
					
					mOutqueryFlightServicFlightInfo.setDcchildOils(Common
							.ObjectToString(soap.getProperty("dcchildOils")));
					
					mOutqueryFlightServicFlightInfo.setWfchildOils(Common
							.ObjectToString(soap.getProperty("wfchildOils")));
					
					mOutqueryFlightServicFlightInfo.setYerOils(Common
							.ObjectToString(soap.getProperty("yerOils")));
					
					mOutqueryFlightServicFlightInfo.setChildjjM(Common.ObjectToString(
							soap.getProperty("childjjM")));
					
					mOutqueryFlightServicFlightInfo.setYerjjM(Common.ObjectToString(
							soap.getProperty("yerjjM")));
					
					// Any isStop value other than exactly "0" counts as a stopping flight and
					// triggers the stopinfo lookup. Only one stop element is read per flight.
					String isStop=Common.ObjectToString(soap.getProperty("isStop"));
					if(!"0".equals(isStop)){
					SoapObject paos=(SoapObject)soap.getProperty("stopinfo");
					
				    if(paos!=null){
				    // A fresh list per flight, so flights never share one transfer list. The list
				    // created before the loop is never attached to any flight.
				    transferBeans = new ArrayList<OutTransferBean>();
					SoapObject soapObj = (SoapObject) paos;
					OutTransferBean transferbean = new OutTransferBean();
				    transferbean.setTransfercity(Common.ObjectToString(soapObj.getProperty("stopAirport")));
				    transferbean.setStopAirportName(Common.ObjectToString(soapObj.getProperty("stopAirportName")));
				    transferbean.setReachtime(Common.ObjectToString(soapObj.getProperty("stopArrTime")));
				    transferbean.setLeavetime(Common.ObjectToString(soapObj.getProperty("stopFlyTime")));
				    transferBeans.add(transferbean);
				    mOutqueryFlightServicFlightInfo.setTransferBeans(transferBeans);
				    }
					}
				    
				    // The cabin list is parsed only when Common.IsStringNull(obj) is false.
				    // Otherwise the flight keeps no berth list, but it is still added to the
				    // results.
				    SoapObject obj = (SoapObject) soap.getProperty("cabinList");
					if (!Common.IsStringNull(obj)) {

						List<OutqueryFlightServicBerthInfo> berthInfos = new ArrayList<OutqueryFlightServicBerthInfo>();
						for (int j = 0; j < obj.getPropertyCount(); j++) {
							SoapObject item = (SoapObject) obj
									.getProperty(j);

							OutqueryFlightServicBerthInfo berthinfo = new OutqueryFlightServicBerthInfo();

							berthinfo.setTkprice(Common.ObjectToString(item
									.getProperty("agentPrice")));
							berthinfo.setChildprice(Common.ObjectToString(item
									.getProperty("childPrice")));
							berthinfo.setCabin(Common.ObjectToString(item
									.getProperty("classCode")));
							berthinfo.setClasstype(Common.ObjectToString(item
									.getProperty("classType")));
							// The returned discount is divided by ten and printed as a double. For
							// example, "85" becomes "8.5" and "100" becomes "10.0". A non-numeric
							// discount throws and aborts the search.
							berthinfo
									.setDiscount(String.valueOf(Double.parseDouble(Common
											.ObjectToString(item
													.getProperty("discount"))) / 10));
							berthinfo.setBabyprice(Common.ObjectToString(item
									.getProperty("infantPrice")));
							berthinfo.setTjstate(Common.ObjectToString(item
									.getProperty("isSales")));

							// All-in price is the integer fare plus the flight's fuel tax and
							// building fee. For example, a price of 800 with fuelTaxFee 50 and
							// aptBuildingFee 50 gives "900". The raw fare is kept separately in
							// price.
							berthinfo
									.setAllPrice(String.valueOf(Integer
											.parseInt(Common.ObjectToString(item
													.getProperty("price")))
											+ fuelTaxFee + aptBuildingFee));
							berthinfo.setPrice(Common.ObjectToString(item
									.getProperty("price")));
							// Refund and change rules are joined into one string with a "|"
							// separator. Rules "A" and "B" become "A|B", so readers can split on
							// the first "|".
							berthinfo
									.setTgqinfo(Common.ObjectToString(item
											.getProperty("refundRule"))
											+ "|"
											+ Common.ObjectToString(item
													.getProperty("changeRule")));
							berthinfo.setCount(Common.ObjectToString(item
									.getProperty("remainderSeat")));
							// Back-cash is always set to "0" for this customer type; the reply is
							// not consulted.
							berthinfo.setBackcash("0");
							berthinfo.setCashPrice(Common.ObjectToString(item
									.getProperty("cashPrice")));

							berthInfos.add(berthinfo);
						}
						mOutqueryFlightServicFlightInfo.setBerthInfos(berthInfos);
					}
					
					flightInfoslist.add(mOutqueryFlightServicFlightInfo);
				}
				mOutqueryFlightServicFlightBean.setFlightInfos(flightInfoslist);
			}

		} catch (Exception ex) {
			// Overwrites only the message. A retcode already read from the reply stays on the
			// bean.
			mOutqueryFlightServicFlightBean.setMsg("获取航班列表时发生错误！");
		} catch (Throwable t) {
		}
		return mOutqueryFlightServicFlightBean;

	}
	
	/**
	 * Sends mobile, order id and SMS text as the in0 parameter of SendMessageApproval. The
	 * response code is copied into the output.
	 */
	public SendMessageOutput getSendMessageApproval(SendMessageInput sendMessageInput) {
		SendMessageOutput sendoutput = new SendMessageOutput();
		String message = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();

		SoapObject in0 = new SoapObject(namespace, "in0");

		try {
			in0.addProperty("mobile", sendMessageInput.getMobile());
			in0.addProperty("orderId", sendMessageInput.getOrderId());
			in0.addProperty("sms", sendMessageInput.getSms());

			saoplist.add(in0);

			SoapObject sendResult = new WebserviceUtil().getSoapObject(
					namespace, methodSendMessageApproval, url, saoplist);
			String code = Common.ObjectToString(sendResult
					.getProperty("respCode"));
			sendoutput.setRespCode(code);
			// The message is read only when respCode differs from the literal compared here; when
			// it matches, the message stays empty. After an exception the respCode may be unset,
			// while the message is still set to whatever was read.
			if (!("0000000000").equals(code)) {
				message = Common.ObjectToString(sendResult
						.getProperty("respMessage"));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable t) {
		}
		sendoutput.setRespMessage(message);
		return sendoutput;
	}

	/**
	 * Sends a booking-customer id and booking-time range plus the caller's pager as in0. It
	 * rebuilds the returned pager, including its order rows, into QueryFlightOrderListOutput. All
	 * exceptions are swallowed, and the message collected so far is still attached.
	 */
	public QueryFlightOrderListOutput getOrderList(
			QueryFlightOrderListInput queryFlightOrderListInput) {
		String message = "";
		QueryFlightOrderListOutput outbean = new QueryFlightOrderListOutput();
		List<SoapObject> saoplist = new ArrayList<SoapObject>();

		SoapObject in0 = new SoapObject(namespace, "in0");

		try {
			SoapObject queryConditionobj = new SoapObject(namespace,
					"queryCondition");
			QueryCondition queryCondition = queryFlightOrderListInput
					.getQueryCondition();

			queryConditionobj.addProperty("bookCusId",
					queryCondition.getBookCusId());
			queryConditionobj.addProperty("bookTimeStart",
					queryCondition.getBookTimeStart());
			queryConditionobj.addProperty("bookTimeEnd",
					queryCondition.getBookTimeEnd());


			in0.addProperty("queryCondition", queryConditionobj);

			SoapObject pagerobj = new SoapObject(namespace, "pager");
			Pager pager = queryFlightOrderListInput.getPager();

			// All six pager fields are echoed from the input pager as given; the page index and
			// size chosen by the caller drive which rows come back.
			pagerobj.addProperty("pageIndex", pager.getPageIndex());
			pagerobj.addProperty("recordNum", pager.getRecordNum());
			pagerobj.addProperty("pageSize", pager.getPageSize());
			pagerobj.addProperty("totalPage", pager.getTotalPage());
			pagerobj.addProperty("recordStart", pager.getRecordStart());
			pagerobj.addProperty("recordEnd", pager.getRecordEnd());

			in0.addProperty("pager", pagerobj);

			saoplist.add(in0);

			SoapObject queryResult = new WebserviceUtil().getSoapObject(
					namespace, methodQueryOrderList, url, saoplist);
			String code = Common.ObjectToString(queryResult
					.getProperty("respCode"));
			outbean.setRespCode(code);
			if (!("0000000000").equals(code)) {
				message = Common.ObjectToString(queryResult
						.getProperty("respMessage"));
			}

			// The order list sits inside the returned pager element; a nil list reads as empty. If
			// the pager or its list is missing, the exception is swallowed and the output has no
			// pager but keeps the code and message already read.
			SoapObject pagobj = (SoapObject) queryResult.getProperty("pager");
			Pager pag = new Pager();
			pag.setPageIndex(Common.ObjectToString(pagobj
					.getProperty("pageIndex")));
			pag.setRecordNum(Common.ObjectToString(pagobj
					.getProperty("recordNum")));
			pag.setPageSize(Common.ObjectToString(pagobj
					.getProperty("pageSize")));
			pag.setTotalPage(Common.ObjectToString(pagobj
					.getProperty("totalPage")));
			pag.setRecordStart(Common.ObjectToString(pagobj
					.getProperty("recordStart")));
			pag.setRecordEnd(Common.ObjectToString(pagobj
					.getProperty("recordEnd")));

			SoapObject custListobj = (SoapObject) pagobj
					.getProperty("customorderlistvo");
			CustomOrderListVo cust = null;
			List<CustomOrderListVo> cusList = new ArrayList<CustomOrderListVo>();
			// The null check is inside the loop condition, so an absent customorderlistvo yields
			// an empty list rather than an exception.
			for (int i = 0; custListobj != null && i < custListobj.getPropertyCount(); i++) {
				SoapObject custobj = (SoapObject) custListobj.getProperty(i);
				cust = new CustomOrderListVo();

				cust.setOrderId(Common.ObjectToString(custobj
						.getProperty("orderId")));
				cust.setOrderNo(Common.ObjectToString(custobj
						.getProperty("orderNo")));
				cust.setBookTime(Common.ObjectToString(custobj
						.getProperty("bookTime")));
				cust.setPayStatus(Common.ObjectToString(custobj
						.getProperty("payStatus")));
				cust.setFlightNos(Common.ObjectToString(custobj
						.getProperty("flightNos")));
				cust.setFormcity(Common.ObjectToString(custobj
						.getProperty("formcity")));
				cust.setArrcity(Common.ObjectToString(custobj
						.getProperty("arrcity")));
				cust.setTotalprice(Common.ObjectToString(custobj
						.getProperty("totalprice")));
				cust.setFlyhangchen(Common.ObjectToString(custobj
						.getProperty("flyhangchen")));

				cusList.add(cust);
			}
			pag.setCustomorderlistvo(cusList);

			outbean.setPager(pag);

		} catch (Exception ex) {

		} catch (Throwable t) {
		}
		outbean.setRespMessage(message);
		return outbean;
	}

	/**
	 * Same reply parsing as getOrderList, but the request is flat. Order status, approver company
	 * name and enterprise id go directly on in0, with no pager or query condition sent.
	 */
	public QueryFlightOrderListOutput getOrderSpList(
			NeedUserPointInput needUserPointInput) {
		String message = "";
		QueryFlightOrderListOutput outbean = new QueryFlightOrderListOutput();
		List<SoapObject> saoplist = new ArrayList<SoapObject>();

		SoapObject in0 = new SoapObject(namespace, "in0");

		try {
			in0.addProperty("orderStatus", needUserPointInput.getOrderStatus());
			in0.addProperty("confirmCompname",
					needUserPointInput.getConfirmCompname());
			in0.addProperty("enterpriseId",
					needUserPointInput.getEnterpriseId());

			saoplist.add(in0);

			SoapObject queryResult = new WebserviceUtil().getSoapObject(
					namespace, methodQueryOrderSpList, url, saoplist);
			String code = Common.ObjectToString(queryResult
					.getProperty("respCode"));
			outbean.setRespCode(code);
			if (!("0000000000").equals(code)) {
				message = Common.ObjectToString(queryResult
						.getProperty("respMessage"));
			}

			// No null check here. A reply without a pager throws, and the output then carries only
			// respCode and the message.
			SoapObject pagobj = (SoapObject) queryResult.getProperty("pager");
			Pager pag = new Pager();
			pag.setPageIndex(Common.ObjectToString(pagobj
					.getProperty("pageIndex")));
			pag.setRecordNum(Common.ObjectToString(pagobj
					.getProperty("recordNum")));
			pag.setPageSize(Common.ObjectToString(pagobj
					.getProperty("pageSize")));
			pag.setTotalPage(Common.ObjectToString(pagobj
					.getProperty("totalPage")));
			pag.setRecordStart(Common.ObjectToString(pagobj
					.getProperty("recordStart")));
			pag.setRecordEnd(Common.ObjectToString(pagobj
					.getProperty("recordEnd")));

			SoapObject custListobj = (SoapObject) pagobj
					.getProperty("customorderlistvo");
			CustomOrderListVo cust = null;
			List<CustomOrderListVo> cusList = new ArrayList<CustomOrderListVo>();
			for (int i = 0; custListobj != null && i < custListobj.getPropertyCount(); i++) {
				SoapObject custobj = (SoapObject) custListobj.getProperty(i);
				cust = new CustomOrderListVo();

				cust.setOrderId(Common.ObjectToString(custobj
						.getProperty("orderId")));
				cust.setOrderNo(Common.ObjectToString(custobj
						.getProperty("orderNo")));
				cust.setBookTime(Common.ObjectToString(custobj
						.getProperty("bookTime")));
				cust.setPayStatus(Common.ObjectToString(custobj
						.getProperty("payStatus")));
				cust.setFlightNos(Common.ObjectToString(custobj
						.getProperty("flightNos")));
				cust.setFormcity(Common.ObjectToString(custobj
						.getProperty("formcity")));
				cust.setArrcity(Common.ObjectToString(custobj
						.getProperty("arrcity")));
				cust.setTotalprice(Common.ObjectToString(custobj
						.getProperty("totalprice")));
				cust.setFlyhangchen(Common.ObjectToString(custobj
						.getProperty("flyhangchen")));

				cusList.add(cust);
			}
			pag.setCustomorderlistvo(cusList);

			outbean.setPager(pag);

		} catch (Exception ex) {

		} catch (Throwable t) {
		}
		outbean.setRespMessage(message);
		return outbean;
	}

	/**
	 * Assembles operinfo and the full order (header, flights with stop info, passengers,
	 * deliveries) under in0 and calls BookingFlight. It returns the response codes plus the order
	 * id, order number and PNR. Any failure is swallowed, so the returned BookingFlightOutput may
	 * be partly filled or empty.
	 */
	public BookingFlightOutput saveOrder(BookingFlightInput submitorder) {
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		BookingFlightOutput bfo = new BookingFlightOutput();

		SoapObject in0 = new SoapObject(namespace, "in0");
		try {
			try {
				SoapObject operinfoObject = new SoapObject(namespace, "operinfo");

				// A null operinfo, orderinfo, order or list throws NullPointerException into the
				// inner catch, so no request is sent.
				OperInfo oi = submitorder.getOperinfo();

				operinfoObject.addProperty("operFuncname", oi.getOperFuncname());
				operinfoObject.addProperty("operFuncno", oi.getOperFuncno());
				operinfoObject.addProperty("operator", oi.getOperator());
				operinfoObject.addProperty("operatorType", oi.getOperatorType());

				in0.addProperty("operinfo", operinfoObject);

				SoapObject orderinfoObject = new SoapObject(namespace, "orderinfo");

				FlightBookingRequestVo orderinfo = submitorder.getOrderinfo();

				SoapObject orderObject = new SoapObject(namespace, "order");

				Order order = orderinfo.getOrder();

				orderObject.addProperty("bookCusId", order.getBookCusId());
				orderObject.addProperty("bookCusmobile", order.getBookCusmobile());
				orderObject.addProperty("bookCusname", order.getBookCusname());
				orderObject.addProperty("deliAddress", order.getDeliAddress());
				orderObject.addProperty("deliType", order.getDeliType());
				orderObject.addProperty("enterpriseId", order.getEnterpriseId());
				orderObject.addProperty("enterpriseName", order.getEnterpriseName());
				orderObject.addProperty("enterpriseNo", order.getEnterpriseNo());
				orderObject.addProperty("enterpriseType", order.getEnterpriseType());
				orderObject.addProperty("flightlinestype", order.getFlightlinestype());
				orderObject.addProperty("orderConstactname",
						order.getOrderConstactname());
				orderObject.addProperty("orderContactmoblie",
						order.getOrderContactmoblie());
				orderObject.addProperty("orderDiscount", order.getOrderDiscount());
				orderObject.addProperty("orderSource", order.getOrderSource());
				orderObject.addProperty("orderStatus", order.getOrderStatus());
				orderObject.addProperty("orderType", order.getOrderType());
				orderObject.addProperty("payStatus", order.getPayStatus());
				orderObject.addProperty("payType", order.getPayType());
				orderObject.addProperty("scoreType", order.getScoreType());

				orderObject.addProperty("confirmMobile", order.getConfirmMobile());
				orderObject.addProperty("confirmCompname", order.getConfirmCompname());
				orderObject.addProperty("confirmName", order.getConfirmName());
				orderObject.addProperty("isConfirm", order.getIsConfirm());

				SoapObject flightListObject = new SoapObject(namespace, "flightList");
				List<Flight> flightList = orderinfo.getFlightList();

				// Each flight becomes a child element named Flight. addSoapObject uses the
				// object's own name, so the list serializes as repeated Flight elements.
				for (int i = 0; i < flightList.size(); i++) {
					SoapObject flightObject = new SoapObject(namespace, "Flight");
					Flight flight = flightList.get(i);

					flightObject.addProperty("orgTerm", flight.getOrgTerm());
					flightObject.addProperty("arrTerm", flight.getArrTerm());
					flightObject.addProperty("classRule", flight.getClassRule());
					flightObject.addProperty("flightId", flight.getFlightId());
					flightObject.addProperty("orgCity", flight.getOrgCity());
					flightObject.addProperty("arrCity", flight.getArrCity());
					flightObject.addProperty("flyTime", flight.getFlyTime());
					flightObject.addProperty("arrTime", flight.getArrTime());
					flightObject.addProperty("planeModel", flight.getPlaneModel());
					flightObject.addProperty("classCode", flight.getClassCode());
					flightObject.addProperty("flightNo", flight.getFlightNo());
					flightObject.addProperty("airComp", flight.getAirComp());
					flightObject.addProperty("isStop", flight.getIsStop());

					SoapObject stopInfoObject = new SoapObject(namespace, "stopinfo");
					// Every Flight must carry a non-null StopInfo even for non-stop flights.
					// Otherwise getStopAirport throws and the booking is never sent.
					StopInfo stopinfo = flight.getStopinfo();

					stopInfoObject
							.addProperty("stopAirport", stopinfo.getStopAirport());
					stopInfoObject.addProperty("stopAirportName",
							stopinfo.getStopAirportName());
					stopInfoObject.addProperty("stopArrTime",
							stopinfo.getStopArrTime());
					stopInfoObject
							.addProperty("stopFlyTime", stopinfo.getStopFlyTime());

					flightObject.addProperty("stopinfo", stopInfoObject);

					flightObject
							.addProperty("classDiscount", flight.getClassDiscount());

					flightListObject.addSoapObject(flightObject);
				}

				SoapObject psgListObject = new SoapObject(namespace, "psgList");
				List<Psg> psgList = orderinfo.getPsgList();

				// Passengers are emitted in list order as repeated Psg elements. Each one links to
				// a flight through its flightId.
				for (int i = 0; i < psgList.size(); i++) {
					SoapObject psgObject = new SoapObject(namespace, "Psg");
					Psg psg = psgList.get(i);

					psgObject.addProperty("psgSex", psg.getPsgSex());
					psgObject.addProperty("psgType", psg.getPsgType());
					psgObject.addProperty("flightId", psg.getFlightId());
					psgObject.addProperty("tktStatus", psg.getTktStatus());
					psgObject.addProperty("psgNo", psg.getPsgNo());
					psgObject.addProperty("psgCardno", psg.getPsgCardno());
					psgObject.addProperty("psgCardtype", psg.getPsgCardtype());
					psgObject.addProperty("psgName", psg.getPsgName());
					psgObject.addProperty("tktPrice", psg.getTktPrice());
					psgObject.addProperty("revablePrice", psg.getRevablePrice());
					psgObject.addProperty("tktConstax", psg.getTktConstax());
					psgObject.addProperty("tktFueltax", psg.getTktFueltax());
					psgObject.addProperty("insuCount", psg.getInsuCount());
					psgObject.addProperty("insuPresent", psg.getInsuPresent());
					psgObject.addProperty("insuPrice", psg.getInsuPrice());
					psgObject.addProperty("extend7", psg.getExtend7());
					psgObject.addProperty("psgBirthday", psg.getPsgBirthday());

					psgListObject.addSoapObject(psgObject);
				}

				SoapObject deliveryListObject = new SoapObject(namespace,
						"deliveryList");

				List<Delivery> deliveryList = orderinfo.getDeliveryList();
				for (int i = 0; i < deliveryList.size(); i++) {
					SoapObject deliveryObject = new SoapObject(namespace, "Delivery");
					Delivery delivery = deliveryList.get(i);

					deliveryObject.addProperty("deliAddress",
							delivery.getDeliAddress());
					deliveryObject.addProperty("deliContact",
							delivery.getDeliContact());
					deliveryObject.addProperty("deliContactmobile",
							delivery.getDeliContactmobile());
					deliveryObject.addProperty("deliType", delivery.getDeliType());
					deliveryObject.addProperty("deliZipcode",
							delivery.getDeliZipcode());
					deliveryListObject.addSoapObject(deliveryObject);
				}
				// Children of orderinfo are appended in this order: deliveryList, flightList,
				// order, psgList. ksoap2 serializes properties in insertion order, so reordering
				// these lines changes the XML sent.
				orderinfoObject.addSoapObject(deliveryListObject);
				orderinfoObject.addSoapObject(flightListObject);
				orderinfoObject.addProperty("order", orderObject);
				orderinfoObject.addSoapObject(psgListObject);

				in0.addProperty("orderinfo", orderinfoObject);

				saoplist.add(in0);
				System.out.println("888888888888888");
				SoapObject submitResult = new WebserviceUtil().getSoapObject(
						namespace, methodSubmitOrder, url, saoplist);
				// Codes are stored before the response vo is read. When flightbookingresponsevo is
				// missing, the cast value is null and the next getProperty throws, leaving bfo
				// with codes but no response vo.
				bfo.setRespCode(Common.ObjectToString(submitResult
						.getProperty("respCode")));
				bfo.setRespMessage(Common.ObjectToString(submitResult
						.getProperty("respMessage")));
				SoapObject fbrvobj = (SoapObject) submitResult
						.getProperty("flightbookingresponsevo");
				FlightBookingResponseVo fbrv = new FlightBookingResponseVo();
				fbrv.setOrderId(Common.ObjectToString(fbrvobj
						.getProperty("orderId")));
				fbrv.setOrderNo(Common.ObjectToString(fbrvobj
						.getProperty("orderNo")));
				fbrv.setPnrNo(Common.ObjectToString(fbrvobj
						.getProperty("pnrNo")));
				bfo.setFlightbookingresponsevo(fbrv);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d("", ex.getMessage());
			}
		} catch (Throwable t) {
		}

		return bfo;
	}

	/**
	 * Requests one order by id and number and maps its header, flights, passengers and delivery
	 * records into QueryFlightOrderDetailOutput.
	 */
	public QueryFlightOrderDetailOutput getTicketOrder(
			QueryFlightOrderDetailInput queryFlightOrderDetailInput) {
		QueryFlightOrderDetailOutput outBean = new QueryFlightOrderDetailOutput();
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			SoapObject in0 = new SoapObject(namespace, "in0");

			in0.addProperty("orderId", queryFlightOrderDetailInput.getOrderId());
			in0.addProperty("orderNo", queryFlightOrderDetailInput.getOrderNo());

			saoplist.add(in0);

			SoapObject detailResult = new WebserviceUtil().getSoapObject(
					namespace, methodQueryOrder, url, saoplist);


			outBean.setRespCode(Common.ObjectToString(detailResult
					.getProperty("respCode")));
			outBean.setRespMessage(Common.ObjectToString(detailResult
					.getProperty("respMessage")));
			// The order detail and the listFlight, listPsg and listSendBInf elements are all
			// required. A missing one throws, and the catch then sets respCode to "" and puts the
			// exception text in respMessage.
			SoapObject orderDetailobj = (SoapObject) detailResult
					.getProperty("orderdetail");

			OrderDetail orderDetail = new OrderDetail();
			orderDetail.setOrderId(Common.ObjectToString(orderDetailobj
					.getProperty("orderId")));
			orderDetail.setOrderNo(Common.ObjectToString(orderDetailobj
					.getProperty("orderNo")));
			orderDetail.setBookCusid(Common.ObjectToString(orderDetailobj
					.getProperty("bookCusid")));
			orderDetail.setBookCusmobile(Common.ObjectToString(orderDetailobj
					.getProperty("bookCusmobile")));
			orderDetail.setBookCusname(Common.ObjectToString(orderDetailobj
					.getProperty("bookCusname")));
			orderDetail.setBookTime(Common.ObjectToString(orderDetailobj
					.getProperty("bookTime")));

			orderDetail.setDeliType(Common.ObjectToString(orderDetailobj
					.getProperty("deliType")));
			orderDetail.setEnterpriseId(Common.ObjectToString(orderDetailobj
					.getProperty("enterpriseId")));
			orderDetail.setEnterpriseNo(Common.ObjectToString(orderDetailobj
					.getProperty("enterpriseNo")));
			orderDetail.setEnterpriseType(Common.ObjectToString(orderDetailobj
					.getProperty("enterpriseType")));
			orderDetail.setFlightlinestype(Common.ObjectToString(orderDetailobj
					.getProperty("flightlinestype")));
			orderDetail.setOrderApconstfee(Common.ObjectToString(orderDetailobj
					.getProperty("orderApconstfee")));
			orderDetail.setOrderConstactname(Common
					.ObjectToString(orderDetailobj
							.getProperty("orderConstactname")));
			orderDetail.setOrderContactmoblie(Common
					.ObjectToString(orderDetailobj
							.getProperty("orderContactmoblie")));
			orderDetail.setOrderFueltax(Common.ObjectToString(orderDetailobj
					.getProperty("orderFueltax")));
			orderDetail.setOrderPrice(Common.ObjectToString(orderDetailobj
					.getProperty("orderPrice")));
			orderDetail.setOrderSaleprice(Common.ObjectToString(orderDetailobj
					.getProperty("orderSaleprice")));
			orderDetail.setOrderSource(Common.ObjectToString(orderDetailobj
					.getProperty("orderSource")));
			orderDetail.setOrderStatus(Common.ObjectToString(orderDetailobj
					.getProperty("orderStatus")));
			orderDetail.setOrderType(Common.ObjectToString(orderDetailobj
					.getProperty("orderType")));
			orderDetail.setPayStatus(Common.ObjectToString(orderDetailobj
					.getProperty("payStatus")));
			orderDetail.setPayType(Common.ObjectToString(orderDetailobj
					.getProperty("payType")));
			orderDetail.setPnrNo(Common.ObjectToString(orderDetailobj
					.getProperty("pnrNo")));

			// The detail is attached before the lists are parsed. A failure in a later list
			// therefore still leaves the detail on the output, and any lists already set stay
			// there too.
			outBean.setOrderdetail(orderDetail);

			SoapObject flightListobj = (SoapObject) detailResult
					.getProperty("listFlight");
			Flight flight = null;
			List<Flight> flightlist = new ArrayList<Flight>();
			for (int i = 0; i < flightListobj.getPropertyCount(); i++) {
				SoapObject flightobj = (SoapObject) flightListobj
						.getProperty(i);
				flight = new Flight();

				flight.setAirComp(Common.ObjectToString(flightobj
						.getProperty("airComp")));
				flight.setArrCity(Common.ObjectToString(flightobj
						.getProperty("arrCity")));
				flight.setArrTerm(Common.ObjectToString(flightobj
						.getProperty("arrTerm")));
				flight.setArrTime(Common.ObjectToString(flightobj
						.getProperty("arrTime")));
				flight.setClassCode(Common.ObjectToString(flightobj
						.getProperty("classCode")));
				flight.setClassDiscount(Common.ObjectToString(flightobj
						.getProperty("classDiscount")));
				flight.setClassRule(Common.ObjectToString(flightobj
						.getProperty("classRule")));
				flight.setFlightId(Common.ObjectToString(flightobj
						.getProperty("flightId")));
				flight.setFlightNo(Common.ObjectToString(flightobj
						.getProperty("flightNo")));
				flight.setFlyTime(Common.ObjectToString(flightobj
						.getProperty("flyTime")));
				flight.setIsStop(Common.ObjectToString(flightobj
						.getProperty("isStop")));
				flight.setOrgCity(Common.ObjectToString(flightobj
						.getProperty("orgCity")));
				flight.setOrgTerm(Common.ObjectToString(flightobj
						.getProperty("orgTerm")));
				flight.setPlaneModel(Common.ObjectToString(flightobj
						.getProperty("planeModel")));

				flight.setOrgName(Common.ObjectToString(flightobj
						.getProperty("orgName")));
				flight.setArrName(Common.ObjectToString(flightobj
						.getProperty("arrName")));

				SoapObject stopinfobj = (SoapObject) flightobj
						.getProperty("stopinfo");
				// A flight without stopinfo gets a StopInfo with all four fields empty. Callers
				// can then read stop fields without a null check.
				if (stopinfobj != null) {
					StopInfo stopinfo = new StopInfo();
					stopinfo.setStopAirport(Common.ObjectToString(stopinfobj
							.getProperty("stopAirport")));
					stopinfo.setStopAirportName(Common
							.ObjectToString(stopinfobj
									.getProperty("stopAirportName")));
					stopinfo.setStopArrTime(Common.ObjectToString(stopinfobj
							.getProperty("stopArrTime")));
					stopinfo.setStopFlyTime(Common.ObjectToString(stopinfobj
							.getProperty("stopFlyTime")));

					flight.setStopinfo(stopinfo);
				} else {

					StopInfo stopinfo = new StopInfo();
					stopinfo.setStopAirport("");
					stopinfo.setStopAirportName("");
					stopinfo.setStopArrTime("");
					stopinfo.setStopFlyTime("");

					flight.setStopinfo(stopinfo);

				}

				flightlist.add(flight);
			}
			outBean.setListFlight(flightlist);

			SoapObject listPsgobj = (SoapObject) detailResult
					.getProperty("listPsg");
			Psg psg = null;
			List<Psg> listPsg = new ArrayList<Psg>();
			for (int i = 0; i < listPsgobj.getPropertyCount(); i++) {
				SoapObject psgobj = (SoapObject) listPsgobj.getProperty(i);
				psg = new Psg();
				psg.setFlightId(Common.ObjectToString(psgobj
						.getProperty("flightId")));
				psg.setInsuCount(Common.ObjectToString(psgobj
						.getProperty("insuCount")));
				psg.setInsuPresent(Common.ObjectToString(psgobj
						.getProperty("insuPresent")));
				psg.setInsuPrice(Common.ObjectToString(psgobj
						.getProperty("insuPrice")));
				psg.setPsgCardno(Common.ObjectToString(psgobj
						.getProperty("psgCardno")));
				psg.setPsgCardtype(Common.ObjectToString(psgobj
						.getProperty("psgCardtype")));
				psg.setPsgFlag(Common.ObjectToString(psgobj
						.getProperty("psgFlag")));

				psg.setPsgName(Common
						.ObjectToString(psgobj.getProperty("psgName")));
				psg.setPsgNo(Common.ObjectToString(psgobj.getProperty("psgNo")));
				psg.setPsgSex(Common
						.ObjectToString(psgobj.getProperty("psgSex")));
				psg.setPsgType(Common.ObjectToString(psgobj
						.getProperty("psgType")));
				psg.setRevablePrice(Common.ObjectToString(psgobj
						.getProperty("revablePrice")));
				psg.setTktConstax(Common.ObjectToString(psgobj
						.getProperty("tktConstax")));
				psg.setTktFueltax(Common.ObjectToString(psgobj
						.getProperty("tktFueltax")));
				psg.setTktPrice(Common.ObjectToString(psgobj
						.getProperty("tktPrice")));
				psg.setTktStatus(Common.ObjectToString(psgobj
						.getProperty("tktStatus")));
				psg.setPsgBirthday(Common.ObjectToString(psgobj
						.getProperty("psgBirthday")));
				
				listPsg.add(psg);
			}
			outBean.setListPsg(listPsg);

			SoapObject listPostobj = (SoapObject) detailResult
					.getProperty("listSendBInf");
			SendBookInfo post = null;
			List<SendBookInfo> listPost = new ArrayList<SendBookInfo>();
			for (int i = 0; i < listPostobj.getPropertyCount(); i++) {
				SoapObject postobj = (SoapObject) listPostobj.getProperty(i);
				post = new SendBookInfo();
				post.setGetName(Common.ObjectToString(postobj
						.getProperty("getName")));
				post.setGetPhone(Common.ObjectToString(postobj
						.getProperty("getPhone")));
				post.setGetAddress(Common.ObjectToString(postobj
						.getProperty("getAddress")));
				post.setPostCode(Common.ObjectToString(postobj
						.getProperty("postCode")));
				listPost.add(post);

			}
			outBean.setListSendBInf(listPost);
			// Normal exit; the later return is reached only through the catch.
			return outBean;
		} catch (Exception ex) {
			outBean.setRespCode("");
			outBean.setRespMessage(ex.getMessage());
		}
		return outBean;

	}

	/**
	 * Passes the input string unchanged as the single in0 parameter of TraConPayPat, using the map
	 * overload of getSoapObject. The service's reply is returned as text.
	 */
	public String TraConPayPat(String input) {
		String message = "";

		try {
			// A LinkedHashMap keeps parameters in insertion order, which matters only if more
			// entries are added later.
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("in0", input);

			SoapObject traConPayPatObj = new WebserviceUtil().getSoapObject(
					namespace, methodTraConPayPat, url, map);

			// The result is taken as the first property of the reply, whatever its name.
			message = Common.ObjectToString(traConPayPatObj.getProperty(0));
		} catch (Exception e) {
			// Exception text is followed by a fixed suffix. A null exception message becomes the
			// literal "null" through string concatenation.
			message = e.getMessage() + "订单校验过程异常";
		}
		return message;
	}

	/**
	 * Submits an approval with the approver's name, company, mobile and confirmation time for one
	 * order. It returns the first property of the reply as text.
	 */
	public String QrSqrSpOrder(QrSqrInfosInput qrSqrInfosInput) {
		// Returned unchanged when any Exception occurs before the reply is read, so callers can
		// tell failure from a real reply only by this fixed text.
		String response = "订单审批通过提交异常";

		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			SoapObject in0 = new SoapObject(namespace, "in0");

			in0.addProperty("orderId", qrSqrInfosInput.getOrderId());
			in0.addProperty("confirmName", qrSqrInfosInput.getConfirmName());
			in0.addProperty("confirmCompName",
					qrSqrInfosInput.getConfirmCompName());
			in0.addProperty("confirmMobile",
					qrSqrInfosInput.getConfirmMobile());
			in0.addProperty("firmTime", qrSqrInfosInput.getFirmTime());

			saoplist.add(in0);
			SoapObject qrSqrSpOrderobj = new WebserviceUtil().getSoapObject(
					namespace, methodQrSqrSpOrder, url, saoplist);

			response = Common
					.ObjectToString(qrSqrSpOrderobj.getProperty(0));

		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Submits a rejection with the order id, approver name and reasons. It returns the reply's
	 * first property as text, or the fixed default message if the call throws.
	 */
	public String QxSqrOrder(QxSqrOrderInput qxSqrOrderInput) {
		String message = "订单审批未通过提交异常";
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			SoapObject in0 = new SoapObject(namespace, "in0");

			in0.addProperty("orderId", qxSqrOrderInput.getOrderId());
			in0.addProperty("sqrName", qxSqrOrderInput.getSqrName());
			in0.addProperty("reasons", qxSqrOrderInput.getReasons());

			saoplist.add(in0);

			SoapObject qxSqrOrderobj = new WebserviceUtil().getSoapObject(
					namespace, methodQxSqrOrder, url, saoplist);

			message = Common
					.ObjectToString(qxSqrOrderobj.getProperty(0));

		} catch (Exception ex) {

		}
		return message;
	}
}
