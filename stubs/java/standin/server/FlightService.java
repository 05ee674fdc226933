/*
 * Part of the back-end stand-in (see BackendServer): /xfirews/traveflight. Flights are made from
 * the seed routes for any date (the same every run); seats left drop with the orders booked.
 * Orders are kept with their flights, passengers and deliveries; company orders wait for an
 * authoriser of the same company.
 */
package standin.server;

import standin.server.BackendServer.El;
import standin.server.BackendServer.Req;
import standin.server.Data.Rec;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the flight web service methods from seed routes and in-memory orders. call() dispatches
 * by method name, and an unknown name gives null. Flights are built fresh on each query, so seat
 * counts shown and checked at booking are always recomputed from the orders stored. An order
 * starts as WAITING unless the request sets a state. approve() and reject() move it to APPROVED or
 * REJECTED, and rejected orders stop counting against seats.
 */
final class FlightService {
    static final String OK = "0000000000";
    /** Order states: waiting for approval (what the app books), approved, rejected. */
    static final String WAITING = "18", APPROVED = "19", REJECTED = "20";
    /** Cabins: code, class name, price in percent of the Y price. */
    static final String[][] CABINS = { { "F", "头等舱", "150" }, { "C", "公务舱", "130" }, { "Y", "经济舱", "100" },
            { "B", "经济舱", "90" }, { "M", "经济舱", "80" }, { "H", "经济舱", "70" }, { "K", "经济舱", "60" },
            { "L", "经济舱", "50" }, { "Q", "经济舱", "40" } };

    private final Data data;

    FlightService(Data data) {
        this.data = data;
    }

    El call(String method, Req args) {
        switch (method) {
            case "queryFlight":
                return queryFlight(args.first());
            case "BookingFlight":
                return booking(args.first());
            case "queryFlightOrderList":
                return orderList(args.first());
            case "queryNeedPointOrderList":
                return approvalList(args.first());
            case "queryFlightOrderDetail":
                return detail(args.first());
            case "TraConPayPat":
                return El.value("out", payCheck(args.s("in0")));
            case "QrSqrSpOrder":
                return El.value("out", approve(args.first()));
            case "QxSqrOrder":
                return El.value("out", reject(args.first()));
            default:
                return null;
        }
    }

    // ---- flights -------------------------------------------------------------------------

    /** The flights from one city to another on a date, each with its cabins. */
    List<Rec> flights(String from, String to, LocalDate date) {
        List<Rec> list = new ArrayList<>();
        for (Rec route : data.seed.kids("route")) {
            boolean out = route.s("a").equals(from) && route.s("b").equals(to);
            boolean back = route.s("b").equals(from) && route.s("a").equals(to);
            if (!out && !back) {
                continue;
            }
            for (Rec f : route.kids("f")) {
                list.add(flight(route, f, out, date));
            }
        }
        list.sort(Comparator.comparing(f -> f.s("departureTime")));
        return list;
    }

