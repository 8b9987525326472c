package com.fg.health.bean;

/**
 * 一次睡眠记录
 */
public class SleepBean {
    //开始时间
    public long startTime;
    //结束时间
    public long endTime;
    //是否已领取金币
    public boolean rewarded;
}
