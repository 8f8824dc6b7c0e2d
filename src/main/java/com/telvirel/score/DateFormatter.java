package com.telvirel.score;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats an instant, given as milliseconds in text, in the device's time zone.
 */
public class DateFormatter {

    public static String format(String pattern, String millis) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
    }
}
