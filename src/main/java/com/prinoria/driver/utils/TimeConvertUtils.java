/*
 * Converts date and time strings between layouts and between UTC and the device's default time
 * zone using SimpleDateFormat. Each method parses with one formatter and formats with a second,
 * and the zone set on each decides whether the clock value shifts. On a parse failure the three
 * pattern-taking methods return "" while the fixed-pattern ones return null, which callers must
 * check.
 */
package com.prinoria.driver.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeConvertUtils {

    /**
     * Reads the input as UTC and writes it in the device zone, so "14:30" with "HH:mm" for both
     * patterns gives "16:30" on a UTC+2 device.
     */
    public static String dateTimeConvertServertToLocal(String dateAsString, String inputDateFormat, String outputDateFormat) {
        DateFormat parser = new SimpleDateFormat(inputDateFormat);
        Date date = null;
        String myDate = "";
        try {
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = parser.parse(dateAsString);
            SimpleDateFormat output = new SimpleDateFormat(outputDateFormat);
            output.setTimeZone(TimeZone.getDefault());
            String formattedDate = output.format(date);
            return formattedDate;
        } catch (ParseException e) {
            e.printStackTrace();
            DebugLog.e("" + e.getMessage());
            return myDate;
        }
    }
    /**
     * Inverse of the method above: reads in the device zone and writes UTC, so "16:30" at UTC+2
     * gives "14:30".
     */
    public static String dateTimeConvertLocalToServer(String dateAsString, String inputDateFormat, String outputDateFormat) {
        DateFormat parser = new SimpleDateFormat(inputDateFormat);
        Date date = null;
        String myDate = "";
        try {
            parser.setTimeZone(TimeZone.getDefault());
            date = parser.parse(dateAsString);
            SimpleDateFormat output = new SimpleDateFormat(outputDateFormat);
            output.setTimeZone(TimeZone.getTimeZone("UTC"));
            DebugLog.e("" + output.format(date));
            String formattedDate = output.format(date);
            return formattedDate;
        } catch (ParseException e) {
            e.printStackTrace();
            DebugLog.e("" + e.getMessage());
            return myDate;
        }
    }

    /**
     * Both formatters use the device zone, so only the layout changes, never the clock value.
     */
    public static String dateTimeConvertLocalToLocal(String dateAsString, String inputDateFormat, String outputDateFormat) {
        String myDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(inputDateFormat);
        try {
            Date date = sdf.parse(dateAsString);
            SimpleDateFormat sdfto = new SimpleDateFormat(outputDateFormat);
            myDate = sdfto.format(date);
            Log.e("DATE ", myDate + " \n");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return myDate;
    }


    /**
     * Turns a 12-hour local time into 24-hour GMT, so "02:30 PM" on a UTC+2 device gives
     * "12:30:00". With no date in the input the parse lands on the epoch day, so the zone offset
     * used is that day's, which can differ from today's under daylight saving.
     */
    public static String localToUTC24(String time) {
        Date d = null;
        String new_time = null;
        // Locale.ENGLISH keeps AM/PM parsing independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            d = sdf.parse(time);
            SimpleDateFormat sdfto = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            sdfto.setTimeZone(TimeZone.getTimeZone("GMT"));
            new_time = sdfto.format(d);
            DebugLog.e("new " + new_time + " " + sdfto.getTimeZone());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new_time;
    }

    /**
     * Both formatters run in the device zone, so the same calendar day comes back; lenient parsing
     * rolls an out-of-range day into the next month.
     */
    public static String localToUTCDate(String time) {
        Date d = null;
        String new_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            d = sdf.parse(time);
            SimpleDateFormat sdfto = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            new_time = sdfto.format(d);
            DebugLog.e("new " + new_time + " " + sdfto.getTimeZone());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new_time;
    }

    /**
     * The parser has no zone set and so also uses the device zone; the day is only re-laid-out as
     * "dd MMM yyyy" with English month names.
     */
    public static String utcToLocal(String time) {
        Date d = null;
        String new_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DebugLog.e("Date is ::::::::::::::: "+time);
        try {
            d = sdf.parse(time);
            SimpleDateFormat sdfto = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            sdfto.setTimeZone(TimeZone.getDefault()) ;
            new_time = sdfto.format(d);
            DebugLog.e("Date after format is :::::::::::::::::: " + new_time ) ;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new_time;
    }


    /**
     * Same result as utcToLocal, with the device zone set explicitly on the parser.
     */
    public static String localToLocal(String time)  {
        Date d = null;
        String new_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getDefault()) ;
        DebugLog.e("Date is ::::::::::::::: "+time);
        try {
            d = sdf.parse(time);
            SimpleDateFormat sdfto = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            new_time = sdfto.format(d);
            DebugLog.e("Date after format is :::::::::::::::::: " + new_time ) ;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new_time;
    }

    /**
     * Reads a full "yyyy-MM-dd HH:mm:ss" stamp as GMT and keeps only the local 12-hour time, so
     * "10:00:00" GMT gives "03:30 PM" at UTC+5:30.
     */
    public static String utcToTime( String dtStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String localTime = null;

        try {
            Date date = format.parse(dtStart);

            SimpleDateFormat fm = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            fm.setTimeZone(TimeZone.getDefault());
            localTime = fm.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localTime;
    }



}
