/*
 * Sends flight searches, order list and order detail queries, and ticket bookings to one SOAP web
 * service, and turns each reply into the app's result beans. Each public method builds a
 * SoapObject tree under the shared namespace and passes it to WebserviceUtil.getSoapObject with
 * its operation name and the URL built in the constructor. It then reads named reply properties
 * through Common.ObjectToString into a new output bean. Exceptions from the call or from parsing
 * are caught in every method, so callers must check the returned retcode, msg or message fields
 * rather than expect a throw. getFlightList also writes instance fields while it parses.
 */
package com.drabevo.frcltravel.net.flight;

import android.content.Context;
import android.util.Log;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.flight.InputBookTicketBean;
import com.drabevo.frcltravel.model.flight.InputQueryTicketOrder;
import com.drabevo.frcltravel.model.flight.InputQueryTicketOrderList;
import com.drabevo.frcltravel.model.flight.OrderListInfo;
import com.drabevo.frcltravel.model.flight.OutOrderInfoSave;
import com.drabevo.frcltravel.model.flight.OutQueryFlight;
import com.drabevo.frcltravel.model.flight.OutQueryOrderInfo;
import com.drabevo.frcltravel.model.flight.OutQueryOrderListBean;
import com.drabevo.frcltravel.model.flight.OutTransferBean;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightBean;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frcltravel.model.flight.PassengerBean;
import com.drabevo.frcltravel.model.flight.PersonBean;
import com.drabevo.frcltravel.model.flight.ToFromFlightBean;
import com.drabevo.frcltravel.model.flight.bigcustormer.queryFlightInput;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Keeps no connection between calls; each method creates its own WebserviceUtil, so one instance
 * can serve several requests in turn.
 */
public class FlightDAO_demo {

	/**
	 * Qualifies every request element built here and is also passed as the namespace of the call
	 * itself.
	 */
	private String namespace = "http://bean.travelFlight.ws.drabevo.com";
	/**
	 * Operation names passed to getSoapObject, one for each public method: queryFlight for
	 * getFlightList, queryTicketOrder for getTicketOrder, queryOrderList for getOrderList and
	 * saveBookTicket for saveOrder.
	 */
	private String methodQueryFlight = "queryFlight";
	private String methodQueryOrder = "queryTicketOrder";
	private String methodQueryOrderList = "queryOrderList";
	private String methodSubmitOrder = "saveBookTicket";
	/**
	 * Holds only the path until the constructor runs. After that it is the server_ip string
	 * resource followed directly by this path, so any separator must come from the resource.
	 */
	private String url = "/xfirews/traveflight";

	/**
	 * Result of the latest getFlightList call; each call replaces it at its start, so a later call
	 * on the same instance discards the earlier bean.
	 */
	private OutqueryFlightServicFlightBean mOutqueryFlightServicFlightBean;

	/**
	 * Set from each flight while it is parsed and added into the all-in price of that flight's
	 * cabins; after the call it still holds the last flight's value.
	 */
	private int aptBuildingFee;// 机场建设费

	/**
	 * Works the same way as aptBuildingFee: parsed per flight, summed into that flight's cabin
	 * prices, and left at the last flight's value.
	 */
	private int fuelTaxFee;// 燃油费