    private Rec flight(Rec route, Rec f, boolean out, LocalDate date) {
        Rec fl = new Rec("flight");
        String from = out ? route.s("a") : route.s("b");
        String to = out ? route.s("b") : route.s("a");
        // The return flight's number is the outbound number plus one (for example 1501 becomes
        // 1502), and its departure comes from ret instead of dep.
        String no = f.s("air") + (out ? f.s("no") : String.valueOf(f.i("no") + 1));
        LocalTime dep = LocalTime.parse(out ? f.s("dep") : f.s("ret"));
        int stopMinutes = f.s("stop").isEmpty() ? 0 : f.i("stopMinutes");
        LocalTime arr = dep.plusMinutes(route.i("minutes") + stopMinutes);
        int fuel = route.i("km") < 800 ? 60 : 110;
        Rec fromCity = data.find("city", "code", from);
        Rec toCity = data.find("city", "code", to);
        fl.put("airCompany", f.s("air"));
        fl.put("flightNo", no);
        fl.put("planeType", f.s("plane"));
        fl.put("departureTime", dep.toString());
        fl.put("arriveTime", arr.toString());
        fl.put("fromCity", from);
        fl.put("destCity", to);
        fl.put("fromCityName", fromCity.s("airport"));
        fl.put("destCityName", toCity.s("airport"));
        fl.put("fromTerminal", fromCity.s("term"));
        fl.put("destTerminal", toCity.s("term"));
        fl.put("aptBuildingFee", "50");
        fl.put("fuelTaxFee", String.valueOf(fuel));
        fl.put("isMeal", route.i("minutes") >= 90 ? "1" : "0");
        fl.put("isStop", stopMinutes > 0 ? "1" : "0");
        fl.put("yPrice", route.s("y"));
        fl.put("dcchildOils", String.valueOf(fuel / 2));
        fl.put("wfchildOils", String.valueOf(fuel));
        fl.put("yerOils", "0");
        fl.put("childjjM", "0");
        fl.put("yerjjM", "0");
        if (stopMinutes > 0) {
            Rec stop = new Rec("stopinfo");
            LocalTime stopArr = dep.plusMinutes(route.i("minutes") / 2);
            stop.put("stopAirport", f.s("stop"));
            stop.put("stopAirportName", data.find("city", "code", f.s("stop")).s("airport"));
            stop.put("stopArrTime", stopArr.toString());
            stop.put("stopFlyTime", stopArr.plusMinutes(stopMinutes).toString());
            fl.kids.add(stop);
        }
        int y = route.i("y");
        for (String[] c : CABINS) {
            int pct = Integer.parseInt(c[2]);
            String key = no + "|" + date + "|" + c[0];
            // Full-fare cabins always open with plenty of seats; the cheaper a cabin, the likelier
            // it is closed (not offered) or has only a few seats on a given day.
            int seats = pct >= 100 ? 10 + Data.pick(key, 20) : Data.pick(key, 20) - (100 - pct) / 5;
            if (seats < 0) {
                continue;
            }
            int left = seats - booked(no, date, c[0]);
            // The price is rounded to tens of yuan. For example, y 1130 at 70% gives 79.1, which
            // rounds to 79, so the price is 790.
            int price = (int) Math.round(y * pct / 1000.0) * 10;
            Rec cabin = new Rec("cabin");
            cabin.put("classCode", c[0]);
            cabin.put("classType", c[1]);
            cabin.put("discount", c[2]);
            cabin.put("price", String.valueOf(price));
            cabin.put("agentPrice", String.valueOf(price - Math.round(price * 0.02f)));
            cabin.put("cashPrice", String.valueOf(price - Math.round(price * 0.03f)));
            cabin.put("childPrice", String.valueOf((int) Math.round(Math.min(price, y) / 20.0) * 10));
            cabin.put("infantPrice", String.valueOf((int) Math.round(y / 100.0) * 10));
            cabin.put("isSales", "0");
            cabin.put("refundRule", pct >= 100 ? "起飞前免费退票" : "起飞前退票收取票面价" + (100 - pct) / 2 + "%的手续费");
            cabin.put("changeRule", pct >= 100 ? "免费变更" : pct >= 70 ? "变更收取票面价10%的手续费" : "不得变更");
            // Ten or more seats left are shown as "A". Anything else is the count, never below 0.
            cabin.put("remainderSeat", left >= 10 ? "A" : String.valueOf(Math.max(left, 0)));
            fl.kids.add(cabin);
        }
        // Open cabins first, cheapest first: the first cabin is the one the list shows.
        fl.kids.sort(Comparator.comparing((Rec c) -> c.tag.equals("cabin") ? ("0".equals(c.s("remainderSeat")) ? 2 : 1) : 0)
                .thenComparing(c -> c.i("price")));
        return fl;
    }

    /** Passengers booked on a flight and cabin that day, rejected orders not counted. */
    private int booked(String flightNo, LocalDate date, String classCode) {
        int n = 0;
        for (Rec o : data.flightOrders) {
            if (REJECTED.equals(o.s("orderStatus"))) {
                continue;
            }
            for (Rec f : o.kids("Flight")) {
                if (f.s("flightNo").equals(flightNo) && f.s("classCode").equals(classCode)
                        && date.equals(Data.day(f.s("flyTime")))) {
                    for (Rec p : o.kids("Psg")) {
                        if (p.s("flightId").equals(f.s("flightId"))) {
                            n++;
                        }
                    }
                }
            }
        }
        return n;
    }

