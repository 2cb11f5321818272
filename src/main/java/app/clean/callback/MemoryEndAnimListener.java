/*
 * Closes the rocket-launch sequence of the memory-speed screen. When the attached animation ends,
 * the end gas image is hidden, the smoke fades from 1.0 to 0.0 and the end gas from 0.0 to 1.0
 * with duration 500 each. Then the center memory view is shown and its animation started.
 */
package app.clean.callback;

import android.view.View;
import android.view.animation.Animation;

import app.device.ViewAnimUtil;

import com.cg.sd.act.MemorySpeedActivity;

public class MemoryEndAnimListener implements Animation.AnimationListener {
    public final MemorySpeedActivity.RocketLaunchRunnable owner;

    public MemoryEndAnimListener(MemorySpeedActivity.RocketLaunchRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.memory_speed_img_end_gas.setVisibility(View.GONE);
        ViewAnimUtil.fade(owner.activity.memory_speed_img_smoke, 1.0f, 0.0f, 500);
        ViewAnimUtil.fade(owner.activity.memory_speed_img_end_gas, 0.0f, 1.0f, 500);
        owner.activity.flCenterMemory.setVisibility(View.VISIBLE);
        owner.activity.flCenterMemory.startAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
