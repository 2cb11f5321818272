package app.clean.callback;

import android.view.View;
import android.widget.ImageView;

import app.device.RandomUtil;
import app.device.ShakeAnimator;

import com.cg.sd.act.GarbagePicCleanActivity;

/**
 * Animates one random child per run and reschedules itself every 100 ms until every child has been
 * stepped.
 */
public class GarbagePicStepper implements Runnable {
    public final GarbagePicCleanActivity activity;

    public GarbagePicStepper(GarbagePicCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int randomIdx = RandomUtil.randomBelow(activity.childCount);
        int childIndex = activity.pickUnusedIndex(randomIdx);
        activity.usedIndexes.add(childIndex);
        // Shows the count before stepCount is incremented, so with childCount 5 the text runs 1/5
        // through 5/5.
        activity.tvProgress.setText((activity.stepCount + 1) + "/" + activity.childCount);
        View child = activity.frameContent.getChildAt(childIndex);
        ShakeAnimator shakeAnimator = new ShakeAnimator(activity.frameContent, child, activity.btnBottom);
        shakeAnimator.animateShake(activity, (ImageView) child);
        activity.stepCount++;
        // Resetting stepCount and the list lets a later run start from zero; completion opens 1200 ms
        // after the last shake.
        if (activity.stepCount < activity.childCount) {
            activity.handler.postDelayed(this, 100L);
        } else {
            activity.stepCount = 0;
            activity.usedIndexes.clear();
            activity.handler.postDelayed(new CleanCompleteLauncher(this), 1200L);
        }
    }
}
