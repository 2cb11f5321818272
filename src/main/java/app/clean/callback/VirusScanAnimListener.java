/*
 * Animates the height of the virus-scan view on each frame, converting the animated Float from dp
 * to pixels.
 */
package app.clean.callback;

import android.animation.ValueAnimator;

import app.device.DisplayUtils;

import com.cg.sd.act.VirusScanActivity;

public class VirusScanAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusScanActivity activity;

    public VirusScanAnimListener(VirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        activity.mLayoutParams.height = DisplayUtils.dpToPx(activity, (Float) animator.getAnimatedValue());
        // Setting the params again is what applies the changed height; mLayoutParams is shared
        // activity state.
        activity.virus_scan_lay_view_2.setLayoutParams(activity.mLayoutParams);
    }
}
