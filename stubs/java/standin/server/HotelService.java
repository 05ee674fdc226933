/*
 * Part of the back-end stand-in (see BackendServer): /xfirews/queryhotel (hotels by city, district,
 * price, star, name and page, or by distance from a point; rooms, rate plans and daily prices) and
 * /xfirews/hotelOrder (orders stored, listed, cancelled). Rooms left each night drop with the
 * orders booked.
 */
package standin.server;

import standin.server.BackendServer.El;
import standin.server.BackendServer.Req;
import standin.server.Data.Rec;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HotelService {
    /** The room status that lets the app order (its string holv_status_good) and the other one. */
    static final String GOOD = "可预订", FULL = "满房";
    /** Order states of the app's filter: M submitted, A confirmed, F stayed, E cancelled. */
    static final String SUBMITTED = "M", CONFIRMED = "A", STAYED = "F", CANCELLED = "E";

    private final Data data;

    HotelService(Data data) {
        this.data = data;
    }

    El call(String method, Req args) {
        switch (method) {
            case "queryHotelList":
                return hotelList(args.first());
            case "queryHotelRoomList":
                return roomList(args.first());
            case "queryElongRoomPrice":
                return roomPrice(args.first());
            case "submitHotelOrder":
                return submit(args.first());
            case "queryHotelOrderListByMemberId":
                return orders(args.s("in0"), "");
            case "queryHotelOrderListByHyidAndOrderState":
                return orders(args.s("in0"), args.s("in1"));
            case "cancelHotelOrder":
                return cancel(args.first());
            default:
                return null;
        }
    }

    // ---- prices and rooms left -----------------------------------------------------------

    /** The nights from check-in up to check-out, or null when the dates are not a stay. */
    static List<LocalDate> nights(String checkIn, String checkOut) {
        LocalDate in = Data.day(checkIn);
        LocalDate out = Data.day(checkOut);
        if (in == null || out == null || !out.isAfter(in)) {
            return null;
        }
        List<LocalDate> list = new ArrayList<>();
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            list.add(d);
        }
        return list;
    }

    /** A plan's price for one night: the seed price, a tenth more on Friday and Saturday nights. */
    static int price(Rec plan, LocalDate night) {
        DayOfWeek w = night.getDayOfWeek();
        int p = plan.i("price");
        return w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? (int) Math.round(p * 1.1) : p;
    }

    private int roomsLeft(Rec hotel, Rec room, List<LocalDate> nights) {
        int left = room.i("count");
        for (LocalDate night : nights) {
            int taken = 0;
            for (Rec o : data.hotelOrders) {
                LocalDate in = Data.day(o.s("checkInDate"));
                LocalDate out = Data.day(o.s("checkOutDate"));
                if (!CANCELLED.equals(o.s("state")) && o.s("hotelID").equals(hotel.s("id"))
                        && o.s("roomID").equals(room.s("id")) && !night.isBefore(in) && night.isBefore(out)) {
                    taken += o.i("roomNum");
                }
            }
            left = Math.min(left, room.i("count") - taken);
        }
        return left;
    }

    /** The cheapest first-night price among rooms with one left; 0 when all are full. */
    private int lowestPrice(Rec hotel, List<LocalDate> nights) {
        int lowest = 0;
        for (Rec room : hotel.kids("room")) {
            if (roomsLeft(hotel, room, nights) < 1) {
                continue;
            }
            for (Rec plan : room.kids("plan")) {
                int p = price(plan, nights.get(0));
                lowest = lowest == 0 ? p : Math.min(lowest, p);
            }
        }
        return lowest;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- queryhotel ----------------------------------------------------------------------

    private El hotelList(Req in) {
        El out = new El("out");
        List<LocalDate> nights = nights(in.s("checkInDate"), in.s("checkOutDate"));
        if (nights == null) {
            out.put("hotelCount", "0").put("hotelPageCount", "0").add("hotelList");
            return out.put("message", "入住日期或离店日期有误");
        }
        boolean geo = !in.s("starLat").trim().isEmpty() && !in.s("starLgt").trim().isEmpty();
        double lat = geo ? Double.parseDouble(in.s("starLat").trim()) : 0;
        double lng = geo ? Double.parseDouble(in.s("starLgt").trim()) : 0;
        double radius = in.s("radius").trim().isEmpty() ? 5 : Double.parseDouble(in.s("radius").trim());
        String city = in.s("cityID").trim();
        String district = in.s("districtID").trim();
        List<String> stars = in.s("hotelStar").trim().isEmpty() ? null : Arrays.asList(in.s("hotelStar").split("\\s*,\\s*"));
        int low = in.i("lowestPrice", 0);
        int high = in.i("highestPrice", 0);
        List<Rec> found = new ArrayList<>();
        for (Rec h : data.seed.kids("hotel")) {
            Rec hit = new Rec("hit");
            hit.kids.add(h);
            hit.put("lowestPrice", String.valueOf(lowestPrice(h, nights)));
            hit.put("distance", String.valueOf(geo ? distanceKm(lat, lng, h.d("lat"), h.d("lng")) : 0));
            if ((!city.isEmpty() && !h.s("city").equals(city))
                    || (!district.isEmpty() && !district.equals("-1") && !h.s("district").equals(district))
                    || (!in.s("hotelID").trim().isEmpty() && !h.s("id").equals(in.s("hotelID").trim()))
                    || !h.s("name").contains(in.s("hotelName").trim())
                    || (stars != null && !stars.contains(h.s("star")))
                    || (low > 0 && hit.i("lowestPrice") < low) || (high > 0 && hit.i("lowestPrice") > high)
                    || (geo && hit.d("distance") > radius)) {
                continue;
            }
            found.add(hit);
        }
        if ("Price".equalsIgnoreCase(in.s("orderby"))) {
            found.sort(Comparator.comparing(hit -> hit.i("lowestPrice")));
        } else if (geo) {
            found.sort(Comparator.comparing(hit -> hit.d("distance")));
        }
        if ("DESC".equalsIgnoreCase(in.s("order_type"))) {
            Collections.reverse(found);
        }
        int size = Math.max(1, in.i("pageMaxRows", 10));
        int page = Math.max(1, in.i("pageIndex", 1));
        int start = Math.min((page - 1) * size, found.size());
        out.put("hotelCount", String.valueOf(found.size()))
                .put("hotelPageCount", String.valueOf((found.size() + size - 1) / size));
        El list = out.add("hotelList");
        for (Rec hit : found.subList(start, Math.min(start + size, found.size()))) {
            Rec h = hit.kids.get(0);
            list.add("hotel").put("hotelID", h.s("id")).put("hotelName", h.s("name"))
                    .put("hotelAddress", h.s("address")).put("lowestPrice", hit.s("lowestPrice"))
                    .put("star", h.s("star")).put("thumbnailImage", BackendServer.address() + "/images/hotel/" + h.s("id") + ".png")
                    .putOrEmpty("commercials", h.s("commercial"))
                    .put("startLat", h.s("lat")).put("startLgt", h.s("lng"));
        }
        return out.put("message", null);
    }

    /** A plan's guarantee rule: from vouch rooms up, or when arriving after 18:00, for a year from today. */
    private static void surety(El e, Rec plan) {
        LocalDate today = LocalDate.now();
        e.put("isHasSuretyInfo", plan.s("vouch").isEmpty() ? "N" : "Y");
        if (plan.s("vouch").isEmpty()) {
            return;
        }
        e.put("surety_ArriveStartTime", "18:00").put("surety_ArriveEndTime", "06:00")
                .put("surety_StartDate", today.format(Data.DAY) + " 00:00:00")
                .put("surety_EndDate", today.plusYears(1).format(Data.DAY) + " 00:00:00")
                .put("surety_Description", "预订" + plan.s("vouch") + "间及以上或18:00以后到店，需用信用卡担保首晚房费")
                .put("garanteeRulesTypeCode", "2").put("isArriveTimeVouch", "1").put("isRoomCountVouch", "1")
                .put("roomCount", plan.s("vouch")).put("weekSet", "0,1,2,3,4,5,6,7").put("dateType", "2")
                .put("changRule", "N").put("dayNum", "1").put("gage", "100").put("hourNum", "24")
                .put("isChange", "Y").put("isTomorrow", "N").put("timeNum", "0").put("vouchMoneyType", "1")
                .put("remark", "担保订单在入住前24小时内取消将扣除首晚房费");
    }

    private El roomList(Req in) {
        El out = new El("out");
        Rec h = data.find("hotel", "id", in.s("hotelID").trim());
        List<LocalDate> nights = nights(in.s("checkInDate"), in.s("checkOutDate"));
        String message = h == null ? "酒店不存在" : nights == null ? "入住日期或离店日期有误" : null;
        Rec district = h == null ? null : data.find("district", "id", h.s("district"));
        if (h == null) {
            h = new Rec("hotel");
        }
        out.put("message", message).put("area", district == null ? null : district.s("name"))
                .put("cityId", h.s("city")).put("hotelID", h.s("id")).put("hotelName", h.s("name"))
                .put("hotelTel", h.s("tel")).putOrEmpty("diningFacilities", h.s("dining"))
                .put("features", h.s("features")).putOrEmpty("hotelFacilities", h.s("facilities"))
                .put("latitude", h.s("lat")).put("longitude", h.s("lng")).putOrEmpty("payCards", h.s("cards"))
                .putOrEmpty("recreationFacilities", h.s("recreation")).put("thumbnailImage", null);
        El rooms = out.add("roomList");
        El traffic = out.add("trafficList");
        if (message != null) {
            return out;
        }
        for (Rec room : h.kids("room")) {
            boolean free = roomsLeft(h, room, nights) >= 1;
            El r = rooms.add("room").put("roomId", room.s("id")).put("roomName", room.s("name"));
            El plans = r.add("plans");
            for (Rec plan : room.kids("plan")) {
                int back = plan.i("back") * nights.size();
                int first = price(plan, nights.get(0));
                El p = plans.add("plan").put("roomId", room.s("id")).put("roomName", room.s("name"))
                        .put("roomPlanId", plan.s("id")).put("planName", plan.s("name"))
                        .put("salesPrice", String.valueOf(first))
                        .put("retailPrice", String.valueOf(Math.round(first * 1.3 / 10) * 10))
                        .put("backAmount", String.valueOf(back))
                        .put("backPortion", Math.round(100.0 * plan.i("back") / plan.i("price")) + "%")
                        .put("roomStatus", free ? GOOD : FULL)
                        .put("breakfast", plan.s("name").contains("早") && !plan.s("name").contains("无") ? "Y" : "N")
                        .putOrEmpty("bedType", room.s("bed")).putOrEmpty("area", room.s("area"))
                        .put("broadband", room.s("band"));
                surety(p, plan);
                El days = p.add("dayinfoList");
                for (LocalDate night : nights) {
                    days.add("dayinfo").put("date", night.format(Data.DAY)).put("salesPrice", String.valueOf(price(plan, night)));
                }
            }
        }
        for (Rec t : h.kids("traffic")) {
            traffic.add("traffic").put("distance", t.s("distance")).put("means", t.s("means"))
                    .put("trafficName", t.s("name")).put("travelTime", t.s("time"));
        }
        return out;
    }

    /** The hotel, room and plan an id set names, or null. */
    private Rec[] plan(String hotelId, String roomId, String planId) {
        Rec h = data.find("hotel", "id", hotelId.trim());
        if (h == null) {
            return null;
        }
        for (Rec room : h.kids("room")) {
            for (Rec plan : room.kids("plan")) {
                if (plan.s("id").equals(planId.trim()) && (roomId.trim().isEmpty() || room.s("id").equals(roomId.trim()))) {
                    return new Rec[] { h, room, plan };
                }
            }
        }
        return null;
    }

    private El roomPrice(Req in) {
        El out = new El("out");
        Rec[] hrp = plan(in.s("hotelId"), in.s("roomId"), in.s("planId"));
        List<LocalDate> nights = nights(in.s("checkInDate"), in.s("checkOutDate"));
        out.put("hotelId", in.s("hotelId")).put("roomId", in.s("roomId"));
        if (hrp == null || nights == null) {
            out.put("elongTotalPrice", "0").add("plan").put("isHasSuretyInfo", "N");
            return out.put("msg", hrp == null ? "房型不存在" : "入住日期或离店日期有误");
        }
        int total = 0;
        for (LocalDate night : nights) {
            total += price(hrp[2], night);
        }
        out.put("elongTotalPrice", String.valueOf(total));
        surety(out.add("plan"), hrp[2]);
        return out.put("msg", null);
    }

    // ---- hotelOrder ----------------------------------------------------------------------

    private El submit(Req in) {
        El out = new El("out");
        Rec[] hrp = plan(in.s("hotelID"), in.s("roomID"), in.s("ratePlanID"));
        List<LocalDate> nights = nights(in.s("checkInDate"), in.s("checkOutDate"));
        int rooms = in.i("roomNum", 0);
        String code = "0";
        String msg = null;
        if (data.member(in.s("hyid")) == null) {
            code = "1";
            msg = "您未登录或会员不存在，请先登录";
        } else if (hrp == null) {
            code = "2";
            msg = "所选酒店房型不存在";
        } else if (nights == null || nights.get(0).isBefore(LocalDate.now())) {
            code = "2";
            msg = "入住日期或离店日期有误";
        } else if (rooms < 1) {
            code = "2";
            msg = "房间数有误";
        } else if (in.s("guestNames").trim().isEmpty() || in.s("contacter_Mobile").trim().isEmpty()) {
            code = "5";
            msg = "请填写入住人和联系人手机";
        } else if ("1".equals(in.s("isSurety")) && in.s("creditCard_CardNumber").trim().isEmpty()) {
            code = "3";
            msg = "担保订单需要填写信用卡信息";
        } else if (roomsLeft(hrp[0], hrp[1], nights) < rooms) {
            code = "4";
            msg = "所选房型已满房，请选择其他房型";
        }
        if (!"0".equals(code)) {
            return out.put("cancelDeadline", null).put("code", code).put("guaranteeMoney", null)
                    .put("hotelOrderId", null).put("hyjf", null).put("totalPrice", null).put("msg", msg);
        }
        int perRoom = 0;
        for (LocalDate night : nights) {
            perRoom += price(hrp[2], night);
        }
        int total = perRoom * rooms;
        int n = data.next();
        Rec order = Rec.of("hotelOrder", in);
        LocalDateTime now = LocalDateTime.now();
        order.put("hotelOrderId", "H" + now.format(Data.DAY).replace("-", "") + String.format("%04d", n));
        order.put("seq", String.valueOf(n));
        order.put("orderDate", now.format(Data.TIME));
        order.put("totalPrice", String.valueOf(total));
        order.put("backMoney", String.valueOf(hrp[2].i("back") * nights.size() * rooms));
        order.put("roomName", hrp[1].s("name"));
        order.put("hotelName", hrp[0].s("name"));
        order.put("state", SUBMITTED);
        data.hotelOrders.add(order);
        String guarantee = "1".equals(in.s("isSurety")) ? String.valueOf(price(hrp[2], nights.get(0)) * rooms) : "0";
        return out.put("cancelDeadline", nights.get(0).format(Data.DAY) + " 18:00:00").put("code", "0")
                .put("guaranteeMoney", guarantee).put("hotelOrderId", order.s("hotelOrderId"))
                .put("hyjf", String.valueOf(total / 10)).put("totalPrice", String.valueOf(total)).put("msg", null);
    }

    /** The state of an order now: a stay whose check-out day has come counts as stayed. */
    private static String state(Rec o) {
        LocalDate out = Data.day(o.s("checkOutDate"));
        if (!CANCELLED.equals(o.s("state")) && out != null && !out.isAfter(LocalDate.now())) {
            return STAYED;
        }
        return o.s("state");
    }

    private static String stateText(String state) {
        switch (state) {
            case CANCELLED:
                return "取消";
            case CONFIRMED:
                return "已确认";
            case STAYED:
                return "已离店";
            default:
                return "已提交";
        }
    }

    private El orders(String hyid, String state) {
        El out = new El("out");
        out.put("code", "0");
        El list = out.add("orderList");
        List<Rec> orders = new ArrayList<>(data.hotelOrders);
        orders.sort(Comparator.comparing((Rec o) -> o.i("seq")).reversed());
        for (Rec o : orders) {
            if (!o.s("hyid").equals(hyid.trim()) || (!state.trim().isEmpty() && !state(o).equals(state.trim()))) {
                continue;
            }
            Rec h = data.find("hotel", "id", o.s("hotelID"));
            list.add("order").put("backMoney", o.s("backMoney")).put("checkInDate", o.s("checkInDate"))
                    .put("checkOutDate", o.s("checkOutDate")).put("cityId", o.s("cityId"))
                    .put("cityName", o.s("cityName")).put("guestNames", o.s("guestNames"))
                    .put("hotelName", o.s("hotelName")).put("hotelAddress", h.s("address"))
                    .put("hotelTel", h.s("tel")).put("hotelOrderId", o.s("hotelOrderId"))
                    .put("orderDate", o.s("orderDate")).put("orderStatus", stateText(state(o)))
                    .put("payType", o.s("payType")).put("roomName", o.s("roomName")).put("roomNum", o.s("roomNum"))
                    .put("totalPrice", o.s("totalPrice")).put("arrivalLateTime", o.s("arrivalLateTime"))
                    .put("contacter_Name", o.s("contacter_Name")).put("contacter_Mobile", o.s("contacter_Mobile"));
        }
        return out.put("msg", null);
    }

    /** resultCode "0" cancelled now, "1" cancelled before, "2" no such order or the stay is over. */
    private El cancel(Req in) {
        Rec o = Data.find(data.hotelOrders, "hotelOrderId", in.s("orderId").trim());
        String result;
        if (o == null || STAYED.equals(state(o))) {
            result = "2";
        } else if (CANCELLED.equals(o.s("state"))) {
            result = "1";
        } else {
            o.put("state", CANCELLED);
            result = "0";
        }
        return new El("out").put("resultCode", result);
    }
}
