/*
 * Part of the back-end stand-in (see BackendServer): /xfirews/pay (billing: it never takes a
 * payment, every order stays unpaid), /xfirews/faq, /xfirews/flightSetting, /xfirews/hotelSetting,
 * /xfirews/weather, /xfirews/staticInfo, and the outside city weather service.
 */
package standin.server;

import standin.server.BackendServer.El;
import standin.server.BackendServer.Req;
import standin.server.Data.Rec;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps each service and method name to a handler that reads and changes the in-memory records held
 * by Data and answers with an out element, or with null for a name it does not handle. The weather
 * here is not observed, unlike the outside city weather service it imitates. Each day's kind, low
 * and high are worked out by Data.pick from the city code and the date, and a cosine season curve
 * is added to the city's stored temp.
 */
final class OtherServices {
    /** Weather kinds: text and the icon name the app maps to its drawables. */
    static final String[][] WEATHER = { { "晴", "sunny" }, { "晴间多云", "mostly_sunny" }, { "多云", "partly_cloudy" },
            { "阴", "mostly_cloudy" }, { "小雨", "chance_of_rain" }, { "阵雨", "cn_showers" }, { "雷阵雨", "thunderstorm" },
            { "雾", "fog" } };
    static final String[] FLIGHT_SET_KEYS = { "endcity", "endcityName", "flyCompany", "flyCompanyId", "memberid",
            "startcity", "startcityName" };
    static final String[] HOTEL_SET_KEYS = { "memberid", "showImage", "cityid", "city", "hotelid", "hotel" };

    private final Data data;

    OtherServices(Data data) {
        this.data = data;
    }

    El call(String service, String method, Req args) {
        switch (service + "." + method) {
            case "pay.addAndPayOrder":
                return pay(args.first());
            case "faq.queryQuestion":
                return questions(args.first());
            case "faq.addQuestion":
                return addQuestion(args.first());
            case "flightSetting.addFlight":
                return addSetting(data.flightSets, "FlightSet", "fid", FLIGHT_SET_KEYS, args.first());
            case "flightSetting.updateFlight":
                return updateSetting(data.flightSets, "fid", FLIGHT_SET_KEYS, args.first());
            case "flightSetting.delFlight":
                return deleteSetting(data.flightSets, "fid", args.s("bid"));
            case "flightSetting.queryFlightByMemberId":
                return settings(data.flightSets, "FlightSet", "fid", FLIGHT_SET_KEYS, args.s("in0"));
            case "hotelSetting.addHotelSet":
                return addSetting(data.hotelSets, "HotelSet", "hsid", HOTEL_SET_KEYS, args.first());
            case "hotelSetting.updateHotelSet":
                return updateSetting(data.hotelSets, "hsid", HOTEL_SET_KEYS, args.first());
            case "hotelSetting.delHotelSet":
                return deleteSetting(data.hotelSets, "hsid", args.s("bid"));
            case "hotelSetting.queryHotelSetByMemberId":
                return settings(data.hotelSets, "HotelSet", "hsid", HOTEL_SET_KEYS, args.s("in0"));
            case "weather.queryDayWeather":
                return dayWeather(args.first());
            case "staticInfo.queryDistrictsByCityId":
                return districts(args.first());
            case "staticInfo.queryInsurancePrice":
                return staticValue("insurance", "price", args.s("in0"), "未配置该类保险");
            case "staticInfo.queryFlightDiscount":
                return staticValue("discount", "value", args.s("in0"), "未配置该类折扣");
            default:
                return null;
        }
    }

    // ---- pay (billing: always unpaid) ----------------------------------------------------

    private El pay(Req in) {
        El out = new El("out");
        Rec o = Data.find(data.flightOrders, "orderId", in.s("orderId").trim());
        if (o == null) {
            o = Data.find(data.flightOrders, "orderNo", in.s("prdOrdNo").trim());
        }
        if (o == null) {
            return out.put("code", "0000000002").put("message", "订单不存在，无法支付");
        }
        if ("1".equals(o.s("payStatus"))) {
            return out.put("code", "0000000003").put("message", "订单" + o.s("orderNo") + "已支付，无需重复支付");
        }
        return out.put("code", "0000000001").put("message",
                "订单" + o.s("orderNo") + "（￥" + o.s("orderSaleprice") + "）支付未完成：本服务不受理付款，订单仍为未支付");
    }

    // ---- faq -----------------------------------------------------------------------------

    private El questions(Req in) {
        List<Rec> found = new ArrayList<>();
        for (Rec q : data.faqs) {
            if ((in.s("status").isEmpty() || q.s("status").equals(in.s("status")))
                    && q.s("title").contains(in.s("title").trim())
                    && (in.s("askpeoper").trim().isEmpty() || q.s("askpeople").equals(in.s("askpeoper").trim()))) {
                found.add(q);
            }
        }
        int size = Math.max(1, in.i("pageSize", 10));
        int page = Math.max(1, in.i("currentPageIndex", 1));
        int start = Math.min((page - 1) * size, found.size());
        El out = new El("out");
        El result = out.add("result");
        for (Rec q : found.subList(start, Math.min(start + size, found.size()))) {
            result.add("question").put("title", q.s("title")).put("content", q.s("content"));
        }
        return out.put("count", String.valueOf(found.size()));
    }

