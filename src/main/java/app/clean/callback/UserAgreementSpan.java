/*
 * Clickable span on the launcher that opens the user agreement URL from AppContext in WebActivity.
 * It is styled like the privacy-policy span: color_37AE5A and no underline.
 */
package app.clean.callback;

import app.AppContext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cg.sd.R;
import com.cg.sd.act.LauncherActivity;
import com.cg.sd.act.WebActivity;

public class UserAgreementSpan extends ClickableSpan {
    public final LauncherActivity activity;

    public UserAgreementSpan(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebActivity.start(activity.getApplicationContext(), "用户协议",
                AppContext.getInstance().getUserAgreementUrl());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super first keeps the default span styling, which the next two lines then
        // override for color and underline.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.color_37AE5A));
        ds.setUnderlineText(false);
    }
}
