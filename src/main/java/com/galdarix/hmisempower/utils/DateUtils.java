package com.galdarix.hmisempower.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rewrites a date from one pattern to another; a date that doesn't match the first pattern is
 * returned as it is.
 */
public class DateUtils {

    public static String convertDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
