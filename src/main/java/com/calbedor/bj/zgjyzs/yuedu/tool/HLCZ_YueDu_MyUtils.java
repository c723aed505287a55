/*
 * Helpers for the reading module that fetch the stored token and convert between epoch timestamps
 * and formatted dates. times reads a string as milliseconds or seconds by its length, using toLong
 * or toInt to parse it. getTime turns a yyyy年MM月dd日 string back into milliseconds. getStrTime
 * formats milliseconds as yyyy-MM-dd.
 */
package com.calbedor.bj.zgjyzs.yuedu.tool;

import android.content.Context;
import android.util.Log;

import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HLCZ_YueDu_MyUtils {

    /**
     * Cached on the instance, and each getToken call overwrites it.
     */
    String token = null;

    /**
     * 获取Token
     */
    public String getToken(Context context) {
        token = SharePreferences.getToken(context, "token").toString();
        Log.e("li", "接收从SharePreferences类中获得的Token值========Token====");

        // With the debug flag set, callers get null even though the token was still read and
        // cached.
        if (HLCZ_YueDu_Fragment.debug)
            return null;
        else
            return token;
    }

    //时间转化
    public static String times(String str_num) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date;
        String name = str_num;
        Log.e("li", "time=========" + name);
        //判断有没有值
        if (str_num == null) {
            date = name;
        } else {
            //13位为毫秒时间戳，其余按秒时间戳处理，需要*1000
            int length = str_num.length();

            // For example, "1500000000000" is formatted directly, while "1500000000" goes to the
            // else branch as seconds.
            if (length == 13) {
                long times2 = toLong(name);
                date = sdf.format(new Date(times2));
                Log.e("ContentValues" + "将13位时间戳:" + name + "转化为字符串:", date);
            } else {
                // Non-numeric text or a value above 2147483647 makes toInt return 0, which formats
                // as the epoch date.
                int times3 = toInt(name);
                // The 1000L operand makes the multiplication long, so seconds times 1000 cannot
                // overflow int.
                date = sdf.format(new Date(times3 * 1000L));
                Log.e("ContentValues" + "将10位时间戳:" + name + "转化为字符串:", date);
            }
        }

        return date;
    }

    //把对象转换成Long类型
    public static long toLong(String obj) {
        try {
            return Long.parseLong(obj);
        } catch (Exception e) {
        }
        // A null or unparseable string gives 0, the epoch.
        return 0;
    }

    //把对象转换成Int类型
    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        try {
            return Integer.parseInt(obj.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    // 把[YYYY年MM月DD日]时间转换成时间戳
    public static String getTime(String timeString) {
        // Stays null if parsing fails, so callers can receive null.
        String timeStamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");/* 这里的“yyyy年MM月dd日”格式要注意一下，因为要和你的字符串对应，否则会报错 */
        try {
            Date d = sdf.parse(timeString);
            // This is milliseconds at local midnight of the parsed day.
            long l = d.getTime();
            timeStamp = String.valueOf(l);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeStamp;
    }


    // 把时间戳转换成[YYYY-MM-DD]时间
    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Unlike toLong, Long.valueOf throws NumberFormatException on null or non-numeric input.
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

    //获取系统时间
    public static String getTimeSystem() {
        Date now_time = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(now_time);
    }
}
