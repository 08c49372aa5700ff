package com.lanlalor.interesttravel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the server's JSON text into string maps. Numbers become their text, nested objects and arrays stay JSON
 * text (to be parsed again), and null becomes "".
 */
public class DataUtils {

    public static HashMap<String, String> parseDatas(String json) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject object = Utils.jsonIsNull(json) ? null : JSON.parseObject(json);
        if (object != null) {
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                map.put(entry.getKey(), toText(entry.getValue()));
            }
        }
        return map;
    }

    /** Appends one map per object of the JSON array to the list. */
    public static void parseList(String json, ArrayList<HashMap<String, String>> list) {
        JSONArray array = Utils.jsonIsNull(json) ? null : JSON.parseArray(json);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(parseDatas(array.getString(i)));
            }
        }
    }

    private static String toText(Object value) {
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}
