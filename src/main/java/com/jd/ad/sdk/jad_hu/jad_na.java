package com.jd.ad.sdk.jad_hu;

import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.api.model.NativeAdInteractionListener;
import ad.view2.NativeAttachListener;
import ad.view2.NativeClickListener;
import ad.view2.NativeClickThroughListener;
import ad.view2.NativeCountdownTask;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 开屏原生广告的倒计时：视图挂上窗口时开始，每秒把（总数b、剩余c）告诉倒计时视图和广告监听，剩余小于0时回调结束d并停止；
 * 视图离开窗口时停止.
 */
public class jad_na {

    /** Countdown end (or skip) callback. */
    public interface a_2 {
        void a(View view);
    }

    /** An end callback that also hears the skip click. */
    public interface b_2 extends a_2 {
        void onClick(View view);
    }

    public final BaseAd a;
    public int b;
    public int c;
    public a_2 d;
    /** The countdown view. */
    public WeakReference<NativeAdInteractionListener> e;
    /** The ad's listener. */
    public WeakReference<NativeAdInteractionListener> f;
    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread starts them.
     */
    public final Handler i = new Handler(Looper.getMainLooper());
    public final Runnable l = new NativeCountdownTask(this);

    public jad_na(BaseAd ad) {
        this.a = ad;
    }

    /** Seconds to count down. */
    public void a(int count) {
        b = count;
        c = count;
    }

    public void a(NativeAdInteractionListener listener) {
        f = new WeakReference<>(listener);
    }

    public void b(NativeAdInteractionListener countdownView) {
        e = new WeakReference<>(countdownView);
    }

    public void a(a_2 callback) {
        d = callback;
    }

    /**
     * The view runs the countdown while it is in a window; a click on it skips.
     */
    public void a(View view) {
        // The listener is added before the check, so every later attach restarts the ticks.
        view.addOnAttachStateChangeListener(new NativeAttachListener(this));
        view.setOnClickListener(new NativeClickListener(this));
        // Already attached: no attach callback will come for this attach, so ticks start here.
        if (view.isAttachedToWindow()) {
            j(this);
        }
    }

    /**
     * A click on the countdown view goes through to the ad and ends the countdown.
     */
    public void a(View view, final NativeClickThroughListener listener) {
        // This replaces the click listener set by a(View); whichever of the two is called last
        // wins.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClickThrough(v);
                // Stops the ticks after the click goes through; c keeps its value.
                b();
            }
        });
    }

    /** Stops the countdown. */
    public void b() {
        i.removeCallbacks(l);
    }

    /** Starts (or restarts) the ticks from the current count. */
    public static void j(jad_na countdown) {
        // Removing first keeps exactly one tick chain. Ticks continue from c, not from b.
        countdown.i.removeCallbacks(countdown.l);
        countdown.i.post(countdown.l);
    }

    /** One second passed. */
    public static void e(jad_na countdown) {
        // Only decrements; it neither reschedules nor stops the ticks.
        countdown.c--;
    }
}
