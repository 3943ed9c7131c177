/*
 * Loads bitmaps from a URL or a local file path into ImageViews and keeps decoded bitmaps in
 * memory, keyed by that string. Each call queues a load task in mTasks and submits one worker to a
 * fixed pool. The worker takes the newest or the oldest queued task depending on Type, so with
 * LIFO the most recent request runs first. Finished bitmaps are posted to the main thread and
 * applied only if the view's tag still matches. The first getInstance call fixes the thread count
 * and order for the life of the process.
 */
package com.ds.gamesdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images on a small pool (FIFO or LIFO) with a memory cache.
 */
public class ImageLoader {
    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mPool;
    private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
    private final Type mType;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public enum Type {
        FIFO, LIFO
    }

    private ImageLoader(int threadCount, Type type) {
        mType = type;
        mPool = Executors.newFixedThreadPool(threadCount);
        // The cache size is counted in bytes through sizeOf and capped at one eighth of the heap
        // limit. For example, a 256 MB limit gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height is the size of the pixel buffer. For example, a 100x100
                // ARGB_8888 bitmap takes 400 * 100 = 40000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Later calls ignore their arguments and return the first instance.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            mInstance = new ImageLoader(threadCount, type);
        }
        return mInstance;
    }

    public void loadImage(final String url, final ImageView imageView, final boolean fromNet) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag records the latest url requested for this view, so results for older urls are
        // dropped when they arrive.
        imageView.setTag(url);
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Each task added here is matched by exactly one worker below, and the add happens first,
        // so every worker finds a task. Which task it gets depends on mType.
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    // fromNet chooses between downloading url and reading it as a file path. A
                    // failed load caches nothing and leaves the view as it was.
                    final Bitmap bitmap = fromNet ? download(url) : BitmapFactory.decodeFile(url);
                    if (bitmap == null) {
                        return;
                    }
                    // This runs on a pool thread; LruCache synchronizes its own get and put.
                    mCache.put(url, bitmap);
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    task = mType == Type.LIFO ? mTasks.pollLast() : mTasks.pollFirst();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Gives up after 15 s without a connection or 30 s without data. Any failure,
            // including a response that is not an image, returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
