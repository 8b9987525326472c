/*
 * Checks, on an xhdpi activity, how Flyco's UnreadMsgUtils.show sizes and labels a MsgView badge
 * for several counts. It also checks how ViewPagerNoScroll passes touches to its page while not
 * scrollable and pages on a swipe once setScrollable(true) is called.
 */
package com.fg.health.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Issue 11, jobs 6-7: Flyco's badge sizes; ViewPagerNoScroll's touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TabWidgetsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void badgeSizedByCount() {
        MsgView badge = new MsgView(activity);
        // The badge needs RelativeLayout.LayoutParams so show can set width and height; the 1 by 1
        // values are overwritten.
        new RelativeLayout(activity).addView(badge, new RelativeLayout.LayoutParams(1, 1));
        // Starting GONE makes the VISIBLE check prove that show revealed the badge.
        badge.setVisibility(View.GONE);
        int wrap = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Each row is count, expected width, expected height in pixels at density 2: count 0 gives
        // a 10 px dot (5 dp), one digit an 18 dp square (36 px), two digits and over 99 a
        // wrap-width pill 36 px high.
        int[][] sizes = {{0, 10, 10}, {5, 36, 36}, {42, wrap, 36}, {120, wrap, 36}};
        // Count 0 shows no text, and 120 is capped to "99+".
        String[] texts = {"", "5", "42", "99+"};
        for (int i = 0; i < 4; i++) {
            UnreadMsgUtils.show(badge, sizes[i][0]);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(sizes[i][1], badge.getLayoutParams().width);
            assertEquals(sizes[i][2], badge.getLayoutParams().height);
            assertEquals(texts[i], badge.getText().toString());
        }
        // 12 px is 6 dp at xhdpi, the padding left after the multi-digit cases.
        assertEquals(12, badge.getPaddingLeft());
    }

    @Test
    public void pagesGetTouchesAndASwipePagesOnceScrollable() {
        ViewPagerNoScroll pager = new ViewPagerNoScroll(activity);
        final View page = new View(activity);
        final List<MotionEvent> pageTouches = new ArrayList<>();
        // List.add returns true, so the page consumes each touch and the pager's dispatch reports
        // it handled.
        page.setOnTouchListener((v, e) -> pageTouches.add(e));
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup container, int position) {
                // Only page 0 is the recorded view; page 1 is a plain view to swipe to.
                View view = position == 0 ? page : new View(activity);
                container.addView(view);
                return view;
            }
        });
        activity.setContentView(pager);
        // Runs pending main-looper work so the pager has its pages before touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0);
        // While not scrollable, the down reaches the page, which consumes it.
        assertTrue(pager.dispatchTouchEvent(down));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 50, 50, 0));
        // The down and the up both reached the page.
        assertEquals(2, pageTouches.size());
        pager.setScrollable(true);
        // Trace: down at x 600 (t 0), move at 350 (t 10), then x 100 fails x > 100 so up at 100 (t
        // 20), and x -150 ends the loop: a 500 px leftward drag in 20 ms.
        for (int x = 600, action = MotionEvent.ACTION_DOWN; x > 0; x -= 250, action = x > 100 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, (600 - x) / 25, action, x, 50, 0));
        }
        assertEquals(4, pageTouches.size());  // the down, then a cancel once the swipe is the pager's
        // The leftward swipe moved the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
