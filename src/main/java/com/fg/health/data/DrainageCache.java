/*
 * Stores the whole DrainageBean as a single JSON string under key drainage in the drainage
 * preferences file, and get parses it back with Gson.
 */
package com.fg.health.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fg.health.bean.DrainageBean;
import com.fg.health.util.AppContextHolder;
import com.google.gson.Gson;

/**
 * Keeps the last drainage list as JSON in SharedPreferences.
 */
public class DrainageCache {

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("drainage", Context.MODE_PRIVATE);
    }

    public static void save(DrainageBean bean) {
        prefs().edit().putString("drainage", new Gson().toJson(bean)).apply();
    }

    static DrainageBean get() {
        // Before any save the stored string is null, and Gson returns null for it, so callers of
        // get must handle a null bean.
        return new Gson().fromJson(prefs().getString("drainage", null), DrainageBean.class);
    }
}
