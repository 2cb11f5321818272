/*
 * Posted by BaseAd.show; shows the ad through dispatchShow with the given Activity as context and
 * a null container.
 */
package ad.view;

import android.app.Activity;

public class ShowActivityTask implements Runnable {

    public final BaseAd ad;
    public final Activity activity;

    public ShowActivityTask(BaseAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseAd.dispatchShow(this.ad, activity, null);
    }
}
