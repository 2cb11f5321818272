/*
 * Base class for an ad instance that loads, renders and shows an ad, posting the caller-facing
 * callbacks onto the main handler. load() posts a LoadAdTask whose run reaches startLoad, which
 * checks the params and cached configs, builds an AdRequest and hands it to the subclass's
 * loadWithRequest. Subclasses report results through the notify* methods; each one drops the event
 * once destroyed, logs it, and posts a small Runnable that calls back into the matching on*
 * method, which updates statusListener and forwards to callback. show and showInGroup likewise
 * post tasks that reach showInContainer, and destroy() sets the flag that silences later
 * notifications.
 */
package ad.view;

import app.event.store.EventReporter;
import ad.log.LogBuilder;
import ad.sdk.cache.AdCache;
import ad.callback.AdCallback;
import ad.countdown.AdStatusListener;
import ad.loader.AdAdapter;
import ad.loader.AdLoaderProviderHolder.AdAdapterFactory;
import a.e.a.a.adslot.AdRequest;
import app.ad.sdk.core.request.CallbackList;
import lib.ads.sdk.core.model.AdInfo;
import ad.sdk.core.impl.slot.error.AdError;
import ad.sdk.core.impl.slot.error.AdErrors;
import app.device.AppContext;
import app.ad.AppRequester;
import ad.util.Logger;
import app.thread.AppExecutors;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.jd.ad.sdk.jad_fo.jad_jw;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Subclasses supply the ad type, the load against the built request, the render through
 * bindContext and the show into a container.
 */
public abstract class BaseAd {
    /**
     * Cleared by onClose and destroy, so each forwarding on* method checks it for null before use.
     */
    public AdCallback callback;
    /**
     * Held weakly so the ad does not keep the Activity alive; ShowInterstitialTask reads it at
     * show time and can get null once the Activity is collected.
     */
    @NonNull
    public final WeakReference<Activity> activityRef;
    public String requestId;
    public String sessionId;
    public int adIndex;
    public Context context;
    /**
     * volatile so a destroy() on one thread is seen by notify* calls on another; once true those
     * calls return early and startLoad can fail with 20022.
     */
    public volatile boolean destroyed;
    public int priority = -1;
    public AdRequest adRequest;
    public String placementId;
    /**
     * Null unless a subclass overrides createStatusListener, so every use is null-checked;
     * onRenderCallback pushes 2 on success and 7 for a null view, onRenderFailed 7,
     * onLoadFailedCallback 6 and onClose 5.
     */
    public AdStatusListener statusListener;
    public final CallbackList callbackHolder = new CallbackList();
    /**
     * Filled from the factory in startLoad just before loadWithRequest when still null, so
     * subclasses find it set there.
     */
    public AdAdapter adapter;
    /**
     * May be null: the constructor then only logs and skips the listener and cache setup, and
     * startLoad fails with 20033.
     */
    public final JadPlacementParams params;

    /**
     * Keeps the application context rather than the Activity itself, falling back to the app's
     * Application when activity is null.
     */
    public BaseAd(Activity activity, JadPlacementParams placementParams, AdCallback adCallback) {
        this.params = placementParams;
        this.context = activity != null ? activity.getApplicationContext() : AppContext.getApplication();
        this.activityRef = new WeakReference<>(activity);
        this.callback = adCallback;

        if (placementParams == null) {
            Logger.error("error input  parameter JadPlacementParams ! please check");
        } else {
            this.statusListener = createStatusListener(placementParams.i());

            AdCache.prepare(placementParams);
        }
    }

    /**
     * Hook for subclasses; the base returns null, which leaves statusListener unset and skips
     * every status update.
     */
    public AdStatusListener createStatusListener(float tolerateMillis) {
        return null;
    }

    public static WeakReference getActivityRef(BaseAd ad) {
        return ad.activityRef;
    }

    public abstract void bindContext(Context context);

    public abstract void showInContainer(Context context, ViewGroup container);

    public abstract void loadWithRequest(Context context, AdRequest request);

    /**
     * The static dispatch* methods let the separate task classes reach the private showInternal,
     * onLoadCallback, onLoadFailedCallback, onRenderCallback and startLoad.
     */
    public static void dispatchShow(BaseAd ad, Context context, ViewGroup container) {
        ad.showInternal(context, container);
    }

    public static void dispatchLoadSuccess(BaseAd ad) {
        ad.onLoadCallback();
    }

    public static void dispatchLoadFailed(BaseAd ad, int code, String message) {
        ad.onLoadFailedCallback(code, message);
    }

    public static void dispatchRender(BaseAd ad, View view) {
        ad.onRenderCallback(view);
    }

    /**
     * Written into the request in startLoad and compared in ShowInterstitialTask to choose which
     * context the show receives.
     */
    public abstract jad_an.jad_bo getAdType();

