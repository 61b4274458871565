// Stands in for AndBase's AbHttpUtil: HTTP requests on background threads, callbacks on the main thread.
package com.ab.http;

import android.content.Context;
import android.net.Uri;

import com.ab.util.AbFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbHttpUtil {

    private static AbHttpUtil instance;

    /** Background threads for requests and picture loads. */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AbHttpUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Context context;
    private int timeout = 10000;

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        execute(url, params, true, listener);
    }

    public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        execute(url, params, false, listener);
    }

    public void get(String url, AbFileHttpResponseListener listener) {
        if (listener.file == null) {
            listener.file = new File(AbFileUtil.getFileDownloadDir(context), Uri.parse(url).getLastPathSegment());
        }
        execute(url, null, false, listener);
    }

    static String getUrl(String url, AbRequestParams params) throws IOException {
        String query = params == null ? "" : params.encode();
        return query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private void execute(final String url, final AbRequestParams params, final boolean post,
                         final AbHttpResponseListener listener) {
        AbHttpResponseListener.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String content = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : getUrl(url, params)).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    if (post) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(params.encode().getBytes("UTF-8"));
                        out.close();
                    }
                    status = conn.getResponseCode();
                    if (status / 100 != 2) {
                        InputStream err = conn.getErrorStream();
                        content = err == null ? null : read(err);
                        throw new IOException("HTTP " + status + " from " + url);
                    }
                    InputStream in = conn.getInputStream();
                    try {
                        listener.receive(status, in, conn.getContentLength());
                    } finally {
                        in.close();
                    }
                } catch (final Exception e) {
                    final int statusCode = status;
                    final String body = content;
                    AbHttpResponseListener.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(statusCode, body, e);
                        }
                    });
                }
                AbHttpResponseListener.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        });
    }
}
