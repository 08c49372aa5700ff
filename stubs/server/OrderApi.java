/*
 * Serves the order endpoints against the in-memory Store: each handler registered on TravelServer
 * reads request parameters, finds or changes JSONObject records in the store's orders, flights,
 * group buys and config, and answers with obj maps or fails with a Fail message. Line, group-buy
 * and flight orders are priced from seed data and added at the front of the order list with status
 * "1". Cancelling, confirming, refunds, changes and reviews then move an order's status string.
 * The two pay handlers only return signed parameters and the amount due, after setting aside the
 * member's chosen points on the bill.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import server.TravelServer.Fail;
import server.TravelServer.Req;

import static server.Store.date;
import static server.Store.find;
import static server.Store.list;
import static server.Store.money;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.where;
import static server.TravelApi.need;

/** Orders: line orders, flights (search, booking, refund, change), payment requests, the order list and actions, earnings. */
class OrderApi {

    static void register(TravelServer s) {
        s.on("api/extension/line/before_create_order", r -> obj("member_jifen", r.member().get("jifen"),
                "cfg_exchange_jifen", r.store.config.get("exchange_jifen")));
        s.on("api/extension/line/create_order", OrderApi::createLineOrder);
        s.on("api/extension/tuan/create_order", OrderApi::createTuanOrder);
        s.on("api/extension/wxpay/pay", r -> {
            JSONObject bill = payable(r);
            Store st = r.store;
            // WeChat Pay's app payment gets its prepayid from the platform's unified order call,
            // but here it is built locally from "wx" and a store serial, so it names no
            // transaction WeChat Pay knows of.
            JSONObject param = obj("appid", st.config.get("wx_appid"), "noncestr", Store.token(), "package", "Sign=WXPay",
                    "partnerid", st.config.get("wx_partnerid"), "prepayid", "wx" + st.serial(""), "timestamp", String.valueOf(Store.now()));
            StringBuilder text = new StringBuilder();
            param.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
            // WeChat Pay's MD5 signature is taken over the parameters sorted by key name in ASCII
            // order, but this loop joins them in the JSONObject's own map order, which is not
            // guaranteed to be sorted.
            param.put("sign", md5(text + "key=" + st.config.get("pay_key")));
            return obj("status", "200", "param", param, "amount", bill.get("amount"));
        });
        s.on("api/extension/alipay/pay", r -> {
            JSONObject bill = payable(r);
            Store st = r.store;
            String info = "app_id=" + st.config.get("alipay_appid") + "&biz_content=" + JSON.toJSONString(obj("out_trade_no", r.p("ordersn"),
                    "total_amount", bill.get("amount"), "subject", "旅游订单")) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                    + date(Store.now(), "yyyy-MM-dd HH:mm:ss") + "&version=1.0";
            // Alipay's app payment signs the parameter string with an RSA2 (or RSA) private key
            // and names the method in sign_type, but here the sign is an uppercase hex MD5 of the
            // string joined directly with pay_key, with no sign_type. Alipay would not accept this
            // signature.
            return obj("status", "200", "param", info + "&sign=" + md5(info + st.config.get("pay_key")), "amount", bill.get("amount"));
        });

        // the order list and its actions
        // status 9: all; 1: to pay; 2: to review (used travel orders not yet reviewed); 4: refunds (done or under way)
        s.on("api/extension/order/get_order_list", r -> {
            String mid = r.member().getString("mid"), status = r.p("status"), type = r.p("typeid");
            return obj("list", r.page(where(r.store.orders, o -> mid.equals(o.getString("memberid"))
                    && (type.isEmpty() || type.equals(o.getString("typeid")) || "1".equals(type) && "13".equals(o.getString("typeid")))
                    && (status.isEmpty() || "9".equals(status) || "1".equals(status) && "1".equals(o.getString("status"))
                    || "2".equals(status) && "5".equals(o.getString("status")) && !"21".equals(o.getString("typeid"))
                    && !"1".equals(o.getString("ispinlun"))
                    || "4".equals(status) && Arrays.asList("4", "6", "7").contains(o.getString("status"))))));
        });
        s.on("api/extension/order/get_detail", r -> need(find(r.store.orders, "id", r.p("order_id")), "订单不存在"));
        s.on("api/extension/order/order_delete", r -> {
            JSONObject o = order(r, find(r.store.orders, "id", r.p("order_id")), "3", "4", "5");
            r.store.orders.remove(o);
            return null;
        });
        s.on("api/extension/order/order_cancel", r -> {
            JSONObject o = order(r, find(r.store.orders, "id", r.p("order_id")), "1");
            o.put("status", "3");
            r.store.message(r.member(), "订单已取消", "订单" + o.get("ordersn") + "已取消", o.getString("id"), o.getString("typeid"));
            return null;
        });
        s.on("api/extension/order/consume_confirm", r -> {
            JSONObject o = need(find(r.store.orders, "ordersn", r.p("ordersn")), "订单不存在");
            if ("21".equals(o.getString("typeid")) || !"2".equals(o.getString("status"))) {
                throw new Fail("当前订单不可确认消费");
            }
            o.put("status", "5");
            return null;
        });
        s.on("api/extension/order/order_refund", r -> {
            JSONObject o = order(r, find(r.store.orders, "ordersn", r.p("ordersn")), "2");
            if (r.p("reason").isEmpty()) {
                throw new Fail("退款原因不能为空");
            }
            o.put("status", "6");
            o.put("refund_info", obj("refund_fee", o.get("payprice"), "reason", r.p("reason"), "platform", r.p("platform"),
                    "alipay_account", r.p("alipay_account"), "cardholder", r.p("cardholder"), "cardnum", r.p("cardnum"), "bank", r.p("bank")));
            r.store.message(r.member(), "退款申请已提交", "订单" + o.get("ordersn") + "退款¥" + o.get("payprice") + "处理中",
                    o.getString("id"), "1");
            return null;
        });
        s.on("api/extension/line/add_comment", r -> {
            JSONObject m = r.member();
            JSONObject o = order(r, find(r.store.orders, "id", r.p("order_id")), "5");
            if (r.p("content").isEmpty() || "1".equals(o.getString("ispinlun"))) {
                throw new Fail(r.p("content").isEmpty() ? "评论不能为空" : "该订单已点评");
            }
            double score = Math.max(1, Math.min(5, num(r.p("score1"))));
            r.store.comments.add(0, obj("id", r.store.newId(), "article_id", r.store.tuanLine(o.getString("productautoid")), "order_id", o.get("id"),
                    "memberid", m.get("mid"), "score1", money(score), "content", r.p("content"), "addtime", Store.now()));
            o.put("ispinlun", "1");
            o.put("pinlun", obj("addtime", String.valueOf(Store.now()), "score1", money(score), "content", r.p("content")));
            r.store.addScore(m, (int) num(r.store.config.get("comment_jifen")), "点评奖励");
            return null;
        });

        // flights
        s.on("api/extension/qunar/search_flight", r -> {
            JSONArray infos = new JSONArray();
            if (!day(r.p("date")).isBefore(LocalDate.now())) {
                for (JSONObject f : where(r.store.flights, f -> f.get("dpt").equals(r.p("dpt")) && f.get("arr").equals(r.p("arr")))) {
                    List<JSONObject> vs = where(vendors(f), v -> r.p("cabin").isEmpty() || r.p("cabin").equals(v.get("cabin")));
                    vs.sort((a, b) -> Double.compare(num(a.get("price")), num(b.get("price"))));
                    if (!vs.isEmpty()) {
                        JSONObject v = vs.get(0);
                        infos.add(obj("flightNum", f.get("flightNum"), "carrier", f.get("carrier"), "dpt", f.get("dpt"), "arr", f.get("arr"),
                                "startCityName", city(r.store, f.getString("dpt")), "stopCityName", city(r.store, f.getString("arr")),
                                "dptAirport", f.get("dptAirport"), "arrAirport", f.get("arrAirport"), "dptTerminal", f.get("dptTerminal"),
                                "arrTerminal", f.get("arrTerminal"), "dptTime", f.get("dptTime"), "arrTime", f.get("arrTime"),
                                "flightTimes", f.get("flightTimes"), "flightTypeFullName", f.get("plane"), "stop", false, "stopAirportName", "",
                                "tof", f.getIntValue("tof"), "arf", f.getIntValue("arf"), "showPrice", num(v.get("price")), "barePrice", num(v.get("price")),
                                "discount", v.getIntValue("discount"), "cabin", v.get("cabin"), "cabinName", v.get("cabinName")));
                    }
                }
            }
            return obj("flightInfos", infos);
        });
        s.on("api/extension/qunar/search_price", r -> {
            JSONObject f = need(find(r.store.flights, "flightNum", r.p("flightNum")), "航班不存在");
            JSONArray rows = new JSONArray();
            double lowest = Double.MAX_VALUE;
            for (JSONObject v : vendors(f)) {
                String p = v.getString("price");
                lowest = Math.min(lowest, num(p));
                rows.add(obj("wrapperId", v.get("wrapperId"), "client", v.get("client"), "cabin", v.get("cabin"), "cabinName", v.get("cabinName"),
                        "showPrice", p, "price", p, "barePrice", p, "basePrice", p, "vppr", p, "discount", v.get("discount"), "businessExt", "",
                        "tag", v.getString("wrapperId") + "_" + v.getString("cabin"), "policyType", "0",
                        "policyId", f.getString("flightNum") + v.getString("wrapperId") + v.getString("cabin")));
            }
            return obj("correct", f.get("correct"), "arf", f.get("arf"), "tof", f.get("tof"), "carrier", f.get("carrier"), "flightNum", f.get("flightNum"),
                    "from", f.get("dpt"), "to", f.get("arr"), "btime", f.get("dptTime"), "spl1_price", money(lowest), "stopsNum", "0", "vendors", rows);
        });
        s.on("api/extension/qunar/bk", r -> {
            String key = r.p("flightNum") + "|" + day(r.p("startTime")) + "|" + r.p("wrapperId") + "|" + r.p("cabin");
            JSONObject[] fv = fare(r.store, key);
            JSONObject f = fv[0], v = fv[1];
            JSONObject tags = obj("ADU", obj("showPrice", num(v.get("price")), "tag", "ADU"));
            if (!v.getString("childPrice").isEmpty()) {
                tags.put("CHI", obj("showPrice", num(v.get("childPrice")), "tag", "CHI"));
            }
            JSONObject c = r.store.config;
            return obj("bookingTag", key, "ticket_time", c.get("ticket_time"),
                    "priceInfo", obj("priceTag", tags, "ticketPrice", v.get("price"), "tof", f.get("tof"), "arf", f.get("arf"),
                            "childtof", f.get("childtof"), "baby_service", "0"),
                    "extInfo", obj("tag", r.p("tag"), "qt", Store.token(), "clientSite", v.get("wrapperId")),
                    "expressInfo", obj("price", c.get("postage")),
                    "flightInfo", obj("tof", f.get("tof"), "arf", f.get("arf"), "cabin", v.get("cabin"), "childCabin", v.get("cabin"),
                            "cbcn", v.get("cabinName"), "dptTerminal", f.get("dptTerminal"), "arrTerminal", f.get("arrTerminal"),
                            "stopAirport", "", "stopCity", "", "planeCode", f.get("planeCode")),
                    "tgqShowData", obj("tgqText", c.getJSONObject("tgq").get("tgqText"), "returnText", c.getJSONObject("tgq").get("returnText"),
                            "changeText", c.getJSONObject("tgq").get("changeText")));
        });
        s.on("api/extension/qunar/order", OrderApi::createFlightOrder);
        s.on("api/extension/qunar/refund_search", r -> {
            JSONObject o = flightOrder(r, "当前订单不可退票");
            JSONObject q = o.getJSONObject("qunar_info");
            double rate = point(r.store, q).getDoubleValue("refund");
            JSONArray reasons = new JSONArray();
            for (JSONObject reason : reasons(r.store)) {
                JSONArray fees = new JSONArray();
                for (Object p : o.getJSONArray("tourer_list")) {
                    JSONObject t = (JSONObject) p;
                    boolean child = "1".equals(t.getString("ageType"));
                    long fee = reason.getBooleanValue("free") ? 0 : Math.round(rate * num(q.get(child ? "child_price" : "price")));
                    fees.add(obj("basePassengerPriceInfo", obj("passengerId", t.get("id"), "passengerTypeStr", child ? "儿童" : "成人"),
                            "refundFeeInfo", obj("refundFee", fee)));
                }
                reasons.add(obj("code", reason.get("code"), "msg", reason.get("msg"), "refundPassengerPriceInfoList", fees));
            }
            return obj("passengers", passengers(o), "tgqReasons", reasons);
        });
        s.on("api/extension/qunar/apply_refund", r -> {
            JSONObject o = flightOrder(r, "当前订单不可退票");
            if (!r.member("mid").get("mid").equals(o.get("memberid"))) {
                throw new Fail("订单不存在");
            }
            JSONObject q = o.getJSONObject("qunar_info");
            JSONObject reason = need(find(reasons(r.store), "code", r.p("refundCauseId")), "请选择退票原因");
            double rate = reason.getBooleanValue("free") ? 0 : point(r.store, q).getDoubleValue("refund"), back = 0;
            for (JSONObject t : chosen(o, r.p("passengerIds"))) {
                boolean child = "1".equals(t.getString("ageType"));
                double ticket = num(q.get(child ? "child_price" : "price"));
                back += ticket + num(q.get(child ? "childtof" : "tof")) + (child ? 0 : num(q.get("arf"))) - Math.round(rate * ticket);
            }
            o.put("status", "6");
            o.put("refund_info", obj("refund_fee", money(back), "reason", reason.get("msg"), "passengerIds", r.p("passengerIds")));
            r.store.message(r.store.member(o.getString("memberid")), "退票申请已提交", "订单" + o.get("ordersn") + "预计退款¥" + money(back),
                    o.getString("id"), "21");
            return obj("refund_fee", money(back));
        });
        s.on("api/extension/qunar/change_search", r -> {
            JSONObject o = flightOrder(r, "当前订单不可改签");
            JSONObject q = o.getJSONObject("qunar_info");
            Store st = r.store;
            JSONArray points = new JSONArray();
            for (JSONObject p : list(st.config.getJSONObject("tgq").getJSONArray("points"))) {
                points.add(obj("timeText", p.get("timeText"), "changeFee", money(p.getDoubleValue("change") * num(q.get("price")))));
            }
            JSONObject reason = find(reasons(st), "code", r.p("changeCauseId"));
            double rate = reason != null && reason.getBooleanValue("free") ? 0 : point(r.store, q).getDoubleValue("change");
            JSONArray changeFlight = new JSONArray();
            String when = r.p("changeDate").isEmpty() ? "" : day(r.p("changeDate")).toString();
            if (!when.isEmpty() && !day(when).isBefore(LocalDate.now())) {
                for (JSONObject f : where(st.flights, f -> f.get("dpt").equals(q.get("dpt")) && f.get("arr").equals(q.get("arr")))) {
                    for (JSONObject v : where(vendors(f), v -> v.get("cabin").equals(q.get("cabin")))) {
                        if (f.get("flightNum").equals(q.get("flight_num")) && when.equals(q.get("dpt_date"))) {
                            continue;
                        }
                        double gq = Math.round(rate * num(q.get("price"))), childGq = Math.round(rate * num(q.get("child_price")));
                        double up = Math.max(0, num(v.get("price")) - num(q.get("price")));
                        double childUp = Math.max(0, num(v.get("childPrice")) - num(q.get("child_price")));
                        changeFlight.add(obj("dptcity", q.get("dpt_city"), "arrcity", q.get("arr_city"), "dptAirportCode", f.get("dpt"),
                                "arrAirportCode", f.get("arr"), "startTime", f.get("dptTime"), "endTime", f.get("arrTime"), "startPlace", f.get("dptAirport"),
                                "endPlace", f.get("arrAirport"), "flight", f.get("carrier"), "flightNo", f.get("flightNum"), "flightType", f.get("plane"),
                                "flightTimes", f.get("flightTimes"), "cabin", v.get("cabinName"), "cabinCode", v.get("cabin"), "allFee", money(gq + up),
                                "gqFee", money(gq), "childGqFee", money(childGq), "upgradeFee", money(up), "childUpgradeFee", money(childUp),
                                "uniqKey", f.getString("flightNum") + "|" + when + "|" + v.getString("wrapperId") + "|" + v.getString("cabin")));
                    }
                }
            }
            JSONArray causes = new JSONArray();
            reasons(st).forEach(x -> causes.add(obj("code", x.get("code"), "msg", x.get("msg"))));
            return obj("flightSegmentList", obj("dptCity", q.get("dpt_city"), "arrCity", q.get("arr_city"), "dptDate", q.get("dpt_date"),
                    "dptTime", q.get("dpt_time"), "flightShortCo", q.get("carrier"), "flightNo", q.get("flight_num")),
                    "changeRuleInfo", obj("hasTime", departure(q).isAfter(LocalDateTime.now()), "timePointCharges", points),
                    "passengers", passengers(o), "tgqReasons", causes, "changeFlight", changeFlight);
        });
        s.on("api/extension/qunar/apply_change", r -> {
            JSONObject o = flightOrder(r, "当前订单不可改签");
            JSONObject q = o.getJSONObject("qunar_info");
            JSONObject v = fare(r.store, r.p("uniqKey"))[1];
            JSONObject reason = need(find(reasons(r.store), "code", r.p("changeCauseId")), "请选择改签原因");
            double rate = reason.getBooleanValue("free") ? 0 : point(r.store, q).getDoubleValue("change"), total = 0;
            for (JSONObject t : chosen(o, r.p("passengerIds"))) {
                String priceKey = "1".equals(t.getString("ageType")) ? "child_price" : "price";
                double old = num(q.get(priceKey)), now = num(v.get("1".equals(t.getString("ageType")) ? "childPrice" : "price"));
                total += Math.round(rate * old) + Math.max(0, now - old);
            }
            JSONObject change = obj("child_ordersn", r.store.serial("C"), "uniqKey", r.p("uniqKey"), "passengerIds", r.p("passengerIds"),
                    "reason", reason.get("msg"), "remark", r.p("applyRemarks"), "old_date", q.get("dpt_date"), "old_dpt_time", q.get("dpt_time"),
                    "old_arr_time", q.get("arr_time"), "old_week", q.get("week_date"), "old_carrier", q.get("carrier"),
                    "old_flight_num", q.get("flight_num"), "old_flight_type_name", q.get("plane_name"), "cbcn", q.get("cbcn"),
                    "change_fee", money(total), "payprice", money(total), "needjifen", 0);
            o.put("change", change);
            o.put("status", "40");
            if (total == 0) {
                changeDone(r.store, o);
            }
            return obj("child_ordersn", change.get("child_ordersn"), "total_price", money(total));
        });

        // the agent's earnings and products
        s.on("api/extension/mine/get_my_income", r -> {
            List<JSONObject> all = MemberApi.mine(r, r.store.incomes);
            List<JSONObject> month = where(all, x -> x.getString("month").equals(r.p("date")));
            return obj("sum", money(all.stream().mapToDouble(x -> num(x.get("income"))).sum()),
                    "date_sum", money(month.stream().mapToDouble(x -> num(x.get("income"))).sum()), "list", r.page(month));
        });
        s.on("api/extension/mine/get_my_product", r -> {
            String mid = r.member().getString("mid");
            JSONArray rows = new JSONArray();
            int orders = 0, people = 0;
            double amount = 0;
            for (JSONObject t : where(r.store.tuans, t -> mid.equals(t.getString("applymid")))) {
                JSONObject l = find(r.store.lines, "id", t.getString("lineid"));
                List<JSONObject> sold = where(r.store.orders, o -> t.get("id").equals(o.get("productautoid"))
                        && Arrays.asList("2", "5").contains(o.getString("status")) && date(o.getLongValue("addtime"), "yyyy-M").equals(r.p("date")));
                int n = sold.stream().mapToInt(Store::persons).sum();
                double sum = sold.stream().mapToDouble(o -> num(o.get("payprice"))).sum();
                boolean open = t.getLongValue("endtime") > Store.now();
                rows.add(obj("id", l.get("id"), "litpic", t.get("litpic"), "title", t.get("title"), "description", l.get("sellpoint"),
                        "price", t.get("price"), "ding_num", String.valueOf(n), "price_num", money(sum), "status", open ? "3" : "4",
                        "status_name", open ? "在售" : "已结束"));
                orders += sold.size();
                people += n;
                amount += sum;
            }
            return obj("total_num", String.valueOf(orders), "sellTotal", String.valueOf(people), "priceTotal", money(amount), "list", r.page(rows));
        });
    }

