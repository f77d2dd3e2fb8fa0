// Stand-in for Glide's request builder: sets a resource at once, or fetches and decodes a URL off the main thread and sets it on the main looper.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view, so a late answer of an older one is dropped. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final Integer resId;
    private final String url;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Integer resId, String url) {
        this.resId = resId;
        this.url = url;
    }

    /** Placeholder image. */
    public RequestBuilder placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    /** Error image. */
    public RequestBuilder error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /** Loads into the view. */
    public void into(ImageView view) {
        LATEST.put(view, this);
        if (resId != null) {
            view.setImageResource(resId);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = fetch(url);
            main.post(() -> {
                if (LATEST.get(view) != this) {
                    return;
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            });
        });
    }

    /**
     * Each call fetches and decodes the whole image anew, with no memory or disk cache and no
     * scaling to the view's size, unlike Glide, which caches results and downsamples them to the
     * target.
     */
    private static Bitmap fetch(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(2500);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
