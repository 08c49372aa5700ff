/*
 * Registers request paths on a TravelServer as lambdas that read parameters through r.p or r.i and
 * read and change the in-memory lists and config on r.store. Each lambda answers with a JSON
 * value, answers null when there is nothing to return, or throws Fail carrying the message the app
 * shows. Handlers acting for a member get it from r.member(); mine filters rows by that member's
 * mid, and owned throws Fail unless the given id is among those rows. Sign-up and password reset
 * check the phone format and a password length of 6 to 16 before calling useCode with the SMS
 * code.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import server.TravelServer.Fail;
import server.TravelServer.Req;

import static server.Store.find;
import static server.Store.hash;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.where;

/** The member's own paths: sign-up, log-in, profile, travellers, invoice titles, addresses, VIP, points, messages. */
class MemberApi {

    static void register(TravelServer s) {
        s.on("api/extension/login/login_by_name", r -> {
            JSONObject m = find(r.store.members, "mobile", r.p("loginname"));
            m = m != null ? m : find(r.store.members, "nickname", r.p("loginname"));
            if (m == null || !m.getString("password").equals(hash(r.p("password")))) {
                throw new Fail("账号或密码错误");
            }
            m.put("token", Store.token());
            return profile(r.store, m);
        });
        s.on("api/extension/login/send_msgcode", r -> {
            r.store.sendCode(phone(r.p("mobile")));
            return null;
        });
        s.on("api/extension/login/register", r -> {
            String mobile = phone(r.p("mobile"));
            if (find(r.store.members, "mobile", mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            String password = password(r.p("password"));
            r.store.useCode(mobile, r.p("code"));
            JSONObject m = r.store.newMember(mobile, password);
            r.store.members.add(m);
            r.store.addScore(m, (int) num(r.store.config.get("register_jifen")), "注册奖励");
            r.store.message(m, "欢迎加入", "注册成功，已赠送U币" + r.store.config.get("register_jifen"), "", "");
            return obj("mid", m.get("mid"));
        });
        s.on("api/extension/login/find_pwd", r -> {
            JSONObject m = find(r.store.members, "mobile", phone(r.p("mobile")));
            if (m == null) {
                throw new Fail("该手机号未注册");
            }
            String password = password(r.p("password"));
            r.store.useCode(m.getString("mobile"), r.p("code"));
            m.put("password", hash(password));
            m.put("token", "");
            return null;
        });
        s.on("api/extension/mine/do_modify_phone", r -> {
            JSONObject m = r.member();
            String mobile = phone(r.p("mobile"));
            JSONObject other = find(r.store.members, "mobile", mobile);
            if (other != null && other != m) {
                throw new Fail("该手机号已被使用");
            }
            r.store.useCode(mobile, r.p("msgcode"));
            m.put("mobile", mobile);
            return null;
        });
        s.on("api/extension/mine/get_index_info", r -> profile(r.store, r.member()));
        s.on("api/extension/mine/get_member_info", r -> profile(r.store, r.member()));
        s.on("api/extension/mine/update_member", r -> {
            JSONObject m = r.member();
            for (String key : new String[]{"nickname", "sex", "truename", "birth_date", "address", "email", "mobile"}) {
                if (!r.p(key).isEmpty()) {
                    m.put(key, r.p(key));
                }
            }
            if (!r.p("litpic").isEmpty()) {
                m.put("litpic", dataUrl(r.p("litpic")));
            }
            if (!r.p("pwd").isEmpty()) {
                m.put("password", hash(password(r.p("pwd"))));
            }
            return null;
        });
        s.on("api/extension/mine/submit_idcard", r -> {
            JSONObject m = r.member("mid");
            if (r.p("truename").isEmpty() || !idCard(r.p("cardid"))) {
                throw new Fail("请填写正确的姓名和身份证号码");
            }
            m.put("truename", r.p("truename"));
            m.put("cardid", r.p("cardid").toUpperCase());
            m.put("idcard_pic", obj("front_pic", dataUrl(r.p("front_pic")), "verso_pic", dataUrl(r.p("verso_pic"))));
            m.put("verifystatus", "2");
            return null;
        });
        s.on("api/extension/mine/get_user_verify", r -> {
            JSONObject m = r.member();
            return obj("id", m.get("mid"), "truename", m.get("truename"), "cardid", m.get("cardid"), "verifystatus", m.get("verifystatus"),
                    "verifystatus_name", "2".equals(m.getString("verifystatus")) ? "已认证" : "未认证", "idcard_pic", m.get("idcard_pic"));
        });
        s.on("api/extension/mine/post_ask", r -> {
            if (r.p("content").isEmpty()) {
                throw new Fail("反馈内容不能为空");
            }
            r.store.feedback.add(obj("memberid", r.member().get("mid"), "content", r.p("content"), "addtime", Store.now()));
            return null;
        });
        s.on("api/extension/mine/about_us", r -> obj("url", r.store.pageUrl("about", ""),
                "content", r.store.seed.getJSONObject("pages").getJSONObject("about").get("content")));
        s.on("api/extension/home/register_protocol", r -> obj("url", r.store.pageUrl("protocol", "")));
        s.on("api/extension/common/compare_version", r -> obj("apk_ver", r.store.config.get("apk_ver"),
                "download_url", r.store.config.get("download_url"), "is_new", num(r.store.config.get("apk_ver")) > num(r.p("version")) ? "1" : "0"));

        // frequent travellers
        s.on("api/extension/linkman/get_used_linkman", r -> mine(r, r.store.linkmen));
        s.on("api/extension/linkman/add_linkman", r -> saveLinkman(r, obj("id", r.store.newId(), "memberid", r.member().get("mid"))));
        s.on("api/extension/linkman/save_linkman", r -> saveLinkman(r, owned(r, r.store.linkmen, r.p("linkmanid"))));
        s.on("api/extension/linkman/delete_linkman", r -> remove(r, r.store.linkmen, r.p("linkmanid")));

        // invoice titles
        s.on("api/extension/invoice/get_invoice_detail", r -> obj("invoice_content", r.store.config.get("invoice_content")));
        s.on("api/extension/invoice/get_back_info", r -> obj("postage", r.store.config.get("postage"), "notice", r.store.config.get("invoice_notice")));
        s.on("api/extension/invoice/get_common_invoice", r -> mine(r, r.store.invoices));
        s.on("api/extension/invoice/add_common_invoice", r -> {
            JSONObject inv = r.p("invoiceid").isEmpty() ? obj("id", r.store.newId(), "memberid", r.member().get("mid"))
                    : owned(r, r.store.invoices, r.p("invoiceid"));
            JSONArray types = r.store.config.getJSONArray("invoice_types");
            int type = r.i("type");
            if (type < 0 || type >= types.size() || r.p("title").isEmpty() || (type > 0 && r.p("taxpayer_number").isEmpty())) {
                throw new Fail("请填写完整的发票抬头");
            }
            inv.put("type", String.valueOf(type));
            inv.put("typename", types.getString(type));
            for (String key : new String[]{"title", "taxpayer_number", "taxpayer_address", "taxpayer_phone", "bank_branch", "bank_account"}) {
                inv.put(key, r.p(key));
            }
            if (!r.store.invoices.contains(inv)) {
                r.store.invoices.add(inv);
            }
            return obj("id", inv.get("id"));
        });
        s.on("api/extension/invoice/delete_common_invoice", r -> remove(r, r.store.invoices, r.p("invoiceid")));

        // addresses
        s.on("api/extension/address/get_my_address", r -> obj("list", r.page(mine(r, r.store.addresses))));
        s.on("api/extension/address/save_address_info", r -> {
            String mid = r.member().getString("mid");
            JSONObject a = r.p("addressid").isEmpty() ? obj("id", r.store.newId(), "memberid", mid) : owned(r, r.store.addresses, r.p("addressid"));
            if (r.params.containsKey("receiver")) {
                if (r.p("receiver").isEmpty() || r.p("phone").isEmpty() || r.p("address").isEmpty()) {
                    throw new Fail("请填写完整的地址");
                }
                for (String key : new String[]{"receiver", "phone", "province", "city", "address", "postcode"}) {
                    if (!r.p(key).isEmpty() || !a.containsKey(key)) {
                        a.put(key, r.p(key));
                    }
                }
            }
            if ("1".equals(r.p("is_default"))) {
                where(r.store.addresses, x -> mid.equals(x.getString("memberid"))).forEach(x -> x.put("is_default", "0"));
            }
            a.put("is_default", "1".equals(r.p("is_default")) ? "1" : "0");
            if (!r.store.addresses.contains(a)) {
                r.store.addresses.add(a);
            }
            return obj("id", a.get("id"));
        });
        s.on("api/extension/address/deleted_address_info", r -> {
            JSONObject a = find(r.store.addresses, "id", r.p("addressid"));
            if (a == null) {
                throw new Fail("地址不存在");
            }
            r.store.addresses.remove(a);
            return null;
        });
        s.on("api/extension/district/get_district", r -> where(r.store.regions,
                x -> x.getString("pid").equals(r.p("pid")) && x.getString("type").equals(r.p("type"))));
        s.on("api/extension/airport/get_airport", r -> r.store.cities);

        // VIP
        s.on("api/extension/vip/get_user_info", r -> {
            JSONObject m = r.member();
            return obj("member_info", obj("nickname", m.get("nickname"), "sex", m.get("sex"), "mobile", m.get("mobile"),
                    "email", m.get("email"), "address", m.get("address")), "vip_level", r.store.seed.get("vip_level"));
        });
        s.on("api/extension/vip/post_vip_apply", r -> {
            JSONObject m = r.member();
            JSONObject level = find(r.store.rows("vip_level"), "id", r.p("level_id"));
            JSONObject current = find(r.store.rows("vip_level"), "id", m.getString("vip_level"));
            if (level == null || "1".equals(m.getString("is_vip")) && current != null && num(level.get("price")) <= num(current.get("price"))) {
                throw new Fail("请选择更高的会员等级");
            }
            JSONObject inviter = find(r.store.members, "unique_code", r.p("recommendcode"));
            if (!r.p("recommendcode").isEmpty() && (inviter == null || inviter == m)) {
                throw new Fail("推荐码不存在");
            }
            double price = num(level.get("price")) - ("1".equals(m.getString("is_vip")) && current != null ? num(current.get("price")) : 0);
            JSONObject apply = obj("apply_sn", r.store.serial("VIP"), "memberid", m.get("mid"), "level_id", level.get("id"),
                    "nickname", r.p("nickname"), "sex", r.p("sex"), "mobile", r.p("mobile"), "email", r.p("email"), "address", r.p("address"),
                    "remark", r.p("remark"), "inviter", inviter != null ? inviter.get("mid") : m.get("inviter"),
                    "payprice", Store.money(price), "status", "0");
            r.store.applies.add(apply);
            return obj("apply_sn", apply.get("apply_sn"), "price", apply.get("payprice"));
        });

        // points and messages
        s.on("api/standard/score/rule", r -> obj("url", r.store.pageUrl("rule", "")));
        s.on("api/standard/score/list", r -> {
            JSONObject m = r.member("id");
            return obj("scores", m.get("jifen"), "list", r.page(where(r.store.scores, x -> m.get("mid").equals(x.get("memberid")))));
        });
        s.on("api/extension/mine/my_message", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject x : r.page(where(mine(r, r.store.messages), x -> TravelApi.same(r, x, "type", "orderid", "product_typeid",
                    "productid", "source_memberid", "source_adminid", "status")))) {
                list.add(x.clone());
                x.put("status", "1");
            }
            return obj("list", list);
        });
        s.on("api/extension/mine/clear_user_msg", r -> {
            r.store.messages.removeAll(mine(r, r.store.messages));
            return null;
        });
    }

