/*
 * Checks DataUtils's JSON helpers. parseDatas turns one object into a map of string values, and
 * parseList appends each object of an array to the list it is given.
 */
package com.lanlalor.interesttravel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

public class DataUtilsTest {

    @Test
    public void parseDatasKeepsNestedJsonAsTextAndNumbersAsStrings() {
        HashMap<String, String> map = DataUtils.parseDatas(
                "{\"status\":200,\"price\":12.5,\"member\":{\"nickname\":\"a\"},\"list\":[{\"id\":1}],\"none\":null}");
        // Numbers come back as their text, so 12.5 becomes "12.5".
        assertEquals("200", map.get("status"));
        assertEquals("12.5", map.get("price"));
        // A nested object is kept as JSON text that can be parsed again.
        assertEquals("a", DataUtils.parseDatas(map.get("member")).get("nickname"));
        assertEquals("[{\"id\":1}]", map.get("list"));
        // A JSON null becomes "", so map.get gives "" rather than null.
        assertEquals("", map.get("none"));
    }

    @Test
    public void parseDatasOfNothingIsEmpty() {
        // Null, empty and the literal "null" all give an empty map rather than throwing.
        assertTrue(DataUtils.parseDatas(null).isEmpty());
        assertTrue(DataUtils.parseDatas("").isEmpty());
        assertTrue(DataUtils.parseDatas("null").isEmpty());
    }

    @Test
    public void parseListAppendsToWhatTheListHolds() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        DataUtils.parseList("[{\"id\":1},{\"id\":2}]", list);
        DataUtils.parseList("[{\"id\":3}]", list);
        // An empty array adds nothing. The list ends with 2 + 1 + 0 = 3 maps, and the third one
        // has id "3".
        DataUtils.parseList("[]", list);
        assertEquals(3, list.size());
        assertEquals("3", list.get(2).get("id"));
    }
}
