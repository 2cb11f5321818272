/*
 * Starts an express-ad load through the loader's adapter, but only when the loader's stored
 * request has a priority within the AdLoader range.
 */
package ad.view;

import a.e.a.a.adslot.AdRequest;

import android.content.Context;

public class ConditionalLoadTask implements Runnable {

    public final AdLoader ad;
    public final AdRequest request;
    public final Context context;

    public ConditionalLoadTask(AdLoader ad, AdRequest request, Context context) {
        this.ad = ad;
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        // The priority is read from ad.adRequest, not from the request passed in; outside
        // [MIN_PRIORITY, MAX_PRIORITY] the run does nothing and reports no failure.
        if (ad.adRequest.getPriority() >= AdLoader.MIN_PRIORITY && ad.adRequest.getPriority() <= AdLoader.MAX_PRIORITY) {//对加载优先级进行比较
            request.setStage(1);
            ad.adapter.loadExpressAd(context, request, ad);
        }
    }
}
