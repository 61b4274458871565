// Stands in for AndBase's AbImageLoader: loads pictures over HTTP in the background into ImageViews.
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ab.http.AbHttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AbImageLoader {

    private static AbImageLoader instance;

    public static synchronized AbImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AbImageLoader();
        }
        return instance;
    }

    public void display(final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call downloads and decodes the full picture again, with no caching or scaling;
        // AndBase's loader caches loaded bitmaps.
        AbHttpUtil.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e("AbImageLoader", url, e);
                }
            }
        });
    }
}
