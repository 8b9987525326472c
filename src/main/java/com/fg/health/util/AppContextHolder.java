package com.fg.health.util;

import android.content.Context;

import com.fg.health.R;

/**
 * The application context, set first when the app starts.
 */
public class AppContextHolder {

    public static Context context;

    /**
     * context must be set before this is called.
     */
    public static String toMoneyText(String money) {
        return context.getString(R.string.home_money, money);
    }
}
