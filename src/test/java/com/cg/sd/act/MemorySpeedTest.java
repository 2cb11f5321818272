package com.cg.sd.act;

import static com.cg.sd.act.JunkCleanTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cg.sd.MainActivity;
import com.cg.sd.R;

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
 * Covers the rocket launch on the memory speed-up screen, its result, and leaving the screen
 * early.
 */
@RunWith(RobolectricTestRunner.class)
public class MemorySpeedTest {

    @Before
    public void frameOnlyWhenTimePasses() {
        // Frames wait for the clock, one every 10 ms: view animations then advance as fast as it.
        ShadowChoreographer.setPaused(true);
        // Frames come every 10 ms of clock time, so the checks below fall at known points between
        // phases.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
    }

    private static String memoryMark() {
        return AppContext.getInstance().store.getString("memory_clean_completed", "");
    }

    @Test
    public void homeEntryLaunchesTheRocketAndShowsTheResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup posted before the entry is clicked.
        idle(0);
        main.findViewById(R.id.home_entry_memory).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MemorySpeedActivity activity = Robolectric.buildActivity(MemorySpeedActivity.class, intent)
                .setup().visible().get();
        // The centre stays hidden until the rocket and cloud have finished.
        assertEquals(View.GONE, activity.flCenterMemory.getVisibility());
        assertEquals(View.VISIBLE, activity.memory_speed_img_bottom_cloud.getVisibility());

        // Launch at 300 ms; the rocket and the cloud take 1000 ms, then the centre scales in.
        idle(1500);
        // 300 + 1000 = 1300 ms, so at 1500 ms the cloud and gas are gone and the centre is scaling
        // in.
        assertEquals(View.GONE, activity.memory_speed_img_bottom_cloud.getVisibility());
        assertEquals(View.GONE, activity.memory_speed_img_end_gas.getVisibility());
        // Below 1 but not yet 0: the smoke is still fading.
        assertTrue(activity.memory_speed_img_smoke.getAlpha() < 1f); // fading out
        assertEquals(View.VISIBLE, activity.flCenterMemory.getVisibility());
        assertNotNull(activity.flCenterMemory.getAnimation());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The rocket leaves at 2800 ms and is gone at 3300 ms.
        idle(1200);
        // The clock is now at 2700 ms, before the 3300 ms end, so nothing has opened and the mark
        // is unset.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", memoryMark());
        // 800 ms more brings the clock to 3500 ms, past the end.
        idle(800);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", memoryMark());

        CleanCompleteActivity complete = Robolectric.buildActivity(CleanCompleteActivity.class, done).setup().get();
        assertEquals("手机加速", ((TextView) complete.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("手机加速完成", ((TextView) complete.findViewById(R.id.tv_clean_complete_2)).getText().toString());
    }

    @Test
    public void backLeavesBeforeTheEndAndOpensNothing() {
        ActivityController<MemorySpeedActivity> controller =
                Robolectric.buildActivity(MemorySpeedActivity.class).setup().visible();
        MemorySpeedActivity activity = controller.get();
        idle(500);
        activity.lay_back.performClick();
        assertTrue(activity.isFinishing());
        // Destroyed before the clock runs on, so every timed step that is still pending meets a
        // destroyed screen.
        controller.pause().stop().destroy();
        // 4000 ms is well past the 3300 ms end.
        idle(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", memoryMark());
    }
}
