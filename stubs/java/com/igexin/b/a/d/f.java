// Stand-in for Getui's task runner com.igexin.b.a.d.f: runs each task it is given after the task's
// delay, on the main thread; f() drops the tasks still waiting.
package com.igexin.b.a.d;

import android.os.Handler;
import android.os.Looper;

public class f {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean a(final e task, boolean flag) {
        return handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.b_();
            }
        }, task.delayMillis);
    }

    public void f() {
        handler.removeCallbacksAndMessages(null);
    }
}
