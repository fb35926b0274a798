// Stand-in for OkGo 3.x (com.lzy.okgo), written from the app's callers: only the members they use.
package com.lzy.okgo.model;

/**
 * Download progress: bytes written so far, the body's length (-1 when unknown) and their ratio.
 */
public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
