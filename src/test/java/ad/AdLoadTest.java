package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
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

import a.e.a.a.adslot.AdRequest;
import ad.core.api.AdLoadCallback;
import ad.loader.AdAdapter;
import ad.loader.AdLoaderImpl;
import ad.loader.AdLoaderProviderHolder;
import ad.model.AdResponse;
import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.api.model.NativeAdInteractionListener;
import ad.sdk.core.impl.slot.AdSlot;
import ad.sdk.core.impl.slot.error.AdError;
import ad.server.AdServer;
import ad.view2.AdLoadDispatcher;
import ad.view2.BannerAd;
import ad.view2.ClickArea;
import ad.view2.FeedAd;
import ad.view2.InterstitialAd;
import ad.view2.SplashAdController;

import com.jd.ad.sdk.jad_jt.jad_an;

/**
 * Ad loading (native and express) from the ad stand-in, the native load errors, and native interaction
 * (exposure, click, close, the splash countdown) with its reports and tracking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTest.StandInApp.class)
public class AdLoadTest {
    /**
     * Captured when the class initializes. After writes it back, since StandInApp.onCreate
     * reassigns it.
     */
    private static final String DEFAULT_CONFIG_URL = jad_an.e;
    private AdServer server;
    private Activity activity;

    /** Records the one answer of a load. */
    static class Result implements AdLoadCallback {
        /**
         * Only one of ad and error is set per load; done marks that either callback ran.
         */
        BaseAd ad;
        AdError error;
        boolean done;

        @Override
        public void onAdLoaded(BaseAd ad) {
            this.ad = ad;
            done = true;
        }

        @Override
        public void onAdFailed(BaseAd ad, AdError error) {
            // The failed callback's ad argument is not kept, so ad stays null on failure.
            this.error = error;
            done = true;
        }
    }

    /** Idles the main looper (posted deliveries, tracker checks) until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 100 ms looper time and a 10 ms sleep, then a failing assert.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The events of a request id the log URL received, by category. */
    private List<JSONObject> events(String requestId, int category) {
        List<JSONObject> found = new ArrayList<>();
        for (AdServer.Received log : server.received("/log")) {
            JSONArray events;
            try {
                // Each /log body is a JSON array of events; any other body fails the test.
                events = new JSONArray(log.body);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                // An event counts only if both its rid and its cat match.
                if (requestId.equals(event.optString("rid")) && event.optInt("cat") == category) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    private Result load(String type, AdSlot slot) throws Exception {
        return load(type, activity, slot);
    }

    /**
     * owner may be null; the input check is tested that way.
     */
    private Result load(String type, Activity owner, AdSlot slot) throws Exception {
        Result result = new Result();
        JadAdDispatcher dispatcher = JadAdDispatcher.getInstance();
        switch (type) {
            case "splash": dispatcher.loadSplash(owner, slot, result); break;
            case "interstitial": dispatcher.loadInterstitial(owner, slot, result); break;
            case "banner": dispatcher.loadBanner(owner, slot, result); break;
            // Any other type string loads a feed.
            default: dispatcher.loadFeed(owner, slot, result); break;
        }
        idleUntil(() -> result.done);
        return result;
    }

    @Before
    public void startedWithStandInConfig() throws Exception {
        server = AdSdkTest.StandInApp.server;
        // Waits until the stored config sends ad requests to this server's /ad.
        idleUntil(() -> server.url("/ad").equals(a.e.a.a.store.ConfigManager.resolveConfig().getUrlConfig().getProdUrl()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        jad_an.e = DEFAULT_CONFIG_URL;
    }

    @Test
    public void eachAdTypeLoadsFromTheStandIn() throws Exception {
        String[] types = {"splash", "interstitial", "banner", "feed"};
        Class<?>[] classes = {SplashAdController.class, InterstitialAd.class, BannerAd.class, FeedAd.class};
        // The type number expected in each description, matched to types by index.
        int[] codes = {1, 4, 5, 2};
        for (int i = 0; i < types.length; i++) {
            // Every slot is 320x480, which each description repeats.
            AdSlot slot = new AdSlot("p-" + types[i], 320, 480);
            Result result = load(types[i], slot);
            assertSame(classes[i], result.ad.getClass());
            assertEquals("ad p-" + types[i], result.ad.getAdInfoList().get(0).getTitle());
            assertEquals("type " + codes[i] + ", 320x480, native", result.ad.getAdInfoList().get(0).getDescription());
            assertTrue(slot.getLoadFinishTime() >= slot.getLoadStartTime());
        }
        List<AdServer.Received> requests = server.received("/ad");
        // Loads run one after another, so the fourth /ad request is the feed's.
        JSONObject imp = new JSONObject(requests.get(3).body).getJSONArray("imp").getJSONObject(0);
        assertEquals("p-feed", imp.getString("tagid"));
        assertEquals(activity.getPackageName(), new JSONObject(requests.get(3).body).getJSONObject("app").getString("bundle"));
    }

    @Test
    public void loadErrorsReachOnAdFailedWithTheirCodes() throws Exception {
        // A null activity fails before any request, with a null code and this message.
        Result noActivity = load("splash", null, new AdSlot("p-splash", 320, 480));
        assertNull(noActivity.error.getCode());
        assertEquals("input params error: activity is null or slot is null", noActivity.error.getMessage());

        // A zero width gives -700, and that code is also sent in an event batch to /log.
        Result illegalSize = load("feed", new AdSlot("p-size", 0, 480));
        assertEquals(-700, (int) illegalSize.error.getCode());
        idleUntil(() -> server.received("/log").stream().anyMatch(r -> r.body.contains("\"code\":-700")));

        // An empty placement id gives 20011 for a banner but 400 for an interstitial.
        assertEquals(20011, (int) load("banner", new AdSlot("", 320, 50)).error.getCode());

        Result noPlacement = load("interstitial", new AdSlot("", 300, 300));
        assertEquals(400, (int) noPlacement.error.getCode());

        // The server answers no fill for ids in noFill, and that arrives as code 1.
        server.noFill.add("p-none");
        Result noFill = load("feed", new AdSlot("p-none", 320, 200));
        assertEquals(1, (int) noFill.error.getCode());
        assertEquals("no fill", noFill.error.getMessage());

        Result unknown = new Result();
        AdSlot slot = new AdSlot("p-unknown", 320, 200);
        // Calls the loader directly to pass the UNKNOWN type; that load fails with 20008.
        AdLoaderProviderHolder.getProvider().getLoader()
                .loadNativeAd(activity, slot, new AdLoadDispatcher(unknown), "rid-unknown", jad_an.jad_bo.UNKNOWN);
        idleUntil(() -> unknown.done);
        assertEquals(20008, (int) unknown.error.getCode());
    }

    @Test
    public void expressLoadHandsTheAnswerAndItsRequestToTheListener() throws Exception {
        // bannerIndex 2 must come back on the request handed to the listener.
        AdRequest request = new AdRequest.AdRequestBuilder().setPlacementId("p-express").setSize(320, 50)
                .setAdType(jad_an.jad_bo.BANNER).setRequestId("rid-express").setBannerIndex(2).build();
        AdResponse[] loaded = new AdResponse[1];
        AdRequest[] answered = new AdRequest[1];
        AdLoaderImpl.getInstance().loadExpressAd(activity, request, new AdAdapter.ExpressLoadListener() {
            @Override
            public void onExpressLoaded(AdResponse adResponse, AdRequest adRequest) {
                loaded[0] = adResponse;
                answered[0] = adRequest;
            }

            @Override
            public void onError(int i, String str) {
                throw new AssertionError(i + " " + str);
            }
        });
        idleUntil(() -> loaded[0] != null);
        // The listener gets the very request object passed in.
        assertSame(request, answered[0]);
        assertEquals(2, answered[0].getBannerIndex());
        assertEquals("type 5, 320x50", loaded[0].getGroups().getItems().get(0).getSlotGroup().getSlots().get(0).getDescription());
        JSONObject body = new JSONObject(server.received("/ad").get(0).body);
        // The request id set on the builder is sent as the body's id.
        assertEquals("rid-express", body.getString("id"));
        assertTrue(body.getJSONArray("imp").getJSONObject(0).getBoolean("isdeeplink"));
    }

    @Test
    public void clickAreaReportsExposureOnceThenClickAndClose() throws Exception {
        BaseAd ad = load("feed", new AdSlot("p-click", 320, 200)).ad;
        List<String> seen = new ArrayList<>();
        FrameLayout group = new FrameLayout(activity);
        Button creative = new Button(activity);
        group.addView(creative, new FrameLayout.LayoutParams(300, 150));
        // Created before the group is attached; the exposure follows once setContentView below
        // attaches it.
        new ClickArea(group, Collections.singletonList(creative), null, new Recorder(seen), ad);
        activity.setContentView(group);

        idleUntil(() -> server.received("/track/exposure").size() == 1);
        assertEquals("[show]", seen.toString());
        // Showing logs two category 11 events for this request id.
        idleUntil(() -> events(ad.getRequestId(), 11).size() == 2);

        long now = SystemClock.uptimeMillis();
        // Down at (12,34), then up at (15,36) 50 ms later. The click hit carries both points and
        // the 300x150 creative size.
        creative.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        creative.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 15, 36, 0));
        idleUntil(() -> server.received("/track/click").size() == 1);
        assertTrue(server.received("/track/click").get(0).query.endsWith("&down=12,34&up=15,36&size=300x150"));

        ((ViewGroup) group.getParent()).removeView(group);
        // Detaching the group brings onAdExposure, after the click, and one category 13 event.
        idleUntil(() -> events(ad.getRequestId(), 13).size() == 1);
        assertEquals("[show, click, exposure]", seen.toString());
        assertEquals(1, events(ad.getRequestId(), 12).size());
        // Still one exposure hit: the detach does not send another.
        assertEquals(1, server.received("/track/exposure").size());
        assertTrue(server.received("/track/exposure").get(0).query.startsWith("pid=p-click&rid="));
    }

    @Test
    public void releasedClickAreaTakesAClickQuietly() throws Exception {
        BaseAd ad = load("feed", new AdSlot("p-released", 320, 200)).ad;
        List<String> seen = new ArrayList<>();
        FrameLayout group = new FrameLayout(activity);
        Button creative = new Button(activity);
        group.addView(creative);
        // After release, a click reaches no listener and throws nothing.
        new ClickArea(group, Collections.singletonList(creative), null, new Recorder(seen), ad).release();
        creative.performClick();
        assertEquals("[]", seen.toString());
    }

    @Test
    public void splashCountdownTicksEachSecondAndItsEndReportsTheClose() throws Exception {
        BaseAd ad = load("splash", new AdSlot("p-countdown", 320, 480)).ad;
        List<String> seen = new ArrayList<>();
        FrameLayout group = new FrameLayout(activity);
        CountdownView countdown = new CountdownView(activity, seen);
        group.addView(countdown);
        // The view gets the ticks as the third ClickArea argument; the Recorder gets them as the
        // listener.
        new ClickArea(group, null, Collections.singletonList(countdown), new Recorder(seen), ad);
        activity.setContentView(group);

        // The countdown runs from 5 to 0, one tick a second, to both the view and the Recorder.
        idleUntil(() -> seen.contains("view 5/0"));
        // containsAll checks that the ticks were seen, not their order.
        assertTrue(seen.containsAll(List.of("view 5/5", "ad 5/5", "view 5/3", "ad 5/1", "ad 5/0")));
        // The countdown's end logs one category 13 event, as the detach does in the click test.
        idleUntil(() -> events(ad.getRequestId(), 13).size() == 1);
    }

    /** The ad's listener; it also hears the countdown. */
    static class Recorder implements NativeAdInteractionListener {
        /**
         * Records every callback by name, so tests compare the sequence as one string.
         */
        final List<String> seen;

        Recorder(List<String> seen) {
            this.seen = seen;
        }

        @Override
        public void onAdShow(BaseAd ad) {
            seen.add("show");
        }

        @Override
        public void onAdExposure(BaseAd ad, View view) {
            seen.add("exposure");
        }

        @Override
        public void onAdClicked(BaseAd ad, View view) {
            seen.add("click");
        }

        @Override
        public void onCountdown(int total, int remaining) {
            seen.add("ad " + total + "/" + remaining);
        }
    }

    /** A splash skip view that shows the countdown. */
    static class CountdownView extends TextView implements NativeAdInteractionListener {
        /**
         * Only onCountdown records; the other callbacks are left empty.
         */
        final List<String> seen;

        CountdownView(Activity activity, List<String> seen) {
            super(activity);
            this.seen = seen;
        }

        @Override
        public void onCountdown(int total, int remaining) {
            seen.add("view " + total + "/" + remaining);
        }

        @Override
        public void onAdShow(BaseAd ad) {
        }

        @Override
        public void onAdExposure(BaseAd ad, View view) {
        }

        @Override
        public void onAdClicked(BaseAd ad, View view) {
        }
    }
}