	/**
	 * The Context is used only to read the server address here and is not kept, so url is prefixed
	 * exactly once for each instance.
	 */
	public FlightDAO_demo(Context c) {
		url = c.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * 查询机票
	 * 
	 * @param myrequest
	 * @return
	 */
	public OutqueryFlightServicFlightBean getFlightList(queryFlightInput myrequest) {
		// Builds QueryFlightInput with nested flightqueryvo and operinfo objects, calls
		// queryFlight, and then fills the result bean from the reply, turning each flightList
		// entry into a flight with its cabins.
		try {
			// Created first inside the try so the catch below always has a bean to write its error
			// message into, even when reading the request throws.
			mOutqueryFlightServicFlightBean = new OutqueryFlightServicFlightBean();
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "QueryFlightInput");

			SoapObject flightqueryvo = new SoapObject(namespace, "flightqueryvo");
			SoapObject operinfo = new SoapObject(namespace, "operinfo");
			flightqueryvo.addProperty("airCompany", myrequest.getFlightqueryvo().getAirCompany());
			flightqueryvo.addProperty("cabin", myrequest.getFlightqueryvo().getCabin());
			flightqueryvo.addProperty("departureDate", myrequest.getFlightqueryvo().getDepartureDate());
			flightqueryvo.addProperty("destCity", myrequest.getFlightqueryvo().getDestCity());
			flightqueryvo.addProperty("endTime", myrequest.getFlightqueryvo().getEndTime());
			flightqueryvo.addProperty("enterpriseNo", myrequest.getFlightqueryvo().getEnterpriseNo());
			flightqueryvo.addProperty("fromCity", myrequest.getFlightqueryvo().getFromCity());
			flightqueryvo.addProperty("sortType", myrequest.getFlightqueryvo().getSortType());
			flightqueryvo.addProperty("startTime", myrequest.getFlightqueryvo().getStartTime());
			
			operinfo.addProperty("operFuncname", myrequest.getOperinfo().getOperFuncname());
			operinfo.addProperty("operFuncno", myrequest.getOperinfo().getOperFuncno());
			operinfo.addProperty("operator", myrequest.getOperinfo().getOperator());
			operinfo.addProperty("operatorType", myrequest.getOperinfo().getOperatorType());
			
			in0.addProperty("flightqueryvo", flightqueryvo);
			in0.addProperty("operinfo", operinfo);

			saoplist.add(in0);
			// A failed call throws here, before any reply field is read, so the result carries the
			// generic error text and its retcode stays at the bean's default.
			SoapObject myresponse = new WebserviceUtil().getSoapObject(namespace, methodQueryFlight, url, saoplist);
			List<SoapObject> lists = new ArrayList<SoapObject>();
			// Read before flightList, so a reply without flights still reports the service's code
			// and message.
			mOutqueryFlightServicFlightBean.setRetcode(Common.ObjectToString(myresponse.getProperty("respCode")));
			mOutqueryFlightServicFlightBean.setMsg(Common.ObjectToString(myresponse.getProperty("respMessage")));
			SoapObject myflightinfolist = (SoapObject) myresponse.getProperty("flightList");
			// Taken from the request rather than the reply, so these fields are filled even when
			// the service returns no flights.
			mOutqueryFlightServicFlightBean.setFlightdate(myrequest.getFlightqueryvo().getDepartureDate());
			mOutqueryFlightServicFlightBean.setTakeoffCity(myrequest.getFlightqueryvo().getFromCity());
			mOutqueryFlightServicFlightBean.setReachCity(myrequest.getFlightqueryvo().getDestCity());

			List<OutqueryFlightServicFlightInfo> flightInfoslist = new ArrayList<OutqueryFlightServicFlightInfo>();
			// When flightList is absent, the flight list is never set on the result.
			if (myflightinfolist != null) {
				for (int i = 0; i < myflightinfolist.getPropertyCount(); i++) {
					OutqueryFlightServicFlightInfo mOutqueryFlightServicFlightInfo = new OutqueryFlightServicFlightInfo();
					SoapObject soap = (SoapObject) myflightinfolist.getProperty(i);
					mOutqueryFlightServicFlightInfo.setAirways(Common.ObjectToString(soap.getProperty("airCompany")));// 航空公司
					mOutqueryFlightServicFlightInfo.setTax(Common.ObjectToString(soap.getProperty("aptBuildingFee")));
					// Integer.parseInt throws NumberFormatException for a blank or decimal fee
					// such as 50.0. The catch then loses every flight parsed so far, because the
					// list is attached only after the loop.
					aptBuildingFee = Integer.parseInt(Common.ObjectToString(soap.getProperty("aptBuildingFee")));// 机建费
					mOutqueryFlightServicFlightInfo.setArrtime(Common.ObjectToString(soap.getProperty("arriveTime")));
					mOutqueryFlightServicFlightInfo.setDeptime(Common.ObjectToString(soap.getProperty("departureTime")));
					mOutqueryFlightServicFlightInfo.setReachCity(Common.ObjectToString(soap.getProperty("destCity")));
					mOutqueryFlightServicFlightInfo.setDscAirportName(Common.ObjectToString(soap.getProperty("destCityName")));// 预留字段：到达机场中文描述
					mOutqueryFlightServicFlightInfo.setFltno(Common.ObjectToString(soap.getProperty("flightNo")));
					mOutqueryFlightServicFlightInfo.setFromTerminal(Common.ObjectToString(soap.getProperty("fromTerminal")));
					mOutqueryFlightServicFlightInfo.setDestTerminal(Common.ObjectToString(soap.getProperty("destTerminal")));
					mOutqueryFlightServicFlightInfo.setTakeoffCity(Common.ObjectToString(soap.getProperty("fromCity")));
					mOutqueryFlightServicFlightInfo.setOrgAirportName(Common.ObjectToString(soap.getProperty("fromCityName")));
					mOutqueryFlightServicFlightInfo.setFuel(Common.ObjectToString(soap.getProperty("fuelTaxFee")));
					fuelTaxFee = Integer.parseInt(Common.ObjectToString(soap.getProperty("fuelTaxFee")));// 燃油费
					mOutqueryFlightServicFlightInfo.setMeal(Common.ObjectToString(soap.getProperty("isMeal")));
					mOutqueryFlightServicFlightInfo.setTransfer(Common.ObjectToString(soap.getProperty("isStop")));
					mOutqueryFlightServicFlightInfo.setPlanesty(Common.ObjectToString(soap.getProperty("planeType")));
					mOutqueryFlightServicFlightInfo.setYcabinprice(Common.ObjectToString(soap.getProperty("yPrice")));
					// 获取航班中转信息
					String isStop = Common.ObjectToString(soap.getProperty("isStop"));
					if (!"0".equals(isStop)) {
						SoapObject paos = (SoapObject) soap.getProperty("stopinfo");
						if (paos != null) {
							List<OutTransferBean> transferBeans = new ArrayList<OutTransferBean>();
							for (int j = 0; j < paos.getPropertyCount(); j++) {
								SoapObject mmm = (SoapObject) paos;
								OutTransferBean transferbean = new OutTransferBean();
								transferbean.setTransfercity(Common.ObjectToString(mmm.getProperty("stopAirport")));
								transferbean.setReachtime(Common.ObjectToString(mmm.getProperty("stopArrTime")));
								transferbean.setLeavetime(Common.ObjectToString(mmm.getProperty("stopFlyTime")));
								transferBeans.add(transferbean);
							}
						}
					}
					// Cabin entries of this flight; each one becomes a berth with its own prices
					// and rules.
					SoapObject obj = (SoapObject) soap.getProperty("cabinList");

					// Cabins are read only when Common.IsStringNull reports the list present;
					// otherwise the flight is added with no berth list.
					if (!Common.IsStringNull(obj)) {
						List<OutqueryFlightServicBerthInfo> berthInfos = new ArrayList<OutqueryFlightServicBerthInfo>();
						for (int j = 0; j < obj.getPropertyCount(); j++) {
							SoapObject item = (SoapObject) obj.getProperty(j);
							OutqueryFlightServicBerthInfo berthinfo = new OutqueryFlightServicBerthInfo();
							berthinfo.setTkprice(Common.ObjectToString(item.getProperty("agentPrice")));// 代理价
							berthinfo.setChildprice(Common.ObjectToString(item.getProperty("childPrice")));
							berthinfo.setCabin(Common.ObjectToString(item.getProperty("classCode")));
							berthinfo.setClasstype(Common.ObjectToString(item.getProperty("classType")));
							// The discount is parsed as a double and divided by 10, so 85 becomes
							// 8.5 and 100 becomes 10.0; a non-numeric value throws and ends
							// parsing.
							berthinfo.setDiscount(String.valueOf(Double.parseDouble(Common.ObjectToString(item.getProperty("discount"))) / 10));
							berthinfo.setBabyprice(Common.ObjectToString(item.getProperty("infantPrice")));
							berthinfo.setTjstate(Common.ObjectToString(item.getProperty("isSales")));
							// Uses this flight's fees, which were parsed earlier in the same
							// iteration: price 800, fuel 50 and airport fee 50 give 900. The price
							// must be a whole number, or parseInt throws and the result loses all
							// its flights.
							berthinfo.setAllPrice(String.valueOf(Integer.parseInt(Common.ObjectToString(item.getProperty("price"))) + fuelTaxFee
									+ aptBuildingFee));//机票价加机建费最加燃油费

							berthinfo.setPrice(Common.ObjectToString(item.getProperty("price")));
							// Refund and change rules share one field joined by a single |, so a
							// reader has to split on that character to get them back.
							berthinfo.setTgqinfo(Common.ObjectToString(item.getProperty("refundRule")) + "|" + Common.ObjectToString(item.getProperty("changeRule")));// 退改签规则
							berthinfo.setCount(Common.ObjectToString(item.getProperty("remainderSeat")));// 余票
							berthinfo.setBackcash("0");//返佣金额默认给0

							berthInfos.add(berthinfo);
						}
						mOutqueryFlightServicFlightInfo.setBerthInfos(berthInfos);
					}

					flightInfoslist.add(mOutqueryFlightServicFlightInfo);
				}
				// Attached after the loop ends, so the result holds either every parsed flight or
				// none.
				mOutqueryFlightServicFlightBean.setFlightInfos(flightInfoslist);

			}
		} catch (Exception e) {
			// Replaces the reply's message but keeps any retcode already set, so a caller can see
			// the service's code next to this generic error text.
			mOutqueryFlightServicFlightBean.setMsg("获取航班列表时发生错误！");
		} catch (Throwable e) {

		}
		// Returns the shared field itself, which the next call on this instance replaces with a
		// new bean.
		return mOutqueryFlightServicFlightBean;
	}

