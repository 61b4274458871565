// Stands in for AndBase's AbStringHttpResponseListener: receives the response body as a string.
package com.ab.http;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    public abstract void onSuccess(int statusCode, String content);

    @Override
    void receive(final int statusCode, InputStream in, long totalSize) throws IOException {
        final String content = AbHttpUtil.read(in);
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, content);
            }
        });
    }
}
