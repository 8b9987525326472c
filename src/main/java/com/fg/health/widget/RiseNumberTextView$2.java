package com.fg.health.widget;

import android.animation.ValueAnimator;

/**
 * Writes the animated value as raw toString text, with no formatting. At fraction 1 it resets
 * progress to 0.
 */
public final class RiseNumberTextView$2 implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    public RiseNumberTextView$2(RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.setText(valueAnimator.getAnimatedValue().toString());
        if (valueAnimator.getAnimatedFraction() >= 1.0f) {
            view.progress = 0;
            if (view.endListener != null) {
                RiseNumberTextView.EndListener listener = view.endListener;
            }
        }
    }
}
