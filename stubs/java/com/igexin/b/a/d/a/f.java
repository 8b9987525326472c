// Stand-in for Getui's com.igexin.b.a.d.a.f: a listener attached to a task (no member is called here).
package com.igexin.b.a.d.a;

public interface f {
}
