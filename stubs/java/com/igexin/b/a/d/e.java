// Stand-in for Getui's task class com.igexin.b.a.d.e: a task that f runs (b_()) after its delay.
package com.igexin.b.a.d;

import java.util.concurrent.TimeUnit;

public abstract class e {
    long delayMillis;

    public e(int i) {
    }

    public void a(long delay, TimeUnit unit) {
        delayMillis = unit.toMillis(delay);
    }

    protected abstract void e();

    public void b_() {
    }
}
