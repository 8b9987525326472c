// Stand-in for Getui's com.igexin.b.a.b.b: the owner a task is made for (no member is called here).
package com.igexin.b.a.b;

public class b {
}