    /** A line order priced from the seed: fares of the chosen day, room balance, courier fee, less a VIP sale discount. */
    private static Object createLineOrder(Req r) {
        Store st = r.store;
        JSONObject m = r.member("member_id");
        JSONObject l = need(find(st.lines, "id", r.p("line_id")), "线路不存在");
        JSONObject suit = need(find(list(l.getJSONArray("suits")), "suitid", r.p("suit_id")), "请选择套餐");
        long day = day(r.p("usedate")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JSONObject d = need(find(TravelApi.coming(suit), "day", String.valueOf(day)), "该日期不可预订");
        int adults = r.i("ding_num"), seniors = r.i("oldnum"), children = r.i("childnum"), n = adults + seniors + children;
        int booked = where(st.orders, x -> suit.get("suitid").equals(x.get("suit_id")) && String.valueOf(day).equals(x.getString("day"))
                && Arrays.asList("1", "2", "5").contains(x.getString("status"))).stream().mapToInt(Store::persons).sum();
        if (n <= 0 || r.p("name").isEmpty() || r.p("phone").isEmpty()) {
            throw new Fail("请填写出行人数和联系人");
        }
        if (n > d.getIntValue("number") - booked) {
            throw new Fail("余位不足");
        }
        double adult = num(d.get("adultprice")), room = n % 2 == 1 ? num(d.get("roombalance")) : 0;
        double bill = "1".equals(r.p("isneedpiao")) ? num(st.config.get("postage")) : 0;
        double base = adults * adult + seniors * num(d.get("oldprice")) + children * num(d.get("childprice")) + room + bill;
        double claim = base - num(r.p("total_price"));
        String saleType = "0";
        if (Math.abs(claim) >= 0.01) {
            boolean vip = "1".equals(m.getString("is_vip")) && "2".equals(m.getString("verifystatus"));
            int age = m.getString("cardid").length() == 18 ? (int) ChronoUnit.YEARS.between(
                    LocalDate.parse(m.getString("cardid").substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()) : 0;
            double fare = age >= 65 ? num(d.get("oldprice")) : age >= 12 ? adult : num(d.get("childprice"));
            if (vip && "1".equals(l.getString("is_zhekou")) && Math.abs(claim - Math.abs(fare - num(l.get("vip_price")))) < 0.01) {
                saleType = "1";
            } else if (vip && "1".equals(l.getString("is_buygive")) && Math.abs(claim - n / 2 * adult) < 0.01) {
                saleType = "2";
            } else {
                throw new Fail("订单金额有误，请重新下单");
            }
        }
        JSONArray tourers = new JSONArray();
        if (!"0".equals(saleType)) {
            tourers.add(obj("tourername", m.get("truename"), "cardtype", "身份证", "cardnumber", m.get("cardid"), "birthday", ""));
        }
        for (String id : r.p("tourist").split("_")) {
            JSONObject t = find(where(st.linkmen, x -> m.get("mid").equals(x.get("memberid"))), "id", id);
            if (t != null) {
                tourers.add(obj("id", t.get("id"), "tourername", t.get("linkman"), "cardtype", t.get("cardtype"), "cardnumber", t.get("idcard"),
                        "birthday", t.get("birthday")));
            }
        }
        double pay = base - ("0".equals(saleType) ? 0 : claim);
        String usedate = date(day, "yyyy-MM-dd");
        JSONObject order = obj("id", st.newId(), "ordersn", st.serial("L"), "memberid", m.get("mid"), "typeid", "1", "status", "1", "ispinlun", "0",
                "productautoid", l.get("id"), "productname", l.get("title"), "name", l.get("title"), "line_number", l.get("line_number"),
                "suit_id", suit.get("suitid"), "suitname", suit.get("suitname"), "day", String.valueOf(day), "usedate", usedate, "time", usedate,
                "dingnum", adults, "oldnum", seniors, "childnum", children, "price", d.get("adultprice"), "oldprice", d.get("oldprice"), "childprice", d.get("childprice"),
                "roombalance", money(room), "billprice", money(bill), "jifentprice", "0", "max_jfprice", l.getString("jifentprice"),
                "sale_type", saleType, "payprice", money(pay), "pay_price", money(pay), "linkman", r.p("name"), "linktel", r.p("phone"),
                "linkemail", r.p("email"), "remark", r.p("remark"), "tourer_list", tourers, "fapiao_info", invoice(r, "invoice_type",
                        "invoice_title", "invoice_content", "invoice_number", "receiver", "receiver_mobile", "receiver_province", "receiver_city",
                        "receiver_address", "isneedpiao"),
                "addtime", Store.now(), "add_time", date(Store.now(), "yyyy-MM-dd HH:mm"), "refund_info", "", "change", "", "pinlun", "");
        st.orders.add(0, order);
        st.message(m, "订单已提交", "订单" + order.get("ordersn") + "待支付¥" + order.get("payprice"), order.getString("id"), "1");
        return obj("orderinfo", obj("id", order.get("id"), "ordersn", order.get("ordersn"), "payprice", order.get("payprice")));
    }

    /** A group-buy order at the group price: launching (type "1", a verified VIP) or joining a launched one. */
    private static Object createTuanOrder(Req r) {
        Store st = r.store;
        JSONObject m = r.member();
        JSONObject t = need(find(st.tuans, "id", r.p("tuan_id")), "拼团不存在");
        boolean launch = "1".equals(r.p("pintuan_type"));
        int n = r.i("ding_num");
        if (t.getLongValue("endtime") <= Store.now() || launch != t.getString("applymid").isEmpty()) {
            throw new Fail("该拼团不可参与");
        }
        if (launch && !("1".equals(m.getString("is_vip")) && "2".equals(m.getString("verifystatus")))) {
            throw new Fail("请先成为会员并完成实名认证");
        }
        if (n <= 0 || n > t.getIntValue("limit_num") - t.getIntValue("sellnum") || r.p("name").isEmpty() || r.p("phone").isEmpty()) {
            throw new Fail("请填写人数（不超过剩余名额）和联系人");
        }
        String pay = money(n * num(t.get("price")));
        JSONObject order = obj("id", st.newId(), "ordersn", st.serial("T"), "memberid", m.get("mid"), "typeid", "13", "status", "1",
                "ispinlun", "0", "productautoid", t.get("id"), "productname", t.get("title"), "name", t.get("title"), "line_number", t.get("series"),
                "suitname", "拼团", "usedate", t.get("prostart_date"), "time", t.get("prostart_date"), "dingnum", n, "oldnum", 0, "childnum", 0,
                "price", t.get("price"), "oldprice", "0", "childprice", "0", "roombalance", "0", "billprice", "0", "jifentprice", "0",
                "max_jfprice", t.get("jifentprice"), "sale_type", "3", "launch", launch ? "1" : "0", "payprice", pay, "pay_price", pay,
                "linkman", r.p("name"), "linktel", r.p("phone"), "linkemail", "", "remark", "", "tourer_list", new JSONArray(), "fapiao_info", "",
                "addtime", Store.now(), "add_time", date(Store.now(), "yyyy-MM-dd HH:mm"), "refund_info", "", "change", "", "pinlun", "");
        st.orders.add(0, order);
        st.message(m, "订单已提交", "拼团订单" + order.get("ordersn") + "待支付¥" + pay, order.getString("id"), "13");
        return obj("orderinfo", obj("id", order.get("id"), "ordersn", order.get("ordersn"), "payprice", pay));
    }

    /** A flight order priced from the seed fare named by the booking tag, per passenger, plus the courier fee. */
    private static Object createFlightOrder(Req r) {
        Store st = r.store;
        JSONObject m = r.member("uid");
        String[] key = r.p("bookingTag").split("\\|");
        JSONObject[] fv = fare(st, r.p("bookingTag"));
        JSONObject f = fv[0], v = fv[1];
        JSONArray ps = r.p("passengers").startsWith("[") ? JSON.parseArray(r.p("passengers")) : new JSONArray();
        if (ps.isEmpty() || r.p("contact").isEmpty() || r.p("contactMob").isEmpty()) {
            throw new Fail("请填写联系人和乘机人");
        }
        JSONArray tourers = new JSONArray();
        int adults = 0, children = 0;
        for (Object p : ps) {
            JSONObject x = (JSONObject) p;
            boolean child = "1".equals(x.getString("ageType"));
            if (child && v.getString("childPrice").isEmpty()) {
                throw new Fail("该报价不支持儿童票");
            }
            adults += child ? 0 : 1;
            children += child ? 1 : 0;
            tourers.add(obj("id", st.newId(), "tourername", x.get("name"), "cardtype", x.get("cardType"), "cardnumber", x.get("cardNo"),
                    "birthday", x.get("birthday"), "sex", x.get("sex"), "mobile", x.get("mobile"), "ageType", child ? "1" : "0"));
        }
        double bill = "1".equals(r.p("isneedBill")) ? num(st.config.get("postage")) : 0;
        double pay = adults * (num(v.get("price")) + num(f.get("tof")) + num(f.get("arf")))
                + children * (num(v.get("childPrice")) + num(f.get("childtof"))) + bill;
        JSONObject q = obj("dpt", f.get("dpt"), "arr", f.get("arr"), "dpt_city", city(st, f.getString("dpt")), "arr_city", city(st, f.getString("arr")),
                "tof", f.get("tof"), "arf", f.get("arf"), "childtof", f.get("childtof"), "correct", f.get("correct"), "cabin", v.get("cabin"),
                "cbcn", v.get("cabinName"), "price", v.get("price"), "child_price", v.get("childPrice"), "wrapperId", v.get("wrapperId"));
        fly(q, f, key[1]);
        JSONObject order = obj("id", st.newId(), "ordersn", st.serial("F"), "memberid", m.get("mid"), "typeid", "21", "status", "1", "ispinlun", "0",
                "name", q.get("dpt_city") + "-" + q.get("arr_city"), "dingnum", adults, "oldnum", 0, "childnum", children,
                "price", v.get("price"), "childprice", v.get("childPrice"), "payprice", money(pay), "pay_price", money(pay), "billprice", money(bill),
                "linkman", r.p("contact"), "linktel", r.p("contactMob"), "linkemail", r.p("contactEmail"), "remark", r.p("remark"),
                "tourer_list", tourers, "qunar_info", q, "invite_code", r.p("invite_code"), "fapiao_info", invoice(r, "receiverType",
                        "receiverTitle", "invoiceType", "taxpayerId", "sjr", "sjrPhone", "province", "city", "address", "isneedBill"),
                "addtime", Store.now(), "add_time", date(Store.now(), "yyyy-MM-dd HH:mm"), "refund_info", "", "change", "");
        times(order, q);
        st.orders.add(0, order);
        st.message(m, "订单已提交", "机票订单" + order.get("ordersn") + "待支付¥" + order.get("payprice"), order.getString("id"), "21");
        return obj("order_id", order.get("id"), "order_sn", order.get("ordersn"));
    }

    /** A paid (or free) flight change takes effect: the order now holds the new flight. */
    static void changeDone(Store st, JSONObject order) {
        JSONObject change = order.getJSONObject("change");
        String[] key = change.getString("uniqKey").split("\\|");
        JSONObject[] fv = fare(st, change.getString("uniqKey"));
        JSONObject q = order.getJSONObject("qunar_info");
        fly(q, fv[0], key[1]);
        times(order, q);
        q.put("price", money(Math.max(num(q.get("price")), num(fv[1].get("price")))));
        q.put("child_price", money(Math.max(num(q.get("child_price")), num(fv[1].get("childPrice")))));
        order.putAll(obj("price", q.get("price"), "childprice", q.get("child_price")));
        order.put("status", "42");
        st.message(st.member(order.getString("memberid")), "改签成功", "订单" + order.get("ordersn") + "已改签为" + q.get("flight_num")
                + " " + key[1], order.getString("id"), "21");
    }

    private static void fly(JSONObject q, JSONObject f, String date) {
        LocalDate day = day(date);
        q.putAll(obj("dpt_date", day.toString(), "week_date", "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1),
                "dpt_time", f.get("dptTime"), "arr_time", f.get("arrTime"), "dpt_airport", f.get("dptAirport"), "arr_airport", f.get("arrAirport"),
                "flight_times", f.get("flightTimes"), "flight_num", f.get("flightNum"), "carrier", f.get("carrier"), "plane_name", f.get("plane")));
    }

    /** A date sent as "2026-1-5" or "2026-01-05". */
    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            throw new Fail("日期有误");
        }
    }

