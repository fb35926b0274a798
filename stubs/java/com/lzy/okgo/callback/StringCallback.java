// Stand-in for OkGo 3.x (com.lzy.okgo), written from the app's callers: only the members they use.
package com.lzy.okgo.callback;

/**
 * Delivers the response body as a String.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
