package com.dream.wedding.tools;

/**
 * Number parsing and short count texts.
 */
public class MathTransfer {

    /**
     * The int in value, or 0 when it is missing or not a number.
     */
    public static int ValueOfInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The long in value, or 0 when it is missing or not a number.
     */
    public static long ValueOfLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Counts from a thousand on in 千 with one decimal: 1234 -> "1.2千", 999 -> "999".
     */
    public static String numberFormatQian(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        return oneDecimal(count / 1000.0) + "千";
    }

    /**
     * Counts from ten thousand on in 万 with one decimal: 12345 -> "1.2万", 9999 -> "9999".
     */
    public static String numberFormatWan(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return oneDecimal(count / 10000.0) + "万";
    }

    private static String oneDecimal(double value) {
        String text = String.valueOf(Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
