/*
 * Shows short toasts built from the cus_toast_layout layout, with the text put into its toast_text
 * view and the toast centred 200 pixels below the middle of the screen. The two showToast
 * overloads differ only in which Context builds the toast.
 */
package com.fg.health.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fg.health.R;
import com.fg.health.util.AppContextHolder;

public final class ToastUtils {
    private static Toast makeToast(@NonNull Context context, @NonNull CharSequence text) {
        final Toast result = new Toast(context);

        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.cus_toast_layout, null);
        TextView tv = v.findViewById(R.id.toast_text);
        tv.setText(text);

        result.setGravity(Gravity.CENTER, 0, 200);
        result.setDuration(Toast.LENGTH_SHORT);

        result.setView(v);

        return result;
    }

    public static void showToast(Context context, String text) {
        makeToast(context, text).show();
    }

    public static void showToast(String text) {
        // Uses the context kept in AppContextHolder, so that field has to be non-null before this
        // overload is called.
        makeToast(AppContextHolder.context, text).show();
    }
}
