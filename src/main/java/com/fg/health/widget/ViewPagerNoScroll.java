package com.fg.health.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages by touch only while the scrollable flag, which starts false, is set.
 */
public class ViewPagerNoScroll extends ViewPager {
    private boolean scrollable = false;

    public ViewPagerNoScroll(@NonNull Context context) {
        super(context);
    }

    public ViewPagerNoScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean isScrollable){
        scrollable = isScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches reach the children; when scrollable, ViewPager decides.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrollable is true, ViewPager's own handling pages.
        return scrollable && super.onTouchEvent(ev);
    }

}
