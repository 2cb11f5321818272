/*
 * Loads, renders and reports one feed ad through the JD ad SDK types. loadWithRequest fills in a
 * missing height at a 16:9 ratio, checks the size, picks a template index and asks the adapter for
 * an express ad with this object as listener. onExpressLoaded wraps the response in a FeedAdView
 * and schedules rendering. bindContext then builds and wraps the view and attaches a ListenerRef,
 * whose callbacks drive the notify and report methods. Report methods stamp times on the shared
 * adRequest and send events through EventReporter.
 */
package ad.view;

import a.e.a.a.adslot.AdRequest;
import ad.callback.AdCallback;
import app.event.store.EventReporter;
import app.event.store.EventSender;
import ad.feed.FeedAdView;
import ad.loader.AdAdapter;
import ad.loader.AdViewListener;
import ad.model.AdResponse;
import ad.log.LogBuilder;
import ad.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_mv.jad_cp;
import com.jd.ad.sdk.jad_zk.jad_er;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

public class FeedAd extends BaseAd implements AdAdapter.ExpressLoadListener {

    /**
     * Set in onExpressLoaded and nulled in destroy.
     */
    public FeedAdView feedAd;
    /**
     * The rendered view, set by onAdRendered or bindView and cleared in destroy.
     */
    public View feedView;


    public FeedAd(Activity activity, JadPlacementParams placement, AdCallback adCallback) {
        super(activity, placement, adCallback);
    }

    @Override
    public jad_an.jad_bo getAdType() {
        return jad_an.jad_bo.FEED;
    }

    /**
     * The caller passes width then height, and they reach the reporter in height, width order.
     */
    public void reportSizeError(int adPlacementWidth, int adPlacementHeight) {

        EventReporter.report(requestId, EventReporter.TYPE_LOAD_ERROR, -700, adRequest.getLayoutStyle(),
                sessionId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,adPlacementHeight,adPlacementWidth,adIndex);
    }

    @Override
    public void onExpressLoaded(AdResponse adResponse, AdRequest originalRequest) {
        // Late results after destroy are dropped.
        if (destroyed) return;

        feedAd = new FeedAdView(adResponse);
        // The host callback receives the FeedAdView's data rather than the raw response.
        getCallbackHolder().onLoad(feedAd.getData());
        notifyLoadSuccess();
        reportLoadTime(originalRequest);
        scheduleRender();
    }
    @Override
    public void onError(int code, String msg) {
        // This is logged even after destroy; only the failure notification is skipped.
        Logger.info(LogBuilder.create("[load] JadFeed load error, pid: ").append(placementId).append(", code: ").append(code).append(", message: ").append(msg).toString());

        if (destroyed) return;
        notifyLoadFailed(code, msg);
    }

