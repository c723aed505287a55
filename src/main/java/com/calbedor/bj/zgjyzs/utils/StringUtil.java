/*
 * Small string helpers: a UTF-8 byte stream from a string, fixed HTML entity and attribute
 * rewrites, millisecond-to-clock formatting and a null-safe toString.
 */
package com.calbedor.bj.zgjyzs.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringUtil {

    /**
     * Milliseconds per hour, minute and second, used as divisors by formatMediaTime.
     */
    public static int hour=3600000;
    public static int minute=60000;
    public static int second=1000;


    public static InputStream string2InputStream(String str) {
        // Stays null only if UTF-8 encoding throws, which does not happen since every Java
        // platform supports UTF-8; a null str throws NullPointerException instead.
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return in;
    }


    public static String replace(String str){

        // The double break must be replaced before the single one, or it would become two
        // newlines. The &quot; entity is removed rather than turned into a quote.
        return str.replaceAll("&nbsp;"," ")
                .replaceAll("&quot;","")
                .replaceAll("<br/><br/>","\n")
                .replaceAll("<br/>","\n")
                ;
    }


    public static String replaceWidth(String str){

        // Matches only this exact attribute run, so an image with other sizes or another attribute
        // order keeps its width and height.
        return str.replaceAll("alt=\"\" width=\"601\" height=\"455\" oldsrc=","alt=\"\" oldsrc=");
    }

    public static String formatMediaTime(int mtime){
        // Example: 3723000 ms gives hour 1, minute 2, second 3 and prints 01:02:03; 125000 ms has
        // no hour and prints 02:05.
        int hour = mtime/StringUtil.hour;
        int minute = mtime%StringUtil.hour/StringUtil.minute;
        int second = mtime%StringUtil.minute/StringUtil.second;
        if(hour > 0 ){
            return String.format("%02d:%02d:%02d", hour,minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * null安全转换成字符串
     * @param obj 要转换的对象
     * @return 转换之后的字符串对象
     */
    public static String safeString(Object obj) {
        String result = "";
        try {
            if (obj == null)
                return "";
            result = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
