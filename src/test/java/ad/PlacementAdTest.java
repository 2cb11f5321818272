package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import a.e.a.a.store.ConfigManager;
import ad.callback.AdCallback;
import ad.server.AdServer;
import ad.view.AdLoader;
import ad.view.BaseAd;
import ad.view.FeedAd;
import app.AppContext;

import com.cg.sd.R;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Banner and feed placement ads from the ad stand-in: load, render, show, exposure, click and close with their
 * callbacks, events and tracking hits; the banner's second load; each load check's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTest.StandInApp.class)
public class PlacementAdTest {
    /**
     * Read once at class load. stop() writes it back to jad_an.e after every test, so a test that
     * changes that static does not carry the change into the next one.
     */
    private static final String DEFAULT_CONFIG_URL = jad_an.e;
    private AdServer server;
    private Activity activity;
    private FrameLayout container;

    /** The callbacks of one ad, in order. */
    static class Calls implements AdCallback {
        final List<String> seen = new ArrayList<>();
        View view;
        int code;

        public void onAdLoaded() {
            seen.add("loaded");
        }

        /**
         * A failed load records only its code and adds nothing to seen, so the order assertions
         * never show it. A code of 0 means no failure has arrived yet.
         */
        public void onLoadFailed(int code, String message) {
            this.code = code;
        }

        public void onRenderSuccess(View view) {
            this.view = view;
            seen.add("rendered");
        }

        public void onRenderFailed(int code, String message) {
            seen.add("render failed " + code);
        }

        public void onAdClicked() {
            seen.add("clicked");
        }

        public void onAdShowed() {
            seen.add("showed");
        }

        public void onAdDismissed() {
            seen.add("dismissed");
        }
    }

