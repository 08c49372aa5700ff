/*
 * Registers read-mostly request handlers on the TravelServer, keyed by API path. Each handler
 * takes a Req and builds its reply from the Store's lists. A lookup that finds nothing throws Fail
 * through need. List endpoints filter with same, where an empty parameter means no filter, and
 * then page the rows through r.page. Line searches also filter by the cheapest adult price within
 * a price range, by a day-count range and by every requested attribute id, and they show only the
 * coming departure dates. Some handlers change the Store: a note's view count rises on each detail
 * request, and new notes and questions are added there, with a question also sending the member a
 * message.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.TravelServer.Fail;
import server.TravelServer.Req;

import static server.Store.date;
import static server.Store.day;
import static server.Store.find;
import static server.Store.list;
import static server.Store.money;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.where;

/** What there is to see: the home page, news, travel notes, lines with their filters, group buys and comments. */
class TravelApi {

    static void register(TravelServer s) {
        s.on("api/extension/home/app_index", r -> {
            Store st = r.store;
            JSONObject ads = st.seed.getJSONObject("ads");
            JSONArray newsRows = new JSONArray();
            st.news.stream().limit(5).forEach(n -> newsRows.add(obj("id", n.get("id"), "title", n.get("title"),
                    "detail_url", st.pageUrl("news", n.getString("id")))));
            JSONArray notes = new JSONArray();
            for (JSONObject n : st.notes.subList(0, Math.min(5, st.notes.size()))) {
                JSONObject author = st.member(n.getString("memberid"));
                notes.add(obj("id", n.get("id"), "title", n.get("title"), "litpic", n.get("litpic"), "model_url", st.pageUrl("note", n.getString("id")),
                        "detail_url", st.pageUrl("note", n.getString("id")), "user_litpic", author.get("litpic"), "nickname", author.get("nickname"),
                        "addtime", n.get("mod_time")));
            }
            return obj("index_banner", Arrays.asList(obj("aditems", ads.get("index_banner"))), "index_news", newsRows,
                    "three_ad", Arrays.asList(obj("aditems", ads.get("three_ad"))),
                    "inland_line", obj("title", "国内游", "list", lineRows(st, where(st.lines, l -> "36".equals(l.get("type"))))),
                    "tuan_list", tuanRows(st, where(st.tuans, t -> !t.getString("applymid").isEmpty() && open(t))),
                    "foreign_line", obj("title", "出境游", "list", lineRows(st, where(st.lines, l -> "37".equals(l.get("type"))))),
                    "handpick_line", obj("title", "精选线路", "list", lineRows(st, where(st.lines, l -> "24".equals(l.get("type"))))),
                    "footer_ad", Arrays.asList(obj("aditems", ads.get("footer_ad"))), "notes_list", notes);
        });

        s.on("api/standard/news/list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : r.page(r.store.news)) {
                String url = r.store.pageUrl("news", n.getString("id"));
                list.add(obj("id", n.get("id"), "title", n.get("title"), "litpic", n.get("litpic"), "description", n.get("description"),
                        "addtime", n.get("addtime"), "detailUrl", url, "detail_url", url));
            }
            return obj("list", list);
        });
        s.on("api/standard/news/detail", r -> {
            JSONObject n = need(find(r.store.news, "id", r.p("id")), "资讯不存在");
            return obj("title", n.get("title"), "url", r.store.pageUrl("news", n.getString("id")));
        });

        s.on("api/extension/notes/get_notes", r -> {
            List<JSONObject> rows = where(r.store.notes, n -> n.getString("title").contains(r.p("keyword"))
                    && same(r, n, "memberid", "status", "type", "kindlist", "finaldestid", "place"));
            JSONArray list = new JSONArray();
            for (JSONObject n : r.page(rows)) {
                JSONObject row = (JSONObject) n.clone();
                JSONObject author = r.store.member(n.getString("memberid"));
                row.remove("piclist");
                row.put("member", obj("litpic", author.get("litpic"), "nickname", author.get("nickname")));
                row.put("model_url", r.store.pageUrl("note", n.getString("id")));
                row.put("share_url", row.get("model_url"));
                list.add(row);
            }
            return obj("list", list);
        });
        s.on("api/extension/notes/get_detail", r -> {
            JSONObject n = need(find(r.store.notes, "id", r.p("productid")), "游记不存在");
            n.put("shownum", String.valueOf(n.getIntValue("shownum") + 1));
            String url = r.store.pageUrl("note", n.getString("id"));
            return obj("id", n.get("id"), "title", n.get("title"), "shownum", n.get("shownum"), "model_url", url, "share_url", url);
        });
        s.on("api/extension/notes/add_notes", r -> {
            JSONObject m = r.member();
            if (r.p("title").isEmpty() || r.p("content").isEmpty() || r.p("litpic").isEmpty()) {
                throw new Fail("请填写标题、内容和封面");
            }
            JSONArray pics = new JSONArray();
            for (String pic : r.p("piclist").split("_")) {
                if (!pic.isEmpty()) {
                    pics.add(MemberApi.dataUrl(pic));
                }
            }
            String content = r.p("content");
            JSONObject note = obj("id", r.store.newId(), "memberid", m.get("mid"), "type", r.p("type").isEmpty() ? "2" : r.p("type"),
                    "title", r.p("title"), "litpic", MemberApi.dataUrl(r.p("litpic")), "piclist", pics, "content", content,
                    "description", content.length() > 40 ? content.substring(0, 40) : content, "shownum", "0",
                    "mod_time", date(Store.now(), "yyyy-MM-dd"), "status", "1");
            r.store.notes.add(0, note);
            return obj("id", note.get("id"));
        });

        // lines
        s.on("api/extension/line/get_destinations_attr", r -> {
            JSONArray dest = new JSONArray();
            r.store.seed.getJSONArray("destinations").forEach(d -> dest.add(((JSONObject) d).fluentPut("is_select", "0")));
            return obj("destinations_list", dest, "attr_list", r.store.seed.get("attrs"), "price_list", r.store.seed.get("prices"),
                    "date_list", r.store.seed.get("day_ranges"));
        });
        s.on("api/extension/line/get_out_in", r -> obj("list", r.page(lineRows(r.store, lines(r, l -> true)))));
        s.on("api/extension/line/get_agent_line", r -> obj("list", r.page(lineRows(r.store, lines(r, l -> (!"1".equals(r.p("is_zhekou"))
                || "1".equals(l.get("is_zhekou"))) && (!"1".equals(r.p("is_buygive")) || "1".equals(l.get("is_buygive"))))))));
        s.on("api/extension/line/detail", r -> {
            Store st = r.store;
            JSONObject l = need(find(st.lines, "id", r.p("productid")), "线路不存在");
            JSONArray suits = new JSONArray();
            for (JSONObject suit : list(l.getJSONArray("suits"))) {
                suits.add(obj("id", suit.get("suitid"), "suitid", suit.get("suitid"), "suitname", suit.get("suitname"), "price", suit.get("adultprice"),
                        "suit_price", coming(suit), "olddesc", suit.get("olddesc"), "childdesc", suit.get("childdesc")));
            }
            String url = st.pageUrl("line", l.getString("id"));
            return obj("id", l.get("id"), "title", l.get("title"), "piclist", l.get("piclist"), "line_number", l.get("line_number"),
                    "sellpoint", l.get("sellpoint"), "storeprice", l.get("storeprice"), "vip_price", l.get("vip_price"),
                    "sell_count", sold(st, l), "satisfyscore", satisfaction(st, l.getString("id")), "suit_info", suits,
                    "jifentprice", l.get("jifentprice"), "startcity", l.get("startcity"), "message", lastComment(st, l.getString("id")),
                    "model_url", url, "share_url", url);
        });
        s.on("api/extension/line/get_order_comment", r -> {
            String article = r.store.tuanLine(r.p("article_id"));
            JSONArray list = new JSONArray();
            for (JSONObject c : r.page(where(r.store.comments, c -> (article.isEmpty() || article.equals(c.getString("article_id")))
                    && (r.p("order_id").isEmpty() || r.p("order_id").equals(c.getString("order_id")))))) {
                JSONObject author = r.store.member(c.getString("memberid"));
                list.add(obj("id", c.get("id"), "member_pic", author.get("litpic"), "member_name", author.get("nickname"),
                        "time", date(c.getLongValue("addtime"), "yyyy-MM-dd"), "score1", c.get("score1"), "content", c.get("content")));
            }
            return obj("list", list);
        });
        s.on("api/extension/line/add_question", r -> question(r, need(find(r.store.lines, "id", r.p("line_id")), "线路不存在")));

        // group buys
        s.on("api/extension/tuan/product_list", r -> obj("list", tuanRows(r.store, tuans(r, t -> t.getString("applymid").isEmpty()))));
        s.on("api/extension/tuan/list", r -> obj("list", tuanRows(r.store, tuans(r, t -> !t.getString("applymid").isEmpty()))));
        s.on("api/extension/tuan/mem_list", r -> {
            String mid = r.member("mid").getString("mid");
            return obj("list", tuanRows(r.store, r.page(where(r.store.tuans, t -> mid.equals(t.getString("applymid"))))));
        });
        s.on("api/extension/tuan/detail", r -> {
            Store st = r.store;
            JSONObject t = need(find(st.tuans, "id", r.p("aid")), "拼团不存在");
            JSONObject l = find(st.lines, "id", t.getString("lineid"));
            JSONObject info = tuanRow(st, t);
            String url = st.pageUrl("tuan", t.getString("id"));
            info.putAll(obj("share_url", url, "model_url", url, "piclist", l.get("piclist"), "sellpoint", l.get("sellpoint"),
                    "jifentprice", t.get("jifentprice"), "series", t.get("series"), "message", lastComment(st, l.getString("id"))));
            return obj("info", info, "apply", t.getString("applymid").isEmpty() ? "" : obj("applyid", "A" + t.get("id"), "mid", t.get("applymid")));
        });
        s.on("api/extension/tuan/add_question", r -> question(r, need(find(r.store.tuans, "id", r.p("tuan_id")), "拼团不存在")));
    }

    static <T> T need(T found, String msg) {
        if (found == null) {
            throw new Fail(msg);
        }
        return found;
    }

    /** True when each given parameter is absent or equals the row's value. */
    static boolean same(Req r, JSONObject row, String... keys) {
        for (String key : keys) {
            if (!r.p(key).isEmpty() && !r.p(key).equals(row.getString(key))) {
                return false;
            }
        }
        return true;
    }

    /** Lines that match the filter drawer and search: type, destination, keyword, start city, price range, days and attributes. */
    private static List<JSONObject> lines(Req r, Predicate<JSONObject> more) {
        JSONObject price = find(r.store.rows("prices"), "id", r.p("priceid"));
        JSONObject days = find(r.store.rows("day_ranges"), "id", r.p("dayid"));
        List<String> attrs = r.p("attrid").isEmpty() ? new ArrayList<>() : Arrays.asList(r.p("attrid").split("_"));
        return where(r.store.lines, l -> same(r, l, "type", "destpy") && l.getString("title").contains(r.p("keyword"))
                && (r.p("startcityid").isEmpty() || r.p("startcityid").equals(l.get("startcity")))
                && (price == null || num(price.get("lowerprice")) <= minPrice(l) && minPrice(l) <= num(price.get("highprice")))
                && (days == null || days.getIntValue("min") <= l.getIntValue("days") && l.getIntValue("days") <= days.getIntValue("max"))
                && l.getJSONArray("attrid").containsAll(attrs) && more.test(l));
    }

    static List<JSONObject> coming(JSONObject suit) {
        return where(list(suit.getJSONArray("suit_price")), d -> d.getLongValue("day") >= day(0));
    }

    static double minPrice(JSONObject line) {
        return line.getJSONArray("suits").stream().mapToDouble(o -> num(((JSONObject) o).get("adultprice"))).min().orElse(0);
    }

    private static JSONArray lineRows(Store st, List<JSONObject> lines) {
        JSONArray rows = new JSONArray();
        for (JSONObject l : lines) {
            List<Long> days = new ArrayList<>();
            for (Object suit : l.getJSONArray("suits")) {
                coming((JSONObject) suit).forEach(d -> days.add(d.getLongValue("day")));
            }
            List<String> dates = days.stream().sorted().distinct().limit(3).map(d -> date(d, "MM-dd")).collect(Collectors.toList());
            rows.add(obj("id", l.get("id"), "aid", l.get("id"), "type", l.get("type"), "title", l.get("title"), "litpic", l.get("litpic"),
                    "features", l.get("features"), "price", money(minPrice(l)), "storeprice", l.get("storeprice"), "vip_price", l.get("vip_price"),
                    "satisfyscore", satisfaction(st, l.getString("id")), "recommendnum", l.get("recommendnum"), "icon_list", l.get("icon_list"),
                    "linedate", String.join("、", dates), "days", l.get("days"), "startcity", l.get("startcity")));
        }
        return rows;
    }

    /** Seed sales plus the travellers of paid orders. */
    private static String sold(Store st, JSONObject l) {
        int n = l.getIntValue("sell_count");
        for (JSONObject o : where(st.orders, o -> l.get("id").equals(o.get("productautoid")) && Arrays.asList("2", "5").contains(o.getString("status")))) {
            n += Store.persons(o);
        }
        return String.valueOf(n);
    }

    /** Percent satisfaction from the comments' scores (out of 5). */
    static String satisfaction(Store st, String lineId) {
        List<JSONObject> cs = where(st.comments, c -> lineId.equals(c.getString("article_id")));
        return cs.isEmpty() ? "100" : String.valueOf(Math.round(cs.stream().mapToDouble(c -> num(c.get("score1"))).average().getAsDouble() * 20));
    }

    private static Object lastComment(Store st, String lineId) {
        JSONObject c = find(st.comments, "article_id", lineId);
        if (c == null) {
            return "";
        }
        JSONObject author = st.member(c.getString("memberid"));
        return obj("litpic", author.get("litpic"), "nickname", author.get("nickname"), "score1", c.get("score1"),
                "content", c.get("content"), "date_time", date(c.getLongValue("addtime"), "yyyy-MM-dd"));
    }

    private static boolean open(JSONObject tuan) {
        return tuan.getLongValue("endtime") > Store.now();
    }

    /** Group buys by status ("2" ended, otherwise open), destination, attributes and keyword, sorted and paged (p). */
    private static List<JSONObject> tuans(Req r, Predicate<JSONObject> more) {
        List<String> attrs = r.p("attrid").isEmpty() ? new ArrayList<>() : Arrays.asList(r.p("attrid").split("_"));
        List<JSONObject> rows = where(r.store.tuans, t -> {
            JSONObject l = find(r.store.lines, "id", t.getString("lineid"));
            return open(t) != "2".equals(r.p("status")) && same(r, l, "destpy") && l.getJSONArray("attrid").containsAll(attrs)
                    && t.getString("title").contains(r.p("keyword")) && more.test(t);
        });
        if ("1".equals(r.p("sorttype"))) {
            rows.sort(Comparator.comparingDouble(t -> num(t.get("price"))));
        } else if ("2".equals(r.p("sorttype"))) {
            rows.sort(Comparator.comparingInt(t -> -t.getIntValue("sellnum")));
        }
        return r.page(rows);
    }

    private static JSONArray tuanRows(Store st, List<JSONObject> tuans) {
        JSONArray rows = new JSONArray();
        tuans.forEach(t -> rows.add(tuanRow(st, t)));
        return rows;
    }

    private static JSONObject tuanRow(Store st, JSONObject t) {
        JSONObject l = find(st.lines, "id", t.getString("lineid"));
        return obj("id", t.get("id"), "aid", t.get("id"), "lineid", t.get("lineid"), "title", t.get("title"), "litpic", t.get("litpic"),
                "satisfyscore", satisfaction(st, l.getString("id")), "shownum", l.get("recommendnum"), "sellnum", t.getIntValue("sellnum"),
                "limit_num", t.get("limit_num"), "endtime", t.get("endtime"), "prostart_date", t.get("prostart_date"),
                "proend_date", t.get("proend_date"), "discount", String.valueOf(Math.round(num(t.get("price")) * 100 / num(t.get("sellprice"))) / 10.0),
                "sellprice", t.get("sellprice"), "price", t.get("price"));
    }

    private static Object question(Req r, JSONObject product) {
        JSONObject m = r.member();
        if (r.p("content").isEmpty()) {
            throw new Fail("留言内容不能为空");
        }
        r.store.questions.add(obj("id", r.store.newId(), "memberid", m.get("mid"), "productid", product.get("id"), "content", r.p("content"),
                "addtime", Store.now()));
        r.store.message(m, "留言已收到", "您对“" + product.getString("title") + "”的留言已收到，客服会尽快回复。", "", "");
        return null;
    }
}
