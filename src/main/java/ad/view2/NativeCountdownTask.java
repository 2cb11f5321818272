/*
 * One tick of a countdown kept in jad_na fields. It passes b and c to whichever of the weakly held
 * e and f targets are still alive, then calls jad_na.e.
 */
package ad.view2;

import android.view.View;

import com.jd.ad.sdk.jad_hu.jad_na;

public class NativeCountdownTask implements Runnable {

    public final jad_na nativeAd;

    public NativeCountdownTask(jad_na nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        if (nativeAd.e != null && nativeAd.e.get() != null) {
            nativeAd.e.get().onCountdown(nativeAd.b, nativeAd.c);
        }
        if (nativeAd.f != null && nativeAd.f.get() != null) {
            nativeAd.f.get().onCountdown(nativeAd.b, nativeAd.c);
        }
        jad_na.e(nativeAd);
        // If c has dropped below zero, d gets e's view (or null) and b() ends the run; otherwise
        // runnable l is posted through i one second later for the next tick.
        if (nativeAd.c < 0) {
            // 倒计时结束
            if (nativeAd.d != null) {
                nativeAd.d.a(nativeAd.e == null ? null : (View) nativeAd.e.get());
            }
            nativeAd.b();
        } else {
            // 延时1秒
            nativeAd.i.postDelayed(nativeAd.l, 1000);
        }
    }
}
