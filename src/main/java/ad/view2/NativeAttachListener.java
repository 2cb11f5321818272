/*
 * Attach listener tied to one jad_na instance. Attaching the view calls the static jad_na.j with
 * it, and detaching calls its b().
 */
package ad.view2;

import android.view.View;

import com.jd.ad.sdk.jad_hu.jad_na;

public class NativeAttachListener implements View.OnAttachStateChangeListener {

    public final jad_na nativeAd;

    public NativeAttachListener(jad_na nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * 此方法表示View添加到window中
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        jad_na.j(nativeAd);

    }

    /**
     * 此方法表示View从window中detach
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        nativeAd.b();
    }
}
