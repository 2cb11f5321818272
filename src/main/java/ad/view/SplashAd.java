/*
 * Drives one splash express ad through load, render, show and close, reporting each stage as an
 * event. loadWithRequest checks and snaps the requested size and hands the request to the adapter;
 * onExpressLoaded wraps the response in an ExpressSplashAd, records its first slot as ad info and
 * schedules rendering. bindContext builds the view inside a touch layer, showInContainer places
 * it, and the ad's callbacks then drive exposure, click, dismiss and skip handling. On the first
 * exposure, a ClickAreaTask posted to the click view fills in the click-area values that exposure,
 * click and close events carry, and a finished countdown from the AdStatusListener built here
 * closes the ad.
 */
package ad.view;

import ad.loader.AdAdapter;
import ad.loader.AdViewBase;
import app.ad.splash.AnExpressSplashAdInterface;
import ad.model.AdResponse;
import ad.log.LogBuilder;
import ad.countdown.AdStatusListener;
import a.e.a.a.adslot.AdRequest;
import app.event.store.EventReporter;
import app.event.store.EventSender;
import ad.callback.AdCallback;
import ad.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_mv.jad_cp;
import com.jd.ad.sdk.splash.ExpressSplashAd;
import com.jd.ad.sdk.jad_zk.jad_er;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * @Description 开屏
 */
public class SplashAd extends BaseAd implements AdAdapter.ExpressLoadListener, AnExpressSplashAdInterface.AnExpressSplashAdListener, AdStatusListener.Listener {
    /**
     * Null until onExpressLoaded builds it and cleared by destroy; while null, the URL getters
     * return null and the show and bind paths throw.
     */
    public ExpressSplashAd ad;
    /**
     * ClickAreaTask sets clickAreaPercent and copies it into clickAreaScav; measureClickArea sets
     * clickAreaSspt from the ad's click-area type. All three start at 0, and only clickAreaSspt
     * and clickAreaScav are sent with events.
     */
    public int clickAreaPercent = 0;
    public int clickAreaSspt = 0;
    public int clickAreaScav = 0;
    @Override
    public jad_an.jad_bo getAdType() {
        return jad_an.jad_bo.SPLASH;
    }

    public SplashAd(Activity owner, @NonNull JadPlacementParams params, AdCallback callback) {
        super(owner, params, callback);
    }

    /**
     * Does nothing without an ad or a click view. The percent is reset to 0 now, but clickAreaScav
     * keeps its previous value until the posted task runs and copies the new percent in.
     */
    private void measureClickArea() {
        if (ad != null && ad.getClickView() != null) {
            clickAreaPercent = 0;
            clickAreaSspt = ad.getClickAreaType();
            ad.getClickView().post(new ClickAreaTask(this));
        }
    }

    private String[] getClickUrls() {
        ExpressSplashAd splash = ad;
        if (splash == null) {
            return null;
        }
        return splash.getTextsWithTouch();
    }

    private String[] getShowUrls() {
        ExpressSplashAd splash = ad;
        if (splash == null) {
            return null;
        }
        return splash.getTexts();
    }

    private int getSlotIndex() {
        return adIndex;
    }

    @Override
    public AdStatusListener createStatusListener(float tolerateMillis) {
        // Registers this object, so the listener's countdown callbacks reach onCountdownFinish;
        // tolerateMillis is passed to the listener as given.
        AdStatusListener statusListener = new AdStatusListener(tolerateMillis);
        statusListener.setListener(this);
        return statusListener;
    }

    /**
     * The parameters come height first, but the event takes width before height, as
     * loadWithRequest passes them.
     */
    public void reportSizeError(int height, int width) {
        EventReporter.report(requestId, EventReporter.TYPE_LOAD_ERROR, -700, adRequest.getLayoutStyle(), sessionId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, width, height, adIndex);
    }

    @Override
    public void onExpressLoaded(AdResponse adResponse, AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        this.ad = new ExpressSplashAd(adResponse, adRequest);
        // Ad info comes from the first slot of the wrapped ad's data and is set before load
        // success is notified.
        getCallbackHolder().setAdInfo(AdViewBase.getFirstSlot(this.ad.getData()));
        notifyLoadSuccess();
        reportLoadTime(adRequest);
        scheduleRender();
    }