    private static void times(JSONObject order, JSONObject q) {
        order.putAll(obj("time", q.get("dpt_date"), "dpt_date", q.get("dpt_time"), "arr_date", q.get("arr_time"), "flight_num", q.get("flight_num")));
    }

    /** The flight and vendor fare named by "flightNum|date|wrapperId|cabin", for a date not yet past. */
    private static JSONObject[] fare(Store st, String key) {
        String[] k = key.split("\\|");
        JSONObject f = k.length == 4 ? find(st.flights, "flightNum", k[0]) : null;
        JSONObject v = f == null ? null : find(where(vendors(f), x -> x.get("cabin").equals(k[3])), "wrapperId", k[2]);
        if (v == null || day(k[1]).isBefore(LocalDate.now())) {
            throw new Fail("该报价已失效，请重新查询");
        }
        return new JSONObject[]{f, v};
    }

    private static List<JSONObject> vendors(JSONObject flight) {
        return list(flight.getJSONArray("vendors"));
    }

    private static String city(Store st, String code) {
        JSONObject c = find(st.cities, "icao_code", code);
        return c == null ? code : c.getString("name");
    }

    private static List<JSONObject> reasons(Store st) {
        return list(st.config.getJSONObject("tgq").getJSONArray("reasons"));
    }

    private static LocalDateTime departure(JSONObject q) {
        return LocalDateTime.parse(q.getString("dpt_date") + "T" + q.getString("dpt_time"));
    }