    public static void dispatchLoad(BaseAd ad) {
        ad.startLoad();
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    /**
     * A destroyed instance logs and asks for a close notification instead of calling the
     * subclass's show.
     */
    private void showInternal(Context context, ViewGroup container) {
        if (destroyed) {
            Logger.error("当前广告实例已经销毁，请重新创建");
            this.notifyClosed();
            return;
        }
        // Any throwable from the subclass's show is logged, turned into a close notification and
        // reported with code 20030, so a failed show reaches the caller as a dismissal.
        try {
            this.showInContainer(context, container);
        } catch (Throwable t) {
            Logger.error(LogBuilder.create("error for show ad: ").append(t.getMessage()).toString());
            this.notifyClosed();
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20030, t.getMessage());
        }
    }

    @UiThread
    private void startLoad() {
        // Each failed check stops the load with its own code: 20033 null params, 20011 empty
        // placement id, the validateAvailability code (also sent to EventReporter), and 20006 when
        // the cache has no configs or none for this placement.
        JadPlacementParams placementParams = this.params;
        if (placementParams == null) {
            notifyLoadFailed(20033, "params is null");
            return;
        }
        placementId = placementParams.f();
        if (TextUtils.isEmpty(placementId)) {
            notifyLoadFailed(20011, "placement id is null");
            return;
        }
        Logger.debug("================= Start ============== ");
        AdError error = validateAvailability();
        if (error != null) {
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, error.getCode().intValue(), error.getMessage());
            notifyLoadFailed(error.getCode().intValue(), error.getMessage());
            return;
        }
        Map<String, AdInfo> adInfoMap = AdCache.getConfigs(placementId);
        Logger.debug(LogBuilder.create("[work] Load ins's size: ").append(adInfoMap.size()).toString());
        if (adInfoMap.size() <= 0) {
            notifyLoadFailed(20006, "no matched ad");
            return;
        }
        // Example: configs {"p1": info} with placementId "p2" pass the size check, but this lookup
        // returns null, so the load still fails with 20006.
        AdInfo adInfo = adInfoMap.get(placementId);
        if (adInfo == null) {
            notifyLoadFailed(20006, "no matched ad");
            return;
        }
        // A new requestId each time startLoad runs; it is written into the request builder below.
        requestId = AppRequester.randomId();
        adRequest = new AdRequest.AdRequestBuilder().setTemplateId(adInfo.getTemplateId()).setStyleId(adInfo.getStyleId())
                .setSize(this.params.j(), this.params.c()).setTolerateTime(this.params.h()).setHideClose(this.params.k())
                .setAdType(getAdType()).setRequestId(requestId).setLoadTime(this.params.e())
                .setSupportDeepLink(this.params.a()).build();
        // The built request carries no placement; the ad request body needs it.
        adRequest.setPlacementId(placementId);
        // sessionId is read back from the built request rather than generated here.
        sessionId = adRequest.getSessionId();
        adRequest.setCachedConfig(AdCache.getCachedConfig(placementId));
        // Fetched only once; a loader set earlier by a subclass or by a prior load is reused.
        if (adapter == null) {
            adapter = AdAdapterFactory.instance.getLoader();
        }
        loadWithRequest(getContext(), adRequest);
    }

    /**
     * Always posts, so the show runs on a later main-thread turn even when called on the main
     * thread; the Activity is passed with no container.
     */
    public final void show(Activity activity) {
        AppExecutors.getMainHandler().post(new ShowActivityTask(this, activity));
    }

    /**
     * The context is chosen when the task runs: the Activity for interstitial ads, otherwise the
     * Application.
     */
    @Deprecated
    public final void showInGroup(ViewGroup container) {
        AppExecutors.getMainHandler().post(new ShowInterstitialTask(this, container));
    }

    public Context getContext() {
        return this.context;
    }

    @NonNull
    public final CallbackList getCallbackHolder() {
        return callbackHolder;
    }

    /**
     * Shared by all notify* methods: drop the event once destroyed, log it with the placement id,
     * then post a task so the caller's callback runs on the main thread whichever thread reported
     * it.
     */
    public void notifyLoadFailed(int code, String message) {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] load failed, placementId:")
                .append(placementId).append(", ").append(code).append(", ")
                .append(message).toString());
        AppExecutors.getMainHandler().post(new LoadFailTask(this, code, message));
    }

    public void notifyRenderSuccess(View adView) {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] render success, placementId: ").append(placementId).toString());
        AppExecutors.getMainHandler().post(new RenderSuccessTask(this, adView));
    }

    /**
     * Reports load start to the status listener and passes the current time to params before
     * posting, so the load itself runs on the main thread inside LoadAdTask.
     */
    public final void load() {
        if (statusListener != null) {
            statusListener.onLoadStart();
        }
        if (params != null) {
            params.c(System.currentTimeMillis());
        }

        // Only a failure of the post itself lands here; exceptions thrown inside startLoad are
        // caught by LoadAdTask with the same code 20029.
        try {
            AppExecutors.getMainHandler().post(new LoadAdTask(BaseAd.this));
        } catch (Throwable t) {
            notifyLoadFailed(20029, t.getMessage());
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20029, t.getMessage());
            Logger.error("loadAd error :" + t.getMessage());
        }
    }

    /**
     * Returns null when loading may proceed; the context check comes first, so a destroyed
     * instance that also fails it reports 20020, not 20022.
     */
    private AdError validateAvailability() {
        if (!jad_jw.d(getContext())) {
            return AdErrors.create(20020, "Network is not available,please check network");
        }

        if (destroyed) {
            return AdErrors.create(20022, "This ad object has been destroyed ");
        }

        return null;
    }

    /**
     * 渲染失败给场景的回调，将该渲染行为告诉用户
     */
    public void notifyRenderFailed(int code, String message) {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] render failed,  placementId:").append(placementId)
                .append(",  ").append(code).append(", ").append(message).toString());
        AppExecutors.getMainHandler().post(new RenderFailTask(this, code, message));
    }

    /**
     * RenderTask calls bindContext on the main thread with whatever context the ad holds at that
     * moment.
     */
    public void scheduleRender() {
        AppExecutors.getMainHandler().post(new RenderTask(this));
    }

    @UiThread
    private void onRenderCallback(View bindingView) {
        // The thread check only logs; the callback still runs when called off the main thread.
        Looper curLooper = Looper.myLooper();
        if (Looper.getMainLooper() != curLooper) {
            Logger.error("seven_back===thread error!!");
        }

        // With no callback the method returns before touching the status listener, so neither
        // status 2 nor 7 is recorded.
        if (callback == null) {
            return;
        }

        if (bindingView == null) {//渲染出来的View为空
            if (statusListener != null) {
                statusListener.updateStatus(7);
            }
            callback.onRenderFailed(20023, "ad view is null");
            return;
        }

        //view已有父容器时，先将其从原父容器中移除
        if (bindingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bindingView.getParent()).removeView(bindingView);
        }
        // The detach above matters because Android's addView throws IllegalStateException for a
        // view that already has a parent; status 2 marks the successful render reported next.
        if (statusListener != null) {
            statusListener.updateStatus(2);
        }
        callback.onRenderSuccess(bindingView);//加载出来的广告View，在这里回调渲染成功
    }

    @UiThread
    public void onRenderFailed(int code, String message) {
        // Unlike onRenderCallback, the status is set even when no callback is registered.
        if (statusListener != null) {
            statusListener.updateStatus(7);
        }
        if (callback != null) {
            callback.onRenderFailed(code, message);
        }
    }

    @UiThread
    private void onLoadFailedCallback(int errCode, String error) {
        // Reached through LoadFailTask; status 6 is recorded before the caller hears of the
        // failure.
        if (statusListener != null) {
            statusListener.updateStatus(6);
        }

        if (callback != null) {
            callback.onLoadFailed(errCode, error);
        }
    }

    @UiThread
    public void onClick() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    public void notifyClicked() {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] clicked, placementId: ").append(placementId).toString());
        AppExecutors.getMainHandler().post(new ClickTask(BaseAd.this));
    }

    @UiThread
    public void onShowed() {
        // Reached through ExposureTask, so an exposure reported by a subclass surfaces to the
        // caller as onAdShowed.
        if (callback != null) {
            callback.onAdShowed();
        }
    }

    public void notifyExposure() {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] exposure, placementId: ").append(placementId).toString());
        AppExecutors.getMainHandler().post(new ExposureTask(BaseAd.this));
    }

    /**
     * 广告关闭的回调
     */
    @UiThread
    public void onClose() {
        // Status 5 and onAdDismissed come first; the callback is then cleared so no later event
        // reaches the caller, though the instance is not marked destroyed.
        if (statusListener != null) {
            statusListener.updateStatus(5);
        }

        if (callback != null) {
            callback.onAdDismissed();
        }
        callback = null;
    }

    public void notifyClosed() {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] close, placementId: ").append(placementId).toString());
        AppExecutors.getMainHandler().post(new CloseCallbackTask(BaseAd.this));
    }

    /**
     * 加载完成的回调
     */
    @UiThread
    private void onLoadCallback() {
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    public void notifyLoadSuccess() {
        if (destroyed) {
            return;
        }
        Logger.debug(LogBuilder.create("[AdCallback] load success, placementId: ").append(placementId).toString());
        AppExecutors.getMainHandler().post(new LoadSuccessTask(BaseAd.this));
    }

    /**
     * The base class always reports valid; subclasses may override.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Sets the flag before clearing callback and context, so later notify* calls return early; the
     * adapter, request and activity reference are left untouched.
     */
    public void destroy() {
        this.destroyed = true;
        this.callback = null;
        this.context = null;
    }
}
