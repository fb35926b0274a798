/*
 * Converts between second-based Unix timestamps and formatted text, using the device's default
 * time zone and locale.
 */
package app.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    //把秒级时间戳转化成指定格式的时间
    public static String formatTimestamp(String time, String pattern) {
        Date date = new Date();
        // The seconds string is scaled to milliseconds; non-numeric input throws
        // NumberFormatException.
        date.setTime(Long.valueOf(time) * 1000L);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return  format.format(date);
    }

    //获取当前的秒级时间戳
    @SuppressLint("DefaultLocale")
    public static String getCurrentTimestamp() {
        // %010d zero-pads to at least ten digits.
        return String.format("%010d", System.currentTimeMillis() / 1000);
    }

}
