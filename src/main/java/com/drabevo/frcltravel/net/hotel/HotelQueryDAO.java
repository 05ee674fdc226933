/*
 * Calls the hotel query SOAP service and maps its replies onto the app's hotel model objects. Each
 * public method builds one SoapObject named in0 from its request object. It passes that object in
 * a one-element list to WebserviceUtil.getSoapObject, along with the shared namespace, one of
 * three operation names and the endpoint URL built in the constructor. It then copies named
 * properties of the reply into a fresh result object. Fields are only set in the constructor, so
 * the methods need no call order. Exceptions are caught inside each method, and the returned
 * object's message carries either the service's own message or the error text.
 */
package com.drabevo.frcltravel.net.hotel;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.hotel.ElongRoomInput;
import com.drabevo.frcltravel.model.hotel.ElongRoomOutput;
import com.drabevo.frcltravel.model.hotel.HotelInfo;
import com.drabevo.frcltravel.model.hotel.HotelInfoList;
import com.drabevo.frcltravel.model.hotel.HotelOrderDialyPrice;
import com.drabevo.frcltravel.model.hotel.HotelOrderProduct;
import com.drabevo.frcltravel.model.hotel.HotelQueryRequest;
import com.drabevo.frcltravel.model.hotel.HotelRoomInfo;
import com.drabevo.frcltravel.model.hotel.HotelRoomInfoList;
import com.drabevo.frcltravel.model.hotel.HotelTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.ksoap2.serialization.SoapObject;

/**
 * Holds only the service coordinates. Each call creates its own WebserviceUtil and result objects,
 * so no reply data is kept between calls.
 */
public class HotelQueryDAO {
	/**
	 * Used twice per call: as the namespace of the SOAP operation and as the namespace of the in0
	 * parameter object.
	 */
	private String namespace;
	/**
	 * getHotelList and getHotelListTest both call this same operation; getHotelListTest only adds
	 * extra parameters.
	 */
	private String methodQueryHotel;
	private String methodQueryHotelRoom;
	private String methodQueryElongPriceRoom;
	/**
	 * Holds the full endpoint only after the constructor's second assignment; before that it is
	 * just the path.
	 */
	private String url;

	public HotelQueryDAO(Context context) {
		namespace = "http://bean.dynamic.wsxml.hotel.com";
		methodQueryHotel = "queryHotelList";
		methodQueryHotelRoom = "queryHotelRoomList";
		methodQueryElongPriceRoom = "queryElongRoomPrice";
		url = "/xfirews/queryhotel";
		// Prefixes the path with the server_ip string resource, so the final value is that
		// resource's text followed by /xfirews/queryhotel; the Context is used for nothing else.
		url = context.getResources().getString(R.string.server_ip) + url;

	}

