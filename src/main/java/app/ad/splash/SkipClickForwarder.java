/*
 * Click handler that passes the tap on to the skip view's registered skip listener, which it reads
 * through the view's static accessor. When no listener is registered, the tap is ignored.
 */
package app.ad.splash;

import android.view.View;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

public class SkipClickForwarder implements View.OnClickListener {
    public final JadRectangleSkipView skipView;

    public SkipClickForwarder(JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override 
    public void onClick(View view) {
        if (JadRectangleSkipView.getSkipListener(this.skipView) != null) {
            JadRectangleSkipView.getSkipListener(this.skipView).onClick(view);
        }
    }
}
