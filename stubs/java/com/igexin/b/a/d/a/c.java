// Stand-in for Getui's com.igexin.b.a.d.a.c: a callback given to a task (no member is called here).
package com.igexin.b.a.d.a;

public interface c {
}
