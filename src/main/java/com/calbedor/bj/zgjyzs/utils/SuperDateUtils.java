package com.calbedor.bj.zgjyzs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the micro-lesson countdown and states.
 */
public class SuperDateUtils {

    /**
     * Now, formatted with the given pattern.
     */
    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The current year, e.g. 2024.
     */
    public static int getToYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Seconds from {@code from} to {@code to}, both "yyyy-MM-dd HH:mm:ss"; negative once {@code to}
     * has passed. 0 when either does not parse.
     */
    public static long timeSub(String from, String to) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return (df.parse(to).getTime() - df.parse(from).getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