	/**
	 * Sends every field of hqr unchanged as properties of in0, then reads the total count, the
	 * page count and one HotelInfo per child of hotelList. If any step fails, the returned object
	 * keeps whatever was set before the failure, and the message holds the error text.
	 */
	public HotelInfoList getHotelList(HotelQueryRequest hqr) {
		HotelInfoList hotelInfoList = new HotelInfoList();
		// Starts empty so that a successful call ends with the service's message alone; the catch
		// appends to it instead of replacing it.
		String messages = "";

		try {

			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			// The element name in0 and the property names below are what the service side reads,
			// so renaming any of them changes the request the server sees.
			SoapObject parameter = new SoapObject(namespace, "in0");
			parameter.addProperty("checkInDate", hqr.getCheckInDate());
			parameter.addProperty("checkOutDate", hqr.getCheckOutDate());
			parameter.addProperty("cityID", hqr.getCityID());
			parameter.addProperty("districtID", hqr.getDistrictID());
			parameter.addProperty("highestPrice", hqr.getHighestPrice());
			parameter.addProperty("hotelID", hqr.getHotelID());
			parameter.addProperty("hotelName", hqr.getHotelName());
			parameter.addProperty("hotelStar", hqr.getHotelStar());
			parameter.addProperty("lowestPrice", hqr.getLowestPrice());
			parameter.addProperty("order_type", hqr.getOrder_type());
			parameter.addProperty("orderby", hqr.getOrderby());
			parameter.addProperty("pageIndex", hqr.getPageIndex());
			parameter.addProperty("pageMaxRows", hqr.getPageMaxRows());
			parameter.addProperty("queryType", hqr.getQueryType());
			// The list holds the call's parameter objects in order; this operation takes exactly
			// one.
			saoplist.add(parameter);

			SoapObject result = (new WebserviceUtil()).getSoapObject(namespace,
					methodQueryHotel, url, saoplist);

			// Counts are stored as strings, exactly as converted from the reply, with no numeric
			// parsing here.
			hotelInfoList.setHotelCount(Common.ObjectToString(result
					.getProperty("hotelCount")));
			hotelInfoList.setHotelPageCount(Common.ObjectToString(result
					.getProperty("hotelPageCount")));

			ArrayList<HotelInfo> hil = new ArrayList<HotelInfo>();

			SoapObject hotels = (SoapObject) result.getProperty("hotelList");

			// Children are read by position, so the order of hotels in the result matches the
			// reply's order.
			for (int i = 0; i < hotels.getPropertyCount(); i++) {
				HotelInfo hi = new HotelInfo();

				SoapObject hotel = (SoapObject) hotels.getProperty(i);
				hi.setId(Common.ObjectToString(hotel.getProperty("hotelID")));
				hi
						.setName(Common.ObjectToString(hotel
								.getProperty("hotelName")));
				hi.setAddress(Common.ObjectToString(hotel
						.getProperty("hotelAddress")));
				hi.setLowestPrice(Common.ObjectToString(hotel
						.getProperty("lowestPrice")));
				hi.setStar(Common.ObjectToString(hotel.getProperty("star")));
				hi.setThumbImage(Common.ObjectToString(hotel
						.getProperty("thumbnailImage")));
				hi.setCommercial(Common.ObjectToString(hotel
						.getProperty("commercials")));

				hil.add(hi);
			}
			hotelInfoList.setHotelList(hil);

			// Read only after the hotel list has been parsed, so if parsing throws, this line is
			// skipped and the message holds the error text instead.
			messages += Common.ObjectToString(result.getProperty("message"));

		} catch (Exception e) {
			// When ObjectIsNull.check flags the exception's message, a fixed Chinese error text is
			// used instead, so the caller always gets some message on failure.
			messages += (ObjectIsNull.check(e.getMessage()) ? "获取酒店列表时发生错误！"
					: e.getMessage());
		} catch (Throwable e) {

		}
		// Reached on success and on every caught failure, so callers should check the message
		// rather than expect an exception.
		hotelInfoList.setMessage(messages);
		return hotelInfoList;
	}