    /**
     * For example, load at 2 000 and success at 2 600 give loadTime 600 ms, measured on the
     * adapter's request.
     */
    public void reportLoadTime(AdRequest originalRequest) {
        originalRequest.setLoadSucTime(System.currentTimeMillis());
        long loadTime = originalRequest.getLoadSucTime() - originalRequest.getLoadTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,
                adRequest.getLayoutStyle(), 1, loadTime);
    }

    @Override
    public void bindContext(Context context) {
        try {
            Logger.info(LogBuilder.create("[load] JadFeed b & w, pid: ").append(placementId).toString());

            // A destroyed loader returns quietly, before the null check on feedAd could throw.
            if (destroyed) return;
            if (feedAd == null) {
                throw new Throwable("Ad is null");
            }
            // Every view callback reaches this loader through the ListenerRef.
            feedAd.setListener(new ListenerRef(this));
            View adView = feedAd.createView(context, adIndex, adRequest);
            if (adView != null) {
                // the ad view is wrapped in a container that takes its place in the old parent
                ViewGroup oldParent = (ViewGroup) adView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(adView);
                }

                FrameLayout adContainer = feedAd.createTouchView(context);
                // By this point the ad view has already left its old parent, so on this failure it
                // stays detached.
                if (adContainer == null) {
                    notifyRenderFailed(20039, "create ad view failed");
                    return;
                }
                adContainer.addView(adView);
                if (oldParent != null) {
                    oldParent.addView(adContainer);
                }

                feedAd.setAdView(adContainer);
                feedAd.bindAd(context, adRequest);
            } else {
                notifyRenderFailed(20039, "create ad view failed");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Click texts come from getTextsWithTouch. Returns null when no feed ad is loaded.
     */
    private String[] getClickUrls() {
        if (feedAd != null)
            return feedAd.getTextsWithTouch();
        else
            return null;
    }

    /**
     * Returns null when no feed ad is loaded; reportDelayExposure sends whatever this returns.
     */
    private String[] getShowUrls() {
        if (feedAd != null)
            return feedAd.getTexts();
        else
            return null;
    }

    @Override
    public void loadWithRequest(Context context, AdRequest request) {
        Logger.info("[load] JadFeed load ");
        float adHeight = request.getHeight();
        final float adWidth = request.getWidth();
        // A missing height is derived as 9/16 of the width. For example, width 640 gives 720 × 640
        // / 1280 = 360, and the request keeps the new height.
        if (adHeight <= 0) {
            adHeight = 720f * adWidth / 1280f;
            request.setHeight(adHeight);
        }
        // The height stays non-positive when the width is zero or negative, because the derived
        // height follows the width.
        if (adHeight <= 0 || adWidth <= 0) {
            Logger.error("[load] JadFeed err height or width (" + adHeight + " , " + adWidth + ")");
            notifyLoadFailed(-700, "Jad wrong height or width");
            return;
        }
        // Feed sizes are checked through jad_er rather than the jad_cp check used for banners.
        com.jd.ad.sdk.jad_mv.jad_an adSize = com.jd.ad.sdk.jad_mv.jad_an.jad_er(adWidth, adHeight);
        if (com.jd.ad.sdk.jad_mv.jad_an.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadFeed Ad Size is illegal");
            notifyLoadFailed(-700, "Jad wrong height or width");
            reportSizeError((int)adWidth,(int)adHeight);
            return;
        }

        request.setAdImageWidth(adSize.c());
        request.setAdImageHeight(adSize.a());

        // The template index comes from the placement id and the request's possibly updated
        // height. A result of -1 fails the load without a size-error event.
        setAdIndex(jad_cp.jad_bo(placementId, request.getWidth(), request.getHeight()));
        if (adIndex == -1) {
            Logger.error("[load] JadFeed template is illegal");
            notifyLoadFailed(-700, "Jad wrong height or width");
            return;
        } else {
            request.setTemplateId(adIndex);
        }
        // No follow-up task is posted here, unlike the banner load.
        adapter.loadExpressAd(context, request, this);
        reportLoad();
    }

    @Override
    public void showInContainer(Context context, ViewGroup container) {
        // Throws unchecked when no feed ad exists, including after destroy.
        try {
            if (feedAd != null) {
                feedAd.attachToContainer(context, container);
            } else {
                throw new Throwable("Feed showAdImpl error");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /**
     * Handles the immediate exposure: it stamps showTime, which click and close later subtract,
     * reports a zero duration and sends no URLs.
     */
    public void reportExposure(jad_er exposureInfo) {
        adRequest.setShowTime(System.currentTimeMillis());
        long showTime = adRequest.getShowTime() - adRequest.getLoadTime();
        long showLoadTime = adRequest.getShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,
                adIndex, adRequest.getLayoutStyle(), 1, 0, showTime,
                showLoadTime, 0, 100, exposureInfo.b());
    }

    /**
     * Handles the delayed exposure: it stamps delayShowTime, reports the duration and sends the
     * texts from getShowUrls.
     */
    public void reportDelayExposure(jad_er exposureInfo, int duration) {
        adRequest.setDelayShowTime(System.currentTimeMillis());
        long showTime = adRequest.getDelayShowTime() - adRequest.getLoadTime();
        long showLoadTime = adRequest.getDelayShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,
                adIndex, adRequest.getLayoutStyle(), 1, duration, showTime,
                showLoadTime, 0, 100, exposureInfo.b());
        EventSender.Holder.INSTANCE.send(getShowUrls());
    }


    /**
     * Height and width are cast to int, so 360.6 is reported as 360.
     */
    public void reportLoad() {
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,
                adRequest.getLayoutStyle(),(int) adRequest.getHeight(),(int) adRequest.getWidth(),adIndex,1);

    }

    /**
     * Records CLOSE with -1 in place of a click type and reuses the click stamp. Load at 1 000,
     * success at 1 500, show at 3 000 and close at 7 000 give 6 000, 5 500 and 4 000 ms.
     */
    public void reportClose() {
        adRequest.setClickTime(System.currentTimeMillis());
        long callbackTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long callbackLoadTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long callbackShowTime = adRequest.getClickTime() - adRequest.getShowTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,
                adIndex, jad_an.jad_cp.CLOSE, adRequest.getLayoutStyle(), 1, -1, callbackTime,
                callbackLoadTime, callbackShowTime, 0, 100);
    }
    /**
     * Reports an AD event with the click type stored in priority, then sends the click texts.
     * onAdClicked sets priority just before calling this.
     */
    public void reportClick() {
        adRequest.setClickTime(System.currentTimeMillis());
        long callbackTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long callbackLoadTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long callbackShowTime = adRequest.getClickTime() - adRequest.getShowTime();

        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.FEED,
                adIndex, jad_an.jad_cp.AD, adRequest.getLayoutStyle(), 1, priority, callbackTime,
                callbackLoadTime, callbackShowTime, 0, 100);
        EventSender.Holder.INSTANCE.send(getClickUrls());
    }

    @Override
    public void destroy() {
        // Logs before super.destroy. Afterwards feedAd is null, so showInContainer throws and
        // bindContext returns early.
        Logger.info("[load] JadFeed destroy ");
        super.destroy();
        feedView = null;
        if (feedAd != null) {
            feedAd.destroy();
        }
        feedAd = null;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the original throwable
        // propagates undeclared and unchanged.
        throw (T) thrown;
    }

    /**
     * Forwards view events to the feed loader it was built for and drops them once that loader is
     * destroyed.
     */
    class ListenerRef implements AdViewListener.AdViewCallback {
        public WeakReference<FeedAd> ref;

        public ListenerRef(FeedAd adContainer) {
            ref = new WeakReference<FeedAd>(adContainer);
        }

        @Override
        public void onAdError(int errorCode, String errorMsg) {
            if (ref == null || ref.get() == null) return;
            FeedAd adContainer = ref.get();
            if (adContainer.destroyed) return;
            adContainer.notifyRenderFailed(errorCode, errorMsg);
        }

        @Override
        public void onAdClicked(View view, AdResponse adResponse, int clickType) {
            if (ref == null || ref.get() == null) return;

            FeedAd adContainer = ref.get();
            if (adContainer.destroyed) return;
            // Writes the enclosing FeedAd's priority, which reportClick reads as the click type.
            priority = clickType;
            adContainer.notifyClicked();
            adContainer.reportClick();
        }

        @Override
        public void onAdClosed(View view, AdResponse adResponse) {
            FeedAd adContainer = ref.get();
            if (adContainer.destroyed) return;
            // The host hears of the close before the close event is recorded.
            adContainer.notifyClosed();
            adContainer.reportClose();
        }

        @Override
        public void onAdExposure(View view, AdResponse adResponse, boolean shouldReport, jad_er exposureInfo, int duration) {
            if (ref == null || ref.get() == null) return;

            FeedAd adContainer = ref.get();
            if (adContainer.destroyed) return;
            // When shouldReport is true, only the delayed exposure is recorded. When it is false,
            // the host is notified first and then the immediate exposure is recorded.
            if (shouldReport) {
                adContainer.reportDelayExposure(exposureInfo, duration);

            } else {
                adContainer.notifyExposure();
                adContainer.reportExposure(exposureInfo);
            }
        }

        @Override
        public void onAdRendered(View view, AdResponse adResponse) {
            if (ref == null || ref.get() == null) return;

            FeedAd adContainer = ref.get();
            if (adContainer.destroyed) return;
            // The view is stored before the host is notified, so getFeedView returns it during the
            // callback.
            adContainer.feedView = view;
            adContainer.notifyRenderSuccess(view);
        }
    }


    /**
     * Stores the view on the feed loader and returns the same view for inline use.
     */
    public static View bindView(FeedAd feed, View view) {
        feed.feedView = view;
        return view;
    }

    /**
     * Returns the rendered view, or null before onAdRendered has run or after destroy.
     */
    public Object getFeedView() {
        return feedView;
    }
}
