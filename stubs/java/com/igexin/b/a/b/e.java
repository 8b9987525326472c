// Stand-in for Getui's com.igexin.b.a.b.e: a task that c configures (param, index, type, extra,
// callback, listener) before handing it to the runner.
package com.igexin.b.a.b;

import com.igexin.b.a.d.a.c;
import com.igexin.b.a.d.a.f;

public abstract class e extends com.igexin.b.a.d.e {
    public Object c;
    public int x;
    public Object C;
    private byte type;
    private c callback;
    private int listenerIndex;
    private f listener;

    public e(int i) {
        super(i);
    }

    public void a(byte type) {
        this.type = type;
    }

    public void a(c callback) {
        this.callback = callback;
    }

    public void a(int index, f listener) {
        this.listenerIndex = index;
        this.listener = listener;
    }

    public boolean r() {
        return false;
    }
}
