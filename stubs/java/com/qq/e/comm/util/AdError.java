// Stand-in for GDT (Tencent ads) AdError: why no ad came.
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
