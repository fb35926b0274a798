package app.api2;

/**
 * Answer of one ApiRequest call, delivered on the main thread: onSuccess with the response body
 * (HTTP 2xx) or onFailure (no answer or an error status), then onFinish.
 */
public abstract class RequestCallback {
    /**
     * Set by ApiRequest when this call opened the loading dialog; CallbackUtils closes it.
     */
    boolean showsLoading;

    public abstract void onSuccess(String json);

    public abstract void onFailure();

    public void onFinish() {
        CallbackUtils.dismissLoading(this);
    }
}