    private El queryFlight(Req in) {
        Req q = in.child("flightqueryvo");
        El out = new El("out");
        String from = q.s("fromCity").trim().toUpperCase();
        String to = q.s("destCity").trim().toUpperCase();
        LocalDate date = Data.day(q.s("departureDate"));
        String error = null;
        if (data.find("city", "code", from) == null || data.find("city", "code", to) == null) {
            error = "暂不支持该城市的航班查询";
        } else if (from.equals(to)) {
            error = "出发城市与到达城市不能相同";
        } else if (date == null) {
            error = "出发日期格式不正确";
        }
        if (error != null) {
            return out.put("respCode", "0000000001").put("respMessage", error);
        }
        out.put("respCode", OK).put("respMessage", null);
        El list = out.add("flightList");
        List<Rec> flights = new ArrayList<>();
        for (Rec f : flights(from, to, date)) {
            if (!q.s("airCompany").isEmpty() && !f.s("airCompany").equalsIgnoreCase(q.s("airCompany").trim())) {
                continue;
            }
            if (!q.s("startTime").isEmpty() && f.s("departureTime").compareTo(q.s("startTime").trim()) < 0) {
                continue;
            }
            if (!q.s("endTime").isEmpty() && f.s("departureTime").compareTo(q.s("endTime").trim()) > 0) {
                continue;
            }
            if (!q.s("cabin").isEmpty()) {
                f.kids.removeIf(c -> c.tag.equals("cabin") && !c.s("classCode").equalsIgnoreCase(q.s("cabin").trim()));
                if (f.kids("cabin").isEmpty()) {
                    continue;
                }
            }
            flights.add(f);
        }
        // sortType "2" is by the cheapest price; otherwise by departure time.
        if ("2".equals(q.s("sortType"))) {
            flights.sort(Comparator.comparing(f -> f.kids("cabin").get(0).i("price")));
        }
        for (Rec f : flights) {
            El e = list.add("flight");
            for (String key : f.keySet()) {
                e.put(key, f.get(key));
            }
            List<Rec> stop = f.kids("stopinfo");
            if (!stop.isEmpty()) {
                El s = e.add("stopinfo");
                stop.get(0).forEach(s::put);
            }
            El cabins = e.add("cabinList");
            for (Rec c : f.kids("cabin")) {
                El ce = cabins.add("cabin");
                c.forEach(ce::put);
            }
        }
        return out;
    }

    // ---- orders --------------------------------------------------------------------------

