/*
 * Date and time helpers built on Calendar and SimpleDateFormat, using the device's default time
 * zone and locale. The getters read the current clock afresh on each call. The formatting and
 * parsing methods share the pattern constants below and fall back to the full date-time pattern
 * when given an empty one. The arithmetic helpers split second counts or compute month lengths and
 * day-of-year numbers without touching the clock.
 */
package com.milavia.util.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_FORMAT_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss";

    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_YYYY_MM = "yyyy-MM";

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static String getWeekName() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the cases below map to
        // Chinese weekday names.
        int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (i) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                return "unknown";
        }
    }

    //年份是否是同一个年
    public static boolean isThisYear(int year) {
        return year == getYear();
    }

    //月份是否是同一个月
    public static boolean isThisMonth(int year, int month) {
        return year == getYear() && month == getMonth();
    }

    //日期是否是同一个天
    public static boolean isToday(int year, int month, int day) {
        // Each part is compared with a fresh Calendar read, so all three must match the current
        // year, month and day.
        return year == getYear() && month == getMonth() && day == getDay();
    }

    public static String getDateByTimeMill(long timeMill, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DATE_FORMAT_YYYY_MM_DD_HH_MM_SS;
        }
        // A new formatter on each call keeps the method free of shared formatter state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeMill));
    }

    public static String getDateByTimeMill(long timeMill) {
        return getDateByTimeMill(timeMill, DATE_FORMAT_YYYY_MM_DD_HH_MM_SS);
    }

    public static String getCurrentDate(String format) {
        long timeMill = System.currentTimeMillis();
        return getDateByTimeMill(timeMill, format);
    }

    public static String getCurrentDate() {
        long timeMill = System.currentTimeMillis();
        return getDateByTimeMill(timeMill, DATE_FORMAT_YYYY_MM_DD);
    }

    //将给定的日期字符串转成Date对象
    public static Date getStringDateToLong(String format, String time) {
        if (TextUtils.isEmpty(format)) {
            format = DATE_FORMAT_YYYY_MM_DD_HH_MM_SS;
        }
        // Empty input, or text the pattern cannot parse, yields null instead of an exception.
        if (TextUtils.isEmpty(time)) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (Exception e) {
            return null;
        }
        return date;
    }

    public static int getCurrentMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        // Rolling the day back from the 1st wraps within the same month to its last day, e.g. 30
        // for a 30-day month, without changing the month.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The month is taken as 1 to 12 here and shifted to Calendar's 0-based index; in a leap
        // year, month 2 rolls back from the 1st to 29.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    //将总秒数转换成几天几时几分几秒
    public static int[] getDateElementBySecond(long second) {
        int[] date = new int[4];
        // Zero or negative totals give all zeros.
        if (second <= 0) {
            date[0] = 0;
            date[1] = 0;
            date[2] = 0;
            date[3] = 0;
            return date;
        }
        int d = 60 * 60 * 24;
        int h = 60 * 60;
        int m = 60;
        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
        int day = (int) (second / d);
        int hour = (int) ((second % d) / h);
        int minute = (int) ((second % h) / m);
        int sec = (int) (second % m);
        date[0] = day;
        date[1] = hour;
        date[2] = minute;
        date[3] = sec;
        return date;
    }

    //将总秒数转成几时几分几秒
    public static int[] getTimeElementBySecond(long second) {
        int[] time = new int[3];
        if (second <= 0) {
            time[0] = 0;
            time[1] = 0;
            time[2] = 0;
            return time;
        }
        int h = 60 * 60;
        int m = 60;
        // Hours are not capped at a day, so 90061 seconds gives 25, 1 and 1.
        int hour = (int) (second / h);
        int minute = (int) ((second % h) / m);
        int sec = (int) (second % m);
        time[0] = hour;
        time[1] = minute;
        time[2] = sec;
        return time;
    }

    //将yyyy-mm-dd日期转换成数组
    public static int[] parseDateByString(String date, String split) {
        if (TextUtils.isEmpty(date)) return null;
        // split takes a regular expression, so a separator such as . or | must be escaped by the
        // caller.
        String[] dateStr = date.split(split);
        // Any part count other than three throws, while a non-numeric part returns null instead.
        if (dateStr.length != 3) {
            throw new NullPointerException("必须是 yyyy-mm-dd 格式的日期，不包含时间！");
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(dateStr[0]);
            month = Integer.parseInt(dateStr[1]);
            day = Integer.parseInt(dateStr[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        int[] dates = new int[3];
        dates[0] = year;
        dates[1] = month;
        dates[2] = day;
        return dates;
    }

    public static String formatDateByDate(int year, int month, int day, String split) {
        // A month or day below 10 gets a leading zero, so year Y, month 3 and day 5 with "-" give
        // Y-03-05.
        String countMonth = month < 10 ? "0" + month : String.valueOf(month);
        String countDay = day < 10 ? "0" + day : String.valueOf(day);
        return year + split + countMonth + split + countDay;
    }

    public static int indexOfYear(int year, int month, int day) {
        // Returns the day's number within the year. February gets 29 days when the year is
        // divisible by 4 but not by 100, or is divisible by 400, so in such a year month 3 day 1
        // gives 31 + 29 + 1 = 61.
        int baseDay = 28;
        // 是否是闰年
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            baseDay = 29;
        }
        switch (month) {
            case 2:
                return 31 + day;
            case 3:
                return 31 + baseDay + day;
            case 4:
                return 31 + baseDay + 31 + day;
            case 5:
                return 31 + baseDay + 31 + 30 + day;
            case 6:
                return 31 + baseDay + 31 + 30 + 31 + day;
            case 7:
                return 31 + baseDay + 31 + 30 + 31 + 30 + day;
            case 8:
                return 31 + baseDay + 31 + 30 + 31 + 30 + 31 + day;
            case 9:
                return 31 + baseDay + 31 + 30 + 31 + 30 + 31 + 31 + day;
            case 10:
                return 31 + baseDay + 31 + 30 + 31 + 30 + 31 + 31 + 30 + day;
            case 11:
                return 31 + baseDay + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + day;
            case 12:
                return 31 + baseDay + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + day;
            default:
                break;
        }
        // Month 1, and any month outside 2 to 12, falls through to the plain day number.
        return day;
    }
}
