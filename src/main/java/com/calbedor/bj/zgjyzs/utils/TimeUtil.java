package com.calbedor.bj.zgjyzs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * A short label for a "yyyy-MM-dd HH:mm:ss" time (seconds or minutes may be missing):
     * 刚刚, N分钟前, N小时前, then MM-dd HH:mm within the year, else yyyy-MM-dd. Text that is no such
     * time is returned as it is.
     */
    public static String timeFormat(String time) {
        if (time == null) {
            return "";
        }
        Date date = null;
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                date = new SimpleDateFormat(p, Locale.CHINA).parse(time.trim());
                break;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / 60000 + "分钟前";
        } else if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000 + "小时前";
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.CHINA);
        if (year.format(date).equals(year.format(new Date()))) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Seconds to "mm:ss", or "HH:mm:ss" from an hour on; text that is no number is returned as it is. */
    public static String secToTime(String seconds) {
        int sec;
        try {
            sec = (int) Double.parseDouble(seconds);
        } catch (Exception e) {
            return seconds;
        }
        int h = sec / 3600, m = sec % 3600 / 60, s = sec % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** A time in the given pattern to milliseconds since the epoch. */
    public static long toMS(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }
}
