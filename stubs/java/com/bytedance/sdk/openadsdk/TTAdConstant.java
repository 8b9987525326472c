// Stand-in for the Pangle (ByteDance) ad SDK's TTAdConstant: the orientation constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;
}
