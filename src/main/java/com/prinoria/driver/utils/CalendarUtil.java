package com.prinoria.driver.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every method mutates one shared Calendar, so an instance must not be used from two threads at
 * once.
 */
public class CalendarUtil {

    Calendar calendar;
    private final Locale locale;

    /**
     * The locale only affects getMonthName; both lists are always English.
     */
    public CalendarUtil(Locale locale) {
        this.locale = locale;
        calendar = Calendar.getInstance(Locale.ENGLISH);
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(Locale.ENGLISH);
    }

    public String getMonthName(int month) {
        // month is zero-based: 0 gives January's short name. Calendar is lenient, so 12 rolls over
        // to January. The first day keeps a 31st from rolling a shorter month into the next.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);

        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
    }

    public String[] getMonthList() {

        List<String> months = new ArrayList<String>();

        // From the first day, so that no month rolls over into the next, as 31 February would.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.JANUARY; i <= Calendar.DECEMBER; i++) {
            calendar.set(Calendar.MONTH, i);
            months.add(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH));
        }
        return months.toArray(new String[months.size()]);
    }

    public String[] getWeekList() {

        List<String> weeks = new ArrayList<String>();

        // Clearing fixes January of year 1, so the days are consecutive. The list starts at that
        // date's weekday, not necessarily Sunday or Monday.
        calendar.clear();
        calendar.set(Calendar.YEAR, 1);
        // Seven consecutive days give every weekday name once
        for (int i = 1; i <= 7; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            weeks.add(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
        }
        return weeks.toArray(new String[weeks.size()]);
    }
    /**
     * Returns its input unchanged.
     */
    public static long convertTimeStamp(long timestamp) {
        return timestamp;
    }

    /**
     * longDate is epoch milliseconds. Uses the device's default locale and time zone, with a
     * 12-hour clock and AM/PM marker.
     */
    public static String getFormatedDate(long longDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy hh:mm aa", Locale.getDefault());
        return formatter.format(longDate);
    }
}