	/**
	 * Same request and mapping as getHotelList, plus three geo parameters and a fixed mode of "1".
	 * Each hotel also gets a display score string and a GeoInput built from its startLgt and
	 * startLat. hqr.getGeoInput() must return an object, or the failure is reported through the
	 * message.
	 */
	public HotelInfoList getHotelListTest(HotelQueryRequest hqr) {

		// Writes the request object's string form to standard output before the call.
		System.out.println("查询输入参数" + hqr);
		HotelInfoList hotelInfoList = new HotelInfoList();
		String messages = "";
		try {

			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			SoapObject parameter = new SoapObject(namespace, "in0");
			parameter.addProperty("checkInDate", hqr.getCheckInDate());
			parameter.addProperty("checkOutDate", hqr.getCheckOutDate());
			parameter.addProperty("cityID", hqr.getCityID());
			parameter.addProperty("districtID", hqr.getDistrictID());
			parameter.addProperty("highestPrice", hqr.getHighestPrice());
			parameter.addProperty("hotelID", hqr.getHotelID());
			parameter.addProperty("hotelName", hqr.getHotelName());
			parameter.addProperty("hotelStar", hqr.getHotelStar());
			parameter.addProperty("lowestPrice", hqr.getLowestPrice());
			parameter.addProperty("order_type", hqr.getOrder_type());
			parameter.addProperty("orderby", hqr.getOrderby());
			parameter.addProperty("pageIndex", hqr.getPageIndex());
			parameter.addProperty("pageMaxRows", hqr.getPageMaxRows());
			parameter.addProperty("queryType", hqr.getQueryType());

			// Geo values are read from the request's GeoInput, and the three property names here
			// are extra to the plain list query.
			parameter.addProperty("starLat", hqr.getGeoInput().getStarLat());
			parameter.addProperty("starLgt", hqr.getGeoInput().getStarLgt());
			parameter.addProperty("radius", hqr.getGeoInput().getRadius());

			// A constant sent with every call from this method; getHotelList sends no mode
			// property.
			parameter.addProperty("mode", "1");
			saoplist.add(parameter);
			SoapObject result = (new WebserviceUtil()).getSoapObject(namespace,
					methodQueryHotel, url, saoplist);

			hotelInfoList.setHotelCount(Common.ObjectToString(result
					.getProperty("hotelCount")));
			hotelInfoList.setHotelPageCount(Common.ObjectToString(result
					.getProperty("hotelPageCount")));

			ArrayList<HotelInfo> hil = new ArrayList<HotelInfo>();

			SoapObject hotels = (SoapObject) result.getProperty("hotelList");

			for (int i = 0; i < hotels.getPropertyCount(); i++) {
				HotelInfo hi = new HotelInfo();

				SoapObject hotel = (SoapObject) hotels.getProperty(i);
				hi.setId(Common.ObjectToString(hotel.getProperty("hotelID")));
				hi
						.setName(Common.ObjectToString(hotel
								.getProperty("hotelName")));
				hi.setAddress(Common.ObjectToString(hotel
						.getProperty("hotelAddress")));
				hi.setLowestPrice(Common.ObjectToString(hotel
						.getProperty("lowestPrice")));
				hi.setStar(Common.ObjectToString(hotel.getProperty("star")));
				hi.setThumbImage(Common.ObjectToString(hotel
						.getProperty("thumbnailImage")));
				hi.setCommercial(Common.ObjectToString(hotel
						.getProperty("commercials")));

				// A new Random per hotel gives score 90 to 99 and point 0 to 8. For example, score
				// 93, point 4 and commercial text X give "好评度: 93.4%  X".
				Random r = new Random();
				int score = r.nextInt(10) + 90;
				int point = r.nextInt(9);
				String location = hi.getCommercial();
				// ksoap2 renders an empty element as anyType{}, so this blanks it for the score
				// text only; the value stored by setCommercial keeps anyType{}.
				if ("anyType{}".equals(location))
					location = "";

				hi
						.setScore("好评度: " + Integer.toString(score) + "."
								+ Integer.toString(point) + "%  " + location);

				// Has its own try so a hotel whose coordinates fail to convert is still added,
				// just without a GeoInput; the error is printed and the loop goes on.
				try {
					// Arguments are passed longitude first, then latitude, then an empty third
					// value.
					GeoInput gi = new GeoInput(Common.ObjectToString(hotel
							.getProperty("startLgt")), Common
							.ObjectToString(hotel.getProperty("startLat")), "");
					hi.setGeoinput(gi);
				} catch (Exception e) {
					e.printStackTrace();
				}
				hil.add(hi);
			}
			hotelInfoList.setHotelList(hil);

			messages += Common.ObjectToString(result.getProperty("message"));

		} catch (Exception e) {
			messages += (ObjectIsNull.check(e.getMessage()) ? "获取酒店列表时发生错误！"
					: e.getMessage());
		} catch (Throwable e) {

		}
		hotelInfoList.setMessage(messages);
		return hotelInfoList;
	}

