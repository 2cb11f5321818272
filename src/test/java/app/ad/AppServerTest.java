package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cg.sd.MainActivity;
import com.cg.sd.R;
import com.cg.sd.act.MineActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.AppContext;
import app.ad.server.AppServer;
import app.device.TimeUtil;
import app.storage.cache.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    private final AppContext app = AppContext.getInstance();
    private AppServer server;
    private JSONObject scene;

    @Before
    public void startServer() throws Exception {
        ApiUrls.cachedHost = "http://127.0.0.1";
        // One scene. "S1" is its key for getAdData and comes back as "scd". "code1#code2" yields
        // two ad codes and comes back whole as "cid".
        scene = new JSONObject().put("c1", "S1").put("c2", 5).put("c3", "code1#code2").put("c4", 3).put("c5", 1);
        server = new AppServer(new JSONArray().put(scene), 7).start(AppServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Volley delivers on the paused main looper: idle it until the condition holds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each. That is at least 10 s of real time for
        // Volley's worker threads before the assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void await(Consumer<AppContext.Callback> request) throws InterruptedException {
        // The callback only flags completion, and its argument is ignored.
        AtomicBoolean done = new AtomicBoolean();
        request.accept(c -> done.set(true));
        idleUntil(done::get);
    }

    @Test
    public void configSavesUidRegisterTimeAndVersionAndSendsThemNextTime() throws Exception {
        // No uid before the first config answer.
        assertEquals("", app.getUid());
        await(cb -> app.requestConfig(cb, true, 4));
        JSONObject first = server.received("/app/info").get(0);
        String uid = first.getString("a2");
        assertFalse(uid.isEmpty());
        // The first request sends b5 as 0. Once version 7 is saved, the next request sends 7.
        assertEquals(0, first.getLong("b5"));
        assertEquals(uid, app.getUid());
        assertEquals(7, app.getSavedConfigVersion());
        AdData ad = app.appResponse.getAdData("S1");
        assertEquals(2, ad.getAdCodeArray().length);
        assertEquals(3, ad.getExposureCount());

        await(cb -> app.requestConfig(cb, true, 4));
        JSONObject second = server.received("/app/info").get(1);
        assertEquals(uid, second.getString("a2"));
        assertEquals(first.getLong("a3"), second.getLong("a3"));
        assertEquals(7, second.getLong("b5"));
    }

    @Test
    public void heartbeatGivesTheServerConfigAndSends5G() throws Exception {
        // The NR network is set both as the active and as the mobile network. The heartbeat
        // reports it as "5G" in d2.
        NetworkInfo nr = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app.getContext().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(nr);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, nr);
        await(cb -> app.sendHeartbeat(cb, true));
        assertTrue(app.adConfig.isSuccess());
        assertEquals(7, app.adConfig.getConfigVersion());
        assertEquals("ok " + app.getUid(), app.adConfig.getMessage());
        // A plain heartbeat carries no "act". Show and click reports go to the same path with one.
        assertFalse(server.received("/app/hb").get(0).has("act"));
        assertEquals("5G", server.received("/app/hb").get(0).getString("d2"));
    }

    @Test
    public void showAndClickReportsReachTheServer() throws Exception {
        AdData ad = AdData.fromJson(scene);
        await(cb -> new Thread(() -> {
            AppRequester.reportAdData(app.getContext(), AdEvent.createShow(ad));
            AppRequester.reportAdData(app.getContext(), AdEvent.createClick(ad));
            cb.onComplete(app);
        }).start());
        List<JSONObject> reports = server.received("/app/hb");
        assertEquals("show", reports.get(0).getString("act"));
        assertEquals("click", reports.get(1).getString("act"));
        assertEquals("code1#code2", reports.get(1).getString("cid"));
        assertEquals("S1", reports.get(1).getString("scd"));
    }

    @Test
    public void capsTripOnIntervalAndShowCount() throws Exception {
        AdData ad = AdData.fromJson(scene);
        CacheStore store = app.getAdStore();
        String key = ad.buildCacheKey(ad.getAdCodeArray());
        assertEquals("", ad.checkRequestPolicy("t", "j"));
        // With this scene, a last request 4 minutes ago trips time_limit and one 6 minutes ago
        // does not.
        store.putLong(key, AppRequester.currentTime() - 4 * 60_000);
        assertEquals("time_limit", ad.checkRequestPolicy("t", "j"));
        store.putLong(key, AppRequester.currentTime() - 6 * 60_000);
        assertEquals("", ad.checkRequestPolicy("t", "j"));

        // The show count is kept under key + "_show" as Base64 JSON of date and count. A count of
        // 3 for today passes, 4 trips, and a count from another day is ignored.
        store.insert(key + "_show", shown(TimeUtil.getCurrentDate(), 3));
        assertEquals("", ad.checkRequestPolicy("t", "j"));
        store.insert(key + "_show", shown(TimeUtil.getCurrentDate(), 4));
        assertEquals("show_count_limit", ad.checkRequestPolicy("t", "j"));
        store.insert(key + "_show", shown("2000-01-01", 4));
        assertEquals("", ad.checkRequestPolicy("t", "j"));
    }

    private static String shown(String date, int count) throws Exception {
        String json = new JSONObject().put("date", date).put("count", count).toString();
        // NO_WRAP keeps the encoded value on one line.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void debugPageRequestItemShowsTheServerAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_entry_debug).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();

        mine.findViewById(R.id.mine_debug_menu).performClick();
        // Item 1 of the debug menu starts the request. Its start text shows before the answer
        // replaces it.
        shadowOf(mine.alertDialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始请求...", mine.debugInfo.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        idleUntil(() -> mine.debugInfo.getText().toString().contains("\"c3\": \"code1#code2\""));
        assertTrue(mine.debugInfo.getText().toString().contains("configVersion: 7"));
    }
}
