package com.galdarix.hmisempower.utils;

import java.text.ParseException;

/**
 * Rewrites a date from one pattern to another; a date that doesn't match the first pattern is
 * returned as it is.
 */
public class DateUtils {

    public static String convertDate(String date, String fromPattern, String toPattern) {
        try {
            return Utils.changeDateFormat(date, fromPattern, toPattern);
        } catch (ParseException e) {
            // An unparsable date comes back unchanged, so callers can't tell it from a converted
            // one.
            return date;
        }
    }
}