	/**
	 * 查询订单列表
	 * 
	 * @param myrequest
	 * @return
	 */
	public OutQueryOrderListBean getOrderList(InputQueryTicketOrderList myrequest) {
		// Sends memberCardNo and the order time range as in0 to queryOrderList, and turns each
		// orderinfoInfos entry into an OrderListInfo.
		OutQueryOrderListBean outbean = new OutQueryOrderListBean();
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		// The request is read before the try, so a null request reaches the caller as an exception
		// instead of an error bean.
		in0.addProperty("memberCardNo", myrequest.getMemberCardNo());
		in0.addProperty("orderTimebegin", myrequest.getOrderTimebegin());
		in0.addProperty("orderTimeend", myrequest.getOrderTimeend());

		saoplist.add(in0);
		String errorMsg = "";
		try {
			SoapObject myResponses = new WebserviceUtil().getSoapObject(namespace, methodQueryOrderList, url, saoplist);
			// A retcode of 0 counts as success; any other value makes the reply's msg the error
			// text, but parsing still goes on.
			String bizstate = Common.ObjectToString(myResponses.getProperty("retcode"));
			outbean.setRetcode(bizstate);
			if (!"0".equals(bizstate))
				errorMsg = Common.ObjectToString(myResponses.getProperty("msg"));

			SoapObject orderList = (SoapObject) myResponses.getProperty("orderinfoInfos");
			List<OrderListInfo> orderinfoList = new ArrayList<OrderListInfo>();
			// A missing orderinfoInfos throws here. Unless the service sent its own message, the
			// catch below clears the retcode and sets an error message, so the caller sees the
			// failure.
			for (int i = 0; i < orderList.getPropertyCount(); i++) {
				SoapObject info = (SoapObject) orderList.getProperty(i);
				OrderListInfo listinfo = new OrderListInfo();
				listinfo.setOrderdate(Common.ObjectToString(info.getProperty("orderdate")));
				listinfo.setFlightdate(Common.ObjectToString(info.getProperty("flightdate")));
				listinfo.setFlightno(Common.ObjectToString(info.getProperty("flightno")));
				listinfo.setFormcity(Common.ObjectToString(info.getProperty("formcity")));
				listinfo.setOrderdate(Common.ObjectToString(info.getProperty("orderdate")));
				listinfo.setOrderid(Common.ObjectToString(info.getProperty("orderid")));
				listinfo.setPaystate(Common.ObjectToString(info.getProperty("paystate")));
				listinfo.setTocity(Common.ObjectToString(info.getProperty("tocity")));
				// The reply's totalprice is stored as the entry's price.
				listinfo.setPrice(Common.ObjectToString(info.getProperty("totalprice")));
				orderinfoList.add(listinfo);
			}
			// Set after the loop, so a failure on any entry leaves the bean without an order list.
			outbean.setOrderinfoInfos(orderinfoList);
		} catch (Exception e) {
			// An error text already taken from the service is kept along with its retcode; only
			// when there is none is the retcode cleared to empty and the generic text used.
			if (errorMsg.length() == 0) {
				outbean.setRetcode("");
				errorMsg = "获取订单列表时发生错误！";
			}
		} catch (Throwable e) {

		}
		// msg is set outside the try, so it is always set. It carries an error text when the call
		// fails.
		outbean.setMsg(errorMsg);
		return outbean;
	}

