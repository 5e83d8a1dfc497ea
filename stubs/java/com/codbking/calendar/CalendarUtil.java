// Replacement for the codbking calendar view (not served): a month grid of days from the adapter, written from its callers.
package com.codbking.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
    /** year, month (1 to 12), day */
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** "2024-03-05" for separator "-" */
    public static String getDisPlayDate(int year, int month, int day, String separator) {
        return String.format(Locale.ROOT, "%d%s%02d%s%02d", year, separator, month, separator, day);
    }
}
