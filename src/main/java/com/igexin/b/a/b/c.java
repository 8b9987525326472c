/*
 * Keeps one shared instance, made on first call to b(), that gets an e for a name, id and owner
 * from a factory set through a(a_2), copies settings onto that e and passes it with a flag to a(e,
 * boolean). Each overload that returns an e ends in the twelve-argument one, which returns null
 * when no factory is set, when the factory gives null or when r() on the result is true.
 */
package com.igexin.b.a.b;

import java.util.concurrent.TimeUnit;

public class c extends com.igexin.b.a.d.f {
    static c a;
    private byte[] w;
    public volatile long b;
    public volatile long c;
    public volatile long d;
    public volatile long e;
    private byte[] v;
    com.igexin.b.a.d.a.a_2<String, Integer, b, e> f;

    public static c b() {
        if (a == null) {
            a = new c();
        }
        return a;
    }

    /**
     * Sets the four volatile fields of the shared instance to zero; b() must have run first,
     * because a is read here without being created.
     */
    public static void d() {
        a.b = 0L;
        a.d = 0L;
        a.c = 0L;
        a.e = 0L;
    }

    public e a(String name, int id, b owner, Object param, boolean flag) {
        // Defaults index to -1, delayMillis to -1, type to 0, and extra and callback to null.
        return a(name, id, owner, param, flag, -1, -1L, (byte) 0, null, null);
    }

    public e a(String name, int id, b owner, Object param, boolean flag, int index, long delayMillis, byte type, Object extra, com.igexin.b.a.d.a.c callback) {
        return a(name, id, owner, param, flag, index, delayMillis, type, extra, callback, 0, null);
    }

    public e a(String name, int id, b owner, Object param, boolean flag, int index, long delayMillis, byte type, Object extra, com.igexin.b.a.d.a.c callback, int listenerIndex, com.igexin.b.a.d.a.f listener) {
        if (this.f == null) {
            return null;
        }
        e task = this.f.a(name, id, owner);
        if (task == null || task.r()) {
            return null;
        }
        // A listener is attached under listenerIndex only when one is given; the shorter overloads
        // pass 0 and null.
        if (listener != null) {
            task.a(listenerIndex, listener);
        }
        a(task, param, flag, index, delayMillis, type, extra, callback);
        return task;
    }

    public e a(String name, int id, b owner, Object param, boolean flag, int listenerIndex, com.igexin.b.a.d.a.f listener) {
        return a(name, id, owner, param, flag, -1, -1L, (byte) 0, null, null, listenerIndex, listener);
    }

    public void a(com.igexin.b.a.d.a.a_2<String, Integer, b, e> factory) {
        this.f = factory;
    }

    /**
     * Keeps the given array in v and what com.igexin.b.b.a_2.a returns for it in w, which a()
     * returns.
     */
    public void a(byte[] data) {
        this.v = data;
        this.w = com.igexin.b.b.a_2.a(data);
    }

    boolean a(e task, Object param, boolean flag, int index, long delayMillis, byte type, Object extra, com.igexin.b.a.d.a.c callback) {
        task.c = param;
        task.a(delayMillis, TimeUnit.MILLISECONDS);
        task.x = index;
        task.a(type);
        task.C = extra;
        task.a(callback);
        return a(task, flag);
    }

    public byte[] a() {
        return this.w;
    }

    public final void c() {
        f();
    }
}
