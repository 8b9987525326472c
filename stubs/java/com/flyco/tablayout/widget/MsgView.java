// Stand-in for FlycoTabLayout's MsgView: the badge text view, a filled round background with a stroke.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        // The stub always uses a red background and white text and ignores attrs, whereas the
        // library reads its colours from XML attributes.
        super(context, attrs);
        background.setColor(Color.RED);
        background.setCornerRadius(1000);
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    public void setStrokeWidth(int strokeWidth) {
        background.setStroke(strokeWidth, Color.WHITE);
    }
}