    /** The member as the app reads it after log-in and on the "me" pages. */
    static JSONObject profile(Store store, JSONObject m) {
        JSONObject p = (JSONObject) m.clone();
        p.remove("password");
        p.remove("inviter");
        p.remove("idcard_pic");
        p.put("have_message", where(store.messages, x -> m.get("mid").equals(x.get("memberid")) && "0".equals(x.get("status"))).isEmpty() ? "0" : "1");
        return p;
    }

    static List<JSONObject> mine(Req r, List<JSONObject> rows) {
        String mid = r.member().getString("mid");
        return where(rows, x -> mid.equals(x.getString("memberid")));
    }

    private static JSONObject owned(Req r, List<JSONObject> rows, String id) {
        JSONObject row = find(mine(r, rows), "id", id);
        if (row == null) {
            throw new Fail("记录不存在");
        }
        return row;
    }

    private static Object remove(Req r, List<JSONObject> rows, String id) {
        rows.remove(owned(r, rows, id));
        return null;
    }

    private static Object saveLinkman(Req r, JSONObject l) {
        if (r.p("linkman").isEmpty() || r.p("idcard").isEmpty()) {
            throw new Fail("请填写姓名和证件号码");
        }
        for (String key : new String[]{"linkman", "mobile", "idcard", "cardtype", "birthday", "sex"}) {
            l.put(key, r.p(key));
        }
        if (!r.store.linkmen.contains(l)) {
            r.store.linkmen.add(l);
        }
        return obj("id", l.get("id"));
    }

    private static String phone(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 16) {
            throw new Fail("请输入6至16位密码");
        }
        return password;
    }

    /** A picture the app sends as ".jpg,data:image/jpeg;base64,..." is kept as its data URL. */
    static String dataUrl(String pic) {
        return pic.startsWith(".") && pic.contains(",") ? pic.substring(pic.indexOf(',') + 1) : pic;
    }

    /** An 18-digit resident ID with a valid check character. */
    static boolean idCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
