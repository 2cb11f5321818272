package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import a.e.a.a.store.DataCache;
import ad.sdk.config.ConfigManager;
import ad.sdk.runtime.SdkState;
import ad.server.AdServer;
import adlib.engine.core.impl.http.Response;
import app.AppContext;
import app.engine.ads.sdk.config.AdConfig;
import app.event.store.EventReporter;
import app.event.store.EventSender;

import com.cg.sd.CGApplication;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.model.EventRecord;
import com.jd.ad.sdk.network.HttpRequest;

/**
 * The ad SDK's start, remote config, events and HTTP engine against the ad stand-in server. The app starts
 * with the config URL pointed at a fresh stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTest.StandInApp.class)
public class AdSdkTest {

    public static class StandInApp extends CGApplication {
        static AdServer server;

        @Override
        public void onCreate() {
            try {
                server = new AdServer().start();
            } catch (IOException e) {
                // A server that cannot start fails the application's creation, and so every test.
                throw new IllegalStateException(e);
            }
            // Set before super.onCreate, so the app start's /config request reaches this server;
            // applicationStartFetchesAndStoresTheConfig counts it.
            jad_an.e = server.url("/config");
            super.onCreate();
        }
    }

    private static final String DEFAULT_CONFIG_URL = jad_an.e;
    private AdServer server;

    /**
     * Polls without idling the looper, for work done on other threads. It runs at most 500 rounds
     * of 20 ms, about 10 s.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Idles the main looper 30 s at a time until the condition holds (retries are posted from other threads). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 30 s give up to 100 minutes of looper time for delayed retries.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Whether the ad SDK's cached config is this stand-in's answer and holds the placement. It reads the cache as it
     * stands: a refresh on this thread could race the request thread's and leave an older store's config cached.
     */
    static boolean configured(AdServer server, String placementId) {
        AdConfig config = ad.sdk.cache.AdCache.config;
        return config != null && server.url("/ad").equals(config.getUrlConfig().getProdUrl())
                && ad.sdk.cache.AdCache.getCachedConfig(placementId) != null;
    }

    private static AdConfig storedConfig() {
        return a.e.a.a.store.ConfigManager.resolveConfig();
    }

    private static boolean stored(String id) {
        // True if any stored event's data contains the id anywhere.
        for (EventRecord record : EventSender.Holder.INSTANCE.database.loadEvents()) {
            if (record.getData().contains(id)) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void startedWithStandInConfig() throws Exception {
        server = StandInApp.server;
        // Each test waits until the app start's config, with this server's /log, is stored.
        await(() -> server.url("/log").equals(storedConfig().getLogConfig().getLogUrl()));
    }

    @After
    public void stop() {
        server.stop();
        jad_an.e = DEFAULT_CONFIG_URL;
    }

    @Test
    public void applicationStartFetchesAndStoresTheConfig() throws Exception {
        List<AdServer.Received> requests = server.received("/config");
        // The app start sends one /config request.
        assertEquals(1, requests.size());
        JSONObject app = new JSONObject(requests.get(0).body).getJSONObject("app");
        assertEquals(AppContext.getInstance().getAppId(), app.getString("id"));
        assertEquals("com.cg.sd", app.getString("bundle"));

        AdConfig config = storedConfig();
        assertEquals(server.url("/ad"), config.getUrlConfig().getProdUrl());
        assertEquals(5000, config.getTimeout());
        assertEquals(AppContext.getInstance().getAppId(), config.getAdSpecs().get(0).getDefaults().getString("k"));
        // These keys may not be written yet when the test starts, so they are awaited.
        await(() -> DataCache.getInstance().get("cat", long.class) != null);
        await(() -> AppContext.getInstance().getAppId().equals(DataCache.getInstance().get("AppId", String.class)));
    }

    @Test
    public void failedAnswerIsRetriedUntilItSucceeds() throws Exception {
        // retryCount is static, so it is reset to let the counts below start from zero.
        SdkState.retryCount.set(0);
        jad_an.e = server.url("/missing");
        // The unserved path fails, giving retry 1. The retry is posted with a delay, so idleUntil
        // advances the looper for the second attempt.
        ConfigManager.startConfigRequest(AppContext.getInstance().getAppId());
        await(() -> SdkState.retryCount.get() == 1);
        idleUntil(() -> server.received("/missing").size() == 2);
        await(() -> SdkState.retryCount.get() == 2);

        // Back to /config: the next retry succeeds and the count stays at 2.
        jad_an.e = server.url("/config");
        idleUntil(() -> server.received("/config").size() == 2);
        assertEquals(2, SdkState.retryCount.get());
    }

    @Test
    public void storedConfigIsReadBackElseTheBuiltInOne() throws Exception {
        // With no stored "Config", resolveConfig falls back to the built-in config.
        DataCache.getInstance().remove("Config");
        AdConfig builtIn = storedConfig();
        assertEquals("https://log.example/v1/an", builtIn.getLogConfig().getLogUrl());
        assertEquals(jad_an.j, builtIn.getAdSpecs().get(0).getDefaults().getString("sdkv"));

        builtIn.setTimeout(1234);
        // processConfig stores the config; the read-back keeps 1234 and the built-in fields.
        ConfigManager.processConfig(builtIn);
        AdConfig readBack = storedConfig();
        assertEquals(1234, readBack.getTimeout());
        assertEquals("https://adserver.example/adx/sdk", readBack.getUrlConfig().getProdUrl());
        assertEquals("0", readBack.getAdSpecs().get(0).getFormat());
    }

    @Test
    public void eventsReachTheLogUrlAndFailedOnesGoLater() throws Exception {
        EventReporter.report("rid-sent", EventReporter.TYPE_EXCEPTION, 20001, "first");
        await(() -> server.received("/log").stream().anyMatch(r -> r.body.contains("rid-sent")));

        AdConfig config = storedConfig();
        // A log URL the server does not serve makes sending fail, so the event stays in the
        // database.
        config.getLogConfig().setLogUrl(server.url("/missing"));
        ConfigManager.processConfig(config);
        EventReporter.report("rid-kept", EventReporter.TYPE_EXCEPTION, 20002, "kept");
        await(() -> stored("rid-kept"));

        config.getLogConfig().setLogUrl(server.url("/log"));
        ConfigManager.processConfig(config);
        // With /log back, the next batch also carries the kept event, and the new one comes last.
        EventReporter.report("rid-later", EventReporter.TYPE_EXCEPTION, 20003, "later");
        await(() -> server.received("/log").stream().anyMatch(r -> r.body.contains("rid-later")));
        AdServer.Received last = server.received("/log").get(server.received("/log").size() - 1);
        JSONArray events = new JSONArray(last.body);
        assertTrue(last.body.contains("rid-kept"));
        assertEquals("rid-later", events.getJSONObject(events.length() - 1).getString("rid"));
        assertEquals(20003, events.getJSONObject(events.length() - 1).getInt("code"));
        // Once sent, the kept event is removed from the database.
        await(() -> !stored("rid-kept"));

        // send requests each URL as given; the server sees its query "n=1".
        EventSender.Holder.INSTANCE.send(new String[]{server.url("/track/show?n=1")});
        await(() -> server.received("/track/show").size() == 1);
        assertEquals("n=1", server.received("/track/show").get(0).query);
    }

    @Test
    public void httpRequestDeliversErrorsAndStatuses() throws Exception {
        AdServer gone = new AdServer().start();
        String goneUrl = gone.url("/x");
        // Stopped at once, so its URL refuses the connection and onError gets -1.
        gone.stop();
        AtomicInteger code = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        HttpRequest.builder().setUrl(goneUrl).setCallback(new HttpRequest.Callback() {
            @Override
            public void onSuccess(Response response) {
                code.set(response.getCode());
                done.countDown();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code.set(errorCode);
                done.countDown();
            }
        }).enqueue();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(-1, code.get());

        // A 404 comes back as a Response, not an error; close releases it.
        Response notFound = HttpRequest.builder().setUrl(server.url("/nothing")).executeSync();
        assertEquals(404, notFound.getCode());
        assertEquals("not found", new JSONObject(notFound.getBody().string()).getString("msg"));
        notFound.close();

        try {
            // An empty URL throws at enqueue; the assertFalse runs only if it does not.
            HttpRequest.builder().setUrl("").enqueue();
            assertFalse("an empty url is refused", true);
        } catch (IllegalArgumentException expected) {
            assertEquals("url is null", expected.getMessage());
        }
    }
}
