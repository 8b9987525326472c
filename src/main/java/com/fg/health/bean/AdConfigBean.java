package com.fg.health.bean;

/**
 * Parsed from a server reply. A missing data field reads as false.
 */
public class AdConfigBean extends BaseBean {
    /** Whether the ads are switched on for the package. */
    public boolean data;
}
