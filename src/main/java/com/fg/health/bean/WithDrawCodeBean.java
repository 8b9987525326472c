package com.fg.health.bean;

/**
 * A missing data field reads as null.
 */
public class WithDrawCodeBean extends BaseBean {
    /** The code of the withdrawal applied for. */
    public String data;
}
