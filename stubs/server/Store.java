/*
 * In-memory state of a travel back end, loaded once from the seed.json resource with every
 * "{base}" replaced by the base URL. The constructor turns the seed's day offsets into dates
 * relative to today: each line suit gets "count" departure days "every" days apart, group buys get
 * start, end and closing times, and news, notes and comments get their times. It also flattens the
 * nested region tree into rows that carry a parent id and a level, and stores seed members with
 * SHA-256 password hashes. Ids come from one counter that starts at 1000. SMS codes last 600
 * seconds and are removed once used. pay and refunded act as the payment provider's notices would:
 * they move bills on by status, spend and award points, add messages and record referrer income.
 * These two and smsCode are synchronized.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The server's state in memory: the seed data (server/seed.json, with dates made relative to today) and all that
 * members did. Tests reach it through {@link TravelServer#store()}: {@link #smsCode(String)} reads the last code sent
 * to a phone, {@link #pay(String)} and {@link #refunded(String)} do what the payment provider's notices would do.
 */
public class Store {
    final String base;
    final JSONObject config;
    final JSONObject seed;
    final List<JSONObject> members = new ArrayList<>(), regions = new ArrayList<>(), invoices = new ArrayList<>(),
            questions = new ArrayList<>(), feedback = new ArrayList<>(), messages = new ArrayList<>(), scores = new ArrayList<>(),
            orders = new ArrayList<>(), applies = new ArrayList<>(), incomes = new ArrayList<>();
    final List<JSONObject> linkmen, addresses, cities, flights, lines, tuans, news, notes, comments;
    private final Map<String, String[]> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Store(String base) {
        this.base = base;
        Scanner text = new Scanner(Store.class.getResourceAsStream("/server/seed.json"), "UTF-8").useDelimiter("\\A");
        seed = JSON.parseObject(text.next().replace("{base}", base));
        config = seed.getJSONObject("config");
        linkmen = rows("linkmen");
        addresses = rows("addresses");
        cities = rows("cities");
        flights = rows("flights");
        lines = rows("lines");
        tuans = rows("tuans");
        news = rows("news");
        notes = rows("notes");
        comments = rows("comments");
        flatten(seed.getJSONArray("regions"), "", 1);
        for (JSONObject given : rows("members")) {
            JSONObject m = newMember(given.getString("mobile"), given.getString("password"));
            given.put("password", m.get("password"));
            m.putAll(given);
            m.put("level_name", levelName(m.getString("vip_level")));
            members.add(m);
        }
        for (JSONObject line : lines) {
            for (Object o : line.getJSONArray("suits")) {
                JSONObject suit = (JSONObject) o;
                JSONArray days = new JSONArray();
                for (int i = 0; i < suit.getIntValue("count"); i++) {
                    long day = day(suit.getIntValue("from") + i * suit.getIntValue("every"));
                    days.add(obj("lineid", line.get("id"), "suitid", suit.get("suitid"), "day", String.valueOf(day),
                            "adultprice", suit.get("adultprice"), "oldprice", suit.get("oldprice"), "childprice", suit.get("childprice"),
                            "roombalance", suit.get("roombalance"), "propgroup", suit.get("propgroup"), "number", suit.get("number")));
                }
                suit.put("suit_price", days);
            }
        }
        for (JSONObject t : tuans) {
            t.put("prostart_date", date(day(t.getIntValue("start")), "yyyy-MM-dd"));
            t.put("proend_date", date(day(t.getIntValue("end")), "yyyy-MM-dd"));
            t.put("endtime", String.valueOf(day(t.getIntValue("end") + 1)));
        }
        for (JSONObject n : news) {
            n.put("addtime", date(day(n.getIntValue("days")), "yyyy-MM-dd"));
        }
        for (JSONObject n : notes) {
            n.put("mod_time", date(day(n.getIntValue("days")), "yyyy-MM-dd"));
            n.put("status", "1");
        }
        for (JSONObject c : comments) {
            c.put("id", newId());
            c.put("addtime", day(c.getIntValue("days")));
        }
    }

    List<JSONObject> rows(String key) {
        return list(seed.getJSONArray(key));
    }

    static List<JSONObject> list(JSONArray array) {
        return array.toJavaList(JSONObject.class);
    }

