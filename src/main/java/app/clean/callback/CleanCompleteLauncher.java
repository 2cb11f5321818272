/*
 * Runs after the garbage-picture steps end. It opens the completion screen through the stepper's
 * activity, then finishes that activity.
 */
package app.clean.callback;

import android.content.Intent;

import com.cg.sd.act.CleanCompleteActivity;

public class CleanCompleteLauncher implements Runnable {
    public final GarbagePicStepper stepper;

    public CleanCompleteLauncher(GarbagePicStepper stepper) {
        this.stepper = stepper;
    }

    @Override
    public void run() {
        stepper.activity.startActivity(
                new Intent(stepper.activity, CleanCompleteActivity.class)
                        .putExtra("title", "垃圾清理"));
        stepper.activity.finish();
    }
}
