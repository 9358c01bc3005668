package com.galdarix.hmisempower.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the text after it is a decimal number with at most the given digits
 * before and after the point, no greater than the given maximum.
 */
public class DigitsInputFilter implements InputFilter {

    private final int maxIntegerDigits;
    private final int maxDecimalDigits;
    private final double maxValue;

    public DigitsInputFilter(int maxIntegerDigits, int maxDecimalDigits, double maxValue) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The field's text as it would read after this edit, with the inserted text replacing the
        // range dstart to dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // Either part may be empty: with 3 and 2 digits, ".5", "12." and "123.45" pass but "1234"
        // fails. A lone "." matches but would make parseDouble throw, so it skips the value check.
        // Returning "" rejects the edit and null keeps it.
        if (!result.matches("\\d{0," + maxIntegerDigits + "}(\\.\\d{0," + maxDecimalDigits + "})?")
                || (!result.equals(".") && Double.parseDouble(result) > maxValue)) {
            return "";
        }
        return null;
    }
}
