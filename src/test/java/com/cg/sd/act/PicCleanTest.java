package com.cg.sd.act;

import static com.cg.sd.act.JunkCleanTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.cg.sd.MainActivity;
import com.cg.sd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.HashSet;
import java.util.Set;

import app.device.DisplayUtils;

/**
 * Covers the picture clean: icons drawn from installed packages, their progress count, the move
 * each icon makes, and leaving midway.
 */
@RunWith(RobolectricTestRunner.class)
public class PicCleanTest {

    @Before
    public void frameOnlyWhenTimePasses() {
        // iv_boom pulses without end: frames must wait for the clock, or idle() never returns.
        ShadowChoreographer.setPaused(true);
    }

    /** Installs packages until n are installed in all. */
    private static void installed(int n) {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Installs only until the total reaches n. Packages already present count too, so fewer
        // than n may be added. If more than n are present, the assert below fails.
        for (int i = 0; pm.getInstalledPackages(0).size() < n; i++) {
            PackageInfo info = new PackageInfo();
            // The index keeps every package name distinct.
            info.packageName = "test.pic" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(pm).installPackage(info);
        }
        assertEquals(n, pm.getInstalledPackages(0).size());
    }

    @Test
    public void homeEntryCleansFewerThan30Pictures() {
        installed(4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        main.findViewById(R.id.home_entry_pic).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        CleanPicCacheActivity pic = Robolectric.buildActivity(CleanPicCacheActivity.class, i).setup().get();
        assertEquals("清理图片", pic.txtTitle.getText().toString());
        pic.btnCleanGarbage.performClick();
        i = shadowOf(pic).getNextStartedActivity();
        assertEquals(GarbagePicCleanActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(pic.isFinishing());

        GarbagePicCleanActivity clean = Robolectric.buildActivity(GarbagePicCleanActivity.class, i).setup().get();
        // One icon per installed package.
        assertEquals(4, clean.frameContent.getChildCount());
        assertTrue(clean.ivBoom.getAnimation() instanceof ScaleAnimation);
        // The first icon shakes at 300 ms and each later one 100 ms after the last, so 4 icons
        // reach "4/4" by 600 ms.
        idle(300);
        assertEquals("1/4", clean.tvProgress.getText().toString());
        idle(300);
        assertEquals("4/4", clean.tvProgress.getText().toString());
        // The clock is now at 1790 ms and the result has not opened yet.
        idle(1190);
        assertNull(shadowOf(clean).getNextStartedActivity());
        // By 1810 ms the result has opened.
        idle(20);
        Intent done = shadowOf(clean).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("垃圾清理", done.getStringExtra("title"));
        assertTrue(clean.isFinishing());
    }

    @Test
    public void leftMidwayTheCleanOpensNothing() {
        installed(4);
        ActivityController<GarbagePicCleanActivity> controller = Robolectric.buildActivity(GarbagePicCleanActivity.class).setup();
        idle(400);
        controller.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * xhdpi fixes the density, so the pixel offsets checked below are stable.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void takesAtMost30IconsEachShakenOnce() {
        installed(40);
        GarbagePicCleanActivity clean = Robolectric.buildActivity(GarbagePicCleanActivity.class).setup().get();
        // Only 30 icons are taken, though 40 packages are installed.
        assertEquals(30, clean.frameContent.getChildCount());
        Set<Animation> shaken = new HashSet<>();
        for (int n = 1; n <= 30; n++) {
            // Icon n shakes at 300 + 100 × (n − 1) ms. The 30th shakes at 3200 ms.
            idle(n == 1 ? 300 : 100);
            assertEquals(n + "/30", clean.tvProgress.getText().toString());
            for (int c = 0; c < 30; c++) {
                if (clean.frameContent.getChildAt(c).getAnimation() != null) {
                    shaken.add(clean.frameContent.getChildAt(c).getAnimation());
                }
            }
            // Each icon gets its own animation object and keeps it, so the set grows by exactly
            // one per step.
            assertEquals(n, shaken.size());
        }
        // The horizontal move is in px: half the screen width, less the icon's x, less 100.
        View icon = clean.frameContent.getChildAt(0);
        int[] xy = new int[2];
        icon.getLocationInWindow(xy);
        Animation move = icon.getAnimation();
        // Initialised with the icon's own size only. The parent size of 0 plays no part in the
        // checked offsets.
        move.initialize(icon.getWidth(), icon.getHeight(), 0, 0);
        Transformation t = new Transformation();
        move.getTransformation(move.getStartTime() + 1000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // For example, a 720 px wide screen with the icon at x = 50 gives 360 − 50 − 100 = 210 px.
        assertEquals(DisplayUtils.getScreenWidth(clean) / 2 - xy[0] - 100, m[Matrix.MTRANS_X], 0.5f);
        // The vertical move is a fixed 600 px.
        assertEquals(600f, m[Matrix.MTRANS_Y], 0.5f);
    }
}
