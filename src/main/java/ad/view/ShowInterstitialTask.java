/*
 * Posted by showInGroup; picks the show context only when run, using the Activity from activityRef
 * for interstitial ads and the Application otherwise, along with the given container.
 */
package ad.view;

import app.device.AppContext;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.jad_jt.jad_an;

public class ShowInterstitialTask implements Runnable {

    public final BaseAd ad;
    public final ViewGroup container;

    public ShowInterstitialTask(BaseAd ad, ViewGroup container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void run() {
        // The weak reference is read at run time, so the context is null if the Activity has
        // already been collected.
        BaseAd.dispatchShow(
                this.ad,
                ad.getAdType() == jad_an.jad_bo.INTERSTITIAL ? ad.activityRef.get() : AppContext.getApplication(),
                container);
    }
}
