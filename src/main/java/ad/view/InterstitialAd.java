/*
 * Drives one interstitial express ad from load to close and reports each stage as an event.
 * loadWithRequest checks and snaps the requested size, then hands the request to the adapter with
 * this object as listener; onExpressLoaded wraps the response in an ExpressInterstitialAd, marks
 * load success and schedules rendering. bindContext builds the view inside a touch layer,
 * showInContainer attaches it, and the ad's callbacks then drive the exposure, click and close
 * reports. Timestamps stamped on the AdRequest at load success, show and click are subtracted from
 * one another to give the durations each event carries, and the destroyed flag makes most late
 * callbacks return quietly.
 */
package ad.view;

import ad.loader.AdAdapter;
import ad.loader.AdViewListener;
import app.ad.interstitial.InterstitialAdController;
import app.ad.interstitial.ExpressInterstitialAd;
import app.event.store.EventReporter;
import app.event.store.EventSender;
import ad.callback.AdCallback;
import ad.model.AdResponse;
import ad.log.LogBuilder;
import a.e.a.a.adslot.AdRequest;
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

/**
 * @Description 插屏
 */
public class InterstitialAd extends BaseAd implements AdAdapter.ExpressLoadListener, AdViewListener.AdViewCallback {
    /**
     * Null until onExpressLoaded builds it and null again after destroy; while null, the URL
     * getters return null and bindContext and showInContainer throw.
     */
    public ExpressInterstitialAd ad;

    @Override
    public jad_an.jad_bo getAdType() {
        return jad_an.jad_bo.INTERSTITIAL;
    }


    public InterstitialAd(Activity owner, JadPlacementParams params, AdCallback callback) {
        super(owner, params, callback);
    }

    /**
     * Always binds this object to the holder. Only holders of type 4 also get a
     * DownloadListener; every other type gets no handler.
     */
    private void attachListener(InterstitialAdController holder) {
        holder.setListener(this);
        switch (holder.getAdType()) {
            case 4:
                holder.setEventCallback(new DownloadListener(this));
                break;
        }
    }

    /**
     * Click tracking URLs that reportClick hands to the sender; null when no ad is loaded.
     */
    private String[] getClickUrls() {
        if (ad == null) {
            return null;
        }
        return ad.getTextsWithTouch();
    }

    /**
     * Show tracking URLs, sent only from reportDelayExposure.
     */
    private String[] getShowUrls() {
        if (ad == null) {
            return null;
        }
        return ad.getTexts();
    }

    private int getSlotIndex() {
        return adIndex;
    }

    /**
     * The parameters come height first, but the event takes width before height, so callers pass
     * (height, width), as loadWithRequest does.
     */
    public void reportSizeError(int height, int width) {
        EventReporter.report(requestId, EventReporter.TYPE_LOAD_ERROR, -700, adRequest.getLayoutStyle(), sessionId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, width, height, adIndex);
    }

    @Override
    public void onAdError(int code, String error) {
        // Reaches the callback as a render failure, not a load failure, and is dropped once
        // destroyed.
        if (destroyed) {
            return;
        }
        notifyRenderFailed(code, error);
    }

    @Override
    public void onExpressLoaded(AdResponse adResponse, AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        // Ad info is set on the callback holder before load success is notified, and the success
        // timestamp is stamped before rendering is scheduled.
        this.ad = new ExpressInterstitialAd(adResponse);
        getCallbackHolder().setAdInfo(ExpressInterstitialAd.getAdInfoOf(this.ad));
        notifyLoadSuccess();
        reportLoadTime(adRequest);
        scheduleRender();
    }

