/*
 * Forwards a WebView's loading progress and page title to one optional WebProgressListener, after
 * the base WebChromeClient handling has run.
 */
package app.util.misc;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient with progress and title callbacks
 */
public class ProgressWebChromeClient extends WebChromeClient {

    /**
     * May be null; both callbacks check for it, so events that arrive before setListener is called
     * are dropped.
     */
    public WebProgressListener listener;

    public void setListener(WebProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            // newProgress is the page's load progress as a percentage from 0 to 100.
            listener.onProgressUpdated(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onTitleReceived(view, title);
        }
    }

    /**
     * Interface for WebView events
     */
    public interface WebProgressListener {
        void onProgressUpdated(int progress);
        void onTitleReceived(WebView view, String title);
    }
}