    private El booking(Req in) {
        El out = new El("out");
        Req info = in.child("orderinfo");
        Rec order = Rec.of("order", info.child("order"));
        List<Rec> flights = new ArrayList<>();
        for (Req f : info.child("flightList").kids()) {
            Rec fr = Rec.of("Flight", f);
            Rec stop = Rec.of("stopinfo", f.child("stopinfo"));
            fr.kids.add(stop);
            flights.add(fr);
        }
        List<Rec> psgs = new ArrayList<>();
        for (Req p : info.child("psgList").kids()) {
            psgs.add(Rec.of("Psg", p));
        }
        String error = null;
        Rec booker = data.member(order.s("bookCusId"));
        if (booker == null) {
            error = "预订人不存在，请重新登录";
        } else if (flights.isEmpty()) {
            error = "订单中没有航班";
        } else if (psgs.isEmpty()) {
            error = "订单中没有乘机人";
        }
        for (Rec p : psgs) {
            // A child ("2") or an infant ("3") is named by a birthday instead of a card number.
            boolean young = "2".equals(p.s("psgType")) || "3".equals(p.s("psgType"));
            if (error == null && (p.s("psgName").trim().isEmpty()
                    || (young ? p.s("psgBirthday") : p.s("psgCardno")).trim().isEmpty())) {
                error = young ? "儿童和婴儿的姓名和出生日期不能为空" : "乘机人姓名和证件号码不能为空";
            }
        }
        for (Rec f : flights) {
            if (error != null) {
                break;
            }
            LocalDate date = Data.day(f.s("flyTime"));
            Rec found = null;
            if (date != null) {
                // The flight is rebuilt for its date, so the seat check below sees orders booked
                // since the app's query. If the flight number matches more than once, the last
                // match wins.
                for (Rec fl : flights(f.s("orgCity"), f.s("arrCity"), date)) {
                    if (fl.s("flightNo").equals(f.s("flightNo"))) {
                        found = fl;
                    }
                }
            }
            if (found == null) {
                error = "航班" + f.s("flightNo") + "不存在";
                break;
            }
            Rec cabin = Data.find(found.kids("cabin"), "classCode", f.s("classCode"));
            int count = 0;
            for (Rec p : psgs) {
                if (p.s("flightId").equals(f.s("flightId"))) {
                    count++;
                }
            }
            String left = cabin == null ? "0" : cabin.s("remainderSeat");
            // A cabin no longer offered counts as "0" seats, so any passenger makes the booking
            // fail.
            if (!"A".equals(left) && Integer.parseInt(left) < count) {
                error = "航班" + f.s("flightNo") + "的" + f.s("classCode") + "舱余座不足";
            }
            Rec city = data.find("city", "code", f.s("orgCity"));
            f.put("orgName", city.s("airport"));
            f.put("arrName", data.find("city", "code", f.s("arrCity")).s("airport"));
        }
        if (error != null) {
            return out.put("respCode", "0000000002").put("respMessage", error);
        }
        int n = data.next();
        double price = 0, sale = 0, tax = 0, fuel = 0, insurance = 0;
        for (Rec p : psgs) {
            price += p.d("tktPrice");
            sale += p.d("revablePrice");
            tax += p.d("tktConstax");
            fuel += p.d("tktFueltax");
            insurance += p.d("insuPrice");
        }
        LocalDateTime now = LocalDateTime.now();
        order.put("orderId", String.valueOf(100000 + n));
        order.put("orderNo", "F" + now.format(Data.DAY).replace("-", "") + String.format("%04d", n));
        order.put("pnrNo", Integer.toString(604661760 + n * 7919, 36).toUpperCase());
        order.put("bookTime", now.format(Data.TIME));
        order.put("orderPrice", Data.money(price));
        order.put("orderApconstfee", Data.money(tax));
        order.put("orderFueltax", Data.money(fuel));
        // What the booker pays: the fares booked (cash or company price) with taxes and insurance.
        order.put("orderSaleprice", Data.money(sale + tax + fuel + insurance));
        if (order.s("orderStatus").isEmpty()) {
            order.put("orderStatus", WAITING);
        }
        order.kids.addAll(flights);
        order.kids.addAll(psgs);
        for (Req d : info.child("deliveryList").kids()) {
            order.kids.add(Rec.of("Delivery", d));
        }
        data.flightOrders.add(order);
        out.put("respCode", OK).put("respMessage", null);
        out.add("flightbookingresponsevo").put("orderId", order.s("orderId")).put("orderNo", order.s("orderNo"))
                .put("pnrNo", order.s("pnrNo"));
        return out;
    }

    private static String payText(Rec o) {
        return "1".equals(o.s("payStatus")) ? "已支付" : "未支付";
    }

