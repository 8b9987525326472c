/*
 * Starts an endless float: the view moves 8 dp down and back up every 2 seconds.
 */
package com.fg.health.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimUtil {

    //上下浮动
    public static void startFloat(View view) {
        // dp2px reads AppContextHolder.context, which must be set first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, AppHelper.dp2px(8), 0);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
