package upgrade.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.tencent.bugly.beta.download.BetaReceiver;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.BetaNotifyManager;
import com.tencent.bugly.beta.ui.UpgradeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The upgrade receiver that Bugly.init registers, driven by real broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric queues broadcast delivery on the main looper. Idling it runs the receivers
     * before the caller asserts.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Action 2 shows the dialog. Action 1 acts on the current task: it downloads, installs or
     * stops depending on the task's state.
     */
    private void request(int id) {
        send(new Intent(BetaNotifyManager.instance.intentFilter).putExtra("request", id));
    }

    @Test
    public void connectivityChangeTellsListenersOldAndNewStatus() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // netStatus is static, so it is reset here to make the first change read "0>1".
        BetaReceiver.netStatus = 0;
        List<String> calls = new ArrayList<>();
        BetaReceiver.netListeners.put("listener", (last, now) -> calls.add(last + ">" + now));

        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With no active network the status drops back to 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(0, BetaReceiver.netStatus);
        assertEquals(List.of("0>1", "1>0"), calls);
        // netListeners is static, so it is emptied to keep listeners out of later tests.
        BetaReceiver.netListeners.clear();
    }

    @Test
    public void notificationActionsShowDialogRedownloadInstallAndStop() throws Exception {
        request(2);
        UpgradeDialog dialog = UpgradeDialog.instance;
        assertTrue(dialog.showing);

        // stale saved file: download again, then install
        File source = tmp.newFile("source.apk");
        Files.write(source.toPath(), "abc".getBytes());
        File saved = tmp.newFile("upgrade.apk");
        Files.write(saved.toPath(), "old".getBytes());
        // The checksum is the MD5 of "abc", the source's content. The saved "old" does not match
        // it, so it is downloaded again.
        DownloadTask task = new DownloadTask(source.toURI().toString(), saved, "900150983cd24fb0d6963f7d28e17f72");
        BetaNotifyManager.instance.task = task;
        request(1);
        assertTrue(BetaReceiver.netListeners.containsKey(task.getDownloadUrl()));
        // The download runs off the main thread. This polls for at most 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && task.getStatus() != DownloadTask.COMPLETE; i++) {
            Thread.sleep(10);
        }
        assertEquals("abc", new String(Files.readAllBytes(saved.toPath())));
        request(1);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(saved), install.getData());
        assertEquals("安装", dialog.btnText);

        // a running download stops
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DownloadTask slow = new DownloadTask("http://localhost:" + server.getLocalPort() + "/u.apk",
                    new File(tmp.getRoot(), "slow.apk"), "x");
            BetaNotifyManager.instance.task = slow;
            request(1);
            assertEquals(DownloadTask.DOWNLOADING, slow.getStatus());
            request(1);
            assertEquals(DownloadTask.STOPPED, slow.getStatus());
            assertFalse(BetaReceiver.netListeners.containsKey(slow.getDownloadUrl()));
            assertEquals("继续下载", dialog.btnText);
        }
        BetaReceiver.netListeners.clear();
    }
}
