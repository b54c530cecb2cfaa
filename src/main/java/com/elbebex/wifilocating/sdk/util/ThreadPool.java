package com.elbebex.wifilocating.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.EnumMap;
import java.util.Map;

/**
 * One background thread per ThreadType, started on first use; its tasks run one after another.
 */
public final class ThreadPool {
    private static final Map<ThreadType, Handler> handlers = new EnumMap<ThreadType, Handler>(ThreadType.class);

    public static synchronized Handler getHandler(ThreadType type) {
        Handler handler = handlers.get(type);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(type.name(), Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(type, handler);
        }
        return handler;
    }
}