	/**
	 * Reads one hotel's detail fields, its rooms with their rate plans and daily prices, and its
	 * traffic list. Rooms, plans and traffic are built as nested lists. A failure in the traffic
	 * section only leaves trafficList unset, while a failure anywhere else ends parsing and
	 * appends the exception text.
	 */
	public HotelRoomInfoList getHotelRoomList(HotelQueryRequest hqr) {
		HotelRoomInfoList hotelRoomInfoList = new HotelRoomInfoList();
		String messages = "";
		try {

			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			SoapObject parameter = new SoapObject(namespace, "in0");
			parameter.addProperty("checkInDate", hqr.getCheckInDate());
			parameter.addProperty("checkOutDate", hqr.getCheckOutDate());
			parameter.addProperty("cityID", hqr.getCityID());
			parameter.addProperty("districtID", hqr.getDistrictID());
			parameter.addProperty("highestPrice", hqr.getHighestPrice());
			parameter.addProperty("hotelID", hqr.getHotelID());
			parameter.addProperty("hotelName", hqr.getHotelName());
			parameter.addProperty("hotelStar", hqr.getHotelStar());
			parameter.addProperty("lowestPrice", hqr.getLowestPrice());
			parameter.addProperty("order_type", hqr.getOrder_type());
			parameter.addProperty("orderby", hqr.getOrderby());
			parameter.addProperty("pageIndex", hqr.getPageIndex());
			parameter.addProperty("pageMaxRows", hqr.getPageMaxRows());
			parameter.addProperty("queryType", hqr.getQueryType());

			saoplist.add(parameter);

			SoapObject result = (new WebserviceUtil()).getSoapObject(namespace,
					methodQueryHotelRoom, url, saoplist);

			// Taken before the detail fields, so on a later failure the message holds the service
			// text followed by the exception text.
			messages += Common.ObjectToString(result.getProperty("message"));
			hotelRoomInfoList.setArea(Common.ObjectToString(result
					.getProperty("area")));
			hotelRoomInfoList.setCityId(Common.ObjectToString(result
					.getProperty("cityId")));
			hotelRoomInfoList.setHotelId(Common.ObjectToString(result
					.getProperty("hotelID")));
			hotelRoomInfoList.setHotelName(Common.ObjectToString(result
					.getProperty("hotelName")));
			hotelRoomInfoList.setHotelTel(Common.ObjectToString(result
					.getProperty("hotelTel")));
			hotelRoomInfoList.setDiningFacilities(Common.ObjectToString(result
					.getProperty("diningFacilities")));
			hotelRoomInfoList.setFeatures(Common.ObjectToString(result
					.getProperty("features")));
			hotelRoomInfoList.setHotelFacilities(Common.ObjectToString(result
					.getProperty("hotelFacilities")));
			hotelRoomInfoList.setLatitude(Common.ObjectToString(result
					.getProperty("latitude")));
			hotelRoomInfoList.setLongitude(Common.ObjectToString(result
					.getProperty("longitude")));
			hotelRoomInfoList.setPayCards(Common.ObjectToString(result
					.getProperty("payCards")));
			hotelRoomInfoList.setRecreationFacilities(Common
					.ObjectToString(result.getProperty("recreationFacilities")));
			hotelRoomInfoList.setThumbnailImage(Common.ObjectToString(result
					.getProperty("thumbnailImage")));
			ArrayList<HotelRoomInfo> hril = new ArrayList<HotelRoomInfo>();

			// A reply without roomList gives null here, and the method then sets an empty room
			// list instead of failing.
			SoapObject hotels = (SoapObject) result.getProperty("roomList");

			if (hotels != null)
				for (int i = 0; i < hotels.getPropertyCount(); i++) {

					ArrayList<HotelOrderProduct> hopl = new ArrayList<HotelOrderProduct>();

					// Only each room's plans are read; the HotelRoomInfo built for it carries
					// nothing but its product list.
					SoapObject xx = (SoapObject) hotels.getProperty(i);
					SoapObject products = (SoapObject) xx.getProperty("plans");
					HotelRoomInfo hri = new HotelRoomInfo();
					// A room without plans still gets added, with an empty product list.
					if (products != null)
						for (int j = 0; j < products.getPropertyCount(); j++) {
							HotelOrderProduct hop = new HotelOrderProduct();
							SoapObject product = (SoapObject) products
									.getProperty(j);
							hop.setArea(Common.ObjectToString(product
									.getProperty("area")));
							hop.setBackAmount(Common.ObjectToString(product
									.getProperty("backAmount")));
							hop.setBackPortion(Common.ObjectToString(product
									.getProperty("backPortion")));
							hop.setPlanName(Common.ObjectToString(product
									.getProperty("planName")));
							hop.setRetailPrice(Common.ObjectToString(product
									.getProperty("retailPrice")));
							hop.setSalesPrice(Common.ObjectToString(product
									.getProperty("salesPrice")));
							hop.setId(Common.ObjectToString(product
									.getProperty("roomId")));
							hop.setName(Common.ObjectToString(product
									.getProperty("roomName")));
							hop.setRoomPlanId(Common.ObjectToString(product
									.getProperty("roomPlanId")));
							hop.setRoomStatus(Common.ObjectToString(product
									.getProperty("roomStatus")));
							hop.setBreakfast(Common.ObjectToString(product
									.getProperty("breakfast")));
							hop.setBedType(Common.ObjectToString(product
									.getProperty("bedType")));
							hop.setBroadband(Common.ObjectToString(product
									.getProperty("broadband")));

							/**
                             * 担保相关字段
                             * <1>是否是担保规则  String型：Y(是)，N(否)
                             * <2>担保人离店时间 String型：到店的最早时间（保留时分秒，具体到哪年哪月哪日）
                             * <3>担保人到店时间 String型：到店的最晚时间（保留时分秒，具体到哪年哪月哪日）
                             * <4>担保规则Type代码：String型
                             * <5>是否必须担保 String型||中间用@分开 ：Y,N@Y(必须担保),N(非必须担保)
                             * <6>最多担保间数 String型
                             * <7>描述 String型
                             * <8>有效期 String型
                             * */
                            String isHasSuretyInfo = Common.ObjectToString(product
                                    .getProperty("isHasSuretyInfo"));
                            hop.setIsHasSuretyInfo(isHasSuretyInfo);
                            // The guarantee fields are filled only when the flag is exactly "Y";
                            // for any other value, including anyType{}, they stay as
                            // HotelOrderProduct's defaults.
                            if ("Y".equals(isHasSuretyInfo)) {//有担保时，设置值
                                hop.setSurety_ArriveEndTime(Common.ObjectToString(product
                                        .getProperty("surety_ArriveEndTime")));
                                hop.setSurety_ArriveStartTime(Common.ObjectToString(product
                                        .getProperty("surety_ArriveStartTime")));
                                hop.setSurety_Description(Common.ObjectToString(product
                                        .getProperty("surety_Description")));
                                hop.setSurety_EndDate(Common.ObjectToString(product
                                        .getProperty("surety_EndDate")));
                                hop.setSurety_StartDate(Common.ObjectToString(product
                                        .getProperty("surety_StartDate")));
                                hop.setGrTypeCode(Common.ObjectToString(product
                                        .getProperty("garanteeRulesTypeCode")));
                                hop.setIsArriveTimeVouch(Common.ObjectToString(product
                                        .getProperty("isArriveTimeVouch")));
                                hop.setIsRoomCountVouch(Common.ObjectToString(product
                                        .getProperty("isRoomCountVouch")));
                                // The reply's roomCount property is what becomes the needed
                                // guarantee count.
                                hop.setNeedGrCount(Common.ObjectToString(product
                                        .getProperty("roomCount")));

                                //周期
                                hop.setWeekset(Common.ObjectToString(product
                                        .getProperty("weekSet")));
                                //时间段
                                hop.setDateType(Common.ObjectToString(product
                                        .getProperty("dateType")));
                                // 是否可改规则 Y:可改;N:不可改
                                hop.setChangeRule(Common.ObjectToString(product
                                        .getProperty("changRule")));
                                // 免费取消：离最迟离店日期X天
                                hop.setDayNum(Common.ObjectToString(product
                                        .getProperty("dayNum")));
                                // 担保金额：房费的X%
                                hop.setGage(Common.ObjectToString(product.getProperty("gage")));

                                // 免费取消：最迟可取消时间：距到店时间X小时
                                hop.setHourNum(Common.ObjectToString(product
                                        .getProperty("hourNum")));
                                // 是否可取消Y:可取消N:不可取消
                                hop.setIsChange(Common.ObjectToString(product
                                        .getProperty("isChange")));
                                // 预授权后是否自动预订次日房晚 Y:是N:否
                                hop.setIsTomorrow(Common.ObjectToString(product
                                        .getProperty("isTomorrow")));
                                // CRS token超时时间（单位秒）
                                hop.setTimeNum(Common.ObjectToString(product
                                        .getProperty("timeNum")));
                                // 担保金额类型
                                hop.setVouchMoneyType(Common.ObjectToString(product
                                        .getProperty("vouchMoneyType")));
                                // 重要提示
                                hop.setRemark(Common.ObjectToString(product
                                        .getProperty("remark")));
                            }// endif有无担保
							// One HotelOrderDialyPrice per child of dayinfoList, keeping the
							// reply's order of date and sales price.
							ArrayList<HotelOrderDialyPrice> hodpl = new ArrayList<HotelOrderDialyPrice>();
							SoapObject dailyPrices = (SoapObject) product
									.getProperty("dayinfoList");
							// dayinfoList is read without a null check, so a plan lacking it
							// throws to the outer catch. That leaves this room list and the
							// traffic list unset, and appends the exception text.
							for (int k = 0; k < dailyPrices.getPropertyCount(); k++) {
								HotelOrderDialyPrice hodp = new HotelOrderDialyPrice();
								SoapObject dailyPrice = (SoapObject) dailyPrices
										.getProperty(k);
								hodp.setDate(Common.ObjectToString(dailyPrice
										.getProperty("date")));
								hodp.setSalesPrice(Common
										.ObjectToString(dailyPrice
												.getProperty("salesPrice")));
								hodpl.add(hodp);
							}
							hop.setDayInfoList(hodpl);
							hopl.add(hop);
						}

					// Set after the plan loop, so each room gets the full product list built for
					// it.
					hri.setRoomProductList(hopl);
					hril.add(hri);
				}

			// Set before traffic is read, so rooms survive a traffic failure.
			hotelRoomInfoList.setHotelRoomList(hril);
			ArrayList<HotelTraffic> htl = new ArrayList<HotelTraffic>();
			// Inner try: any exception while reading traffic is dropped here, which leaves
			// trafficList unset but keeps everything already set and the message untouched.
			try {
				SoapObject hotelTraffic = (SoapObject) result
						.getProperty("trafficList");
				// A missing trafficList throws on this line and lands in the inner catch.
				for (int i = 0; i < hotelTraffic.getPropertyCount(); i++) {
					HotelTraffic hotelTra = new HotelTraffic();
					SoapObject traffic = (SoapObject) hotelTraffic
							.getProperty(i);
					hotelTra.setDistance(Common.ObjectToString(traffic
							.getProperty("distance")));
					hotelTra.setMeans(Common.ObjectToString(traffic
							.getProperty("means")));
					hotelTra.setTrafficName(Common.ObjectToString(traffic
							.getProperty("trafficName")));
					hotelTra.setTravelTime(Common.ObjectToString(traffic
							.getProperty("travelTime")));

					htl.add(hotelTra);
				}
				hotelRoomInfoList.setTrafficList(htl);
			} catch (Exception e) {

			}
		} catch (Exception e) {
			// Uses toString, so the message includes the exception class name, unlike the
			// getMessage text used by the other methods.
			messages += e.toString();
		} catch (Throwable e) {

		}
		// Cleared only when the whole message equals anyType{}; if exception text was appended
		// after it, the marker stays in the message.
		if ("anyType{}".equals(messages))
			messages = "";
		hotelRoomInfoList.setMessage(messages);
		return hotelRoomInfoList;
	}

