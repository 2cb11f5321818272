package ad;

import static ad.PlacementAdTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.sdk.config.ConfigManager;
import ad.server.AdServer;
import ad.view.InterstitialAd;
import ad.view.SplashAd;
import app.AppContext;
import app.device.DisplayUtils;

import com.cg.sd.R;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Splash and interstitial placement ads from the ad stand-in: load, render, show, exposure, click, skip,
 * countdown end and close with their callbacks, events and tracking hits; the splash's tolerate-time watchdog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTest.StandInApp.class)
public class SplashInterstitialTest {
    /**
     * Read once at class load and written back by stop(), so a change to jad_an.e stays within one
     * test.
     */
    private static final String DEFAULT_CONFIG_URL = jad_an.e;
    private AdServer server;
    private Activity activity;
    private FrameLayout container;

    /** The events of the request id and category that reached the log URL. */
    private List<JSONObject> events(String requestId, int category) throws Exception {
        // Returns the matching events themselves, so a test can read their fields.
        List<JSONObject> found = new ArrayList<>();
        for (AdServer.Received log : server.received("/log")) {
            JSONArray events = new JSONArray(log.body);
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (requestId.equals(event.optString("rid")) && event.optInt("cat") == category) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    private void idleUntilEvent(String requestId, int category) throws InterruptedException {
        // Waits until exactly one event of the request id and category has reached the log URL. A
        // second match keeps it waiting until it fails.
        idleUntil(() -> {
            try {
                return events(requestId, category).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Before
    public void standInWithPlacements() throws Exception {
        server = AdSdkTest.StandInApp.server;
        // the app start's config request is on the one request thread, so this later one is stored after it
        idleUntil(() -> server.received("/config").size() == 1);
        server.placements.add(new JSONObject().put("placementId", "p-splash"));
        server.placements.add(new JSONObject().put("placementId", "p-inter"));
        ConfigManager.startConfigRequest(AppContext.getInstance().getAppId());
        idleUntil(() -> AdSdkTest.configured(server, "p-inter"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        server.stop();
        jad_an.e = DEFAULT_CONFIG_URL;
    }

    /** Loads the splash at 320x400 dp and shows it in the container until its valid exposure. */
    private SplashAd showSplash(PlacementAdTest.Calls calls) throws Exception {
        SplashAd splash = new SplashAd(activity, new JadPlacementParams("p-splash", 320, 400), calls);
        splash.load();
        // The render callback sets the view, and the image drawable shows the creative was fetched
        // by then.
        idleUntil(() -> calls.view != null);
        assertNotNull(((ImageView) calls.view.findViewById(R.id.jad_splash_image)).getDrawable());
        splash.showInGroup(container);
        idleUntil(() -> server.received("/track/exposure").size() == 1);
        assertEquals("[loaded, rendered, showed]", calls.seen.toString());
        return splash;
    }

    @Test
    public void splashCountsDownAndClosesAtTheEnd() throws Exception {
        PlacementAdTest.Calls calls = new PlacementAdTest.Calls();
        SplashAd splash = showSplash(calls);
        // The skip label is the first child of the skip frame.
        TextView skip = (TextView) ((FrameLayout) calls.view.findViewById(R.id.jad_splash_skip)).getChildAt(0);
        // Nothing is clicked, so the countdown runs to its end. Its label ends on 0 and the splash
        // is dismissed.
        idleUntil(() -> calls.seen.contains("dismissed"));
        assertEquals("跳过 0", skip.getText().toString());
        assertEquals("[loaded, rendered, showed, dismissed]", calls.seen.toString());
        idleUntilEvent(splash.requestId, 13);
        // the click area (the bottom bar) is a share of the whole splash
        int scav = events(splash.requestId, 13).get(0).getInt("scav");
        // The value is the failure message. Both 0 and 100 fail the check.
        assertTrue(String.valueOf(scav), scav > 0 && scav < 100);
        JSONObject imp = new JSONObject(server.received("/ad").get(0).body).getJSONArray("imp").getJSONObject(0);
        assertEquals(1, imp.getInt("adtype"));
        assertEquals(320, imp.getInt("w"));
        assertEquals(400, imp.getInt("h"));
        // A splash that closes by itself sends no click hit.
        assertEquals(0, server.received("/track/click").size());
    }

    @Test
    public void splashClickOpensTheDeepLinkAndSkipCloses() throws Exception {
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("jadtest://ad/p-splash"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.shop";
        app.activityInfo.name = "com.example.shop.Item";
        // Registering an activity for this URI makes the splash click open the deep link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(deepLink, app);
        PlacementAdTest.Calls calls = new PlacementAdTest.Calls();
        SplashAd splash = showSplash(calls);

        calls.view.findViewById(R.id.jad_splash_click).performClick();
        idleUntil(() -> server.received("/track/click").size() == 1);
        assertEquals("jadtest://ad/p-splash", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        TextView skip = (TextView) ((FrameLayout) calls.view.findViewById(R.id.jad_splash_skip)).getChildAt(0);
        // The label at skip time is kept. After 6 more seconds of looper time it must be
        // unchanged, so skipping stops the countdown.
        String shownAtSkip = skip.getText().toString();
        calls.view.findViewById(R.id.jad_splash_skip).performClick();
        idleUntil(() -> calls.seen.contains("dismissed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(shownAtSkip, skip.getText().toString());
        assertEquals("[loaded, rendered, showed, clicked, dismissed]", calls.seen.toString());
        // The category-12 event's "pr" is 1 here, after a click on the splash. The interstitial
        // test below expects 0.
        assertEquals(1, events(splash.requestId, 12).get(0).getInt("pr"));
    }

    @Test
    public void interstitialShowsInItsDialogIsClickedToItsLandingPageAndClosed() throws Exception {
        PlacementAdTest.Calls calls = new PlacementAdTest.Calls();
        InterstitialAd interstitial = new InterstitialAd(activity, new JadPlacementParams("p-inter", 300, 400), calls);
        interstitial.load();
        idleUntil(() -> calls.view != null);
        assertNotNull(((ImageView) calls.view.findViewById(R.id.jad_native_insert_ad_img)).getDrawable());
        interstitial.show(activity);
        idleUntil(() -> server.received("/track/exposure").size() == 1);
        assertEquals("[loaded, rendered, showed]", calls.seen.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not cancelable ignores back and outside touches, so the close button is
        // what dismisses it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Converted with dpToPx so the check holds at whatever screen density the test runs with.
        assertEquals(DisplayUtils.dpToPx(activity, 300), dialog.getWindow().getAttributes().width);
        assertEquals(DisplayUtils.dpToPx(activity, 400), dialog.getWindow().getAttributes().height);

        calls.view.findViewById(R.id.jad_native_insert_ad_img).performClick();
        idleUntil(() -> server.received("/track/click").size() == 1);
        assertEquals(server.url("/landing/p-inter"), shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        calls.view.findViewById(R.id.jad_close).performClick();
        idleUntil(() -> calls.seen.contains("dismissed"));
        // The close button dismisses the dialog as well as calling onAdDismissed.
        assertFalse(dialog.isShowing());
        assertEquals("[loaded, rendered, showed, clicked, dismissed]", calls.seen.toString());
        idleUntilEvent(interstitial.requestId, 13);
        assertEquals(0, events(interstitial.requestId, 12).get(0).getInt("pr"));
        assertEquals(4, new JSONObject(server.received("/ad").get(0).body).getJSONArray("imp").getJSONObject(0).getInt("adtype"));
    }

    @Test
    public void interstitialDestroyedOnScreenTakesItsDialogAway() throws Exception {
        PlacementAdTest.Calls calls = new PlacementAdTest.Calls();
        InterstitialAd interstitial = new InterstitialAd(activity, new JadPlacementParams("p-inter", 300, 400), calls);
        interstitial.load();
        idleUntil(() -> calls.view != null);
        interstitial.show(activity);
        idleUntil(() -> server.received("/track/exposure").size() == 1);
        interstitial.destroy();
        // Idled so any main-looper work started by destroy() has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashNotRenderedWithinItsTolerateTimeIsDismissed() throws Exception {
        JadPlacementParams params = new JadPlacementParams("p-splash", 320, 400);
        // A tolerate time of 1 runs out within the 1 s the looper is moved inside the lock.
        params.tolerateTime = 1;
        PlacementAdTest.Calls calls = new PlacementAdTest.Calls();
        // the stand-in records each request under its lock: holding it keeps the ad's answer back
        synchronized (server) {
            new SplashAd(activity, params, calls).load();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Dismissed with no loaded or rendered call while the answer is still held back.
        assertEquals("[dismissed]", calls.seen.toString());
        // Once the lock is released the request goes on and the creative is fetched. Two more
        // seconds of looper time must then bring no further callback.
        idleUntil(() -> server.received("/creative/").size() >= 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[dismissed]", calls.seen.toString());
    }
}
