/*
 * setmValue animates the shown value from where it is now to the target over duration ms. Each
 * frame stores the value and redraws, and onDraw paints a grey full ring under an orange arc for
 * value against max.
 */
package com.fg.health.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills with the day's steps against a 10000-step day, moving to a new value over the
 * set duration.
 */
public class DHealthyProgressView extends View {
    /**
     * Values past max still draw one full ring.
     */
    public long max = 10000;
    public long mValue;//目标值
    public long value;//当前显示的值
    public long duration = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DHealthyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setmValue(long mValue) {
        this.mValue = mValue;
        // Starts from the value on screen, so a new target continues from where the ring is.
        ValueAnimator animator = ValueAnimator.ofFloat(value, mValue);
        animator.setDuration(duration);
        animator.addUpdateListener(this::onProgress);
        animator.start();
    }

    private void onProgress(ValueAnimator animator) {
        // The float is truncated: 2500.9 shows as 2500.
        value = (long) (float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 240 px wide view gets a 20 px stroke; insetting the oval by it keeps the stroke inside
        // the view.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xFF, 0x6A, 0x00));
        // Starts at twelve o'clock; 2500 of 10000 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * Math.min(value, max) / max, false, paint);
    }
}
