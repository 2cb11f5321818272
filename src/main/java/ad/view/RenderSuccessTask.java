/*
 * Posted by notifyRenderSuccess; hands the rendered view to the private onRenderCallback through
 * dispatchRender on the main thread.
 */
package ad.view;

import android.view.View;

public class RenderSuccessTask implements Runnable {

    public final BaseAd ad;
    public final View view;

    public RenderSuccessTask(BaseAd ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    @Override
        public void run() {
        BaseAd.dispatchRender(ad, view);
    }
}
