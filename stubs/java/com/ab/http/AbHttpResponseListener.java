// Stands in for AndBase's AbHttpResponseListener: the callbacks shared by the string and file listeners.
package com.ab.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

abstract class AbHttpResponseListener {

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onFailure(int statusCode, String content, Throwable error);

    abstract void receive(int statusCode, InputStream in, long totalSize) throws IOException;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