	/**
	 * 预订单保存
	 * 
	 * @return
	 */
	public OutOrderInfoSave saveOrder(InputBookTicketBean myrequest) {
		// Copies the booking request into in0, adds the optional toFromFlightBean and the
		// passenger list, calls saveBookTicket, and copies message, orderno, regcode, totalprice
		// and pnr from the reply.
		OutOrderInfoSave orderinfo = new OutOrderInfoSave();
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		try {
			try {
				in0.addProperty("flagType", myrequest.getFlagType());
				in0.addProperty("payment", myrequest.getPayment());
				in0.addProperty("flightDate", myrequest.getFlightDate());
				in0.addProperty("takeoffCity", myrequest.getTakeoffCity());
				in0.addProperty("reachCity", myrequest.getReachCity());
				in0.addProperty("flightNo", myrequest.getFlightNo());
				in0.addProperty("ycabinprice", myrequest.getYcabinprice());
				in0.addProperty("deptime", myrequest.getDeptime());
				in0.addProperty("arrtime", myrequest.getArrtime());
				in0.addProperty("planesty", myrequest.getPlanesty());
				in0.addProperty("tax", myrequest.getTax());
				in0.addProperty("fuel", myrequest.getFuel());
				in0.addProperty("price", myrequest.getPrice());
				in0.addProperty("sellprice", myrequest.getSellprice());
				in0.addProperty("flightspace", myrequest.getFlightspace());
				in0.addProperty("childprice", myrequest.getChildprice());
				in0.addProperty("babyprice", myrequest.getBabyprice());
				in0.addProperty("tkprice", myrequest.getTkprice());
				in0.addProperty("tgqinfo", myrequest.getTgqinfo());
				in0.addProperty("discount", myrequest.getDiscount());
				in0.addProperty("memberId", myrequest.getMemberId());
				in0.addProperty("linkman", myrequest.getLinkman());
				in0.addProperty("linkmobel", myrequest.getLinkmobel());
				in0.addProperty("linkemail", myrequest.getLinkemail());
				in0.addProperty("linkaddress", myrequest.getLinkaddress());
				in0.addProperty("linktelephone", myrequest.getLinktelephone());
				in0.addProperty("postcode", myrequest.getPostcode());
				in0.addProperty("remark", myrequest.getRemark());
				in0.addProperty("tripdoc", myrequest.getTripdoc());
				in0.addProperty("pslx", myrequest.getPslx());
				in0.addProperty("recipient", myrequest.getRecipient());
				in0.addProperty("address", myrequest.getAddress());
				in0.addProperty("memberno", myrequest.getMemberno());
				in0.addProperty("telephone", myrequest.getTelephone());
				// Always sent as N, whatever the request holds.
				in0.addProperty("controlSign", "N");// 预订单标志位 Y-是预订单 N-不是预订单

				SoapObject ToFromFlightBeanobj = new SoapObject(namespace, "toFromFlightBean");
				ToFromFlightBean flightbean = myrequest.getToFromFlightBean();
				// The nested flight is added only when the request has one; otherwise the request
				// carries no toFromFlightBean element.
				if (flightbean != null) {
					ToFromFlightBeanobj.addProperty("arrtime", flightbean.getArrtime());
					ToFromFlightBeanobj.addProperty("babyprice", flightbean.getBabyprice());
					ToFromFlightBeanobj.addProperty("childfuel", flightbean.getChildfuel());
					ToFromFlightBeanobj.addProperty("childprice", flightbean.getChildprice());
					ToFromFlightBeanobj.addProperty("deptime", flightbean.getDeptime());
					ToFromFlightBeanobj.addProperty("discount", flightbean.getDiscount());
					ToFromFlightBeanobj.addProperty("flightDate", flightbean.getFlightDate());
					ToFromFlightBeanobj.addProperty("flightNo", flightbean.getFlightNo());
					ToFromFlightBeanobj.addProperty("flightspace", flightbean.getFlightspace());
					ToFromFlightBeanobj.addProperty("fuel", flightbean.getFuel());
					ToFromFlightBeanobj.addProperty("planesty", flightbean.getPlanesty());
					ToFromFlightBeanobj.addProperty("price", flightbean.getPrice());
					ToFromFlightBeanobj.addProperty("reachCity", flightbean.getReachCity());
					ToFromFlightBeanobj.addProperty("sellprice", flightbean.getSellprice());
					ToFromFlightBeanobj.addProperty("takeoffCity", flightbean.getTakeoffCity());
					ToFromFlightBeanobj.addProperty("tax", flightbean.getTax());
					ToFromFlightBeanobj.addProperty("tgqinfo", flightbean.getTgqinfo());
					ToFromFlightBeanobj.addProperty("tkprice", flightbean.getTkprice());
					ToFromFlightBeanobj.addProperty("ycabinprice", flightbean.getYcabinprice());
					in0.addSoapObject(ToFromFlightBeanobj);
				}

				SoapObject pblistobj = new SoapObject(namespace, "pblist");
				// getPblist must not be null. Each element is cast to PersonBean, and any other
				// type throws ClassCastException, which the catch below handles before anything is
				// sent.
				for (int i = 0; i < myrequest.getPblist().size(); i++) {
					// Each passenger becomes its own PersonBean child of pblist in list order; an
					// empty list still sends an empty pblist.
					SoapObject PersonBeanObject = new SoapObject(namespace, "PersonBean");
					PersonBean pb = (PersonBean) myrequest.getPblist().get(i);
					PersonBeanObject.addProperty("name", pb.getName());
					PersonBeanObject.addProperty("cardType", pb.getCardType());
					PersonBeanObject.addProperty("fxje", pb.getFxje());
					PersonBeanObject.addProperty("cardNo", pb.getCardNo());
					PersonBeanObject.addProperty("secure", pb.getSecure());
					PersonBeanObject.addProperty("secureMoney", pb.getSecureMoney());
					PersonBeanObject.addProperty("passengerType", pb.getPassengerType());
					PersonBeanObject.addProperty("memberno", pb.getMemberno());
					PersonBeanObject.addProperty("passengertelephone", pb.getPassengertelephone());
					PersonBeanObject.addProperty("totalprice", pb.getTotalprice());
					pblistobj.addSoapObject(PersonBeanObject);
				}

				in0.addSoapObject(pblistobj);

				saoplist.add(in0);
				SoapObject myresponse = new WebserviceUtil().getSoapObject(namespace, methodSubmitOrder, url, saoplist);

				// Reply fields are copied as they are, with no success check here, so the caller
				// has to judge the outcome from message or regcode.
				orderinfo.setMessage(Common.ObjectToString(myresponse.getProperty("message")));
				orderinfo.setOrderno(Common.ObjectToString(myresponse.getProperty("orderno")));
				orderinfo.setRegcode(Common.ObjectToString(myresponse.getProperty("regcode")));
				orderinfo.setTotalprice(Common.ObjectToString(myresponse.getProperty("totalprice")));
				orderinfo.setPnr(Common.ObjectToString(myresponse.getProperty("pnr")));
			} catch (Exception e) {
				// On failure the exception is only logged, under an empty tag. No error text goes
				// into the result, which keeps just the fields set before the throw.
				Log.d("", e.getMessage());
			}
		} catch (Throwable e) {
			// failures while logging are ignored as well
		}
		return orderinfo;
	}

