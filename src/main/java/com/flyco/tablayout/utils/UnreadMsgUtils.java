/*
 * Sizes and labels a MsgView badge for an unread count. A count of zero or below gives a 5dp dot
 * with no text or stroke, 1 to 9 a fixed 18dp square showing the digit, 10 to 99 a wrap-width pill
 * 18dp high with 6dp side padding, and anything above 99 the same pill reading 99+.
 */
package com.flyco.tablayout.utils;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public final class UnreadMsgUtils {
    public static void show(MsgView msgView, int count) {
        if (msgView == null) {
            return;
        }

        // The cast needs the badge to sit in a RelativeLayout; a null view has already returned.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(MsgView.VISIBLE);
        if (count <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");
            params.width = (int)(dm.density * 5);
            params.height = (int)(dm.density * 5);
        } else {
            // Each dp size is density times the value, truncated: at density 2.75, 18 becomes 49
            // pixels.
            params.height = (int)(dm.density * 18);
            if (count > 0 && count < 10) {
                params.width = (int)(dm.density * 18);
                msgView.setText(String.valueOf(count));
            } else if (count > 9 && count < 100) {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int)(dm.density * 6),0,(int)(dm.density * 6),0);
                msgView.setText(String.valueOf(count));
            } else {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int)(dm.density * 6),0,(int)(dm.density * 6),0);
                msgView.setText("99+");
            }
        }
        msgView.setLayoutParams(params);
    }
}
