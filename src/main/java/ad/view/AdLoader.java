/*
 * Loads, renders and reports one banner ad through the JD ad SDK types. loadWithRequest checks the
 * requested width and height, asks the adapter for an express ad with this object as listener, and
 * posts a follow-up task 500 ms later. The adapter answers through onExpressLoaded or onError.
 * After a load, bindContext builds the view, wraps it in a touch container and attaches a
 * ListenerRef, whose callbacks route clicks, closes, exposures and render results into the notify
 * and report methods. Report methods stamp times on the shared adRequest, so clicks and closes are
 * measured against stamps set earlier by load, load success and exposure.
 */
package ad.view;

import a.e.a.a.adslot.AdRequest;
import app.banner.BannerAdView;
import ad.callback.AdCallback;
import app.event.store.EventReporter;
import app.event.store.EventSender;
import ad.loader.AdAdapter;
import ad.loader.AdViewListener;
import ad.model.AdResponse;
import ad.log.LogBuilder;
import ad.util.Logger;
import app.thread.AppExecutors;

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

public class AdLoader extends BaseAd implements AdAdapter.ExpressLoadListener {

    /**
     * Shared by every instance and not final. 1000 * 120 = 120 000 ms, and getLoadTimeout
     * returns this value.
     */
    public static long loadTimeout = 1000 * 120;
    /**
     * 1000 * 30 = 30 000 ms, and getRenderTimeout returns this value.
     */
    public static long renderTimeout = 1000 * 30;
    /**
     * A placement whose configured priority lies in this range loads a second banner (stage 1) 500 ms
     * after the first; the default 0 loads one.
     */
    public static final int MIN_PRIORITY = 1;
    /**
     * Upper end of the range that starts at MIN_PRIORITY.
     */
    public static final int MAX_PRIORITY = 10;
    /**
     * Set in onExpressLoaded and nulled in destroy; each method here that uses it either checks
     * for null or throws when it is missing.
     */
    public BannerAdView ad;
    /**
     * The rendered view, set by ListenerRef.onAdRendered or by bindView and cleared in destroy.
     */
    public View adView;
    public AdLoader(Activity activity, JadPlacementParams placement, AdCallback adCallback) {
        super(activity, placement, adCallback);
    }

    @Override
    public jad_an.jad_bo getAdType() {
        return jad_an.jad_bo.BANNER;
    }

    /**
     * Sends a LOAD_ERROR event with code -700; the caller passes width then height, and they reach
     * the reporter in height, width order.
     */
    public void reportSizeError(int adPlacementWidth, int adPlacementHeight) {

        EventReporter.report(requestId, EventReporter.TYPE_LOAD_ERROR, -700, adRequest.getLayoutStyle(),
                sessionId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,adPlacementHeight,adPlacementWidth,adIndex);
    }

