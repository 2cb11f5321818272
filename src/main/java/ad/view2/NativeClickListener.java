/*
 * Click listener that forwards a click to the jad_na field d only when d is a jad_na.b_2. It then
 * nulls d, so repeat clicks do nothing, and calls b().
 */
package ad.view2;

import android.view.View;

import com.jd.ad.sdk.jad_hu.jad_na;

public class NativeClickListener implements View.OnClickListener {

    public final jad_na nativeAd;

    public NativeClickListener(jad_na nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View v) {
        if (nativeAd.d != null && nativeAd.d instanceof jad_na.b_2) {
            ((jad_na.b_2) nativeAd.d).onClick(v);
            nativeAd.d = null;
            nativeAd.b();
        }
    }
}
