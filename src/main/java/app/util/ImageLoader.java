/*
 * Keeps one process-wide loader whose memory cache maps each address to its decoded bitmap. A
 * cached address is shown at once on the calling thread; otherwise the single worker thread
 * downloads and decodes it, caches it and posts it to the view on the main thread. Passing no view
 * only fills the cache.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.app.core.common.util.Logger;

/**
 * Loads images from their addresses in the background, keeps them in memory and shows them in
 * image views.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * The cache is never trimmed, so each distinct address keeps its bitmap for the life of the
     * process.
     */
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    /**
     * One worker thread, so downloads run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the image ahead of time, so that showing it later is immediate. */
    public void loadImage(Context context, String url) {
        loadImage(context, url, null);
    }

    public void loadImage(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            if (view != null) {
                view.setImageBitmap(cached);
            }
            return;
        }
        // Two requests for an address not yet cached each download it, as the cache is checked
        // only before queuing.
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that does not decode gives null: nothing is cached, shown or logged.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                    if (view != null) {
                        mainHandler.post(() -> view.setImageBitmap(bitmap));
                    }
                }
            } catch (IOException e) {
                Logger.info("ImageLoader", "cannot load " + url + ": " + e);
            }
        });
    }

    public void loadBackgroundImage(Context context, int resId, View view) {
        view.setBackground(context.getResources().getDrawable(resId, context.getTheme()));
    }
}