    /** The pager reply of both order lists: one page of orders, newest first. */
    private El pager(List<Rec> orders, int pageIndex, int pageSize) {
        El out = new El("out");
        out.put("respCode", OK).put("respMessage", null);
        orders.sort(Comparator.comparing((Rec o) -> o.i("orderId")).reversed());
        int total = orders.size();
        // A page past the end gives an empty slice, with recordStart one more than the total.
        int start = Math.min((pageIndex - 1) * pageSize, total);
        int end = Math.min(start + pageSize, total);
        El pager = out.add("pager");
        pager.put("pageIndex", String.valueOf(pageIndex)).put("recordNum", String.valueOf(total))
                .put("pageSize", String.valueOf(pageSize))
                .put("totalPage", String.valueOf((total + pageSize - 1) / pageSize))
                .put("recordStart", String.valueOf(start + 1)).put("recordEnd", String.valueOf(end));
        El list = pager.add("customorderlistvo");
        for (Rec o : orders.subList(start, end)) {
            List<String> nos = new ArrayList<>();
            List<String> trips = new ArrayList<>();
            for (Rec f : o.kids("Flight")) {
                nos.add(f.s("flightNo"));
                trips.add(f.s("flyTime").substring(0, Math.min(16, f.s("flyTime").length())) + " " + f.s("flightNo"));
            }
            Rec first = o.kids("Flight").get(0);
            list.add("order").put("orderId", o.s("orderId")).put("orderNo", o.s("orderNo"))
                    .put("bookTime", o.s("bookTime")).put("payStatus", payText(o))
                    .put("flightNos", String.join("/", nos)).put("formcity", first.s("orgCity"))
                    .put("arrcity", first.s("arrCity")).put("totalprice", o.s("orderSaleprice"))
                    .put("flyhangchen", String.join(" / ", trips));
        }
        return out;
    }

    private El orderList(Req in) {
        Req cond = in.child("queryCondition");
        LocalDate start = Data.day(cond.s("bookTimeStart"));
        LocalDate end = Data.day(cond.s("bookTimeEnd"));
        List<Rec> orders = new ArrayList<>();
        for (Rec o : data.flightOrders) {
            LocalDate booked = Data.day(o.s("bookTime"));
            if (o.s("bookCusId").equals(cond.s("bookCusId")) && (start == null || !booked.isBefore(start))
                    && (end == null || !booked.isAfter(end))) {
                orders.add(o);
            }
        }
        Req pager = in.child("pager");
        return pager(orders, Math.max(1, pager.i("pageIndex", 1)), Math.max(1, pager.i("pageSize", 20)));
    }

    /** Orders of the authoriser's company waiting in the state asked for, the authoriser's own left out. */
    private El approvalList(Req in) {
        Rec approver = data.member(in.s("confirmCompname"));
        String state = in.s("orderStatus").isEmpty() ? WAITING : in.s("orderStatus");
        List<Rec> orders = new ArrayList<>();
        if (approver != null && "0".equals(approver.s("sqrName"))) {
            for (Rec o : data.flightOrders) {
                if (o.s("orderStatus").equals(state) && o.s("enterpriseId").equals(approver.s("cmId"))
                        && !o.s("bookCusId").equals(approver.s("hyid"))) {
                    orders.add(o);
                }
            }
        }
        // Every matching order is returned in one page of at least 20.
        return pager(orders, 1, Math.max(20, orders.size()));
    }

    private Rec order(String orderId, String orderNo) {
        Rec o = orderId.isEmpty() ? null : Data.find(data.flightOrders, "orderId", orderId.trim());
        return o != null || orderNo.isEmpty() ? o : Data.find(data.flightOrders, "orderNo", orderNo.trim());
    }

