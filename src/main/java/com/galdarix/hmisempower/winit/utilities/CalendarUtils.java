/*
 * Turns the web service's date and time text into the forms that screens and requests use, and
 * gives today's date and time in several patterns. Most readers go through parseServerDate. It
 * tries each SERVER_FORMATS pattern in order with a strict parser, and the first pattern that
 * reads the text decides the Date. reformat then writes that Date in the wanted pattern, or hands
 * the input back unchanged. A few methods read one fixed pattern instead. Every formatter is built
 * per call with English month names and the device's default time zone, so no formatter state is
 * shared between threads.
 */
package com.galdarix.hmisempower.winit.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text for screens and requests. The web service sends dates as MM/dd/yyyy and
 * date-times in ISO or MM/dd/yyyy form; text that matches none of those is returned unchanged.
 */
public class CalendarUtils {

    /**
     * Order matters because SimpleDateFormat.parse(String) accepts a match at the start of the
     * text and ignores what follows. If "yyyy-MM-dd" came before the ISO forms, a date-time would
     * silently lose its time. For the same reason the 12-hour form comes before the 24-hour one,
     * or "02:05:00 PM" would read as 02:05 with the marker ignored.
     */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss",
            "yyyy-MM-dd", "MM/dd/yyyy", "dd-MM-yyyy"};

    /**
     * A new formatter per call because SimpleDateFormat holds mutable state and is not
     * thread-safe. Locale.ENGLISH keeps month names such as Mar the same whatever the device
     * language.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static String now(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * Returns null instead of throwing for any failure. That includes null text, whose trim throws
     * inside the try, so callers only need the null check.
     */
    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Strict parsing makes an out-of-range field such as month 13 or day 32 fail, so the
            // next pattern is tried, instead of rolling over into a later month.
            sdf.setLenient(false);
            return sdf.parse(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Parses a date or date-time of the web service, or returns null. */
    private static Date parseServerDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : SERVER_FORMATS) {
            Date date = parse(text, pattern);
            if (date != null) {
                return date;
            }
        }
        // Nothing matched, for example text with month 13 in every form, so callers fall back to
        // the raw text.
        return null;
    }

    private static String reformat(String text, String pattern) {
        Date date = parseServerDate(text);
        // Unreadable text, or null, comes back as given, so a screen shows the raw value rather
        // than a blank.
        return date == null ? text : format(date, pattern);
    }

    /** Today, as shown on the dashboards: 05 Mar 2024. */
    public static String getDateSpecificFormat() {
        return now("dd MMM yyyy");
    }

    /** A picked date given as M/d/yyyy, as shown on screen: 05 Mar 2024. */
    public static String getDateSpecificFormat(String monthDayYear) {
        return reformat(monthDayYear, "dd MMM yyyy");
    }

    /** A picked date given as M/d/yyyy, for a range label: 05-Mar-2024. */
    public static String getDateSpecificFormat1(String monthDayYear) {
        return reformat(monthDayYear, "dd-MMM-yyyy");
    }

    /** A picked date given as M/d/yyyy, in the web service's request form: 2024-03-05. */
    public static String getDateSpecificFormat2(String monthDayYear) {
        return reformat(monthDayYear, "yyyy-MM-dd");
    }

    /** A date given as yyyy-M-d: 05 Mar 2024. */
    public static String getDDMMMYYYY(String yearMonthDay) {
        // Single-digit month and day are accepted by "yyyy-M-d". Unreadable text, including null,
        // is returned as it came.
        Date date = parse(yearMonthDay, "yyyy-M-d");
        return date == null ? yearMonthDay : format(date, "dd MMM yyyy");
    }

    /** True when the date given as yyyy-M-d falls after today. */
    public static boolean isDateIsAfter(String yearMonthDay) {
        Date date = parse(yearMonthDay, "yyyy-M-d");
        // Compares both dates as yyyyMMdd text, whose fixed width makes text order match date
        // order and drops the time of day. A date equal to today gives false, as does text that
        // can't be read.
        return date != null && format(date, "yyyyMMdd").compareTo(now("yyyyMMdd")) > 0;
    }

    /** A MM/dd/yyyy date as dd MMM yyyy; other text throws, for the punch screen to show. */
    public static String dateFormateChangefromMMddyyytoddmmmyyyy(String monthDayYear) throws ParseException {
        // Unlike the other readers, this parser is lenient by default and does not trim, so
        // out-of-range months or days roll over instead of failing. Text that doesn't start with a
        // date throws ParseException, leaving the message to the caller.
        return format(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(monthDayYear), "dd MMM yyyy");
    }

    public static String getDateSpecificFormatForPunchIn(String dateTime) {
        // Accepts any server form. A date-only value has a midnight time, so it prints 12:00 AM.
        return reformat(dateTime, "dd MMM yyyy hh:mm a");
    }

    public static String getDateForFeedback(String dateTime) {
        // Gives the same output as getDateSpecificFormatForPunchIn for the same input.
        return reformat(dateTime, "dd MMM yyyy hh:mm a");
    }

    /** Day and month of a date of birth: 05 Mar. */
    public static String getBirtDayDate(String dateOfBirth) {
        // The year is dropped after reading, so any server form of the birth date works.
        return reformat(dateOfBirth, "dd MMM");
    }

    /** The month-to-date period that ends on the given date: 01 Mar 2024 - 05 Mar 2024. */
    public static String getDateForISD_SELLOUT(String date) {
        Date end = parseServerDate(date);
        if (end == null) {
            return date;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(end);
        // Moves to day 1 while keeping the year and month. For example, an end on the 20th gives
        // the 1st through the 20th of that month.
        start.set(Calendar.DAY_OF_MONTH, 1);
        return format(start.getTime(), "dd MMM yyyy") + " - " + format(end, "dd MMM yyyy");
    }

    /** Seconds from the punch-in to the punch-out date-time; 0 when either can't be read. */
    public static long getSecondsBetweenDatesForPunchIn(String timeIn, String timeOut) {
        Date in = parseServerDate(timeIn);
        Date out = parseServerDate(timeOut);
        if (in == null || out == null) {
            return 0;
        }
        // Converts milliseconds to whole seconds, truncating toward zero. A punch-out before the
        // punch-in gives a negative count. Example: 10:30:00 to 18:45:30 on the same day gives
        // 29730.
        return (out.getTime() - in.getTime()) / 1000;
    }

    /** A time given as HH:mm:ss, on the 12-hour clock: 02:05 PM. */
    public static String convertedDate(String time) {
        Date date = parse(time, "HH:mm:ss");
        return date == null ? time : format(date, "hh:mm a");
    }

    /** Whole minutes from the first to the second HH:mm:ss time, negative when it lies earlier. */
    public static String diffBetweentimeToHours(String from, String to) {
        Date start = parse(from, "HH:mm:ss");
        Date end = parse(to, "HH:mm:ss");
        if (start == null || end == null) {
            return "0";
        }
        // Both times parse onto the same base day, so the difference stays within one day, and the
        // division truncates toward zero. Example: 09:15:00 to 17:40:30 is 30330 seconds, or 505.5
        // minutes, giving "505". Unreadable text gives "0".
        return String.valueOf((end.getTime() - start.getTime()) / 60000);
    }

    /** An amount in lakhs with two decimals: 1234567 gives 12.35 L. */
    public static String formatAmountforLakhs(double amount) {
        // Divides by 100000, one lakh. The rounding and the number's text come from
        // StringUtils.roundDouble.
        return StringUtils.roundDouble(amount / 100000, 2) + " L";
    }

    /** An amount sent as text; text that is not a number shows blank. */
    public static String formatAmountforLakhs(String amount) {
        try {
            // Non-numeric text, and null, land in the catch, so the caller gets an empty string
            // rather than a figure.
            return formatAmountforLakhs(Double.parseDouble(amount));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentTime() {
        return now("hh:mm a");
    }

    public static String getCurrentDateTime() {
        // ISO form with seconds and no milliseconds, which is one of SERVER_FORMATS, so the value
        // reads back through parseServerDate.
        return now("yyyy-MM-dd'T'HH:mm:ss");
    }

    public static String getCurrentDate() {
        return now("MM/dd/yyyy");
    }

    /** Today as the web service writes "TodayDates": MM/dd/yyyy. */
    public static String getCurrentDayAsStringNew() {
        // Gives the same text as getCurrentDate.
        return now("MM/dd/yyyy");
    }

    public static String getCurrentDayAsString() {
        // The request form that getDateSpecificFormat2 also produces.
        return now("yyyy-MM-dd");
    }

    public static String getCurrentMonthShort() {
        return now("MMM");
    }

    public static String getMonthYearFormat() {
        return now("MMMM yyyy");
    }
}
