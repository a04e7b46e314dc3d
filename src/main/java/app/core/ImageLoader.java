/*
 * Loads images for ImageViews on a background thread and serves repeats from an LRU cache. display
 * either sets a cached drawable at once or shows a placeholder that points weakly to a queued
 * LoadRequest. The loader thread drains that queue and drops requests whose view is gone or now
 * shows a different request. It loads and caches the rest, then posts them in batches to a handler
 * on the main looper. display and the loader thread both lock the pending list before touching it,
 * and subclasses supply load.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class ImageLoader<T> {

    private static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * Holds requests queued by display until the loader thread drains them; both sides synchronize
     * on this list itself.
     */
    public LinkedList<LoadRequest> pending = new LinkedList<>();
    /**
     * LruCache is created without a sizeOf override, so the size given to the constructor counts
     * entries, not bytes.
     */
    public final LruCache<T, Drawable> cache;
    /**
     * The constructor overwrites this with its max argument.
     */
    public int batchLimit = 3;

    private class LoaderThread extends TimedHandlerThread {

        public LoaderThread(String name, int priority, long timeout) {
            super(name, priority, timeout);
        }

        @Override
        public void processMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<LoadRequest> tmpList = new ArrayList<>();
                    // The queue is moved into a local list under the lock, so slow loads run
                    // without holding up display.
                    synchronized (getPending(ImageLoader.this)) {
                        Iterator<LoadRequest> it = getPending(ImageLoader.this).iterator();
                        while (it.hasNext()) {
                            LoadRequest request = it.next();
                            tmpList.add(request);
                            it.remove();
                        }
                    }
                    int batchLimit = getBatchLimit(ImageLoader.this);
                    List<LoadRequest> resultList = new ArrayList<>();
                    for (LoadRequest request : tmpList) {
                        ImageView image = request.view.get();
                        if (image == null) {
                            continue;
                        }
                        // A request is stale if its view was collected or now shows something
                        // other than this request's placeholder, for example after a later display
                        // call; only the request the view currently points at is loaded.
                        if (!(image.getDrawable() instanceof WeakBitmapDrawable)) {
                            continue;
                        }
                        WeakBitmapDrawable drawable = (WeakBitmapDrawable) image.getDrawable();
                        LoadRequest imageRequest = drawable.target.get();
                        if (imageRequest != request) {
                            continue;
                        }
                        T key = (T) request.key;
                        Drawable value = (Drawable) getCache(ImageLoader.this).get(key);
                        if (value == null) {
                            // A cache miss calls the subclass's load on this background thread; a
                            // null result skips the request, caches nothing and leaves the
                            // placeholder in place.
                            value = ImageLoader.this.load(key);
                        }
                        if (value == null) {
                            continue;
                        }
                        request.drawable = value;
                        getCache(ImageLoader.this).put(key, value);
                        resultList.add(request);
                        // A batch is posted once it grows past batchLimit: with a limit of 3, the
                        // fourth result sends a message carrying four requests.
                        if (resultList.size() <= batchLimit) {
                            continue;
                        }
                        getHandler(ImageLoader.this).obtainMessage(0, resultList).sendToTarget();
                        resultList = new ArrayList<>();
                    }
                    // Whatever is left after the loop goes out as one last, smaller batch.
                    if (resultList.size() > 0) {
                        getHandler(ImageLoader.this).obtainMessage(0, resultList).sendToTarget();
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Results are delivered on the main looper, where the views can be updated.
     */
    public final Handler handler = new LoaderHandler(this, Looper.getMainLooper());

    static class WeakBitmapDrawable extends BitmapDrawable {

        /**
         * Held weakly so the placeholder does not keep a request alive, and the identity of this
         * target is how the loader tells the current request from superseded ones.
         */
        public WeakReference<LoadRequest> target;

        public WeakBitmapDrawable(Bitmap bitmap) {
            super(bitmap);
        }
    }

    static class LoadRequest {

        public WeakReference<ImageView> view;

        public Object key;

        public Drawable drawable;

        public LoadRequest(LoaderHandler handler) {
        }

        public LoadRequest() {
        }
    }

    public Bitmap placeholder;
    public ImageLoader<T>.LoaderThread loaderThread;

    /**
     * name labels the loader thread, max becomes batchLimit, placeholder is shown while loading
     * and size bounds the cache.
     */
    public ImageLoader(String name, int max, Bitmap placeholder, int size) {
        batchLimit = max;
        this.placeholder = placeholder;
        cache = new LruCache<T, Drawable>(size);
        loaderThread = new LoaderThread(BundleFactory.concat(name, "-loader"), Process.THREAD_PRIORITY_DEFAULT, 10000L);
    }

    public final void display(T key, ImageView imageView) {
        Drawable drawable = cache.get(key);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            LoadRequest request = new LoadRequest(null);
            request.view = new WeakReference<ImageView>(imageView);
            request.key = key;
            WeakBitmapDrawable temp = new WeakBitmapDrawable(placeholder);
            temp.target = new WeakReference<LoadRequest>(request);
            imageView.setImageDrawable(temp);

            // Locked because the loader thread drains this list on another thread.
            synchronized (pending) {
                pending.add(request);
            }

            // One message is sent per miss; a message that finds the queue already drained does no
            // work.
            loaderThread.sendMessage(0);
        }
    }

    public abstract Drawable load(T key);

    /**
     * Static accessors through which the inner LoaderThread reaches the outer loader's state.
     */
    public static int getBatchLimit(ImageLoader loader) {
        return loader.batchLimit;
    }

    public static LruCache getCache(ImageLoader loader) {
        return loader.cache;
    }

    public static LinkedList getPending(ImageLoader loader) {
        return loader.pending;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

}
