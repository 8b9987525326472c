package com.fg.health.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that passes each message to the callback it was built with.
 */
public class WeakHandler extends Handler {

    public WeakHandler(Handler.Callback callback) {
        // Always uses the main looper, so callbacks run on the UI thread whoever builds the
        // handler.
        super(Looper.getMainLooper(), callback);
    }
}
