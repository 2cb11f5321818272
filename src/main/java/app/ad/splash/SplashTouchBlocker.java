/*
 * Touch listener on the splash view. Because it returns true, Android skips the view's own
 * onTouchEvent, so click listeners on that view do not fire.
 */
package app.ad.splash;

import android.view.MotionEvent;
import android.view.View;

import com.jd.ad.sdk.splash.ExpressSplashAd;

public class SplashTouchBlocker implements View.OnTouchListener {
    public final ExpressSplashAd splashAd;

    public SplashTouchBlocker(ExpressSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override 
    public boolean onTouch(View view, MotionEvent event) {
        // Consumes every touch event
        return true;
    }
}
