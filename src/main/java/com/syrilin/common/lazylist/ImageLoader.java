package com.syrilin.common.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.DaohangApplication;
import com.syrilin.common.http.HttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步图片加载：内存缓存（LRU）+ 可选的文件缓存（应用 cache 目录下），缓存里没有才通过 HTTP 下载。
 * <p>
 * displayImage：在主线程把图片设给 ImageView 并回调；同一个 View 又被请求别的图片时，旧的结果丢弃。
 * loadInBackground：文件缓存放在 cache/dirName 下，图片只交给回调（在加载线程回调），不设给 View。
 */
public class ImageLoader {

    private static ImageLoader instance;

    /** displayImage 的文件缓存目录名 */
    static final String IMAGE_DIR = "images";

    final LruCache<String, Bitmap> memoryCache;

    /** 每个 View 最近一次请求的 url */
    final Map<View, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<View, String>());

    final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, false, null);
    }

    /**
     * 在主线程调用。图片在内存缓存里时立即设置并回调，否则在后台加载完后到主线程设置并回调。
     *
     * @param cacheOnDisk 是否同时使用文件缓存
     */
    public void displayImage(final String url, final ImageView imageView, final boolean cacheOnDisk,
                             final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            viewUrls.remove(imageView);
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        viewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onImageLoaded(imageView, bitmap, true);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean[] fromFile = new boolean[1];
                final Bitmap loaded = load(url, cacheOnDisk ? IMAGE_DIR : null, true, fromFile);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // View 已被复用去显示别的图片
                        if (!url.equals(viewUrls.get(imageView))) {
                            return;
                        }
                        if (loaded == null) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        imageView.setImageBitmap(loaded);
                        if (callback != null) {
                            callback.onImageLoaded(imageView, loaded, fromFile[0]);
                        }
                    }
                });
            }
        });
    }

    /**
     * 在加载线程里取图（内存缓存、cache/dirName 下的文件缓存、网络），结果在加载线程交给 callback。
     *
     * @param cacheInMemory 是否把图片放进内存缓存
     */
    public void loadInBackground(final String dirName, final String url, final View view,
                                 final boolean cacheInMemory, final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean[] fromCache = new boolean[1];
                Bitmap bitmap = memoryCache.get(url);
                fromCache[0] = bitmap != null;
                if (bitmap == null) {
                    bitmap = load(url, dirName, cacheInMemory, fromCache);
                }
                if (callback != null) {
                    if (bitmap == null) {
                        callback.onError();
                    } else {
                        callback.onImageLoaded(view, bitmap, fromCache[0]);
                    }
                }
            }
        });
    }

    /**
     * 先查文件缓存（dirName 为 null 时不用文件缓存），没有再下载；fromFile[0] 标记是否取自文件
     */
    Bitmap load(String url, String dirName, boolean cacheInMemory, boolean[] fromFile) {
        Bitmap bitmap = null;
        File file = cacheFile(dirName, url);
        if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            fromFile[0] = bitmap != null;
        }
        if (bitmap == null) {
            try {
                byte[] data = HttpClientManager.getInstance().download(url);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && file != null) {
                    writeFile(file, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null && cacheInMemory) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    static File cacheFile(String dirName, String url) {
        Context context = DaohangApplication.getApplication();
        if (dirName == null || context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), dirName);
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    static void writeFile(File file, byte[] data) {
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
