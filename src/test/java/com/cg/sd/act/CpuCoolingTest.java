package com.cg.sd.act;

import static com.cg.sd.act.JunkCleanTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cg.sd.MainActivity;
import com.cg.sd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;


import app.AppContext;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolingTest {

    @Before
    public void frameOnlyWhenTimePasses() {
        // The fan and the radar never stop: frames must wait for the clock, or idle() never returns.
        ShadowChoreographer.setPaused(true);
    }

    private static String cpuMark() {
        // The mark stays empty until the flow completes, and then it is "1".
        return AppContext.getInstance().store.getString("cpu_clean_completed", "");
    }

    /**
     * The screen is opened through the home entry, so it gets the intent that home builds.
     */
    private static ActivityController<CpuCoolingActivity> openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_entry_cpu).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CpuCoolingActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(CpuCoolingActivity.class, i).setup();
    }

    @Test
    public void homeEntryCoolsAndShowsTheResult() {
        CpuCoolingActivity a = openFromHome().get();
        assertEquals("CPU降温", a.txt_title.getText().toString());
        // The starting temperature lies in the range 40..60.
        int maxC = Integer.parseInt(a.maxC);
        assertTrue(maxC >= 40 && maxC <= 60);
        assertEquals(View.GONE, a.flCenterPhone.getVisibility());
        assertEquals(View.GONE, a.fallView.getVisibility());
        // The idle steps add up to 0.45, 2.8, 3.1, 3.2, 6.0, 6.85 and 6.95 s after setup.
        idle(450);
        assertTrue(a.rlTempHot.getLayoutParams().height > 0);
        idle(2350);
        String counted = a.tvCpuTemperature.getText().toString(); // 2.8 s of the 3 s count
        assertTrue(counted.endsWith("°C"));
        int shown = Integer.parseInt(counted.replace("°C", ""));
        // At 2.8 s the count must lie between 90% of maxC less one and maxC itself. For maxC 50
        // that means 44 < shown < 50.
        assertTrue(shown > maxC * 0.9 - 1 && shown < maxC);

        idle(300); // 3.1 s: cooling
        assertEquals(0, a.rlTempHot.getLayoutParams().height);
        assertEquals(View.VISIBLE, a.flCenterPhone.getVisibility());
        assertEquals(View.VISIBLE, a.fallView.getVisibility());
        assertEquals(5, a.fallView.flakes.size());
        // The first flake's y is saved to prove the flakes move within the next 100 ms.
        float y = a.fallView.flakes.get(0).y;
        assertTrue(a.vlCenterCooling.animator.isRunning());
        assertEquals(a.rotateAnimation, a.imgCenterFan.getAnimation());
        assertEquals("正在为CPU降温", a.tvCpuScanTips.getText().toString());
        idle(100);
        assertTrue(a.fallView.flakes.get(0).y != y);

        idle(2800); // 6.0 s: success
        String end = a.tvCpuTemperature.numberEnd;
        // The final reading is a single negative digit from -1 to -5.
        assertTrue(end.matches("-[1-5]"));
        assertEquals(end + "°C", a.tvCpuTemperature.getText().toString());
        assertEquals(View.VISIBLE, a.imgCupSuccess.getVisibility());
        assertEquals("让手机休息60秒，效果达到最佳", a.tvCpuScanTips.getText().toString());

        // Nothing has opened by 6.85 s and the mark is still empty, so the jump must come between
        // 6.85 and 6.95 s.
        idle(850);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", cpuMark());
        idle(100); // 6.95 s
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("CPU降温", done.getStringExtra("title"));
        assertTrue(a.isFinishing());
        assertEquals("1", cpuMark());

        CleanCompleteActivity complete = Robolectric.buildActivity(CleanCompleteActivity.class, done).setup().get();
        assertEquals("CPU降温完成", complete.tv_clean_complete_2.getText().toString());
    }

    @Test
    public void backAtThreeSecondsOpensNothingLater() {
        ActivityController<CpuCoolingActivity> controller = openFromHome();
        CpuCoolingActivity a = controller.get();
        // Leaving at 3 s and destroying the activity must cancel the pending steps. Another 5 s
        // passes the 6.95 s jump with no start and no mark.
        idle(3000);
        a.lay_back.performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", cpuMark());
    }
}
