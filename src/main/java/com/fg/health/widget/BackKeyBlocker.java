/*
 * Key listener that returns true for every key, back included, so a dialog using blocker consumes
 * all key events.
 */
package com.fg.health.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyBlocker
        implements DialogInterface.OnKeyListener {
    /**
     * One shared instance; the private constructor prevents any others.
     */
    public static final DialogInterface.OnKeyListener blocker = new BackKeyBlocker();

    private BackKeyBlocker() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return true;
    }
}