    private El detail(Req in) {
        El out = new El("out");
        Rec o = order(in.s("orderId"), in.s("orderNo"));
        if (o == null) {
            return out.put("respCode", "0000000001").put("respMessage", "订单不存在");
        }
        out.put("respCode", OK).put("respMessage", null);
        El d = out.add("orderdetail");
        for (String key : new String[] { "orderId", "orderNo", "bookCusid", "bookCusmobile", "bookCusname",
                "bookTime", "deliType", "enterpriseId", "enterpriseNo", "enterpriseType", "flightlinestype",
                "orderApconstfee", "orderConstactname", "orderContactmoblie", "orderFueltax", "orderPrice",
                "orderSaleprice", "orderSource", "orderStatus", "orderType", "payStatus", "payType", "pnrNo" }) {
            d.put(key, key.equals("bookCusid") ? o.s("bookCusId") : key.equals("payStatus") ? payText(o) : o.s(key));
        }
        El fl = out.add("listFlight");
        for (Rec f : o.kids("Flight")) {
            El e = fl.add("flight");
            for (String key : new String[] { "airComp", "arrCity", "arrTerm", "arrTime", "classCode", "classDiscount",
                    "classRule", "flightId", "flightNo", "flyTime", "isStop", "orgCity", "orgTerm", "planeModel",
                    "orgName", "arrName" }) {
                e.put(key, f.s(key));
            }
            Rec stop = f.kids("stopinfo").get(0);
            if ("0".equals(f.s("isStop")) || stop.s("stopAirport").isEmpty()) {
                e.put("stopinfo", null);
            } else {
                El s = e.add("stopinfo");
                stop.forEach(s::put);
            }
        }
        El ps = out.add("listPsg");
        for (Rec p : o.kids("Psg")) {
            El e = ps.add("psg");
            for (String key : new String[] { "flightId", "insuCount", "insuPresent", "psgCardno", "psgCardtype",
                    "psgFlag", "psgName", "psgNo", "psgSex", "psgType", "tktConstax", "tktFueltax", "tktPrice",
                    "tktStatus", "psgBirthday" }) {
                e.put(key, p.s(key));
            }
            e.put("insuPrice", Data.money(p.d("insuPrice"))).put("revablePrice", Data.money(p.d("revablePrice")));
        }
        El send = out.add("listSendBInf");
        for (Rec d2 : o.kids("Delivery")) {
            if (!d2.s("deliAddress").trim().isEmpty()) {
                send.add("sendBookInfo").put("getName", d2.s("deliContact")).put("getPhone", d2.s("deliContactmobile"))
                        .put("getAddress", d2.s("deliAddress")).put("postCode", d2.s("deliZipcode"));
            }
        }
        return out;
    }

    /** The check before paying: "订单有效" only for an unpaid, not rejected order not yet flown. */
    private String payCheck(String orderId) {
        // The one argument is tried as an order id first and then as an order number.
        Rec o = order(orderId, orderId);
        if (o == null) {
            return "订单不存在";
        }
        if ("1".equals(o.s("payStatus"))) {
            return "订单已支付，无需重复支付";
        }
        if (REJECTED.equals(o.s("orderStatus"))) {
            return "订单审批未通过，不能支付";
        }
        String fly = o.kids("Flight").get(0).s("flyTime");
        try {
            if (!LocalDateTime.parse(fly, Data.TIME).isAfter(LocalDateTime.now())) {
                return "航班已起飞，订单已失效";
            }
        } catch (RuntimeException e) {
            return "订单航班时间有误";
        }
        return "订单有效";
    }

    /** Why an authoriser may not decide on an order, or null when they may. */
    private String decisionError(Rec o, Rec approver) {
        if (o == null) {
            return "订单不存在";
        }
        if (approver == null || !"0".equals(approver.s("sqrName")) || !approver.s("cmId").equals(o.s("enterpriseId"))) {
            return "您无权审批该订单";
        }
        if (!WAITING.equals(o.s("orderStatus"))) {
            return "该订单已审批，请勿重复提交";
        }
        return null;
    }

    private String approve(Req in) {
        Rec o = order(in.s("orderId"), "");
        String error = decisionError(o, data.member(in.s("confirmCompName")));
        if (error != null) {
            return error;
        }
        o.put("orderStatus", APPROVED);
        o.put("confirmName", in.s("confirmName"));
        o.put("confirmMobile", in.s("confirmMobile"));
        o.put("confirmCompname", in.s("confirmCompName"));
        o.put("firmTime", in.s("firmTime"));
        return "订单" + o.s("orderNo") + "审批通过";
    }

    /** The app sends the authoriser's name (sqrName) and the typed reason, but no authoriser id. */
    private String reject(Req in) {
        // Unlike approve(), no authoriser is looked up or checked here, so any waiting order can
        // be rejected.
        Rec o = order(in.s("orderId"), "");
        if (o == null) {
            return "订单不存在";
        }
        if (!WAITING.equals(o.s("orderStatus"))) {
            return "该订单已审批，请勿重复提交";
        }
        o.put("orderStatus", REJECTED);
        o.put("reasons", in.s("reasons"));
        return "订单" + o.s("orderNo") + "审批未通过，已退回";
    }
}
