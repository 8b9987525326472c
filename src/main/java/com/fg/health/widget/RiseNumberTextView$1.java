package com.fg.health.widget;

import android.animation.ValueAnimator;

/**
 * Writes each animated value through decimalFormat. At fraction 1 it resets progress to 0.
 */
public final class RiseNumberTextView$1 implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    public RiseNumberTextView$1(RiseNumberTextView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Goes through toString and parseFloat, so the value must print as a float-parseable
        // string.
        view.setText(view.decimalFormat.format(Float.parseFloat(valueAnimator.getAnimatedValue().toString())));
        if (valueAnimator.getAnimatedFraction() >= 1.0f) {
            view.progress = 0;
            if (view.endListener != null) {
                RiseNumberTextView.EndListener listener = view.endListener;
            }
        }
    }
}
