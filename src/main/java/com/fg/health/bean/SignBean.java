package com.fg.health.bean;

/**
 * A missing data field reads as 0 days.
 */
public class SignBean extends BaseBean {
    /** Days signed so far. */
    public int data;
}
