package ad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ad.callback.AdCallback;
import ad.server.AdServer;
import ad.view.AdLoader;
import ad.view.BaseAd;
import ad.view.FeedAd;
import ad.view.InterstitialAd;
import ad.view.SplashAd;
import app.AppContext;

import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * The ad library's example: the app starts the SDK against the ad stand-in ({@link AdSdkTest.StandInApp}),
 * then one splash, interstitial, banner and feed ad is loaded and shown in an Activity, each callback printed.
 * Run with {@code mvn -B -ntp test -Dtest=AdExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTest.StandInApp.class)
public class AdExample {

    /** Prints each callback; shows the ad once rendered (the interstitial in its dialog, the others in their frame). */
    static class Printer implements AdCallback {
        /**
         * Each Printer owns one frame in the column and one ad.
         */
        final String name;
        final Activity activity;
        final FrameLayout frame;
        /**
         * Set after construction because each ad's constructor takes this Printer as its callback.
         */
        BaseAd ad;

        Printer(String name, Activity activity, LinearLayout column) {
            this.name = name;
            this.activity = activity;
            // Frames are added in construction order, so the ads stack splash, interstitial,
            // banner, feed.
            this.frame = new FrameLayout(activity);
            column.addView(frame);
        }

        void print(String callback) {
            System.out.println("[" + name + "] " + callback);
        }

        public void onAdLoaded() {
            print("onAdLoaded");
        }

        public void onLoadFailed(int code, String message) {
            print("onLoadFailed " + code + " " + message);
        }

        public void onRenderSuccess(View view) {
            print("onRenderSuccess " + view.getClass().getSimpleName());
            if (ad instanceof InterstitialAd) {
                ad.show(activity);
            } else {
                ad.showInGroup(frame);
            }
        }

        public void onRenderFailed(int code, String message) {
            print("onRenderFailed " + code + " " + message);
        }

        public void onAdClicked() {
            print("onAdClicked");
        }

        public void onAdShowed() {
            print("onAdShowed");
        }

        public void onAdDismissed() {
            print("onAdDismissed");
        }
    }

    @Test
    public void run() throws Exception {
        // The server StandInApp started for this test's application.
        AdServer server = AdSdkTest.StandInApp.server;
        // the app start's config request first: the one request thread answers the next one after it
        while (server.received("/config").isEmpty()) {
            Thread.sleep(20);
        }
        // These are added only after the first /config arrived, so they reach the SDK through the
        // request sent below.
        String[] placements = {"example-splash", "example-interstitial", "example-banner", "example-feed"};
        for (String placement : placements) {
            server.placements.add(new JSONObject().put("placementId", placement));
        }
        ad.sdk.config.ConfigManager.startConfigRequest(AppContext.getInstance().getAppId());
        // At most 100 rounds of 100 ms looper time. The loop ends without an assertion, so a
        // missing config only shows in the printed callbacks.
        for (int i = 0; i < 100 && !AdSdkTest.configured(server, "example-feed"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(column);
        Printer splash = new Printer("splash", activity, column);
        splash.ad = new SplashAd(activity, new JadPlacementParams(placements[0], 320, 200), splash);
        Printer interstitial = new Printer("interstitial", activity, column);
        interstitial.ad = new InterstitialAd(activity, new JadPlacementParams(placements[1], 300, 300), interstitial);
        Printer banner = new Printer("banner", activity, column);
        banner.ad = new AdLoader(activity, new JadPlacementParams(placements[2], 320, 50), banner);
        Printer feed = new Printer("feed", activity, column);
        feed.ad = new FeedAd(activity, new JadPlacementParams(placements[3], 320, 0), feed);
        // All four loads start before any idling, so their callbacks all run during the loop
        // below.
        for (Printer each : new Printer[]{splash, interstitial, banner, feed}) {
            each.ad.load();
        }
        // the splash counts down 5 s, then closes
        for (int i = 0; i < 80; i++) {
            // 80 rounds of 100 ms give 8 s of looper time, past the splash's 5 s countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The counts are only printed; this test fails only on an exception.
        System.out.println("stand-in received: " + server.received("/ad").size() + " ad requests, "
                + server.received("/track/exposure").size() + " exposure hits, " + server.received("/log").size() + " event batches");
        server.stop();
    }
}
