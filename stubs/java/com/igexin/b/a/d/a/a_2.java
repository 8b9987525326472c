// Stand-in for Getui's com.igexin.b.a.d.a.a_2: a factory that makes a value from three arguments.
package com.igexin.b.a.d.a;

public interface a_2<A, B, C, D> {
    D a(A a, B b, C c);
}
