package com.cg.sd.act;

import static com.cg.sd.act.JunkCleanTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cg.sd.MainActivity;
import com.cg.sd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import app.AppContext;

/**
 * Runs the one-key chain from the home entry: clearing, virus scan, memory speed-up and CPU
 * cooling. Each step is followed by its one-key result page.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyChainTest {

    @Before
    public void frameOnlyWhenTimePasses() {
        // The spinners never end: frames wait for the clock, one every 10 ms.
        ShadowChoreographer.setPaused(true);
        // With frames every 10 ms, the 200 ms windows below hold about 20 frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
    }

    /** Runs a step screen until it opens the next one, checks that it finished, returns where it leads. */
    private static Intent runUntilNext(Activity step, long ms, Class<?> next) {
        // Checks a window of 200 ms either side of ms. For ms = 2500 the step is silent at 2300 ms
        // and has opened the next screen by 2700 ms.
        idle(ms - 200);
        assertNull(shadowOf(step).getNextStartedActivity());
        idle(400);
        Intent intent = shadowOf(step).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(step.isFinishing());
        return intent;
    }

    /** Shows a one-key result, checks its texts and reveal, presses its button; returns the next step. */
    private static Intent result(Intent intent, String done, String button, Class<?> next) {
        // Every result page within the chain arrives with type "one".
        assertEquals("one", intent.getStringExtra("type"));
        OneKeyCleanCompleteActivity a = Robolectric.buildActivity(OneKeyCleanCompleteActivity.class, intent)
                .setup().visible().get();
        assertEquals("一键清理", a.txt_back_title.getText().toString());
        assertEquals(done, a.tvCleanComplete2_1.getText().toString());
        assertEquals(button, a.cleanComplete2TxtView.getText().toString());
        assertEquals(View.VISIBLE, a.clean_complete_lay_1.getVisibility());
        assertEquals(View.INVISIBLE, a.cleanCompleteImgBtn.getVisibility());
        idle(1100); // 300 ms wait, 700 ms slide and fade
        assertEquals(View.VISIBLE, a.cleanCompleteImg.getVisibility());
        // The delta is 0: the reveal must have ended exactly at its final values.
        assertEquals(1f, a.cleanCompleteImgBtn.getAlpha(), 0f);
        assertEquals(0f, a.cleanCompleteImgBtn.getTranslationY(), 0f);
        a.cleanComplete2RipView.performClick();
        Intent nextStep = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), nextStep.getComponent().getClassName());
        assertEquals("one", nextStep.getStringExtra("type"));
        assertTrue(a.isFinishing());
        return nextStep;
    }

    private static String mark(String name) {
        return AppContext.getInstance().store.getString(name + "_clean_completed", "");
    }

    @Test
    public void homeEntryRunsEveryStepInTurn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        main.findViewById(R.id.home_entry_onekey).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CacheClearingActivity.class.getName(), i.getComponent().getClassName());

        CacheClearingActivity clearing = Robolectric.buildActivity(CacheClearingActivity.class, i).setup().get();
        assertEquals("一键清理", clearing.txtTitle.getText().toString());
        // In the chain, the clearing screen leads to a one-key result instead of the single-clean
        // result.
        i = runUntilNext(clearing, 2500, OneKeyCleanCompleteActivity.class);
        assertEquals("病毒查杀", i.getStringExtra("title"));
        i = result(i, "垃圾清理完成", "立即查杀", VirusScanActivity.class);

        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class, i).setup().get();
        idle(20); // the first frame attaches the window; a device then tells it that it shows
        // Without this call no spinner counts as animating, and the scan's timed steps would not
        // run as on a device.
        ReflectionHelpers.callInstanceMethod(scan.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // Counting the 20 ms above, the scan is silent at 10100 ms and has opened its result by
        // 10500 ms.
        i = runUntilNext(scan, 10280, OneKeyCleanCompleteActivity.class);
        assertEquals("手机加速", i.getStringExtra("title"));
        i = result(i, "病毒查杀完成", "立即加速", MemorySpeedActivity.class);

        MemorySpeedActivity memory = Robolectric.buildActivity(MemorySpeedActivity.class, i).setup().visible().get();
        // 3300 ms is when the rocket is gone.
        i = runUntilNext(memory, 3300, OneKeyCleanCompleteActivity.class);
        assertEquals("CPU降温", i.getStringExtra("title"));
        i = result(i, "手机加速完成", "立即降温", CpuCoolingActivity.class);

        CpuCoolingActivity cpu = Robolectric.buildActivity(CpuCoolingActivity.class, i).setup().get();
        i = runUntilNext(cpu, 6900, OneKeyCleanCompleteActivity.class);
        // The last step sends no type: its result page shows just the title.
        assertNull(i.getStringExtra("type"));
        // Built without visible(), since this page has no reveal to check.
        OneKeyCleanCompleteActivity last = Robolectric.buildActivity(OneKeyCleanCompleteActivity.class, i).setup().get();
        assertEquals("CPU降温", last.txt_back_title.getText().toString());
        // One-key steps record no single clean as done.
        assertEquals("", mark("file") + mark("virus") + mark("memory") + mark("cpu"));
    }

    @Test
    public void junkAndWeChatResultsLeadOnToTheirSpeedUp() {
        // Junk and WeChat results both lead on to the memory speed-up.
        for (String title : new String[] {"垃圾清理", "微信清理"}) {
            OneKeyCleanCompleteActivity a = Robolectric.buildActivity(OneKeyCleanCompleteActivity.class,
                    new Intent().putExtra("title", title).putExtra("type", "one")).setup().get();
            assertEquals("立即加速", a.cleanComplete2TxtView.getText().toString());
            a.cleanComplete2RipView.performClick();
            assertEquals(MemorySpeedActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }
}
