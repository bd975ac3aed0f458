/*
 * Turns a timestamp in whole seconds into text for a Chinese interface: either a relative "N units
 * ago" label or a yyyy-MM-dd date. Both methods return an empty string for null or zero and
 * convert seconds to milliseconds first.
 */
package com.jalnotra.loveplatform.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getTimeFormatText(Integer date) {
        if(date == null || date == 0){
            return "";
        }
        // Multiplying by 1000L widens to long, so large second counts cannot overflow int.
        Date now = new Date(date * 1000L);
        long minute = 60 * 1000;// 1分钟
        long hour = 60 * minute;// 1小时
        long day = 24 * hour;// 1天
        // Months are fixed at 30 days and years at 365, so labels are approximate.
        long month = 30 * day;// 月
        long year = 365 * day;// 年

        long diff = System.currentTimeMillis() - now.getTime();//获取时间差

        long r = 0;
        // Units are checked largest first and integer division truncates, so 90 minutes gives
        // "1小时前"; a future time has a negative difference and reaches "刚刚".
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }

        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }

        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }

        if (diff > hour) {
            r = (diff / hour);
            return r + "小时前";
        }

        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    public static String getTime(Integer date) {
        if(date == null || date == 0){
            return "";
        }
        Date d = new Date(date * 1000L);
        Log.d("getTime()", "choice date millis: " + d.getTime());
        // Formatting uses the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
}
