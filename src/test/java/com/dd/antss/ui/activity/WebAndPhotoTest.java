/*
 * Tests two screens in Robolectric: WebActivity, opened with url and title extras, and
 * V2PreviewPhotoActivity, which loads a sample photo into a PhotoView. The web test feeds progress
 * values to the chrome client, adds in-page history on the shadow WebView so back goes back before
 * it closes, and checks link copying; the photo test double-taps to zoom and leaves through the
 * home menu item.
 */
package com.dd.antss.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.dd.antss.ui.v2.activity.V2PreviewPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import uk.co.senab.photoview.PhotoView;

/** The web page screen and the sample-proof photo preview. */
@RunWith(RobolectricTestRunner.class)
public class WebAndPhotoTest {

    @Test
    public void webPageShowsProgressGoesBackAndCopiesLinks() {
        String base = Backend.start();
        android.content.Intent intent = new android.content.Intent().putExtra("url", base + "/faq").putExtra("title", "详情");
        WebActivity act = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("详情", act.binding.titleView.getText().toString());
        assertEquals(base + "/faq", shadowOf(act.binding.webView).getLastLoadedUrl());
        // a secure page loads no plain-HTTP scripts or frames
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, act.binding.webView.getSettings().getMixedContentMode());

        // Progress below 100 shows the bar with that value; 100 hides it.
        act.chromeClient.onProgressChanged(act.binding.webView, 40);
        assertEquals(View.VISIBLE, act.binding.progressBar.getVisibility());
        assertEquals(40, act.binding.progressBar.getProgress());
        act.chromeClient.onProgressChanged(act.binding.webView, 100);
        assertEquals(View.GONE, act.binding.progressBar.getVisibility());

        // a link followed inside the page: back returns to the first page, then closes
        shadowOf(act.binding.webView).pushEntryToHistory(base + "/faq");
        // Two history entries give the WebView a page to return to, so the first back press calls
        // goBack once and the screen stays open.
        shadowOf(act.binding.webView).pushEntryToHistory(base + "/faq#2");
        back(act);
        assertEquals(1, shadowOf(act.binding.webView).getGoBackInvocations());
        assertFalse(act.isFinishing());

        // The link is padded with spaces; the clipboard must hold it trimmed, and a toast confirms
        // the copy.
        act.copyUrl(" " + base + "/invite/ABC ");
        // The result is not asserted; the next line checks the toast text itself.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("复制推广链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "/invite/ABC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With no earlier page left, this back press finishes the screen.
        back(act);
        assertTrue(act.isFinishing());
    }

    private static void back(WebActivity act) {
        // Both down and up are sent, so the activity sees a whole back press whichever event it
        // acts on.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void photoPreviewShowsSampleZoomsAndCloses() {
        V2PreviewPhotoActivity act = Robolectric.buildActivity(V2PreviewPhotoActivity.class).setup().get();
        PhotoView photo = act.findViewById(com.android.tnaant.R.id.photoview);
        // The tap point comes from the view's size, so this waits until the image has loaded and
        // the view has been laid out.
        assertTrue(Backend.waitFor(() -> photo.getDrawable() != null && photo.getWidth() > 0));
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs at the centre, 100 ms apart and each 30 ms long, make a double tap,
        // which must zoom past 2x.
        for (int i = 0; i < 2; i++) { // double tap
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, x, y, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
        assertTrue(photo.getScale() > 2f);

        act.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(act.isFinishing());
    }
}