	/**
	 * Asks the service for one room plan's price and guarantee rules, and returns the hotel id,
	 * room id, total price and a single HotelOrderProduct. The service's msg property becomes the
	 * message.
	 */
	public ElongRoomOutput queryElongRoomPrice(ElongRoomInput eri) {
		ElongRoomOutput outPut = new ElongRoomOutput();
		String messages = "";
		try {

			List<SoapObject> saoplist = new ArrayList<SoapObject>();

			SoapObject parameter = new SoapObject(namespace, "in0");
			parameter.addProperty("checkInDate", eri.getCheckInDate());
			parameter.addProperty("checkOutDate", eri.getCheckOutDate());
			// The request names differ from the room list query: hotelId and roomId here, and
			// planId is filled from getRoomPlanId.
			parameter.addProperty("hotelId", eri.getHotelId());
			parameter.addProperty("planId", eri.getRoomPlanId());
			parameter.addProperty("roomId", eri.getRoomId());
			saoplist.add(parameter);

			SoapObject result = (new WebserviceUtil()).getSoapObject(namespace,
					methodQueryElongPriceRoom, url, saoplist);
			outPut.setHotelId(Common.ObjectToString(result
					.getProperty("hotelId")));
			outPut.setRoomId(Common
					.ObjectToString(result.getProperty("roomId")));
			outPut.setElongTotalPrice(Common.ObjectToString(result
					.getProperty("elongTotalPrice")));

			// The reply must contain plan; if it is absent, reading from it throws, and the output
			// keeps only the ids and total price already set.
			SoapObject hopObject = (SoapObject) result.getProperty("plan");
			HotelOrderProduct hop = new HotelOrderProduct();

			String isHasSuretyInfo = Common.ObjectToString(hopObject
					.getProperty("isHasSuretyInfo"));
			hop.setIsHasSuretyInfo(isHasSuretyInfo);
			// Same guarantee mapping and same "Y" rule as for each plan in getHotelRoomList.
			if ("Y".equals(isHasSuretyInfo)) {// 有担保时，设置值
				hop
						.setSurety_ArriveEndTime(Common.ObjectToString(hopObject
								.getProperty("surety_ArriveEndTime")));
				hop
						.setSurety_ArriveStartTime(Common.ObjectToString(hopObject
								.getProperty("surety_ArriveStartTime")));
				hop.setSurety_Description(Common.ObjectToString(hopObject
						.getProperty("surety_Description")));
				hop.setSurety_EndDate(Common.ObjectToString(hopObject
						.getProperty("surety_EndDate")));
				hop.setSurety_StartDate(Common.ObjectToString(hopObject
						.getProperty("surety_StartDate")));
				hop.setGrTypeCode(Common.ObjectToString(hopObject
						.getProperty("garanteeRulesTypeCode")));
				hop.setIsArriveTimeVouch(Common.ObjectToString(hopObject
						.getProperty("isArriveTimeVouch")));
				hop.setIsRoomCountVouch(Common.ObjectToString(hopObject
						.getProperty("isRoomCountVouch")));
				hop
						.setNeedGrCount(Common.ObjectToString(hopObject
								.getProperty("roomCount")));

				// 周期
				hop.setWeekset(Common.ObjectToString(hopObject
						.getProperty("weekSet")));
				// 时间段
				hop.setDateType(Common.ObjectToString(hopObject
						.getProperty("dateType")));
				// 是否可改规则 Y:可改;N:不可改
				hop.setChangeRule(Common.ObjectToString(hopObject
						.getProperty("changRule")));
				// 免费取消：离最迟离店日期X天
				hop.setDayNum(Common.ObjectToString(hopObject
						.getProperty("dayNum")));
				// 担保金额：房费的X%
				hop.setGage(Common.ObjectToString(hopObject.getProperty("gage")));

				// 免费取消：最迟可取消时间：距到店时间X小时
				hop.setHourNum(Common.ObjectToString(hopObject
						.getProperty("hourNum")));
				// 是否可取消Y:可取消N:不可取消
				hop.setIsChange(Common.ObjectToString(hopObject
						.getProperty("isChange")));
				// 预授权后是否自动预订次日房晚 Y:是N:否
				hop.setIsTomorrow(Common.ObjectToString(hopObject
						.getProperty("isTomorrow")));
				// CRS token超时时间（单位秒）
				hop
						.setTimeNum(Common.ObjectToString(hopObject
								.getProperty("timeNum")));
				// 担保金额类型
				hop.setVouchMoneyType(Common.ObjectToString(hopObject
						.getProperty("vouchMoneyType")));
				// 重要提示
				hop
						.setRemark(Common.ObjectToString(hopObject
								.getProperty("remark")));
			}// endif有无担保

			// Set whether or not there is a guarantee; without one, only isHasSuretyInfo is filled
			// on the product.
			outPut.setHotelOrderProduct(hop);
			// This operation returns its text under msg, not message, and an empty msg element
			// becomes an empty string below.
			messages += Common.ObjectToString(result.getProperty("msg"));
			if ("anyType{}".equals(messages)) {
				messages = "";
			}
		} catch (Exception e) {
			// Appends the exception message followed by a newline to whatever was collected before
			// the failure.
			messages += e.getMessage() + "\n";
		} catch (Throwable e) {

		}
		// Reached on success and on every caught failure, so the output is always returned with
		// its msg set.
		outPut.setMsg(messages);
		return outPut;
	}
}
