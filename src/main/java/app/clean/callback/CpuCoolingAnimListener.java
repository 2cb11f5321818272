/*
 * Resizes the hot-temperature layout on each animator frame.
 */
package app.clean.callback;

import android.animation.ValueAnimator;

import app.device.DisplayUtils;

import com.cg.sd.act.CpuCoolingActivity;

public class CpuCoolingAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CpuCoolingActivity activity;

    public CpuCoolingAnimListener(CpuCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        // Expects Float values in dp. The shared params object is changed in place, then set again
        // on the next line so the new height takes effect.
        activity.mLayoutParams.height = DisplayUtils.dpToPx(activity, (Float) va.getAnimatedValue());
        activity.rlTempHot.setLayoutParams(activity.mLayoutParams);
    }
}
