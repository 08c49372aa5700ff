/*
 * Static helpers for an Android app: spotting empty JSON text, printing long logs in chunks,
 * turning "yyyy-MM-dd HH:mm:ss" timestamps into short or relative display strings, reading
 * package, process and meta-data info, checking and masking phone numbers, turning bitmaps into
 * JPEG bytes or a prefixed Base64 string, sizing two text segments in a TextView, zero-padding
 * numbers, working out ages and splitting millisecond durations. The class holds no state, so
 * calls need no order. dateDiffNotice relies on isToday, isYesterday and isThisYear; checkPhone
 * relies on checkNumeric; setPriceFontSize and the one-argument autoGenericCode pass their work on
 * to their overloads.
 */
package com.lanlalor.interesttravel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.widget.TextView;

import com.windwolf.utils.DateUtils;
import com.windwolf.utils.ImageUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.R;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @类描述：一些方法的整理
 */
public class Utils {


    /**
     * 检查客户端json是否为空
     *
     * @param json
     * @return
     */
    public static boolean jsonIsNull(String json) {
        // Null is tested first, so trim never runs on null; each later test trims first, so
        // whitespace-only input and padded "{}", "[]" or "null" in any case all count as empty.
        if (json == null || json.trim().equals("") || json.trim().equals("{}") || json.trim().equals("[]") || json.trim().equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    /**
     * @Description 解决Logcat大于4k日志不完整的情况
     * @type Utils
     */
    public static void showLogCompletion(String log) {
        // Prints at most 3072 characters per println and recurses on the rest; e.g. 7000
        // characters print as 3072, 3072 and 856. log must be non-null.
        int p = 3072;
        if (log.length() > p) {
            String logOne = log.substring(0, p);
            System.out.println(logOne);
            int size = log.length() - p;
            if (size > 0) {
                String logTwo = log.substring(p, log.length());
                showLogCompletion(logTwo);
            }
        } else {
            System.out.println(log);
        }
    }

    /**
     * @param @param  str yyyy-MM-dd HH:mm:ss
     * @param @return
     * @return String
     * @Description: 把消息时间戳给出消息提示
     */
    public static String dateDiffNotice(String str) {
        if (StringUtil.isNull(str))
            return "";
        // temp stays empty if parsing or any of the day checks throws, so unparsable input yields
        // an empty string rather than an exception.
        String temp = "";
        try {
            long longDate = DateUtils.stringToDate(str).getTime();
            // 时间显示
            if (isToday(str)) {
                temp = DateUtils.longToDateString(longDate, "HH:mm");
            } else if (isYesterday(str)) {
                temp = "昨天" + DateUtils.longToDateString(longDate, "HH:mm");
            } else if (isThisYear(str)) {
                temp = DateUtils.longToDateString(longDate, "MM月dd日 HH:mm");
            } else {
                temp = DateUtils.longToDateString(longDate, "yyyy-MM-dd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }

    public static String dateDiff(String date) {
        if (StringUtil.isNull(date))
            return "";
        long time = 0;
        try {
            try {
                time = DateUtils.stringToDate(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            // The Calendar only passes values through; preTime equals time and nowTime is the
            // current clock, so diffTime is the elapsed milliseconds, which is negative for future
            // times.
            Calendar pre = Calendar.getInstance();
            pre.setTimeInMillis(time);

            long preTime = pre.getTimeInMillis();
            pre.setTimeInMillis(System.currentTimeMillis());
            long nowTime = pre.getTimeInMillis();
            long diffTime = nowTime - preTime;
            long diffTemp = diffTime;
            // hour and minute get whole days added back, but minute does not include the hours.
            // Only day, hour and minute are used below. E.g. 90 minutes gives day 0, hour 1, so
            // "1小时前"; 45 minutes gives hour 0, minute 45, so "45分钟前"; 30 seconds gives minute 0,
            // so "1分钟前".
            long day = diffTemp / (1000 * 60 * 60 * 24);
            diffTemp = diffTemp % (1000 * 60 * 60 * 24);
            long hour = diffTemp / (1000 * 60 * 60);
            hour += 24 * day;
            diffTemp = diffTemp % (1000 * 60 * 60);
            long minute = diffTemp / (1000 * 60);
            minute += 60 * 24 * day;
            diffTemp = diffTemp % (1000 * 60);
            long second = diffTemp / 1000;
            // ------------------------------------------判断时间段------------------------------------
            if (day >= 2) {
                return DateUtils.longToDateString(time, "MM-dd HH:mm");
            } else if (day >= 1) {
                return "昨天" + DateUtils.longToDateString(time, "HH:mm");
            } else if (day <= 0 && hour > 0) {
                return hour + "小时前";
            } else if (minute <= 0) {
                return "1分钟前";
            } else {
                return minute + "分钟前";
            }
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Boolean isThisYear(String time) throws Exception {

        // 获取当前时间
        Date date = new Date(System.currentTimeMillis());

        // Builds January 1 00:00:00 of the current year as text and parses it with the same
        // formatter as the input, so both sides use the default time zone. Parse failures
        // propagate to the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        String data = dateFormat.format(date);
        data += "-01-01 00:00:00";

        // 待校验的字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 将待校验的字符串转成Date,这是需要捕获异常的
        Date rdate = formatter.parse(time);
        Date date1 = formatter.parse(data);
        // The comparison is strict, so a time exactly at midnight on January 1 counts as not this
        // year.
        if (rdate.getTime() - date1.getTime() > 0) {
            return true;
        }
        return false;
    }

    public static Boolean isToday(String time) throws Exception {

        // 获取当前时间
        Date date = new Date(System.currentTimeMillis());

        // Builds today's midnight as text, then parses it back, so the comparison is against the
        // start of the current day in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data = dateFormat.format(date);
        data += " 00:00:00";

        // 待校验的字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 将待校验的字符串转成Date,这是需要捕获异常的
        Date rdate = formatter.parse(time);
        Date date1 = formatter.parse(data);
        if (rdate.getTime() - date1.getTime() > 0) {
            return true;
        }
        return false;
    }

    public static Boolean isYesterday(String time) throws Exception {
        // 获取当前时间
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data = dateFormat.format(date);
        data += " 00:00:00";
        // 待校验的字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 将待校验的字符串转成Date,这是需要捕获异常的
        Date rdate = formatter.parse(time);
        Date date1 = formatter.parse(data);
        // True only when the time is strictly before today's midnight and less than 86,400,000 ms
        // before it; e.g. 23:59:59 yesterday is 1,000 ms before and passes, while today's 00:00:00
        // gives a difference of 0 and fails.
        if (date1.getTime() - rdate.getTime() > 0 && date1.getTime() - rdate.getTime() < 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 获得当前app版本名称（versionName）
     *
     * @param context 上下文
     * @return 当前版本名称（versionName）
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        // Flags 0 requests only the basic package info; if the package is not found, the method
        // falls through and returns an empty string.
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获得当前app版本版本号（versionCode）
     *
     * @param context 上下文
     * @return 当前版本版本号（versiod）
     */
    public static int getVersionCode(Context context) {
        // Any exception gives -1, so callers can tell a failed lookup apart from a real version
        // code.
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获得当前进程名称
     *
     * @param context
     * @return 当前进程名称
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Matches the running process whose pid is this process's pid; an empty string comes back
        // when no entry matches.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }

    /**
     * 获取Application标签在 AndroidManifest或者Activity中配置的value值
     * 得到AndroidManifest.xml中meta-data的信息，
     *
     * @param context
     * @param key
     * @return
     */
    public static String getAppMetaData(Context context, String key) {
        // Returns null for a null context or an empty key, and also when the application has no
        // meta-data bundle or the key is missing. Bundle.getString also gives null when the stored
        // value is not a String.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return resultData;
    }


    /**
     * 判断程序是否在前台
     *
     * @param context
     * @return 在前台返回true
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
            // Only the process whose name equals the package name is checked, so other processes
            // of the same app are ignored. True only when its importance is exactly
            // IMPORTANCE_FOREGROUND.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断activity是否在栈顶
     *
     * @param activity
     * @return
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
        // A substring test on the simple class name, so any top activity whose full class name
        // contains this activity's simple name also counts as a match.
        return runningTaskInfo.topActivity.getClassName().contains(activity.getClass().getSimpleName());
    }

    /**
     * 使用正则表达式隐藏手机号中间四位
     *
     * @return
     */
    public static String dosubPhone(String phone) {
        // Each digit with at least three digits before it and four after it is starred;
        // lookarounds see the original text, so "13812345678" becomes "138****5678". A 12-digit
        // input would get five stars. phone must be non-null.
        String regex = "(?<=[\\d]{3})\\d(?=[\\d]{4})";
        String result = phone.replaceAll(regex, "*");
        return result;
    }

    public static boolean checkNumeric(String s) {
        // "*" lets the empty string match, so checkNumeric("") is true; only ASCII digits pass.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(s).matches();
    }

    public static boolean checkNumAndLetter(String s) {
        // Like checkNumeric, the empty string passes; only ASCII letters and digits are accepted.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
        return pattern.matcher(s).matches();
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @return
     */
    public static boolean checkPhone(String phone) {
        // Needs exactly 11 characters, a leading '1' and digits only; phone must be non-null.
        if (phone.length() == 11 && phone.indexOf("1") == 0 && checkNumeric(phone)) {
            return true;
        }
        return false;
    }

    /**
     * bitmap转byte数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        int width;
        int height;
        // The side is the smaller dimension, so the top-left square is kept; e.g. an 800x600
        // bitmap gives a 600x600 crop.
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, and JPEG at quality 100 stores the crop with no alpha.
        Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);

            // The source is recycled only after drawing it into the crop; callers passing true
            // must not use bmp afterwards.
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    localByteArrayOutputStream);
            localBitmap.recycle();

            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            // Closing a ByteArrayOutputStream has no effect, so the first pass returns the bytes.
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                e.printStackTrace();
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
        }
    }

    public static String getValue(String text) {
        // Values StringUtil.isNull rejects become an empty string; anything else is returned
        // unchanged.
        if (StringUtil.isNull(text)) {
            return "";
        }
        return text;
    }


    /**
     * @param @param tv         设置内容的textview
     * @param @param amountText 价格字符串
     * @param @param moneyTeCh  货币符号字符大小
     * @param @param moneyCh    价格字符大小
     * @return void
     * @Description: 设置价格字体大小
     */
    public static void setPriceFontSize(TextView tv, String amountText, int moneyTeCh, int moneyCh) {
        // The "¥" prefix gets size moneyTeCh and the amount gets moneyCh, both in pixels.
        setFontSize(tv, "¥", amountText, moneyTeCh, moneyCh);
    }


    /**
     * @param @param tv
     * @param @param text1
     * @param @param text2
     * @param @param size1
     * @param @param size2
     * @return void
     * @Description: 分别设置前后两段文字的字体大小
     */
    public static void setFontSize(TextView tv, String text1, String text2, int size1, int size2) {
        // SPAN_INCLUSIVE_INCLUSIVE means text later inserted at a span's edges takes that span's
        // size.
        SpannableString msp = new SpannableString(text1 + text2);
        // The sizes are in pixels because dip is false. The first span covers text1 and the
        // second covers text2.
        msp.setSpan(new AbsoluteSizeSpan(size1, false), 0, text1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(size2, false), text1.length(), (text1 + text2).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(msp);
    }

    /**
     * @param @param  path
     * @param @return
     * @return String
     * @Description: 将图片压缩后转为带前缀的base64字符串
     */
    public static String imgToBase64(String path) {
        ImageUtils utils = new ImageUtils();
        Bitmap bitmap = utils.getImageThumbnail(path);
        // The result is this fixed prefix plus Base64 of a JPEG at quality 30. Base64.DEFAULT
        // wraps lines, so the encoded part contains newlines.
        String imgStr = ".jpg,data:image/jpeg;base64,";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        return imgStr += Base64.encodeToString(b, Base64.DEFAULT);

    }

    /**
     * @param @param  sex
     * @param @return
     * @return int
     * @Description: 根据性别返回对应的性别图
     */
    public static int getSexIcon(String sex) {
        // Only the exact string "男" selects the man icon; any other value, null included, gets the
        // woman icon.
        if ("男".equals(sex))
            return R.mipmap.gender_man;
        return R.mipmap.gender_woman;
    }

    /**
     * @param @param  num
     * @return String
     * @Description: num自动两位
     */
    public static String autoGenericCode(String num) {
        return autoGenericCode(num, 2);
    }

    /**
     * @param @param  num    一个数字
     * @param @param  bit    多少位
     * @return String
     * @Description: num自动多少位
     */
    public static String autoGenericCode(String num, int bit) {
        // Pads with zeros to at least bit characters and never truncates: ("7", 2) gives "07",
        // ("123", 2) gives "123", ("-5", 3) gives "-05". Non-numeric text throws
        // NumberFormatException.
        return String.format("%0" + bit + "d", Integer.parseInt(num));
    }

    /**
     * 根据生日计算年龄
     *
     * @param birth "yyyy-mm-dd"类型的生日
     * @return
     */
    public static int getAgeByBirth(String birth) {
        if (StringUtil.isNull(birth)) {
            return 0;
        }
        int now_year, now_month, now_day;
        int birth_year, birth_month, birth_day;
        try {
            // One Calendar is reused, so today's fields must be read before setTime overwrites it
            // with the birth date.
            Calendar cal = Calendar.getInstance();
            Date date = DateUtils.stringToDate(birth, "yyyy-MM-dd");

            now_year = cal.get(Calendar.YEAR);
            now_month = cal.get(Calendar.MONTH);
            now_day = cal.get(Calendar.DATE);

            cal.setTime(date);
            birth_year = cal.get(Calendar.YEAR);
            birth_month = cal.get(Calendar.MONTH);
            birth_day = cal.get(Calendar.DATE);
        } catch (Exception e) {
            return 0;
        }

        // Months are zero-based on both sides, so they still compare correctly. E.g. born
        // 2000-06-15, on 2024-06-14: same month, day 14 < 15, so 24 becomes 23. A birth date in
        // the future gives a negative age.
        int age = now_year - birth_year;
        if (now_month > birth_month) {
            // 如果当前月份大于出生月份 年龄不变
        } else if (now_month == birth_month) {
            // 再次判断天数
            if (now_day >= birth_day) {

            } else {
                age--;
            }
        } else {
            // 如果当前月份小于出生月份 减一岁
            age--;
        }
        return age;
    }


    /**
     * 根据身份证计算年龄
     *
     * @param idCard
     * @return 年龄
     */
    public static int getAgeByIdCard(String idCard) {
        if (StringUtil.isNull(idCard)) {
            return 0;
        }
        int age = 0;
        try {
            Calendar cal = Calendar.getInstance();
            // Characters at indices 6 to 9 are read as the birth year, and only years are
            // subtracted, so the age can be one more than the birthday-based result. A short or
            // non-numeric input silently gives 0.
            String year = idCard.substring(6, 10);
            int birth_year = Integer.valueOf(year);
            int now_year = cal.get(Calendar.YEAR);
            age = now_year - birth_year;
        } catch (Exception e) {

        }

        return age;
    }

    /**
     * 将毫秒化为天时分秒。
     *
     * @param dateTime long型毫秒
     * @return
     */
    public static String formatTime(long dateTime) {
        long time = dateTime;
        //天
        long day = time / (1000 * 60 * 60 * 24);
        time -= 1000 * 60 * 60 * 24 * day;
        //时
        long hour = time / (1000 * 60 * 60);
        time -= 1000 * 60 * 60 * hour;
        //分
        long minute = time / (1000 * 60);
        time -= 1000 * 60 * minute;
        //秒
        long seconds = time / 1000;
        StringBuilder sb = new StringBuilder();
        // Zero units are left out: 3,600,000 gives "1小时", and anything under 1000 ms, zero or
        // negative gives an empty string. Leftover milliseconds are dropped.
        if (day > 0) sb.append(day).append("天");
        if (hour > 0) sb.append(hour).append("小时");
        if (minute > 0) sb.append(minute).append("分");
        if (seconds > 0) sb.append(seconds).append("秒");
        return sb.toString();
    }

    /**
     * 将毫秒化为天时分秒。
     *
     * @param dateTime long型毫秒
     * @return
     */
    public static int[] formatTimeToArray(long dateTime) {
        long time = dateTime;
        //天
        long day = time / (1000 * 60 * 60 * 24);

        time -= 1000 * 60 * 60 * 24 * day;
        //时
        long hour = time / (1000 * 60 * 60);
        time -= 1000 * 60 * 60 * hour;
        //分
        long minute = time / (1000 * 60);
        time -= 1000 * 60 * minute;
        //秒
        long seconds = time / 1000;

        // Same split as formatTime but every unit is kept, so 90,061,000 gives {1, 1, 1, 1} and 0
        // gives {0, 0, 0, 0}.
        return new int[]{(int) day, (int) hour, (int) minute, (int) seconds};
    }


}
