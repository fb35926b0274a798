package app.util.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.android.tnaant.R;

import java.util.Locale;

import app.utils.PrefsUtils;

/**
 * Locale and language utilities
 */
public class LocaleHelper {

    /**
     * Get localized language name for display
     */
    public static String getLanguageName(Context context) {
        // Index mapping must match getLocale: 0 automatic, 1 and 2 as listed, and anything else
        // English.
        switch (PrefsUtils.getLanguageSelect(context)) {
            case 0:
                return context.getString(R.string.language_auto);
            case 1:
                return context.getString(R.string.language_cn);
            case 2:
                return context.getString(R.string.language_traditional);
            default:
                return context.getString(R.string.language_en);
        }
    }

    /**
     * Get Locale for currently selected language
     */
    public static Locale getLocale(Context context) {
        // 0 returns the saved system locale, not the live one. Unknown values fall back to
        // English.
        switch (PrefsUtils.getLanguageSelect(context)) {
            case 0:
                return getSystemLocale(context);
            case 1:
                return Locale.CHINA;
            case 2:
                return Locale.TAIWAN;
            default:
                return Locale.ENGLISH;
        }
    }

    /**
     * Get saved system locale
     */
    public static Locale getSystemLocale(Context context) {
        return PrefsUtils.getLocale();
    }

    /**
     * Apply saved locale settings
     */
    public static void applySavedLocale(Context context) {
        // The system locale is read from the system resources, which the later steps (they replace
        // the process default locales) leave alone, so a second call still saves the device's.
        saveSystemLocale(context);
        wrapContext(context);
        updateResources(context);
    }

    /**
     * Set language preference
     */
    public static void setLanguage(Context context, int value) {
        // The preference is stored before resources are updated because updateResources reads it
        // through getLocale.
        PrefsUtils.setLanguageSelect(context, value);
        updateResources(context);
    }

    /**
     * Save system locale
     */
    public static void saveSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PrefsUtils.setLocale(Resources.getSystem().getConfiguration().getLocales().get(0));
        } else {
            PrefsUtils.setLocale(Resources.getSystem().getConfiguration().locale);
        }
    }

    /**
     * Update resources with current language
     */
    public static void updateResources(Context context) {
        // Uses application-context resources, so the change reaches every component sharing them,
        // not only this context.
        Resources res = context.getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        Locale targetLocale = getLocale(context);
        // Older API levels read only this field, while newer ones also need the locale list set
        // below.
        conf.locale = targetLocale;

        // Android 7.0+ requires LocaleList
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(targetLocale);
            LocaleList.setDefault(localeList);
            conf.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(conf);
            Locale.setDefault(targetLocale);
        }

        res.updateConfiguration(conf, dm);
    }

    /**
     * Wrap context with current locale
     */
    public static Context wrapContext(Context context) {
        return wrapContextWithLocale(context, getLocale(context));
    }

    /**
     * Wrap context with specified locale
     */
    public static Context wrapContextWithLocale(Context context, Locale locale) {
        // Also changes the process default locale, which affects formatting everywhere, not just
        // the returned context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration cfg = new Configuration(resources.getConfiguration());

        // Android 4.2+ (API 17+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the returned context carries the locale and callers must use it. Below
            // that, the shared resources are changed in place and the same context comes back.
            cfg.setLocale(locale);
            context = context.createConfigurationContext(cfg);
        } else {
            cfg.locale = locale;
            resources.updateConfiguration(cfg, resources.getDisplayMetrics());
        }

        return context;
    }
}
