/*
 * Checks that each radio button on LanguageActivity switches the app's language: the tap must
 * restart the main screen in a cleared task, and a newly built LanguageActivity must show that
 * language's strings with the same button checked. tearDown restores the default locale captured
 * when the test object was built, so the switch does not leak into other tests.
 */
package com.dd.antss.ui.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.android.tnaant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale systemLocale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(systemLocale);
    }

    /** Taps a language and checks that the main screen is restarted and a new screen speaks it. */
    private void choose(int radio, String notConnected, int checked) {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.findViewById(radio).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // assertEquals on the whole flag set, so the intent must carry NEW_TASK and CLEAR_TASK and
        // no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(notConnected, next.getString(R.string.vpn_disconnected_status));
        assertTrue(((RadioButton) next.findViewById(checked)).isChecked());
    }

    @Test
    public void switchesBetweenSimplifiedTraditionalAndEnglish() {
        choose(R.id.act_language_rb1, "未连接", R.id.act_language_rb1);
        choose(R.id.act_language_rb2, "未連線", R.id.act_language_rb2);
        choose(R.id.act_language_rb3, "Not connected", R.id.act_language_rb3);
        // The application context's resources must also have switched, not only those of a new
        // activity.
        assertEquals("Not connected", app.getString(R.string.vpn_disconnected_status));
    }
}