	/**
	 * 加载订单信息
	 * 
	 * @param myrequest
	 * @return
	 */
	public OutQueryOrderInfo getTicketOrder(InputQueryTicketOrder myrequest) {
		// Queries one order by orderId through queryTicketOrder and builds its header fields, each
		// flight, that flight's passengers and any transfer stops.
		OutQueryOrderInfo outBean = new OutQueryOrderInfo();
		// The whole request and parse sit in one try, so a null request is caught here too, not
		// only failures of the service call.
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("orderId", myrequest.getOrderId());
			in0.addProperty("queryTime", myrequest.getQueryTime());
			in0.addProperty("remark", myrequest.getRemark());
			saoplist.add(in0);
			SoapObject myresponse = new WebserviceUtil().getSoapObject(namespace, methodQueryOrder, url, saoplist);

			outBean.setMsg(Common.ObjectToString(myresponse.getProperty("msg")));// 错误信息
			outBean.setContacterMobile(Common.ObjectToString(myresponse.getProperty("mobileno")));// 联系人手机号
			outBean.setOrderid(Common.ObjectToString(myresponse.getProperty("orderid")));// 客票订单号
			outBean.setRetcode(Common.ObjectToString(myresponse.getProperty("retcode")));// 状态码
			outBean.setOrderdate(Common.ObjectToString(myresponse.getProperty("orderdate")));// 创建订单的日期
			outBean.setPaystate(Common.ObjectToString(myresponse.getProperty("paystate")));// 订单支付状态
			outBean.setTotalprice(Common.ObjectToString(myresponse.getProperty("totalprice")));// 总价
			outBean.setSegtype(Common.ObjectToString(myresponse.getProperty("segtype")));// 1:单程2:往返3:联程
			outBean.setPnr(Common.ObjectToString(myresponse.getProperty("pnr")));// pnr

			// flights is required: if it is absent, getPropertyCount throws NullPointerException
			// and the catch clears the retcode.
			SoapObject orderListObject = (SoapObject) myresponse.getProperty("flights");// 订单航班信息
			List<OutQueryFlight> flist = new ArrayList<OutQueryFlight>();
			for (int i = 0; i < orderListObject.getPropertyCount(); i++) {
				SoapObject obj = (SoapObject) orderListObject.getProperty(i);
				OutQueryFlight flight = new OutQueryFlight();
				flight.setAirways(Common.ObjectToString(obj.getProperty("airways")));// 航空公司二字码
				flight.setCarbin(Common.ObjectToString(obj.getProperty("carbin")));// 舱位
				flight.setFlightArrtime(Common.ObjectToString(obj.getProperty("flightArrtime")));// 航班到达时间，单程指航班起飞时间，往返程指去程的到达时间
				flight.setFlightDeptime(Common.ObjectToString(obj.getProperty("flightDeptime")));// 航班起飞时间，单程指航班起飞时间，往返程指去程的出发时间
				flight.setFlightSpace(Common.ObjectToString(obj.getProperty("flightspace")));// 消费者所选航班的联程游标
				flight.setFltno(Common.ObjectToString(obj.getProperty("fltno")));// 班次号
				flight.setReachCity(Common.ObjectToString(obj.getProperty("reachCity")));// 到达城市三字码，往返程指去程的到达城市三字码
				flight.setTakeoffCity(Common.ObjectToString(obj.getProperty("takeoffCity")));// 起飞城市三字码，往返程指去程的起飞城市三字码
				flight.setTakeoffCityCn(Common.ObjectToString(obj.getProperty("takeoffCityCn")));
				flight.setReachCityCn(Common.ObjectToString(obj.getProperty("reachCityCn")));
				// passengerBeans is required for every flight in the same way, while transferBeans
				// below is optional.
				SoapObject pbObj = (SoapObject) obj.getProperty("passengerBeans");
				List<PassengerBean> pbeans = new ArrayList<PassengerBean>();
				for (int j = 0; j < pbObj.getPropertyCount(); j++) {
					SoapObject soapObj = (SoapObject) pbObj.getProperty(j);
					PassengerBean pbean = new PassengerBean();
					pbean.setFuel(Common.ObjectToString(soapObj.getProperty("fuel")));// 燃油
					pbean.setTax(Common.ObjectToString(soapObj.getProperty("tax")));// 机建费
					pbean.setSecureMoney(Common.ObjectToString(soapObj.getProperty("secureMoney")));// 保险费
					pbean.setPassengertelephone(Common.ObjectToString(soapObj.getProperty("passengertelephone")));// 乘机人手机号
					pbean.setTicketprice(Common.ObjectToString(soapObj.getProperty("ticketprice")));// 乘机人票价
					pbean.setPassengername(Common.ObjectToString(soapObj.getProperty("passengername")));// 乘机人姓名
					pbean.setCardno(Common.ObjectToString(soapObj.getProperty("cardno")));// 乘机人证件号
					pbean.setYhje(Common.ObjectToString(soapObj.getProperty("yhje")));// 折扣优惠
					pbean.setFxje(Common.ObjectToString(soapObj.getProperty("fxje")));// 反现金额
					pbean.setZjlx(Common.ObjectToString(soapObj.getProperty("zjlx")));// 证件类型
					pbeans.add(pbean);
				}
				flight.setPassengerBeans(pbeans);
				SoapObject soap = (SoapObject) obj.getProperty("transferBeans");
				// A flight without transferBeans keeps no transfer list; one with an empty element
				// gets an empty list.
				if (soap != null) {
					List<OutTransferBean> transferbeans = new ArrayList<OutTransferBean>();
					for (int j = 0; j < soap.getPropertyCount(); j++) {
						SoapObject soapObj = (SoapObject) soap.getProperty(j);
						OutTransferBean transferbean = new OutTransferBean();
						transferbean.setReachtime(Common.ObjectToString(soapObj.getProperty("reachtime")));// 中转机场的到达时间
						transferbean.setLeavetime(Common.ObjectToString(soapObj.getProperty("leavetime")));// 中转机场的出发时间
						transferbean.setTransfercity(Common.ObjectToString(soapObj.getProperty("transfercity")));// 中转机场
						transferbeans.add(transferbean);
					}
					flight.setTransferBeans(transferbeans);
				}

				flist.add(flight);
			}
			// Set last, so after a failure the header fields read so far remain on the bean but
			// none of the flights do.
			outBean.setFlights(flist);
		} catch (Exception e) {
			// The retcode becomes empty and msg takes the exception's own message, which can be
			// null, in place of any text the service sent.
			outBean.setRetcode("");
			outBean.setMsg(e.getMessage());
		}
		return outBean;

	}

}
