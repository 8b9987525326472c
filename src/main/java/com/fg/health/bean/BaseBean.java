/*
 * Common response fields, a result code and a message, which the beans extend with their own data
 * field.
 */
package com.fg.health.bean;

public class BaseBean {
    public int code;
    public String msg;
}