    private void flatten(JSONArray nodes, String pid, int level) {
        for (Object o : nodes) {
            JSONObject node = (JSONObject) o;
            regions.add(obj("id", node.get("id"), "name", node.get("name"), "pid", pid, "type", String.valueOf(level)));
            if (node.containsKey("children")) {
                flatten(node.getJSONArray("children"), node.getString("id"), level + 1);
            }
        }
    }

    // ---- helpers shared by the handlers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) {
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    static List<JSONObject> where(List<JSONObject> rows, Predicate<JSONObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String serial(String prefix) {
        return prefix + date(now(), "yyyyMMddHHmmss") + newId();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds of the start of the day that lies the given number of days from today. */
    static long day(int offset) {
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static double num(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Yuan as text: "3280" or "3280.5". */
    static String money(double yuan) {
        return new BigDecimal(yuan).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Travellers on a line or flight order. */
    static int persons(JSONObject order) {
        return order.getIntValue("dingnum") + order.getIntValue("oldnum") + order.getIntValue("childnum");
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject member(String mid) {
        return find(members, "mid", mid);
    }

    JSONObject newMember(String mobile, String password) {
        String mid = newId();
        return obj("mid", mid, "mobile", mobile, "password", hash(password),
                "nickname", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                "truename", "", "sex", "男", "litpic", "", "email", "", "birth_date", "", "address", "", "jifen", 0, "money", "0",
                "rank", "0", "is_vip", "0", "vip_level", "", "level_name", "", "unique_code", "IT" + mid, "invite_info", "",
                "inviter", "", "token", "", "verifystatus", "0", "cardid", "", "idcard_pic", obj("front_pic", "", "verso_pic", ""));
    }

    String levelName(String levelId) {
        JSONObject level = find(rows("vip_level"), "id", levelId);
        return level == null ? "" : level.getString("name");
    }

    // ---- SMS codes ----

    /** Generates a code for the phone, logs it in place of a text message and keeps it for 10 minutes. */
    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(now() + 600)});
        System.out.println("[sms] to " + mobile + ": code " + code);
        return code;
    }

    /** The last code sent to the phone that is still unused, or null. */
    public synchronized String smsCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    void useCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < now()) {
            throw new TravelServer.Fail("验证码错误或已过期");
        }
        codes.remove(mobile);
    }

    // ---- points, messages, pages ----

    void addScore(JSONObject m, int points, String title) {
        if (points == 0) {
            return;
        }
        m.put("jifen", m.getIntValue("jifen") + points);
        scores.add(0, obj("id", newId(), "memberid", m.get("mid"), "title", title, "score", (points > 0 ? "+" : "") + points,
                "addtime", date(now(), "yyyy-MM-dd HH:mm")));
    }

    void message(JSONObject m, String title, String content, String orderid, String typeid) {
        messages.add(0, obj("id", newId(), "memberid", m.get("mid"), "type", orderid.isEmpty() ? "1" : "2", "orderid", orderid,
                "product_typeid", typeid, "productid", "", "source_memberid", "", "source_adminid", "", "status", "0",
                "title", title, "content", content, "addtime", date(now(), "yyyy-MM-dd HH:mm")));
    }

    String pageUrl(String kind, String id) {
        return base + "page/" + kind + (id.isEmpty() ? "" : "/" + id);
    }

    /** A web page for page/KIND/ID: a line, news, note or one of the seed's pages. */
    String page(String path) {
        String[] p = path.split("/");
        String kind = p[0], id = p.length > 1 ? p[1] : "";
        JSONObject item = "line".equals(kind) ? find(lines, "id", id) : "news".equals(kind) ? find(news, "id", id)
                : "note".equals(kind) ? find(notes, "id", id) : "tuan".equals(kind) ? find(lines, "id", tuanLine(id))
                : seed.getJSONObject("pages").getJSONObject(kind);
        String title = item == null ? "页面不存在" : item.getString("title");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + (item == null ? "" : item.getString("content")) + "</p></body></html>";
    }

    String tuanLine(String tuanId) {
        JSONObject t = find(tuans, "id", tuanId);
        return t == null ? tuanId : t.getString("lineid");
    }

    // ---- payment ----

    /** The unpaid bill with this number: a line or flight order, a VIP application or a flight change. */
    JSONObject bill(String sn) {
        JSONObject o = find(orders, "ordersn", sn);
        if (o != null && "1".equals(o.getString("status"))) {
            return o;
        }
        JSONObject a = find(applies, "apply_sn", sn);
        if (a != null && "0".equals(a.getString("status"))) {
            return a;
        }
        for (JSONObject order : orders) {
            Object change = order.get("change");
            if (change instanceof JSONObject && sn.equals(((JSONObject) change).getString("child_ordersn"))
                    && "40".equals(order.getString("status"))) {
                return order;
            }
        }
        return null;
    }

    /**
     * What the payment provider's notice does: the bill is paid. Points set aside at the pay request are spent,
     * points are earned, the order moves on (line: to be used; flight: ticket issued; change: done; group buy: places
     * taken, and a launch makes the member its agent) and a VIP application raises the member's level.
     */
    public synchronized void pay(String sn) {
        JSONObject bill = bill(sn);
        if (bill == null) {
            throw new IllegalArgumentException("no unpaid bill " + sn);
        }
        JSONObject m = member(bill.getString("memberid"));
        String kind = bill.containsKey("apply_sn") ? "vip" : "40".equals(bill.getString("status")) ? "change" : bill.getString("typeid");
        JSONObject target = "change".equals(kind) ? bill.getJSONObject("change") : bill;
        int used = Math.min(target.getIntValue("needjifen"), m.getIntValue("jifen"));
        double deduct = used / num(config.get("exchange_jifen"));
        double paid = num(target.get("payprice")) - deduct;
        addScore(m, -used, "支付抵扣");
        target.put("needjifen", 0);
        target.put("jifentprice", money(num(target.get("jifentprice")) + deduct));
        target.put("payprice", money(paid));
        target.put("pay_price", money(paid));
        addScore(m, (int) paid, "消费奖励");
        if ("vip".equals(kind)) {
            bill.put("status", "1");
            m.put("is_vip", "1");
            m.put("vip_level", bill.getString("level_id"));
            m.put("level_name", levelName(bill.getString("level_id")));
            JSONObject inviter = member(bill.getString("inviter"));
            if (inviter != null) {
                m.put("inviter", inviter.get("mid"));
                m.put("invite_info", inviter.get("nickname"));
            }
            message(m, "会员开通成功", "您已成为" + m.getString("level_name"), "", "");
            income(bill.getString("inviter"), "1", "推荐会员" + m.getString("nickname"), "", 1, paid);
        } else if ("change".equals(kind)) {
            OrderApi.changeDone(this, bill);
        } else {
            bill.put("status", "21".equals(kind) ? "5" : "2");
            JSONObject tuan = "13".equals(kind) ? find(tuans, "id", bill.getString("productautoid")) : null;
            if (tuan != null) {
                tuan.put("sellnum", tuan.getIntValue("sellnum") + persons(bill));
                if ("1".equals(bill.getString("launch")) && tuan.getString("applymid").isEmpty()) {
                    tuan.put("applymid", m.getString("mid"));
                }
            }
            message(m, "支付成功", "订单" + sn + "已支付¥" + money(paid), bill.getString("id"), kind);
            if ("21".equals(kind)) {
                JSONObject inviter = find(members, "unique_code", bill.getString("invite_code"));
                income(inviter == null ? "" : inviter.getString("mid"), "2", bill.getString("name"), bill.getString("name"),
                        persons(bill), paid);
            }
        }
    }

    /** What the payment provider's refund notice does: the refund under way for this order is done. */
    public synchronized void refunded(String sn) {
        JSONObject o = find(orders, "ordersn", sn);
        if (o == null || !"6".equals(o.getString("status"))) {
            throw new IllegalArgumentException("no refund under way for " + sn);
        }
        o.put("status", "4");
        message(member(o.getString("memberid")), "退款成功", "订单" + sn + "已退款", o.getString("id"), o.getString("typeid"));
    }

    /** A referrer's earning from what the member they referred paid. */
    private void income(String mid, String type, String title, String product, int count, double paid) {
        if (member(mid) != null) {
            incomes.add(0, obj("id", newId(), "memberid", mid, "type", type, "product_name", title, "productname", product,
                    "dingnum", String.valueOf(count), "price", money(paid), "income", money(paid * num(config.get("income_rate"))),
                    "create_time", date(now(), "yyyy-MM-dd HH:mm"), "month", date(now(), "yyyy-M")));
        }
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
