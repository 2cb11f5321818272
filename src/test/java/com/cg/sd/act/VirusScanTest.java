package com.cg.sd.act;

import static com.cg.sd.act.JunkCleanTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cg.sd.MainActivity;
import com.cg.sd.R;
import com.cg.sd.adapter.VirusBannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


import app.AppContext;

/**
 * Covers the virus scan: its timed phases, its spinners and icons, its app banner, and closing it
 * early.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {

    @Before
    public void frameOnlyWhenTimePasses() {
        // The spinners never end: frames must wait for the clock, or idle() never returns.
        ShadowChoreographer.setPaused(true);
    }

    /** Milliseconds since the scan screen was created. */
    private long now;

    /** Runs the main looper on to ms after the scan screen was created. */
    private void at(long ms) {
        // Times passed in must rise. For a lower time the loop runs no step, and only the pending
        // work runs.
        idle(ms - now);
        now = ms;
    }

    /**
     * Opens the scan from the home entry. Robolectric never tells the window it is shown, so the window
     * manager's "app visible" is sent here as a device sends it; without it no spinner counts as animating.
     */
    private VirusScanActivity openScan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        main.findViewById(R.id.home_entry_virus).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), intent.getComponent().getClassName());
        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class, intent).setup().get();
        at(20); // the window's first frame attaches it
        ReflectionHelpers.callInstanceMethod(scan.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        return scan;
    }

    private static String done() {
        return AppContext.getInstance().store.getString("virus_clean_completed", "");
    }

    @Test
    public void homeEntryScansAndShowsTheResult() {
        VirusScanActivity scan = openScan();
        // The privacy list appears at 3000 ms, so it is checked 10 ms either side.
        at(2990);
        assertEquals(View.GONE, scan.scrollPrivacy.getVisibility());
        at(3010);
        assertEquals(View.VISIBLE, scan.scrollPrivacy.getVisibility());
        assertEquals(View.GONE, scan.scrollPhone.getVisibility());
        // The list hides again by 6010 ms, and the result panel is not yet shown.
        at(6010);
        assertEquals(View.GONE, scan.scrollPrivacy.getVisibility());
        assertEquals(View.GONE, scan.virus_scan_lay_view.getVisibility());
        // The panel shows by 6310 ms, and with it the total.
        at(6310);
        assertEquals(View.VISIBLE, scan.virus_scan_lay_view.getVisibility());
        // The first character is dropped and the number after it is read.
        String total = scan.virus_scan_bol_txt.getText().toString().substring(1);
        assertTrue(Integer.parseInt(total) >= 1000);

        // The result opens between 10150 and 10500 ms.
        at(10150);
        assertEquals(View.VISIBLE, scan.virus_scan_lay_bom_9.getVisibility());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals("", done());
        at(10500);
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(CleanCompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("病毒查杀", result.getStringExtra("title"));
        assertTrue(scan.isFinishing());
        assertEquals("1", done());
        assertEquals("100%", scan.virus_scan_txt_1.getText().toString());
        // The final count equals the total shown at 6310 ms.
        assertEquals(total, scan.virus_scan_anm_txt.getText().toString());

        CleanCompleteActivity complete = Robolectric.buildActivity(CleanCompleteActivity.class, result).setup().get();
        assertEquals("病毒查杀", ((TextView) complete.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void eachSpinnerStopsAndItsIconShowsInTurn() {
        VirusScanActivity scan = openScan();
        View shownIcon = null;
        for (int k = 1; k <= 8; k++) {
            View bar = scan.findViewById(id(scan, "virus_scan_pgr_bar_" + k));
            View icon = scan.findViewById(id(scan, "virus_scan_img_view_" + 2 * k));
            // Bar k stops at 700·k ms. For k = 3 it still spins at 2090 ms and is hidden at 2100
            // ms. Its icon, 2·k, is still unseen 10 ms before.
            at(700 * k - 10);
            assertEquals("bar " + k, View.VISIBLE, bar.getVisibility());
            assertEquals("icon " + 2 * k, 0f, icon.getAlpha(), 0f);
            if (shownIcon != null) {
                assertEquals(1f, shownIcon.getAlpha(), 0f);
            }
            at(700 * k);
            assertEquals("bar " + k, View.INVISIBLE, bar.getVisibility());
            shownIcon = icon;
        }
        // The last icon is fully shown by 6200 ms.
        at(6200);
        assertEquals(1f, shownIcon.getAlpha(), 0f);
    }

    private static int id(VirusScanActivity scan, String name) {
        return scan.getResources().getIdentifier(name, "id", scan.getPackageName());
    }

    @Test
    public void bannerTurnsThroughTheInstalledApps() {
        for (int i = 1; i <= 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "应用" + i;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        VirusScanActivity scan = openScan();
        VirusBannerAdapter adapter = (VirusBannerAdapter) scan.virus_scan_banner.getAdapter();
        // The three packages installed here plus the one already present.
        assertEquals(4, adapter.getRealCount());
        RecyclerView pages = (RecyclerView) scan.virus_scan_banner.getViewPager2().getChildAt(0);
        for (int turn = 0; turn < 4; turn++) {
            int item = scan.virus_scan_banner.getCurrentItem();
            // The page turns every 500 ms. At 400 ms it still shows item, with the label the
            // package manager gives.
            idle(400);
            VirusBannerAdapter.AppHolder page = (VirusBannerAdapter.AppHolder) pages.findViewHolderForAdapterPosition(item);
            PackageInfo shown = adapter.getRealData(item);
            assertEquals(shown.applicationInfo.loadLabel(scan.getPackageManager()), page.name.getText());
            // By 500 ms the banner has moved on by exactly one.
            idle(100);
            assertEquals(item + 1, scan.virus_scan_banner.getCurrentItem());
        }
    }

    @Test
    public void backAndTitleFinish() {
        ActivityController<VirusScanActivity> controller = Robolectric.buildActivity(VirusScanActivity.class).setup();
        VirusScanActivity scan = controller.get();
        scan.maine_img_back.performClick();
        assertTrue(scan.isFinishing());
        // Closed early: no timed step runs on the screen once it is gone.
        controller.pause().stop().destroy();
        // 11000 ms is past the 10.5 s finish. The panel stays hidden and scaleAnimationB is never
        // made.
        idle(11000);
        assertEquals(View.GONE, scan.virus_scan_lay_view.getVisibility());
        assertNull(scan.scaleAnimationB);
        scan = Robolectric.buildActivity(VirusScanActivity.class).setup().get();
        // Tapping the title also finishes the screen.
        scan.virus_scan_txt_title.performClick();
        assertTrue(scan.isFinishing());
    }
}
