package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Country flags are drawables named "flag_" plus the lower-case ISO code, e.g. flag_us.
 */
public class CountryFlags {

    /** Throws Resources.NotFoundException when the app has no flag for the code. */
    public static Drawable getFlag(Context context, String isoCode) {
        int id = context.getResources().getIdentifier("flag_" + isoCode, "drawable", context.getPackageName());
        if (id == 0) throw new Resources.NotFoundException("no flag for " + isoCode);
        return context.getResources().getDrawable(id);
    }
}
