package com.dorleno.indon.uangcash.utils;

import android.graphics.Typeface;

/** Typefaces and number formatting used by the screens. */
public class FontUtils {

    public static Typeface getLightTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getMediumTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /**
     * Indonesian digit grouping: "1500000" gives "1.500.000", "1500000,5" gives "1.500.000,5".
     * With withRp the result starts with "Rp ". Input that is not a number is returned as is.
     */
    public static String formatNumber(String number, boolean withRp) {
        if (number == null || number.length() == 0) {
            return "";
        }
        String digits = number;
        String decimals = "";
        int comma = number.indexOf(',');
        if (comma >= 0) {
            digits = number.substring(0, comma);
            decimals = number.substring(comma);
        }
        String sign = "";
        if (digits.startsWith("-")) {
            sign = "-";
            digits = digits.substring(1);
        }
        if (digits.length() == 0 || !digits.matches("[0-9]+")) {
            return number;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return (withRp ? "Rp " : "") + sign + sb + decimals;
    }
}