    /**
     * Stores a question at the top of the list. It is published at once (status "Y"), as the list
     * the app asks for shows published questions only. No title: info nil, which the app reads as
     * a failure.
     */
    private El addQuestion(Req in) {
        if (in.s("title").trim().isEmpty()) {
            return new El("out").put("info", null);
        }
        Rec q = Rec.of("faq", in);
        q.put("qid", String.valueOf(data.next()));
        q.put("status", "Y");
        if (q.s("asktime").isEmpty()) {
            q.put("asktime", LocalDateTime.now().format(Data.TIME));
        }
        data.faqs.add(0, q);
        return new El("out").put("info", "问题已提交，编号" + q.s("qid"));
    }

    // ---- flight and hotel settings -------------------------------------------------------

    private El addSetting(List<Rec> list, String tag, String idKey, String[] keys, Req in) {
        El out = new El("out");
        if (data.member(in.s("memberid")) == null) {
            return out.put("info", "会员不存在，请先登录");
        }
        Rec s = new Rec(tag);
        s.put(idKey, String.valueOf(data.next()));
        for (String key : keys) {
            s.put(key, in.s(key));
        }
        list.add(0, s);
        return out.put("info", "添加成功");
    }

    private El updateSetting(List<Rec> list, String idKey, String[] keys, Req in) {
        El out = new El("out");
        Rec s = Data.find(list, idKey, in.s(idKey).trim());
        if (s == null || !s.s("memberid").equals(in.s("memberid"))) {
            return out.put("info", "该设置不存在");
        }
        for (String key : keys) {
            s.put(key, in.s(key));
        }
        return out.put("info", "修改成功");
    }

    private El deleteSetting(List<Rec> list, String idKey, String id) {
        Rec s = Data.find(list, idKey, id.trim());
        if (s != null) {
            list.remove(s);
        }
        return new El("out").put("info", s == null ? "该设置不存在" : "删除成功");
    }

    /** The member's settings, newest first, each as its own element directly in out. */
    private El settings(List<Rec> list, String tag, String idKey, String[] keys, String memberId) {
        El out = new El("out");
        for (Rec s : list) {
            if (s.s("memberid").equals(memberId.trim())) {
                El e = out.add(tag).put(idKey, s.s(idKey));
                for (String key : keys) {
                    e.put(key, s.s(key));
                }
            }
        }
        return out;
    }

    // ---- weather -------------------------------------------------------------------------

    /** One day's weather of a city: kind, low and high, from the city's yearly mean and the season. */
    static String[] weather(Rec city, LocalDate day) {
        String key = city.s("code") + day;
        String[] kind = WEATHER[Data.pick(key, WEATHER.length)];
        int season = (int) Math.round(9 * Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.0));
        int high = city.i("temp") + season + 3 + Data.pick(key + "h", 4);
        int low = high - 6 - Data.pick(key + "l", 4);
        return new String[] { kind[0], kind[1], String.valueOf(low), String.valueOf(high) };
    }

    private El dayWeather(Req in) {
        El out = new El("out");
        Rec city = data.find("city", "code", in.s("cityCode").trim().toUpperCase());
        LocalDate day = Data.day(in.s("date"));
        if (city == null || day == null) {
            out.put("code", "1").put("msg", city == null ? "暂无该城市的天气" : "日期格式不正确");
            out.add("weatherList");
            return out;
        }
        out.put("code", "0").put("msg", null);
        El list = out.add("weatherList");
        for (int i = 0; i < 4; i++) {
            String[] w = weather(city, day.plusDays(i));
            list.add("weather").put("date", day.plusDays(i).format(Data.DAY)).put("highDegree", w[3])
                    .put("imageUrl", "images/weather/" + w[1] + ".gif").put("lowDegree", w[2])
                    .put("weatherDesc", w[0]);
        }
        return out;
    }

    /**
     * The outside service's answer for a city name: a list of texts read by position (5 the
     * temperature, 6 the date and weather separated by a space, 7 the wind). An unknown city gets
     * an empty list.
     */
    El weatherByCityName(String name) {
        El result = new El("getWeatherbyCityNameResult");
        Rec city = data.find("city", "name", name.trim());
        if (city == null) {
            return result;
        }
        LocalDate today = LocalDate.now();
        String[] w = weather(city, today);
        String[] texts = { city.s("name"), city.s("name"), city.s("code"),
                LocalDateTime.now().withNano(0).format(Data.TIME), "今日天气：" + w[0],
                w[2] + "℃/" + w[3] + "℃", today.getMonthValue() + "月" + today.getDayOfMonth() + "日 " + w[0],
                Data.pick(city.s("code") + today + "w", 2) == 0 ? "微风" : "北风3-4级", w[1] + ".gif" };
        for (String t : texts) {
            result.put("string", t);
        }
        return result;
    }

    // ---- static information ----------------------------------------------------------------

    private El districts(Req in) {
        El out = new El("out");
        String cityId = in.s("cityId").trim();
        if (data.find("city", "id", cityId) == null) {
            out.put("code", "1").put("msg", "未找到该城市").add("districtList");
            return out;
        }
        out.put("code", "0").put("msg", null);
        El list = out.add("districtList");
        for (Rec d : data.seed.kids("district")) {
            if (d.s("city").equals(cityId)) {
                list.add("district").put("districtId", d.s("id")).put("districtName", d.s("name"));
            }
        }
        return out;
    }

    private El staticValue(String tag, String valueKey, String type, String missing) {
        Rec r = data.find(tag, "type", type.trim());
        El out = new El("out");
        if (r == null) {
            return out.put("code", "1").put("msg", missing).put("value", null);
        }
        return out.put("code", "0").put("msg", null).put("value", r.s(valueKey));
    }
}