    /** The refund/change fee rates that apply now, by the hours left before take-off. */
    private static JSONObject point(Store st, JSONObject q) {
        long hours = ChronoUnit.HOURS.between(LocalDateTime.now(), departure(q));
        for (Object p : st.config.getJSONObject("tgq").getJSONArray("points")) {
            if (hours >= ((JSONObject) p).getIntValue("hours")) {
                return (JSONObject) p;
            }
        }
        throw new Fail("航班已起飞，请联系客服");
    }

    /** A ticketed (or changed) flight order named by ordersn. */
    private static JSONObject flightOrder(Req r, String msg) {
        JSONObject o = need(find(r.store.orders, "ordersn", r.p("ordersn")), "订单不存在");
        if (!"21".equals(o.getString("typeid")) || !Arrays.asList("5", "42").contains(o.getString("status"))) {
            throw new Fail(msg);
        }
        return o;
    }

    private static JSONArray passengers(JSONObject o) {
        JSONArray list = new JSONArray();
        for (Object p : o.getJSONArray("tourer_list")) {
            JSONObject t = (JSONObject) p;
            list.add(obj("id", t.get("id"), "name", t.get("tourername"), "birthday", t.get("birthday"), "cardType", t.get("cardtype"),
                    "cardNo", t.get("cardnumber"), "ageType", t.get("ageType")));
        }
        return list;
    }