    /**
     * Overwrites the click time with now, then measures from the load, load success and show
     * stamps. For example, load at 1 000 and click at 4 500 gives callbackTime 3 500 ms. priority
     * must already hold the click type set in onAdClicked.
     */
    public void reportClick(AdResponse adResponse) {
        adRequest.setClickTime(System.currentTimeMillis());
        long callbackTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long callbackLoadTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long callbackShowTime = adRequest.getClickTime() - adRequest.getShowTime();

        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,
                adIndex, jad_an.jad_cp.AD, adRequest.getLayoutStyle(), 1, priority, callbackTime,
                callbackLoadTime, callbackShowTime, 0, 100);
        BannerAdView bannerAd = ad;
        // Tracking URLs are sent only while the banner exists; with no banner the sender receives
        // null.
        EventSender.Holder.INSTANCE.send(bannerAd != null ? bannerAd.getClickTrackingUrls(adResponse) : null);

    }

    @Override
    public void onExpressLoaded(AdResponse adResponse, AdRequest originalRequest) {
        // Results that arrive after destroy are dropped, so a released loader fires no callbacks.
        if (destroyed) return;

        ad = new BannerAdView(adResponse);
        // The host callback hears about the load before the success notification and the load-time
        // report.
        getCallbackHolder().onLoad(AdResponse.copyOf(adResponse));
        notifyLoadSuccess();
        reportLoadTime(originalRequest);

        // Rendering is scheduled only after the load is recorded, and bindContext relies on ad
        // being set just above.
        scheduleRender();
    }

    /**
     * Handles the immediate exposure: it stamps delayShowTime, reports a zero duration and sends
     * no tracking URLs. For example, load at 1 000, load success at 1 400 and exposure at 3 000
     * give showTime 2 000 and showLoadTime 1 600.
     */
    public void reportExposure(AdResponse adResponse, jad_er exposureInfo) {
        adRequest.setDelayShowTime(System.currentTimeMillis());
        long showTime = adRequest.getDelayShowTime() - adRequest.getLoadTime();
        long showLoadTime = adRequest.getDelayShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,
                adIndex, adRequest.getLayoutStyle(), 1, 0, showTime,
                showLoadTime, 0, 100, exposureInfo.b());
    }


    /**
     * Handles the delayed exposure: it stamps showTime, which reportClick and reportClose later
     * subtract, reports the given duration and sends the exposure tracking URLs.
     */
    public void reportDelayExposure(AdResponse adResponse, jad_er exposureInfo, int duration) {
        adRequest.setShowTime(System.currentTimeMillis());
        long showTime = adRequest.getShowTime() - adRequest.getLoadTime();
        long showLoadTime = adRequest.getShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,
                adIndex, adRequest.getLayoutStyle(), 1, duration, showTime,
                showLoadTime, 0, 100, exposureInfo.b());
        BannerAdView bannerAd = this.ad;
        EventSender.Holder.INSTANCE.send(bannerAd != null ? bannerAd.getExposureTrackingUrls(adResponse) : null);
    }

    /**
     * Stamps success on the request handed to the adapter, not on the adRequest field, and reports
     * the gap from that request's load stamp. Load at 1 000 and success at 1 350 give 350 ms. The
     * layout style still comes from adRequest.
     */
    public void reportLoadTime(AdRequest originalRequest) {

        originalRequest.setLoadSucTime(System.currentTimeMillis());
        long loadTime = originalRequest.getLoadSucTime() - originalRequest.getLoadTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,
                adRequest.getLayoutStyle(), 1, loadTime);
    }

    /**
     * The template passed to createView is the index chosen from the size in loadWithRequest.
     */
    private int getTemplate() {
        return adIndex;
    }
    @Override
    public void onError(int code, String msg) {
        if (destroyed) return;
        Logger.info(LogBuilder.create("[load] JadBanner load error, pid: ").append(placementId).append(", code: ").append(code).append(", message: ").append(msg).toString());
        notifyLoadFailed(code, msg);
    }

    @Override
    public void bindContext(Context context) {
        // Must run after onExpressLoaded. With no ad it throws, and the catch rethrows that
        // Throwable unchecked through sneakyThrow.
        try {
            if (destroyed) return;
            if (ad == null) {
                throw new Throwable("Ad is null");
            }
            // Every view callback goes through this ListenerRef and is dropped once the loader is
            // destroyed.
            ad.setListener(new ListenerRef(this));
            View adView = ad.createView(context, getTemplate(), adRequest);
            if (adView != null) {
                // the ad view is wrapped in a container that takes its place in the old parent
                ViewGroup oldParent = (ViewGroup) adView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(adView);
                }

                FrameLayout adContainer = ad.createTouchView(context);
                // By this point the ad view has already left its old parent, so on this failure it
                // stays detached while render fails with 20039.
                if (adContainer == null) {
                    notifyRenderFailed(20039, "create ad view failed");
                    return;
                }
                adContainer.addView(adView);
                // With no old parent, the container is not attached anywhere here.
                if (oldParent != null) {
                    oldParent.addView(adContainer);
                }

                ad.setAdView(adContainer);
                ad.bindAd(context, adRequest);
            } else {
                notifyRenderFailed(20039, "create ad view failed");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null when no banner is loaded.
     */
    private String[] getClickTrackingUrls(AdResponse adResponse) {
        if (ad != null)
            return ad.getClickTrackingUrls(adResponse);
        else
            return null;
    }

    private String[] getExposureTrackingUrls(AdResponse adResponse) {
        if (ad != null)
            return ad.getExposureTrackingUrls(adResponse);
        else
            return null;
    }

    @Override
    public void loadWithRequest(Context context, AdRequest request) {
        final float adHeight = request.getHeight();
        final float adWidth = request.getWidth();
        // Non-positive sizes fail with -700 but send no size-error event.
        if (adHeight <= 0 || adWidth <= 0) {
            Logger.error("[load]  JadBanner err height or width (" + adHeight + " , " + adWidth + ")");
            notifyLoadFailed(-700, "Jad wrong height or width");
            return;
        }
        // Maps the width and height to a size object, or to the ILLEGAL_SIZE constant when they
        // are not accepted.
        com.jd.ad.sdk.jad_mv.jad_an adSize = com.jd.ad.sdk.jad_mv.jad_an.jad_cp(adWidth, adHeight);
        if (com.jd.ad.sdk.jad_mv.jad_an.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadBanner Ad Size is illegal");
            notifyLoadFailed(-700, "Jad wrong height or width");

            // Only this branch sends the size-error event.
            reportSizeError((int) adWidth,(int)adHeight);
            return;
        }
        // The request's image width and height are copied from the size object.
        request.setAdImageWidth(adSize.c());
        request.setAdImageHeight(adSize.a());

        // The index derived from width and height picks the template that createView uses later.
        setAdIndex(jad_cp.jad_hu(adWidth, adHeight));
        request.setBannerIndex(0);
        // The adapter answers through onExpressLoaded or onError on this object.
        adapter.loadExpressAd(context, request, this);
        // The follow-up task gets this loader, the request and the context, and runs on the main
        // thread 500 ms later.
        AppExecutors.postMainDelayed(new ConditionalLoadTask(this, request, context), 500L);
        // reportLoad reads height, width and index from the adRequest field, not from the request
        // argument.
        reportLoad();
    }

    @Override
    public void showInContainer(Context context, ViewGroup container) {
        try {
            if (ad != null) {
                ad.attachToContainer(context, container);
            } else {
                throw new Throwable("Banner showAdImpl error");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }
    public void reportLoad() {
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,
                adRequest.getLayoutStyle(),(int) adRequest.getHeight(),(int) adRequest.getWidth(),adIndex,1);

    }

    /**
     * Records a CLOSE event with -1 in place of the click type. It reuses the click stamp field.
     */
    public void reportClose() {
        // For example, load at 1 000, load success at 1 800, show at 2 500 and close at 6 000 give
        // 5 000, 4 200 and 3 500 ms.
        adRequest.setClickTime(System.currentTimeMillis());
        long callbackTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long callbackLoadTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long callbackShowTime = adRequest.getClickTime() - adRequest.getShowTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.BANNER,
                adIndex, jad_an.jad_cp.CLOSE, adRequest.getLayoutStyle(), 1, -1, callbackTime,
                callbackLoadTime, callbackShowTime, 0, 100);
    }

    @Override
    public void destroy() {
        // super.destroy runs first. ListenerRef checks destroyed and ignores any callback that
        // arrives after this.
        super.destroy();
        Logger.info("[load] JadBanner destroy ");
        adView = null;
        adapter = null;
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the cast is unchecked and the
        // original throwable propagates as is, checked or not. The method never returns normally.
        throw (T) thrown;
    }


    /**
     * Forwards view events to the loader it was built for. Each callback returns early if the
     * reference is cleared or the loader is destroyed.
     */
    class ListenerRef implements AdViewListener.AdViewCallback {
        public WeakReference<AdLoader> ref;

        public ListenerRef(AdLoader container) {
            ref = new WeakReference<AdLoader>(container);
        }

        @Override
        public void onAdError(int errorCode, String errorMsg) {
            if (ref == null || ref.get() == null) return;
            AdLoader adContainer = ref.get();
            if (adContainer.destroyed) return;
            adContainer.notifyRenderFailed(errorCode, errorMsg);
        }

        @Override
        public void onAdClicked(View view, AdResponse adResponse, int clickType) {
            if (ref == null || ref.get() == null) return;
            AdLoader adContainer = ref.get();
            if (adContainer.destroyed) return;
            // Writes priority on the enclosing loader before reportClick reads it.
            priority = clickType;
            // The host is notified before the click is reported, and reportClick then stamps the
            // click time.
            adContainer.notifyClicked();

            adContainer.reportClick(adResponse);
        }

        @Override
        public void onAdClosed(View view, AdResponse adResponse) {
            if (ref == null || ref.get() == null) return;
            AdLoader adContainer = ref.get();
            if (adContainer.destroyed) return;
            // The close event is recorded before the host is notified.
            adContainer.reportClose();
            adContainer.notifyClosed();
        }

        @Override
        public void onAdExposure(View view, AdResponse adResponse, boolean shouldReport, jad_er exposureInfo, int duration) {
            if (ref == null || ref.get() == null) return;
            AdLoader adContainer = ref.get();
            if (adContainer.destroyed) return;
            // When shouldReport is true, only the delayed exposure is recorded. When it is false,
            // the host is notified and the immediate exposure is recorded.
            if (shouldReport) {
                adContainer.reportDelayExposure(adResponse, exposureInfo, duration);

            } else {
                adContainer.notifyExposure();
                adContainer.reportExposure(adResponse, exposureInfo);
            }
        }

        @Override
        public void onAdRendered(View view, AdResponse adResponse) {
            if (ref == null || ref.get() == null) return;
            AdLoader adContainer = ref.get();
            if (adContainer.destroyed) return;
            // The view is stored before the host is notified, so the host can read it during the
            // callback.
            adContainer.adView = view;
            adContainer.notifyRenderSuccess(view);
        }

    }

    /**
     * Reads the shared static field, so a change made through any instance is seen by all.
     */
    public static long getLoadTimeout() {
        return AdLoader.loadTimeout;
    }

    public static long getRenderTimeout() {
        return AdLoader.renderTimeout;
    }


    /**
     * Stores the view on the loader and returns the same view, so the call can be used inline.
     */
    public static View bindView(AdLoader loader, View view) {
        loader.adView = view;
        return view;
    }
}
