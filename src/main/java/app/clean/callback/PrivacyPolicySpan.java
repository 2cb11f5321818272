/*
 * Clickable text span on the launcher. It opens the privacy policy URL from AppContext in
 * WebActivity and is drawn in color_37AE5A without an underline.
 */
package app.clean.callback;

import app.AppContext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cg.sd.R;
import com.cg.sd.act.LauncherActivity;
import com.cg.sd.act.WebActivity;

public class PrivacyPolicySpan extends ClickableSpan {
    public final LauncherActivity activity;

    public PrivacyPolicySpan(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebActivity.start(activity.getApplicationContext(), "隐私政策", AppContext.getInstance().getPrivacyUrl());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the default span styling is applied, then the next two lines
        // override its color and underline.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.color_37AE5A));
        ds.setUnderlineText(false);
    }
}
