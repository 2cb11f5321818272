/*
 * Animation listener that acts only when the animation ends: it calls cleanCompleted() on the
 * activity reached through the owning rocket-exit runnable. Start and repeat events are ignored.
 */
package app.clean.callback;

import android.view.animation.Animation;

import com.cg.sd.act.MemorySpeedActivity;

public class CleanCompletedListener implements Animation.AnimationListener {
    public final MemorySpeedActivity.RocketExitRunnable owner;

    public CleanCompletedListener(MemorySpeedActivity.RocketExitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.cleanCompleted();// 完成
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
