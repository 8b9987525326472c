/*
 * Shows a number that counts up: callers set endValue through withNumber and may set startValue
 * and duration, then call start. start runs an integer ValueAnimator whose listener writes each
 * value as text and resets progress on the last frame.
 */
package com.fg.health.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fg.health.R;

import java.text.DecimalFormat;

/**
 * TextView for a number that counts up. start()'s animator writes the text through
 * PlainUpdateListener.
 */
public class RiseNumberTextView extends AppCompatTextView implements IRaiseNumber {

    public float startValue;//开始的数字
    public float endValue;//结束的数字
    public int progress = 0;//动画进度
    public long duration = 1500;//动画总时间
    public int decimalPlaces = 2;//保留的小数位数
    /**
     * Formats with two fixed decimals, e.g. 42 as "42.00"; only DecimalUpdateListener uses it.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RiseNumberTextView(Context context) {
        this(context,null);
    }

    /**
     * This constructor, and the one-argument one that calls it, set the red text color; the
     * three-argument one keeps the style's color.
     */
    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(context.getResources().getColor(R.color.rise_number_text_color_red));
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The long is kept as a float, and start casts it to int.
     */
    public void withNumber(long number) {
        endValue = number;
    }

    /**
     * Counts from startValue up to the whole number endValue over duration.
     */
    public void start() {
        // The casts drop fractions: startValue 2.9 and endValue 10 animate from 2 to 10.
        ValueAnimator animator = ValueAnimator.ofInt((int) startValue, (int) endValue);
        animator.addUpdateListener(new PlainUpdateListener(this));
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 动画监听
     */
    EndListener endListener = null;

    public void setOnEndListener(EndListener listener) {
        this.endListener = listener;
    }


    public interface EndListener {

    }

    static final class DecimalUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final RiseNumberTextView view;

        DecimalUpdateListener(RiseNumberTextView view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated Integer goes to a string and is parsed back as a float, so 42 shows as
            // "42.00".
            view.setText(view.decimalFormat.format(Float.parseFloat(valueAnimator.getAnimatedValue().toString())));
            // The animated fraction reaches 1 on the final frame, where progress returns to 0.
            if (valueAnimator.getAnimatedFraction() >= 1.0f) {
                view.progress = 0;
            }
        }
    }

    static final class PlainUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final RiseNumberTextView view;

        PlainUpdateListener(RiseNumberTextView view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Shows plain digits, e.g. 1500 as "1500", with no grouping or decimals.
            view.setText(valueAnimator.getAnimatedValue().toString());
            if (valueAnimator.getAnimatedFraction() >= 1.0f) {
                view.progress = 0;
            }
        }
    }


}
