// Stands in for AndBase's AbFileHttpResponseListener: streams the response into a file, reporting progress.
package com.ab.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbFileHttpResponseListener extends AbHttpResponseListener {

    File file;

    public AbFileHttpResponseListener() {
    }

    public AbFileHttpResponseListener(File file) {
        this.file = file;
    }

    public void onSuccess(int statusCode, File file) {
    }

    public void onProgress(long bytesWritten, long totalSize) {
    }

    @Override
    void receive(final int statusCode, InputStream in, final long totalSize) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                final long bytesWritten = written;
                post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(bytesWritten, totalSize);
                    }
                });
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            out.close();
        }
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, file);
            }
        });
    }
}