    /**
     * At most 500 rounds. Each round moves the main looper 100 ms and sleeps 10 ms for background
     * threads, which gives up to 50 s of looper time before the final assert fails the test.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** How many events of the request id and category reached the log URL. */
    private int events(String requestId, int category) throws Exception {
        // Every /log body is a JSON array of events. All bodies are summed, and events without
        // "rid" or "cat" never match.
        int count = 0;
        for (AdServer.Received log : server.received("/log")) {
            JSONArray events = new JSONArray(log.body);
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                count += requestId.equals(event.optString("rid")) && event.optInt("cat") == category ? 1 : 0;
            }
        }
        return count;
    }

    @Before
    public void standInWithPlacements() throws Exception {
        server = AdSdkTest.StandInApp.server;
        idleUntil(() -> server.url("/ad").equals(ConfigManager.resolveConfig().getUrlConfig().getProdUrl()));
        server.placements.add(new JSONObject().put("placementId", "p-banner").put("styleId", 3));
        server.placements.add(new JSONObject().put("placementId", "p-feed"));
        server.placements.add(new JSONObject().put("placementId", "p-twice").put("priority", 1));
        // Fully qualified because the imported ConfigManager is a different class with the same
        // simple name.
        ad.sdk.config.ConfigManager.startConfigRequest(AppContext.getInstance().getAppId());
        // p-twice is the last placement added, so waiting for it covers the other two.
        idleUntil(() -> AdSdkTest.configured(server, "p-twice"));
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

    /** Loads the ad, shows it in the container, waits for its valid exposure, then touches it (down, up). */
    private void loadShowAndTouch(BaseAd ad, Calls calls, String size) throws Exception {
        ad.load();
        idleUntil(() -> calls.view != null);
        // A drawable in the image view shows the creative was fetched before the render callback.
        assertNotNull(((ImageView) calls.view.findViewById(R.id.jad_image)).getDrawable());
        ad.showInGroup(container);
        idleUntil(() -> server.received("/track/exposure").size() == 1);
        assertEquals("[loaded, rendered, showed]", calls.seen.toString());
        long now = SystemClock.uptimeMillis();
        // Down at (12, 34) and up 50 ms later at (15, 36). The click hit ends with
        // "&down=12,34&up=15,36&size=" and then the ad size.
        calls.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        calls.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 15, 36, 0));
        idleUntil(() -> server.received("/track/click").size() == 1);
        assertTrue(server.received("/track/click").get(0).query.endsWith("&down=12,34&up=15,36&size=" + size));
        calls.view.findViewById(R.id.jad_close).performClick();
        idleUntil(() -> calls.seen.contains("dismissed"));
        assertEquals("[loaded, rendered, showed, clicked, dismissed]", calls.seen.toString());
        // Closing takes the ad view out of the container.
        assertEquals(0, container.getChildCount());
        // Only category 13 is waited for. Categories 11 and 12 are counted right after without
        // waiting, so they must reach the log URL no later.
        idleUntil(() -> {
            try {
                return events(ad.requestId, 13) == 1;
            } catch (Exception e) {
                // BooleanSupplier cannot throw a checked exception.
                throw new AssertionError(e);
            }
        });
        assertEquals(2, events(ad.requestId, 11));
        assertEquals(1, events(ad.requestId, 12));
        // Still one exposure hit after the click and the close.
        assertEquals(1, server.received("/track/exposure").size());
    }

    @Test
    public void bannerIsShownExposedClickedToItsLandingPageAndClosed() throws Exception {
        Calls calls = new Calls();
        AdLoader banner = new AdLoader(activity, new JadPlacementParams("p-banner", 320, 50), calls);
        loadShowAndTouch(banner, calls, "320x50");

        // No app is registered for a deep link here, so the click opens the landing URL.
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(server.url("/landing/p-banner"), landing.getDataString());
        JSONObject imp = new JSONObject(server.received("/ad").get(0).body).getJSONArray("imp").getJSONObject(0);
        assertEquals("p-banner", imp.getString("tagid"));
        assertEquals(5, imp.getInt("adtype"));
        assertEquals(1, server.received("/ad").size());
        assertEquals("ad p-banner", banner.getCallbackHolder().adInfo.getTitle());
        // The placement's styleId of 3 shows up as "st":3 in a logged event.
        assertTrue(server.received("/log").stream().anyMatch(r -> r.body.contains("\"st\":3")));
    }

    @Test
    public void feedShowsItsTitleAndItsClickOpensTheDeepLink() throws Exception {
        // Registering an activity for this URI lets the click open the deep link instead of the
        // landing URL.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("jadtest://ad/p-feed"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.shop";
        app.activityInfo.name = "com.example.shop.Item";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(deepLink, app);
        Calls calls = new Calls();
        FeedAd feed = new FeedAd(activity, new JadPlacementParams("p-feed", 320, 0), calls);
        // The params ask for height 0. For width 320 this becomes 180, as both the click size and
        // the imp's h show.
        loadShowAndTouch(feed, calls, "320x180");

        assertEquals("ad p-feed", ((TextView) calls.view.findViewById(R.id.jad_title)).getText().toString());
        assertEquals("jadtest://ad/p-feed", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        JSONObject imp = new JSONObject(server.received("/ad").get(0).body).getJSONArray("imp").getJSONObject(0);
        assertEquals(2, imp.getInt("adtype"));
        assertEquals(180, imp.getInt("h"));
    }

    @Test
    public void bannerOfAPriorityInRangeLoadsASecondTime() throws Exception {
        Calls calls = new Calls();
        new AdLoader(activity, new JadPlacementParams("p-twice", 320, 50), calls).load();
        // One load() call yields two renders and two /ad requests.
        idleUntil(() -> Collections.frequency(calls.seen, "rendered") == 2);
        assertEquals(2, server.received("/ad").size());
    }

    private static int failure(BaseAd ad, Calls calls) throws Exception {
        // Each check needs a fresh Calls, since code stays set once a failure arrives.
        ad.load();
        idleUntil(() -> calls.code != 0);
        return calls.code;
    }

    @Test
    public void eachLoadCheckEndsTheLoadWithItsCode() throws Exception {
        Calls calls = new Calls();
        assertEquals(20033, failure(new AdLoader(activity, null, calls), calls));
        calls = new Calls();
        assertEquals(20011, failure(new FeedAd(activity, new JadPlacementParams("", 320, 50), calls), calls));
        calls = new Calls();
        assertEquals(20006, failure(new AdLoader(activity, new JadPlacementParams("p-none", 320, 50), calls), calls));

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the load ends with 20020. The network is put back so the
        // destroyed case below is not ended by this check instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        calls = new Calls();
        assertEquals(20020, failure(new AdLoader(activity, new JadPlacementParams("p-banner", 320, 50), calls), calls));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        calls = new Calls();
        AdLoader destroyed = new AdLoader(activity, new JadPlacementParams("p-banner", 320, 50), calls);
        destroyed.destroy();
        destroyed.load();
        // A destroyed ad gets no callback at all, so its code is looked for in the logged events.
        idleUntil(() -> server.received("/log").stream().anyMatch(r -> r.body.contains("\"code\":20022")));
        assertTrue(calls.seen.isEmpty());
        assertEquals(0, server.received("/ad").size());
    }
}