    public void reportLoadTime(AdRequest request) {
        request.setLoadSucTime(System.currentTimeMillis());
        long loadTime = request.getLoadSucTime() - request.getLoadTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, adRequest.getLayoutStyle(), 1, loadTime);
    }

    @Override
    public void bindContext(Context context) {
        try {
            // Returns quietly once destroyed, before the null check, so a destroyed object does
            // not throw here.
            if (destroyed) {
                return;
            }
            ExpressSplashAd ad = this.ad;
            if (ad == null) {
                throw new Throwable("Ad is null");
            }
            // The listener is set before createView, so any callback raised from creation or
            // initialize reaches this object.
            ad.setListener(this);
            View view = this.ad.createView(context);
            if (view != null) {
                // A view can have only one parent, so it is detached before going into the touch
                // layer, and the layer takes its old place in that parent.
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
                // initialize runs only after the touch layout is installed as the content view.
                this.ad.setContentView(layout);
                this.ad.initialize(context);
            } else {
                // Both a null view and a null touch layer fail with 20039.
                notifyRenderFailed(20039, "create ad view failed");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void loadWithRequest(Context context, AdRequest adRequest) {
        float width = adRequest.getWidth();
        float height = adRequest.getHeight();
        // Non-positive sizes fail with -700 and send no event.
        if (width <= 0 || height <= 0) {
            Logger.warn("[load] JadSplash err height or width (" + width + " , " + height + ")");
            notifyLoadFailed(-700, "Jad wrong height or width");
            return;
        }
        // An illegal result stops the load and reports a size-error event.
        com.jd.ad.sdk.jad_mv.jad_an suitableSize = com.jd.ad.sdk.jad_mv.jad_an.jad_jt(width, height);
        if (com.jd.ad.sdk.jad_mv.jad_an.ILLEGAL_SIZE == suitableSize) {
            Logger.warn("[load] JadSplash Ad Size is illegal");
            notifyLoadFailed(-700, "Jad wrong height or width");
            reportSizeError((int) height, (int) width);
            return;
        }
        // The snapped size replaces the requested one; the ad index uses the original height and
        // width from the locals.
        adRequest.setWidth(suitableSize.c());
        adRequest.setHeight(suitableSize.a());
        setAdIndex(jad_cp.jad_jw(height, width));
        adapter.loadExpressAd(context, adRequest, this);
        // Here reportLoad reports the load event with the adjusted size.
        reportLoad();

    }

    @Override
    public void showInContainer(Context context, ViewGroup container) {
        try {
            // A null container fails with IllegalArgumentException before the ad is checked; no ad
            // raises a Throwable that is rethrown unchecked.
            if (container == null) {
                throw new IllegalArgumentException("root view is null");
            }
            ExpressSplashAd ad = this.ad;
            if (ad == null) {
                throw new Throwable("splash showAdImpl error");
            }
            ad.showIn(context, container);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onAdDismissed(View adRoot) {
        if (destroyed) {
            return;
        }
        // With a null root, the closed notification is skipped, but the close event is still
        // reported.
        if (adRoot != null) {
            notifyClosed();
        }
        reportClose();
    }

    @Override
    public void onAdClick(View adRoot, int source, int clickType) {
        if (destroyed) {
            return;
        }
        // The click type is kept in priority, which reportClick sends.
        priority = clickType;
        // reportClick reports the click event and fires the click URLs.
        reportClick();
        notifyClicked();
    }

    @Override
    public void onAdExposed(View adRoot, int delayMills, boolean alreadyExposed, jad_er exposureInfo, int delayExposureTime) {
        if (destroyed) {
            return;
        }
        // Only the first exposure notifies and measures the click area; a repeat exposure sends a
        // delayed exposure and the show URLs.
        if (alreadyExposed) {
            reportDelayExposure(exposureInfo, delayExposureTime);
        } else {
            notifyExposure();
            // measureClickArea runs before reportExposure, so clickAreaSspt is current, while
            // clickAreaScav changes only when the posted task runs.
            measureClickArea();
            reportExposure(exposureInfo);
        }
    }

    public void reportExposure(jad_er exposureParam) {
        adRequest.setShowTime(System.currentTimeMillis());
        // Example: load at 1000, success at 1400 and show at 2000 give loadTime 1000 and
        // renderTime 600; showTime is later the base for delayTime.
        long loadTime = adRequest.getShowTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, adIndex, adRequest.getLayoutStyle(), 1, 0, loadTime, renderTime, clickAreaSspt, clickAreaScav, exposureParam.b());
    }

    public void reportDelayExposure(jad_er exposureParam, int delayExposureTime) {
        adRequest.setDelayShowTime(System.currentTimeMillis());
        // delayShowTime is stamped separately, so showTime keeps the first exposure's time for
        // click and close reports.
        long loadTime = adRequest.getDelayShowTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getDelayShowTime() - adRequest.getLoadSucTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, adIndex, adRequest.getLayoutStyle(), 1, delayExposureTime, loadTime, renderTime, clickAreaSspt, clickAreaScav, exposureParam.b());
        EventSender.Holder.INSTANCE.send(getShowUrls());
    }

    @Override
    public void failWithError(int code, String error) {
        if (destroyed) {
            return;
        }
        // A render failure from the ad; load failures arrive through onError instead.
        notifyRenderFailed(code, error);
    }

    @Override
    public void onAdRendered(View adRoot) {
        if (destroyed) {
            return;
        }
        notifyRenderSuccess(adRoot);
    }

    @Override
    public void onAdSkipped() {
        if (destroyed) {
            return;
        }
        // A skip notifies closed but sends no close event, unlike onAdDismissed.
        notifyClosed();
    }

    @Override
    public void onCountdownFinish() {
        AdStatusListener listener = statusListener;
        // Closes only when a listener exists and reports itself finished; otherwise the callback
        // is ignored.
        if (listener != null && listener.isFinished()) {
            Logger.warn("onCounterFinish then close");
            onClose();
        }
    }

    @Override
    public void onError(int code, String error) {
        // The log includes the destroyed flag and is written even after destroy; only the
        // notification is suppressed.
        Logger.warn(LogBuilder.create("[load] JadSplash load error, pid: ").append(placementId).append(", code: ").append(code).append(", message: ").append(error).append(",isDestroyed=").append(destroyed).toString());
        if (destroyed) {
            return;
        }
        notifyLoadFailed(code, error);
    }

    @Override
    public void destroy() {
        // Base teardown runs first; clearing ad makes the URL getters return null and the show
        // calls throw.
        super.destroy();
        Logger.info("[load] JadSplash destroy ");
        ad = null;
    }

    /**
     * Reports a CLOSE event with -1 as the click type, plus both click-area values.
     */
    public void reportClose() {
        // Close time goes into clickTime, overwriting any stored click time. Example: show at 2000
        // and close at 7000 give delayTime 5000.
        adRequest.setClickTime(System.currentTimeMillis());
        long loadTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long delayTime = adRequest.getClickTime() - adRequest.getShowTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, adIndex, jad_an.jad_cp.CLOSE, adRequest.getLayoutStyle(), 1, -1, loadTime, renderTime, delayTime, clickAreaSspt, clickAreaScav);

    }

    public void reportLoad() {
        // Width and height are cast to int, so 360.7 is reported as 360.
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, adRequest.getLayoutStyle(), (int) adRequest.getWidth(), (int) adRequest.getHeight(), adIndex, 1);

    }

    /**
     * Reports an AD click event with the click type, then tracks the click URLs.
     */
    public void reportClick() {
        // delayTime is measured from the showTime set at the first exposure.
        adRequest.setClickTime(System.currentTimeMillis());
        long loadTime = adRequest.getClickTime() - adRequest.getLoadTime();
        long renderTime = adRequest.getClickTime() - adRequest.getLoadSucTime();
        long delayTime = adRequest.getClickTime() - adRequest.getShowTime();
        EventReporter.report(sessionId, requestId, placementId, jad_an.jad_fs.AN, jad_an.jad_bo.SPLASH, adIndex, jad_an.jad_cp.AD, adRequest.getLayoutStyle(), 1, priority, loadTime, renderTime,
                delayTime, clickAreaSspt, clickAreaScav);
        EventSender.Holder.INSTANCE.send(getClickUrls());

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
        // checked Throwable pass the compiler, and the return type lets callers write throw.
        throw (T) thrown;
    }
}
