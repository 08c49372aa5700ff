/*
 * Stand-in for the windwolf helper library's DateUtils (not served by any registry): the members the app calls.
 * Weeks count from Sunday = 1 to Saturday = 7, as java.util.Calendar does.
 */
package com.windwolf.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static Date stringToDate(String str) throws ParseException {
        return stringToDate(str, str.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
    }

    public static Date stringToDate(String str, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String longToDateString(long millis) {
        return longToDateString(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String longToDateString(long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }

    public static String getCurrentDateString(String pattern) {
        return dateToString(new Date(), pattern);
    }

    /** The day that lies the given number of days after a yyyy-MM-dd date, as yyyy-MM-dd. */
    public static String getNextDay(String date, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stringToDate(date, "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dateToString(calendar.getTime(), "yyyy-MM-dd");
    }

    /** The weekday of a y-M-d date: 1 for Sunday to 7 for Saturday. */
    public static int getWeek(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stringToDate(date, "yyyy-MM-dd"));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** The weekday of a yyyy-MM-dd date as text: type 1 gives "星期三", type 2 "周三". */
    public static String getWeekStr(String date, int type) throws ParseException {
        return (type == 1 ? "星期" : "周") + WEEK_NAMES[getWeek(date) - 1];
    }

    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