    public void reportLoadTime(AdRequest request) {
        // Stamps load success on the request that was passed in; later renderTime values subtract
        // this stamp. Example: a load stamped at 1000 ms and success at 1400 ms report 400.
        request.setLoadSucTime(System.currentTimeMillis());
        long loadTime = request.getLoadSucTime() - request.getLoadTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, adRequest.getLayoutStyle(), 1, loadTime);
    }

    @Override
    public void bindContext(Context context) {
        try {
            Logger.info("[load] JadInterstitial b & w, " + this);
            // Returns quietly once destroyed, before the null check, so a destroyed object does
            // not throw here.
            if (destroyed) {
                return;
            }
            ExpressInterstitialAd ad = this.ad;
            if (ad == null) {
                // Raised as a checked Throwable and rethrown unchecked by sneakyThrow, so callers
                // receive it even though bindContext declares nothing.
                throw new Throwable("Ad is null");
            }
            // The listener is set before the view exists, so any callback raised from createView
            // or bindAd reaches this object.
            attachListener(ad);
            View view = this.ad.createView(context, adIndex, adRequest);
            if (view != null) {
                // A view can have only one parent, so it is detached before going into the touch
                // layer, and the layer takes its old place; with no parent, the layer is only
                // handed to setAdView.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                FrameLayout layout = this.ad.createTouchView(context);
                if (layout == null) {
                    notifyRenderFailed(20039, "create ad view failed");
                    return;
                }
                layout.addView(view);
                if (parent != null) {
                    parent.addView(layout);
                }
                this.ad.setAdView(layout);
                this.ad.bindAd(context, adRequest);
            } else {
                // A null ad view fails with 20023, while a null touch layer fails with 20039.
                notifyRenderFailed(20023, "ad view is null");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void loadWithRequest(Context context, AdRequest adRequest) {
        Logger.info("[load] JadInterstitial load ");
        float width = adRequest.getWidth();
        float height = adRequest.getHeight();
        // Non-positive sizes fail with -700 and send no event; an illegal snapped size also fails
        // with -700 but does send a size-error event.
        if (width <= 0 || height <= 0) {
            Logger.warn("[load] err JadInterstitial height or width (" + width + " , " + height + ")");
            notifyLoadFailed(-700, "Jad wrong height or width");
            return;
        }
        com.jd.ad.sdk.jad_mv.jad_an suitableSize = com.jd.ad.sdk.jad_mv.jad_an.jad_fs(width, height);
        if (com.jd.ad.sdk.jad_mv.jad_an.ILLEGAL_SIZE == suitableSize) {
            Logger.warn("[load] JadInterstitial Ad Size is illegal");
            notifyLoadFailed(-700, "Jad wrong height or width");
            reportSizeError((int) height, (int) width);
            return;
        }
        // The snapped size replaces the requested one, while the ad index is computed from the
        // original height and width kept in the locals.
        adRequest.setWidth(suitableSize.c());
        adRequest.setHeight(suitableSize.a());
        setAdIndex(jad_cp.jad_iv(height, width));
        adapter.loadExpressAd(context, adRequest, this);
        reportLoad();
    }

    @Override
    public void showInContainer(Context context, ViewGroup container) {
        try {
            ExpressInterstitialAd ad = this.ad;
            // No loaded ad raises a Throwable that is rethrown unchecked; the container is passed
            // on unchecked.
            if (ad == null) {
                throw new Throwable("Interstitial showAdImpl error");
            }
            ad.attachToContainer(context, container);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onAdClosed(View adRoot, AdResponse adResponse) {
        // If the content reports itself closed, reportClose sends a close event before the closed
        // notification.
        ExpressInterstitialAd content = this.ad;
        if (content != null && content.isClosed()) {
            reportClose();
        }
        notifyClosed();
    }

    @Override
    public void onAdClicked(View adRoot, AdResponse adResponse, int clickType) {
        // The click type is kept in priority and sent with the click event.
        priority = clickType;
        reportClick();
        notifyClicked();
    }

    @Override
    public void onAdExposure(View adView, AdResponse adResponse, boolean alreadyExposed, jad_er exposureParam, int delayExposureTime) {
        // Only the first exposure calls notifyExposure; a repeat exposure reports a delayed
        // exposure and fires the show URLs instead.
        if (alreadyExposed) {
            reportDelayExposure(exposureParam, delayExposureTime);
        } else {
            reportExposure(exposureParam);
            notifyExposure();
        }
    }

    public void reportExposure(jad_er exposureParam) {
        // The showTime set here is the base for delayTime in click and close reports. Example:
        // load at 1000, success at 1400 and show at 2000 give loadTime 1000 and renderTime 600.
        adRequest.setShowTime(System.currentTimeMillis());
        long loadTime = adRequest.getShowTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getShowTime() - adRequest.getLoadSucTime();
        // The two values before the exposure field are fixed at 0 and 100 here, where the splash
        // sends its click-area values.
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, adIndex, adRequest.getLayoutStyle(), 1, 0, loadTime, renderTime, 0, 100, exposureParam.b());
    }

    public void reportDelayExposure(jad_er exposureParam, int delayExposureTime) {
        // delayShowTime is stamped separately, so showTime, which click and close use, keeps the
        // first exposure's time.
        adRequest.setDelayShowTime(System.currentTimeMillis());
        long loadTime = adRequest.getDelayShowTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getDelayShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, adIndex, adRequest.getLayoutStyle(), 1, delayExposureTime, loadTime, renderTime, 0, 100, exposureParam.b());
        EventSender.Holder.INSTANCE.send(getShowUrls());
    }

    @Override
    public void onAdRendered(View adRoot, AdResponse adResponse) {
        if (destroyed) {
            return;
        }
        notifyRenderSuccess(adRoot);
    }

    @Override
    public void onError(int code, String error) {
        // Logged before the destroyed check, so late load errors still appear in the log.
        Logger.info(LogBuilder.create("[load] JadInterstitial load error, pid: ").append(placementId).append(", code: ").append(code).append(", message: ").append(error).toString());
        if (destroyed) {
            return;
        }
        notifyLoadFailed(code, error);
    }

    @Override
    public void destroy() {
        Logger.info("[load] JadInterstitial destroy ");
        // Base teardown runs first, then the content is destroyed and dropped, so later show calls
        // throw and the URL getters return null.
        super.destroy();
        ExpressInterstitialAd content = this.ad;
        if (content != null) {
            content.destroy();
        }
        this.ad = null;
    }

    public void reportClick() {
        // priority carries the click type set by onAdClicked. Example: show at 2000 and click at
        // 5000 give delayTime 3000.
        adRequest.setClickTime(System.currentTimeMillis());
        long loadTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long delayTime = adRequest.getClickTime() - adRequest.getShowTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, adIndex, jad_an.jad_cp.AD, adRequest.getLayoutStyle(), 1, priority, loadTime, renderTime, delayTime, 0, 100);
        EventSender.Holder.INSTANCE.send(getClickUrls());
    }

    /**
     * Reports a CLOSE event with -1 in place of the click type.
     */
    public void reportClose() {
        // Shares clickTime with reportClick, so a close overwrites any stored click time.
        adRequest.setClickTime(System.currentTimeMillis());
        long loadTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long delayTime = adRequest.getClickTime() - adRequest.getShowTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, adIndex, jad_an.jad_cp.CLOSE, adRequest.getLayoutStyle(), 1, -1, loadTime, renderTime, delayTime, 0, 100);
    }

    public void reportLoad() {
        // Width and height are cast to int, so 320.8 is reported as 320.
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.INTERSTITIAL, adRequest.getLayoutStyle(), (int) adRequest.getWidth(), (int) adRequest.getHeight(), adIndex, 1);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
        // checked Throwable pass the compiler, and the RuntimeException return type lets callers
        // write throw so the path ends there.
        throw (T) thrown;
    }
}
