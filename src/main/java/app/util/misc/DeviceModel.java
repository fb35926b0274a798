package app.util.misc;

import android.os.Build;

/**
 * The device model and Android release, read by init().
 */
public class DeviceModel {

    public static String model = "", release = "";

    public static void init() {
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return model;
    }

    public static String getRelease() {
        return release;
    }
}
