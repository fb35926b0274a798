package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for the Luban library's top.zibin.luban.OnCompressListener. Every call arrives on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
