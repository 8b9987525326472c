/*
 * Drainage list response, cached as JSON by DrainageCache. Each DrainageData carries the values
 * DrainageTaskActivity.start takes.
 */
package com.fg.health.bean;

import java.util.List;

public class DrainageBean {
    public int code;
    public List<DrainageData> data;

    public static class DrainageData {
        public String packageName;
        public String downloadUrl;
        public int type;
        public String bigImage;
        public String title;
        public String ghId;
        public String path;
    }
}