    private static List<JSONObject> chosen(JSONObject o, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<JSONObject> chosen = where(list(o.getJSONArray("tourer_list")), t -> wanted.contains(t.getString("id")));
        if (chosen.isEmpty()) {
            throw new Fail("请选择乘机人");
        }
        return chosen;
    }

    /** The member's own order (by memberid) in one of the given states. */
    private static JSONObject order(Req r, JSONObject o, String... states) {
        if (o == null || !r.member().get("mid").equals(o.get("memberid"))) {
            throw new Fail("订单不存在");
        }
        if (!Arrays.asList(states).contains(o.getString("status"))) {
            throw new Fail("当前订单状态不可操作");
        }
        return o;
    }

    /** The invoice asked for with the order: type, title, content, number, then the address keys and the need flag. */
    private static Object invoice(Req r, String... k) {
        if (!"1".equals(r.p(k[9]))) {
            return "";
        }
        return obj("type", r.p(k[0]), "title", r.p(k[1]), "content", r.p(k[2]), "taxpayer_number", r.p(k[3]), "receiver", r.p(k[4]),
                "phone", r.p(k[5]), "province", r.p(k[6]), "city", r.p(k[7]), "address", r.p(k[8]));
    }

    /** The bill for a pay request, with the points the member chose to spend set aside (spent once paid). */
    private static JSONObject payable(Req r) {
        Store st = r.store;
        JSONObject bill = need(st.bill(r.p("ordersn")), "订单不存在或无需支付");
        JSONObject target = "40".equals(bill.getString("status")) ? bill.getJSONObject("change") : bill;
        JSONObject m = st.member(bill.getString("memberid"));
        double rate = num(st.config.get("exchange_jifen"));
        int points = r.i("needjifen");
        if (points < 0 || points > m.getIntValue("jifen")) {
            throw new Fail("U币不足");
        }
        if (points > num(target.get("max_jfprice")) * rate) {
            throw new Fail("超出本单可用U币");
        }
        target.put("needjifen", points);
        return obj("amount", money(num(target.get("payprice")) - points / rate));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
