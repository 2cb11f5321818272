package com.cg.sd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;

import a.e.a.a.adslot.CallbackList;
import app.device.AppLogger;
import app.thread.AppExecutors;

import com.bytedance.sdk.openadsdk.api.b.b_2;
import com.bytedance.sdk.openadsdk.api.b.d;
import com.efs.sdk.base.core.dispatch.DClosure;
import com.efs.sdk.base.core.dispatch.Dispatcher;
import com.efs.sdk.base.core.task.Task;
import com.jd.ad.sdk.jad_zk.jad_er;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Bundled library parts, each driven the way its library drives it. */
@RunWith(RobolectricTestRunner.class)
public class BundledInternalsTest {

    @Test
    public void closureHandsItsTaskToTheDispatcherQueue() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        Task task = new Task() {
            @Override
            public void run() {
                ran.countDown();
            }
        };
        // The task may run on another thread, so the latch waits up to 5 s rather than checking at
        // once.
        new DClosure(new Dispatcher(), task).run();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void pangleWrapsJsonEncryptedWithItsKeyAndIv() throws Exception {
        JSONObject src = new JSONObject().put("a", 1);
        // The message is expected to hold '3' at index 0, a 32-char token at 1..32, the IV at
        // 33..48 and Base64 ciphertext after that. The key is the token with its two 16-char
        // halves swapped: token X+Y gives key Y+X.
        JSONObject out = b_2.a(src);
        assertEquals(3, out.getInt("cypher"));
        String m = out.getString("message");
        assertEquals('3', m.charAt(0));
        String token = m.substring(1, 33);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec((token.substring(16) + token.substring(0, 16)).getBytes(), "AES"),
                new IvParameterSpec(m.substring(33, 49).getBytes()));
        assertEquals(src.toString(), new String(c.doFinal(Base64.decode(m.substring(49), Base64.DEFAULT))));
        // A null input gives an empty object, not null.
        assertEquals(0, b_2.a((JSONObject) null).length());

        // Of these three calls only the last logs, once, at WARN.
        d.a("off");
        d.a();
        d.a("on");
        // These static fields outlive the test, so they are set again here by hand.
        d.a = false;
        d.b = Log.INFO;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TTLogger");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("on", logs.get(0).msg);
    }

    @Test
    public void slotValueRoundsAndExposureInfoCrossesParcels() {
        CallbackList value = new CallbackList();
        // Halves round toward positive infinity, as Math.round does: 2.5 gives 3 and -2.5 gives
        // -2.
        value.setValue(2.5);
        assertEquals(3, value.asInt());
        value.setValue(-2.5);
        assertEquals(-2, value.asInt());

        Parcel p = Parcel.obtain();
        // The int 7 sits at offset 0. The object rebuilt from it is written right after, at offset
        // 4, and reading back from 4 must give 7 again.
        p.writeInt(7);
        p.setDataPosition(0);
        p.writeParcelable(jad_er.CREATOR.createFromParcel(p), 0);
        p.setDataPosition(4);
        jad_er back = p.readParcelable(jad_er.class.getClassLoader());
        assertEquals(7, back.b());
        assertEquals(2, jad_er.CREATOR.newArray(2).length);
    }

    @Test
    public void fileLogAppendsTimedEntriesOnlyWhenStorageIsMounted() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), AppLogger.LOG_FILE_NAME);
        // The writer is static, so it starts cleared here and is closed and cleared at the end.
        AppLogger.fileWriter = null;
        // While storage is removed nothing is written and no file is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppLogger.writeToFile("lost");
        assertFalse(log.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppLogger.writeToFile("first");
        AppLogger.writeToFile("second");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // Each line is " TIME: ", the date to milliseconds, then the message. Writes append, so
        // two writes give two lines.
        assertTrue(lines.get(0).matches(" TIME: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{3} first"));
        assertTrue(lines.get(1).endsWith(" second"));
        AppLogger.fileWriter.close();
        AppLogger.fileWriter = null;
    }

    @Test
    public void executorsRunOnTheirThreadsAndMainThreadWaits() throws Exception {
        Set<String> names = ConcurrentHashMap.newKeySet();
        CountDownLatch done = new CountDownLatch(4);
        Runnable mark = () -> {
            // Thread numbers such as "#3" or "-2" are stripped, so "pool-thread-2" becomes
            // "pool-thread" and threads of one pool compare equal.
            names.add(Thread.currentThread().getName().replaceAll("#\\d+|-\\d+", ""));
            done.countDown();
        };
        Runnable dropped = () -> names.add("dropped");
        AppExecutors.warmUp();
        // The task is removed before its 50 ms pass, so "dropped" must never appear in the set.
        AppExecutors.postBackgroundDelayed(dropped, 50);
        AppExecutors.removeBackgroundCallbacks(dropped);
        AppExecutors.postBackground(mark);
        AppExecutors.executeBackground(mark);
        AppExecutors.executeSingle(mark);
        AppExecutors.executeCached(mark);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        Thread[] ranOn = new Thread[2];
        AppExecutors.runOnMainThreadAsync(() -> ranOn[0] = Thread.currentThread());
        // Passing true makes the caller block until the main thread has run the task. The loop
        // pumps the main looper in 10 ms steps, up to 500 rounds, so that call can finish.
        Thread caller = new Thread(() -> AppExecutors.runOnMainThread(() -> ranOn[1] = Thread.currentThread(), true));
        caller.start();
        for (int i = 0; i < 500 && caller.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }
        // This waits longer than the 50 ms delay, so the removed task would have run by now had it
        // stayed queued.
        Thread.sleep(100);
        // Four tasks give three names once numbers are stripped, so two of them ran on threads
        // with the same name.
        assertEquals(Set.of("sttbg.thread", "STTSDKThread ", "pool-thread"), names);
        assertEquals(Thread.currentThread(), ranOn[0]);
        assertEquals(Thread.currentThread(), ranOn[1]);
        assertFalse(caller.isAlive());
    }
}
