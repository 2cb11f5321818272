/*
 * Leaves the virus-scan screen when its final animation ends. Ordinary runs mark the virus clean
 * as done and open the standard completion screen. One-key runs open the one-key completion screen
 * with type "one". The activity is finished in both cases.
 */
package app.clean.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;

import app.AppContext;

import com.cg.sd.act.CleanCompleteActivity;
import com.cg.sd.act.OneKeyCleanCompleteActivity;
import com.cg.sd.act.VirusScanActivity;

public class VirusScanEndListener implements Animation.AnimationListener {
    public final VirusScanActivity.BomNineRunnable owner;

    public VirusScanEndListener(VirusScanActivity.BomNineRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null or empty type counts as an ordinary run, as does any value other than "one"; for
        // example, type "abc" marks completion and opens the standard screen.
        if (TextUtils.isEmpty(owner.activity.type) || !owner.activity.type.equals("one")) {
            AppContext.getInstance().markVirusCleanCompleted();
            owner.activity.startActivity(new Intent(owner.activity, CleanCompleteActivity.class)
                    .putExtra("title", "病毒查杀"));
        } else {
            owner.activity.startActivity(new Intent(owner.activity, OneKeyCleanCompleteActivity.class)
                    .putExtra("title", "手机加速").putExtra("type", "one"));
        }
        owner.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
