/*
 * getInt and getFloat share getDouble's parsing. The rounding methods all end in roundDouble,
 * which rounds the value's decimal text rather than its exact binary value.
 */
package com.galdarix.hmisempower.winit.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * Number parsing and rounding for amounts, quantities and percentages shown on screen. Text
 * that is not a number reads as 0; rounding is half-up.
 */
public class StringUtils {

    public static int getInt(String value) {
        // The cast truncates toward zero: "7.9" gives 7 and "-7.9" gives -7.
        return (int) getDouble(value);
    }

    public static float getFloat(String value) {
        return (float) getDouble(value);
    }

    private static double getDouble(String value) {
        // A null value throws on trim and is caught, giving 0 like any unparseable text.
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getString(int value) {
        return String.valueOf(value);
    }

    public static double roundDouble(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through Double.toString makes 2.675 round to 2.68 at two places. NaN and
        // infinities return unchanged above because BigDecimal cannot hold them.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundDoublePlaces(double value, int places) {
        return roundDouble(value, places);
    }

    public static float roundDoublePlaces(float value, int places) {
        return roundFloat(value, places);
    }

    public static float roundFloat(float value, int places) {
        // Float.toString comes first, so 0.1f is rounded as 0.1 rather than its wider double
        // value.
        return (float) roundDouble(Double.parseDouble(Float.toString(value)), places);
    }

    public static String getUniqueUUID() {
        return UUID.randomUUID().toString();
    }
}
