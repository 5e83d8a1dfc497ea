// Replacement for the codbking calendar view (not served): a month grid of days from the adapter, written from its callers.
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    /** 1 to 12 */
    public int moth;
    public int day;
    /** -1 a day of the month before, 0 of this month, 1 of the month after */
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }
}
