package com.cg.sd.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cg.sd.MainActivity;
import com.cg.sd.R;
import com.cg.sd.view.RippleView2;
import com.cg.sd.view.dot.DotVortexView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.AppContext;

/**
 * Covers the junk clean path: the home entry, the detail screen's ripple button, the clearing
 * screen and the completion screen. It also covers when the vortex starts and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    @Before
    public void frameOnlyWhenTimePasses() {
        // The spinning images never end: frames must wait for the clock, or idle() never returns.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper through ms in 10 ms steps: each idleFor runs at most one animation frame. */
    static void idle(long ms) {
        // Steps are 10 ms long and the last one is cut short. For ms = 25 the steps are 10, 10 and
        // 5. Any longer step could skip frames the views count on.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
        // This runs whatever is due at the final time without moving the clock on, so idle(0) only
        // drains work already posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the view every 10 ms, as the display would. */
    private static void frames(View view, int ms) {
        // The canvas has no bitmap. Only the view's drawing code matters here, not pixels.
        Canvas canvas = new Canvas();
        for (int t = 0; t < ms; t += 10) {
            view.draw(canvas);
            idle(10);
        }
    }

    private static void touch(View view, int action, long downTime) {
        // Both events carry the same downTime so they read as one gesture. The point (20, 20) lies
        // inside the view.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, 20, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        // 50 ms between down and up keeps this a tap, well under the long-press timeout.
        idle(50);
        touch(view, MotionEvent.ACTION_UP, down);
    }

    private ScannerDetailActivity openDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup posted, so the entry click lands on a ready screen.
        idle(0);
        main.findViewById(R.id.home_entry_junk).performClick();
        // The detail is built from the intent the home screen started, so its extras carry over.
        return Robolectric.buildActivity(ScannerDetailActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeEntryCleansAndShowsTheResult() {
        ScannerDetailActivity detail = openDetail();
        tap(detail.scannerDetailRipView);
        // The click only goes through once the ripple has run out, so frames must be drawn after
        // the tap.
        frames(detail.scannerDetailRipView, 500);
        Intent clearing = shadowOf(detail).getNextStartedActivity();
        assertEquals(CacheClearingActivity.class.getName(), clearing.getComponent().getClassName());
        // The detail screen finishes itself as soon as it opens the clearing screen.
        assertTrue(detail.isFinishing());

        CacheClearingActivity activity = Robolectric.buildActivity(CacheClearingActivity.class, clearing).setup().get();
        assertEquals("垃圾清理", activity.txtTitle.getText().toString());
        assertEquals(activity.rotateAnimation, activity.cacheClearImg.getAnimation());
        assertEquals(1, activity.dotVortexView.getChildCount());
        // The result opens at 2.5 s. At 2400 ms nothing has opened, and the mark is still unset.
        idle(2400);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The mark is written together with opening the result, never before it.
        assertEquals("", AppContext.getInstance().store.getString("file_clean_completed", ""));
        idle(200);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // By 2600 ms the result has opened, and the mark is "1".
        assertEquals("1", AppContext.getInstance().store.getString("file_clean_completed", ""));

        CleanCompleteActivity complete = Robolectric.buildActivity(CleanCompleteActivity.class, done).setup().get();
        assertEquals("垃圾清理", text(complete, R.id.txt_title));
        assertEquals("垃圾清理完成", text(complete, R.id.tv_clean_complete_2));
        assertEquals("您的手机非常干净", text(complete, R.id.tv_clean_complete_1));
        complete.layBack.performClick();
        assertTrue(complete.isFinishing());
    }

    @Test
    public void counterEndsOnTheRandomSize() {
        // Built with no intent, so the screen is started directly rather than from the home entry.
        CacheClearingActivity activity = Robolectric.buildActivity(CacheClearingActivity.class).setup().get();
        String end = activity.cacheClearTxt.numberEnd;
        int size = Integer.parseInt(end);
        // The end value always has three digits, from 100 to 999.
        assertTrue(size >= 100 && size <= 999);
        // By 4.1 s the counter shows exactly its end value, not a value close to it.
        idle(4100);
        assertEquals(end, activity.cacheClearTxt.getText().toString());
    }

    @Test
    public void rippleButtonClicksOnlyAfterItsRipple() {
        ScannerDetailActivity detail = openDetail();
        RippleView2 button = detail.scannerDetailRipView;
        frames(button, 1000);
        // The looping ripple alone never clicks.
        assertNull(shadowOf(detail).getNextStartedActivity());
        tap(button);
        // The click lands within 50 ms either side of the ripple's end. With rippleDuration 400,
        // nothing has opened at 350 ms and the next screen is open by 450 ms.
        frames(button, button.rippleDuration - 50);
        assertNull(shadowOf(detail).getNextStartedActivity());
        frames(button, 100);
        assertEquals(CacheClearingActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishesDetailAndClearing() {
        ScannerDetailActivity detail = openDetail();
        detail.layBack.performClick();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        ActivityController<CacheClearingActivity> controller = Robolectric.buildActivity(CacheClearingActivity.class).setup();
        controller.get().layBack.performClick();
        assertTrue(controller.get().isFinishing());
        // Left before its 2.5 s: the screen, once gone, opens nothing and marks nothing.
        controller.pause().stop().destroy();
        idle(3000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("", AppContext.getInstance().store.getString("file_clean_completed", ""));
    }

    @Test
    public void vortexStopsOnStop() {
        ActivityController<CacheClearingActivity> controller = Robolectric.buildActivity(CacheClearingActivity.class).setup();
        CacheClearingActivity activity = controller.get();
        idle(1000);
        // While the screen runs, the vortex holds exactly one child.
        assertEquals(1, activity.dotVortexView.getChildCount());
        // onStop alone empties it; the screen need not be destroyed.
        controller.pause().stop();
        idle(1000);
        assertEquals(0, activity.dotVortexView.getChildCount());
    }

    @Test
    public void vortexStopsWhenRemovedAndStartsWhenAddedAgain() {
        CacheClearingActivity activity = Robolectric.buildActivity(CacheClearingActivity.class).setup().get();
        DotVortexView vortex = activity.dotVortexView;
        // The view must be attached before it is removed, or the detach path is never taken.
        idle(20); // the window's first frame attaches it
        ViewGroup parent = (ViewGroup) vortex.getParent();
        parent.removeView(vortex);
        idle(1000);
        // Once detached, the vortex clears its child even though the activity keeps running.
        assertEquals(0, vortex.getChildCount());
        parent.addView(vortex);
        idle(1000);
        // Adding it back starts it again with one child.
        assertEquals(1, vortex.getChildCount());
    }
}
