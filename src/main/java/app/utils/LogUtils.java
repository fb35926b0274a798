/*
 * Writes messages at error level under the tag LogUtils, only while takeLog is true, which it is
 * not by default.
 */
package app.utils;

import android.util.Log;

public class LogUtils {
    public static boolean takeLog = false;


    public static void log(String message) {
        if(takeLog){
            Log.e("LogUtils",message);

        }
    }

}
