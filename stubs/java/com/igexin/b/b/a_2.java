// Stand-in for Getui's com.igexin.b.b.a_2: the byte transform c applies to the data it keeps
// (here a plain copy).
package com.igexin.b.b;

import java.util.Arrays;

public class a_2 {
    public static byte[] a(byte[] data) {
        return Arrays.copyOf(data, data.length);
    }
}
