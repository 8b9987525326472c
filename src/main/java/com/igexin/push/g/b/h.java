/*
 * Base for delayed tasks: the constructor turns its arguments into a millisecond delay d, and b_
 * runs the inherited step before the subclass's a().
 */
package com.igexin.push.g.b;

import java.util.concurrent.TimeUnit;

/**
 * 延时任务父类
 * baseTime <= 0 时在 delay 毫秒后执行，否则在 baseTime + delay 时刻执行
 */
public abstract class h extends com.igexin.b.a.d.e {

    long d;

    public h(long delay) {
        this(0, delay);
    }

    public h(long baseTime, long delay) {
        super(5);

        // With baseTime = now - 1000 and delay 3000, d = 2000; a target already past gives a
        // negative d.
        d = baseTime <= 0 ? delay : (baseTime - System.currentTimeMillis() + delay);
        a(d, TimeUnit.MILLISECONDS);
    }

    public abstract void a();

    @Override
    protected void e() {
    }

    @Override
    public final void b_() {
        super.b_();
        a();
    }
}
