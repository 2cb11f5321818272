/*
 * Animator listener that hides the bottom cloud image of the memory-speed screen once the attached
 * animation ends. GONE also removes the image from layout. Start, cancel and repeat events need no
 * handling here.
 */
package app.clean.callback;

import android.animation.Animator;
import android.view.View;

import com.cg.sd.act.MemorySpeedActivity;

public class MemoryCloudHideListener implements Animator.AnimatorListener {
    public final MemorySpeedActivity.RocketLaunchRunnable owner;

    public MemoryCloudHideListener(MemorySpeedActivity.RocketLaunchRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.memory_speed_img_bottom_cloud.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
