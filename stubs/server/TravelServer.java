package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's server (every path of http/ApiService): a small working replacement on the JDK's HTTP
 * server. It reads form-encoded POSTs (and query parameters), computes each answer from seed.json and the state in
 * {@link Store}, and answers in the app's envelope {"code":"200","msg":"...","content":...}. It also serves the web
 * pages (page/KIND/ID) and placeholder pictures (img/NAME) that the data links to.
 */
public class TravelServer {
    /** One path's work: returns the content, or throws {@link Fail} for an error the app shows. */
    interface Api {
        Object answer(Req r);
    }

    /** An error answer: any code other than "200", with a message the app shows as a toast. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Api> routes = new HashMap<>();

    private TravelServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://localhost:" + http.getAddress().getPort() + "/");
        MemberApi.register(this);
        TravelApi.register(this);
        OrderApi.register(this);
        http.createContext("/", this::handle);
    }

    public static TravelServer start(int port) throws IOException {
        TravelServer server = new TravelServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        TravelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[server] listening on " + server.store.base);
    }

    /** The state, for tests that act as the payment provider or read an SMS code. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Api api) {
        routes.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("img/")) {
                send(ex, "image/png", picture(path));
            } else if (path.startsWith("page/")) {
                synchronized (store) {
                    send(ex, "text/html; charset=utf-8", store.page(path.substring(5)).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, "application/json; charset=utf-8", envelope(routes.get(path), path, params(ex)));
            }
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(Api api, String path, Map<String, String> params) {
        JSONObject answer = Store.obj("code", "200", "msg", "操作成功", "content", "");
        try {
            if (api == null) {
                throw new Fail("未知接口：" + path);
            }
            Object content;
            synchronized (store) {
                content = api.answer(new Req(store, params));
            }
            answer.put("content", content == null ? "" : content);
        } catch (Fail f) {
            answer.putAll(Store.obj("code", "400", "msg", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.putAll(Store.obj("code", "500", "msg", "服务器错误"));
        }
        return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), map);
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        decode(body.hasNext() ? body.next() : "", map);
        return map;
    }

    private static void decode(String form, Map<String, String> map) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A solid placeholder picture whose colour follows the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 100; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its parameters (form fields and query), read as text ("" when absent). */
    static class Req {
        final Store store;
        final Map<String, String> params;

        Req(Store store, Map<String, String> params) {
            this.store = store;
            this.params = params;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The member named by the given key; fails as not logged in when there is none. */
        JSONObject member(String key) {
            JSONObject m = store.member(p(key));
            if (m == null) {
                throw new Fail("请先登录");
            }
            return m;
        }

        JSONObject member() {
            return member("memberid");
        }

        /** One page of rows by page/pagesize (or p, 10 a page). */
        <T> List<T> page(List<T> rows) {
            int size = i("pagesize") > 0 ? i("pagesize") : 10;
            int page = Math.max(1, params.containsKey("p") ? i("p") : i("page"));
            int from = Math.min(rows.size(), (page - 1) * size);
            return rows.subList(from, Math.min(rows.size(), from + size));
        }
    }
}
