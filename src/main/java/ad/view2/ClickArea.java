/*
 * Wires an ad's views for interaction and reports its events. The constructor stores weak view
 * references and computes the click-area percentages sspt and scav. When a listener is given, it
 * also installs touch trackers and click listeners and starts exposure tracking. Exposure is
 * driven by attachWaiter, started once the container is attached. The waiter's callback reports a
 * regular or a delayed exposure, and the first detach reports a close and calls onAdExposure.
 * Clicks notify the listener, stop the waiter and report a click with URLs built from the first
 * AdInfo and the shared TouchTracker; release drops all references.
 */
package ad.view2;

import ad.Defaults;
import ad.sdk.core.impl.api.model.AdInteractionListener;
import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.api.model.NativeAdInteractionListener;
import ad.sdk.cache.AdCache;
import app.event.store.EventReporter;
import app.event.store.EventSender;
import app.loader.AdLoader;
import ad.log.LogBuilder;
import ad.model.AdInfo;
import ad.model.AdResponse;
import app.sampling.TouchTracker;
import ad.sdk.core.impl.slot.AdSlot;
import ad.util.Logger;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.jd.ad.sdk.jad_hu.jad_na;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_mv.jad_cp;
import com.jd.ad.sdk.jad_zk.jad_er;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
* @description: 广告交互处理（监听广告交互，上报广告相关事件）
*/
public class ClickArea {

    /**
     * Guards exposeOnce so only the first detach reports; onDelayedEvent sets it back to false
     * after each regular exposure.
     */
    public boolean exposed = false;
    public BaseAd ad;
    /**
     * Started with the ad type, container and callback once the container is attached; stopped by
     * exposeOnce, by clicks and by release.
     */
    public final AdLoader attachWaiter = new AdLoader();
    public AdInteractionListener adListener;

    /**
     * Created lazily by getClickData and shared by every touch listener, so click URLs carry the
     * coordinates of the latest touch on any bound view.
     */
    public TouchTracker clickData;

    /**
     * Percentages set by calculateClickArea and sent with every event: sspt is visible clickable
     * area over the clickable views' full area, scav is visible clickable area over the
     * container's area.
     */
    public int sspt = 0;
    public int scav = 0;
    public int clickIndex = -1;
    public int clickCount = 0;

    /**
     * Weak references to the container and lists; calculateClickArea and release read them back,
     * so a collected container is treated as absent.
     */
    public ViewRefs viewRefs = new ViewRefs();
    /**
     * Kept so that release removes exactly the listener listenAttach added.
     */
    private View.OnAttachStateChangeListener attachListener;


    /**
     * 创建广告交互实例
     *
     * @param group              广告所在的父视图
     * @param clickableViews     可点击视图
     * @param nonClickableViews  其他需绑定交互的视图
     * @param listener           交互监听器
     * @param ad                 广告数据
     */
    public ClickArea(final ViewGroup group,
                     final List<View> clickableViews,
                     final List<View> nonClickableViews,
                     AdInteractionListener listener,
                     @NonNull final BaseAd ad) {
        // Must come before calculateClickArea, which reads the container and clickable list back
        // from viewRefs.
        viewRefs.bind(group, clickableViews, nonClickableViews);
        adListener = listener;
        this.ad = ad;

        calculateClickArea();

        // Without a listener nothing is bound and exposure tracking never starts; only sspt and
        // scav are computed.
        if (adListener != null) {
            // click事件只在设定了listener之后需要绑定
            bindClick(group);
            // 监听广告视图挂载，用于曝光统计
            listenAttach(group, nonClickableViews);
            // Clickable views get click and touch handling only when the ad has a non-null first
            // AdInfo.
            if (this.ad.getAdType() == jad_an.jad_bo.INTERSTITIAL.a()) {
                bindAdClicks(clickableViews, this.ad != null ? this.ad.getAdInfoList() : null, true);
            } else {
                bindAdClicks(clickableViews, this.ad != null ? this.ad.getAdInfoList() : null, false);
            }
            // Splash ads hand the other views to a jad_na instance with the slot's countdown;
            // other types give them plain click listeners that call onViewClicked.
            if (this.ad.getAdType() == jad_an.jad_bo.SPLASH.a()) {
                bindNativeClicks(nonClickableViews);
            } else {
                bindClickViews(nonClickableViews);
            }

        }
    }

    /**
     * Acts at most once while exposed stays true: it stops the waiter, reports a close when asked,
     * then calls onAdExposure with the view.
     */
    private void exposeOnce(View view, boolean closeAd) {
        if (exposed) {
            return;
        }
        attachWaiter.stop();
        exposed = true;
        if (closeAd) {
            reportCloseEvent();
        }

        if (adListener != null) {
            adListener.onAdExposure(ad, view);
        }
    }

    /**
     * 绑定广告视图
     */
    private void bindClick(ViewGroup group) {
        // 手势相关
        setupTouch(group);
    }

    /**
     * If the container is already attached the waiter starts at once, otherwise on attach. Either
     * way the first detach runs exposeOnce with a close report and removes the listener, so later
     * detaches are ignored.
     */
    private void listenAttach(final ViewGroup group, List<View> nonClickableViews) {
        if (group == null) {
            return;
        }

        // The waiter reports back through this callback, with a flag telling whether the exposure
        // timed out.
        final AttachCallback callback = new AttachCallback() {
            @Override
            public void notifyCanClickView(boolean isExposureTimeOuted, jad_er exposureInfo, int duration) {
                onDelayedEvent(group, isExposureTimeOuted, exposureInfo, duration);
            }
        };

        View.OnAttachStateChangeListener listener;
        if (ViewCompat.isAttachedToWindow(group)) {
            attachWaiter.start(ad.getAdType(), group, callback);
            listener = new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {}

                @Override
                public void onViewDetachedFromWindow(View v) {
                    exposeOnce(group, true);
                    group.removeOnAttachStateChangeListener(this);
                }

            };
        } else {
            listener = new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (ad != null) {
                        // release sets ad to null, so this check covers an attach that comes after
                        // release.
                        attachWaiter.start(ad.getAdType(), group, callback);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    exposeOnce(group, true);
                    group.removeOnAttachStateChangeListener(this);
                }

            };
        }
        attachListener = listener;
        group.addOnAttachStateChangeListener(listener);
    }

    /**
     * A timed-out exposure reports only the delayed exposure event with its duration. Otherwise
     * exposed returns to false, onAdShow fires, and a regular exposure is reported.
     */
    private void onDelayedEvent(ViewGroup group, boolean isExposureTimeOuted, jad_er exposureInfo, int duration) {
        if (isExposureTimeOuted) {
            reportDelayExposureEvent(exposureInfo, duration);

            return;
        }
        exposed = false;
        if (adListener != null) {
            adListener.onAdShow(ad);
        }
        reportExposureEvent(exposureInfo);
    }

    /**
     * Null entries are skipped. A failure while setting the click listener is logged, and the
     * touch tracker is still installed on that view.
     */
    private void bindClickViews(List<View> clickableViews) {
        if (clickableViews == null || clickableViews.isEmpty()) {
            return;
        }
        for (View view :clickableViews) {
            if (view == null) {
                continue;
            }
            try {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onViewClicked(v);
                    }
                });
            } catch (Exception ex) {
                Logger.error(LogBuilder.create("[click] ").append(ex.getMessage()).toString());
            }
            setupTouch(view);
        }

    }

    /**
     * All views share one try block, so an exception on any view (a null entry included) is logged
     * and leaves the views after it unbound.
     */
    private void bindAdClicks(List<View> adClickViews, List<AdInfo> adItems, boolean click) {

        if (adItems == null || adItems.isEmpty()){
            return ;
        }
        AdInfo adItem = adItems.get(0);
        if (adItem == null) {
            return;
        }
        try {
            for (View adClickView :adClickViews) {
                adClickView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onViewClicked(v);
                    }
                });
                setupTouch(adClickView);
            }
        } catch (Exception ex) {
            Logger.error(LogBuilder.create("[click] ").append(ex.getMessage()).toString());
        }
    }

    private String[] parseExposureUrls(AdInfo adItem) {
        return AdResponse.buildExposureUrls(adItem);
    }

    private String[] parseClickUrls(AdInfo adItem, TouchTracker clickData) {
        return AdResponse.buildClickUrls(adItem, clickData);
    }

    private void bindNativeClicks(List<View> clickableViews) {
        // 开屏广告使用jad_na来处理交互
        final jad_na nativeAd = new jad_na(ad);
        // Reads the countdown from the ad's slot, so both must be non-null here.
        nativeAd.a(ad.getAdSlot().getCountdown());

        // The listener and a close-reporting countdown callback are handed over only when
        // adListener is a NativeAdInteractionListener.
        if (adListener instanceof NativeAdInteractionListener) {
            nativeAd.a((NativeAdInteractionListener) adListener);
            nativeAd.a(new jad_na.a_2() {
                @Override
                public void a(final View countDownView) {
                    reportCloseEvent();
                }
            });
        }

        if (clickableViews == null || clickableViews.isEmpty() ) {
            return;
        }

        for (View view :clickableViews) {
            if (view == null) {
                continue;
            }
            // 生成touch数据
            setupTouch(view);
            // 设置点击区域
            nativeAd.a(view);
            // Views that are themselves NativeAdInteractionListener get a click-through callback.
            // Other views get a click listener that reports the click first and then calls
            // nativeAd.b().
            if (view instanceof NativeAdInteractionListener) {
                nativeAd.b((NativeAdInteractionListener) view);
                nativeAd.a(view, new NativeClickThroughListener() {
                    @Override
                    public void onAdClickThrough(final View view) {
                        onViewClicked(view);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onViewClicked(v);
                        nativeAd.b();
                    }
                });
            }
        }
    }

    /**
     * Wraps the click listener the view already has, found through reflection on View's private
     * getListenerInfo and ListenerInfo.mOnClickListener, so the extra listener runs first. Any
     * failed lookup or access throws one of the declared exceptions.
     */
    public void hookClickListener(@NonNull View view, View.OnClickListener onClickListener)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        getListenerInfo.setAccessible(true);
        Object mListenerInfo = getListenerInfo.invoke(view);

        Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
        final Field mOnClickListener = listenerInfoClass.getDeclaredField("mOnClickListener");
        mOnClickListener.setAccessible(true);
        // 先保存本来设定的onClickListener
        View.OnClickListener origin = (View.OnClickListener) mOnClickListener.get(mListenerInfo);
        // 构造包装后的Listener
        View.OnClickListener listener = new ListenerWrapper(origin, onClickListener);
        // 重新设定我们的新的Listener
        mOnClickListener.set(mListenerInfo, listener);
    }

    /**
     * Runs the extra listener first and prints anything it throws, so the original listener still
     * runs; either may be null.
     */
    static class ListenerWrapper implements View.OnClickListener {

        public View.OnClickListener originalListener;
        public View.OnClickListener extraListener;

        public ListenerWrapper(View.OnClickListener originalListener, View.OnClickListener extraListener) {
            this.originalListener = originalListener;
            this.extraListener = extraListener;
        }

        @Override
        public void onClick(View v) {
            if (extraListener != null) {
                try {
                    // 先执行自己的逻辑
                    extraListener.onClick(v);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // 再执行OnClick本来需要执行的内容
            if (originalListener != null)
                originalListener.onClick(v);
        }

    }



    /**
     * 从指定view中取出所有view
     */
    public Set<View> collectViews(View view) {
        Set<View> result = new HashSet<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            LinkedList<ViewGroup> vgs = new LinkedList<ViewGroup>();
            vgs.add(vg);
            result.add(vg);
            while (!vgs.isEmpty()) {
                vg = vgs.removeFirst();
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View v = vg.getChildAt(i);
                    result.add(v);
                    if (v instanceof ViewGroup) vgs.addLast((ViewGroup) vg.getChildAt(i));
                }
            }
        } else {
            result.add(view);
        }
        return result;
    }

    /**
     * Drops the listener, ad and view references, takes the attach listener off the group and
     * stops the attach waiter.
     */
    public void release() {
        adListener = null;
        ad = null;
        attachWaiter.stop();
        // When the container has already been collected there is no listener to detach.
        ViewGroup group = viewRefs.getAdGroup();
        if (group != null) {
            group.removeOnAttachStateChangeListener(attachListener);
        }
        viewRefs.clear();

    }



    private boolean isAttachedVisible(View view) {
        return ViewCompat.isAttachedToWindow(view) && isVisibleEnough(view);
    }

    /**
     * Needs VISIBLE and alpha strictly above 0.5; an alpha of exactly 0.5 counts as not visible.
     */
    private boolean isVisibleEnough(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0.5;
    }


    /**
     * 计算广告可点击区域面积占比
     */
    private void calculateClickArea() {
        final ViewGroup vgSplashAd = viewRefs.getAdGroup();
        final List<View> clickableViews = viewRefs.getClickableViews();
        if (vgSplashAd == null) {
            sspt = 0;
            scav = 0;
            return;

        }
        if (clickableViews != null && clickableViews.size() != 0) {
            if (this.ad.getAdType() == jad_an.jad_bo.SPLASH.a()){
                for (View view : clickableViews) {
                    // Each clickable view posts the same full computation after layout, so the
                    // values hold their old ones until a post runs, and the last post to run sets
                    // them.
                    view.post(new Runnable() { // 这里通过post的方式使view获取宽高等参数
                        @Override
                        public void run() {
                            int width = vgSplashAd.getWidth();

                            int height = vgSplashAd.getHeight();

                            Rect rect = new Rect();
                            int visibleArea = 0;
                            int totalArea = 0;
                            int viewVisibleArea;
                            int viewArea;

                            for (int i = 0; i < clickableViews.size(); i++) {

                                View view = clickableViews.get(i);

                                view.getGlobalVisibleRect(rect);

                                viewVisibleArea = (rect.right - rect.left) * (rect.bottom - rect.top);
                                viewArea = (view.getRight() - view.getLeft()) * (view.getBottom() - view.getTop());

                                visibleArea = visibleArea + viewVisibleArea;
                                totalArea = totalArea + viewArea;

                            }

                            // The divisions are in double, so a zero area gives NaN (cast to 0) or
                            // infinity (cast to Integer.MAX_VALUE) instead of throwing.
                            sspt = (int) ((visibleArea * 1.0 / totalArea) * 100);
                            scav = (int) ((visibleArea * 1.0 / (width * height)) * 100);
                        }
                    });
                }
            } else {
                // Non-splash ads with clickable views skip measuring and use fixed values.
                sspt = 0;
                scav = 100;
            }
        } else {
            sspt = 0;
            scav = 0;
        }
    }


    /**
     * Notifies the listener, stops the exposure waiter, then reports the click and sends its URLs.
     */
    private void onViewClicked(View v) {
        if (adListener != null) {
            adListener.onAdClicked(ad, v);
        }
        attachWaiter.stop();
        // 上报事件埋点
        reportClickEvent();
    }

    /**
     * Down coordinates come from the ad slot; with no slot both stay 0.
     */
    private ClickOffset getClickOffset() {
        ClickOffset clickOffset = new ClickOffset();
        if (getAdSlot() != null) {
            clickOffset.downX = getAdSlot().getDownX();
            clickOffset.downY = getAdSlot().getDownY();
        }
        return clickOffset;
    }

    /**
     * 绑定广告视图，关注手势监听
     */
    private void setupTouch(View clickView) {
        if (clickView == null) {
            return;
        }
        final TouchTracker tracker = getClickData();
        clickView.setClickable(true);
        clickView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下和弹起都会调用此处代码，所以需要做判断
                float downX = event.getX();
                float downY = event.getY();

                // Secondary-pointer actions carry index bits in getAction, so they match no case
                // and are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tracker.calculateDownXY(downX, downY, v.getWidth(), v.getHeight());
                        break;
                    case MotionEvent.ACTION_UP:
                        tracker.calculateUpXY(downX, downY, v.getWidth(), v.getHeight());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tracker.calculateMoveXY(downX, downY, v.getWidth(), v.getHeight());
                        break;
                    default:
                        break;
                }
                // 不消费事件，继续触发点击事件
                return false;
            }
        });
    }

    /**
     * Falls back to UNKNOWN once release has cleared ad.
     */
    private jad_an.jad_bo getAdType() {

        if (ad != null) {
            return jad_an.a(ad.getAdType());
        }
        return jad_an.jad_bo.UNKNOWN;
    }

    private AdInfo getFirstItem() {
        List<AdInfo> items = getAdItems();
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(0);
    }

    private List<AdInfo> getAdItems() {
        if (ad != null) {
            return ad.getAdInfoList();
        }
        return null;
    }

    private BaseAd getAdData() {
        return ad;
    }

    private AdSlot getAdSlot(){
        if (ad != null) {
            return ad.getAdSlot();
        }
        return null;
    }

    private String getPlacementId() {
        if (getAdSlot() != null) {
            return getAdSlot().getPlacementId();
        }
        return null;
    }

    private String getRequestId() {
        if (ad != null) {
            return ad.getRequestId();
        }
        return "";

    }

    private boolean canClick() {
        if (getAdSlot() != null) {
            return getAdSlot().isClickable();
        }
        return false;
    }

    /**
     * setupTouch calls this for every bound view, so they all feed one tracker.
     */
    private TouchTracker getClickData() {
        if (clickData == null) {
            clickData = new TouchTracker();
        }
        return clickData;
    }
    //在需要曝光埋点的时刻调用
    public void reportExposureEvent(jad_er exposureInfo) {
        String requestId = getRequestId();
        String placementId = getPlacementId();
        jad_an.jad_bo adType = getAdType();
        int offsetX = (int) getClickOffset().downX;
        int offsetY = (int) getClickOffset().downY;
        long loadEndTime = 0;
        long reqTotalTime = 0;
        if (getAdSlot() != null) {
            getAdSlot().setExposureTime(System.currentTimeMillis());
            loadEndTime =  getAdSlot().getExposureTime() - getAdSlot().getLoadFinishTime();
            reqTotalTime =  getAdSlot().getExposureTime() - getAdSlot().getRequestTime();
        }

        jad_cp.jad_an(adType, placementId, offsetY, offsetX);
        EventReporter.report(Defaults.getAppId(),
                requestId, placementId, jad_an.jad_fs.AN,
                adType, -1, AdCache.getCacheState(placementId), 2, 0, loadEndTime,
                reqTotalTime,sspt,scav, exposureInfo.b());

    }

    /**
     * Uses the same intervals, measured to a separate delayed-exposure timestamp, and passes the
     * waiter's duration. Unlike reportExposureEvent, it also sends the exposure URLs of the first
     * AdInfo.
     */
    public void reportDelayExposureEvent(jad_er exposureInfo, int duration) {
        String requestId = getRequestId();
        String placementId = getPlacementId();
        jad_an.jad_bo adType = getAdType();
        int offsetX = (int) getClickOffset().downX;
        int offsetY = (int) getClickOffset().downY;
        long loadEndTime = 0;
        long reqTotalTime = 0;
        if (getAdSlot() != null) {
            getAdSlot().setDelayExposureTime(System.currentTimeMillis());
            loadEndTime =  getAdSlot().getDelayExposureTime() - getAdSlot().getLoadFinishTime();
            reqTotalTime =  getAdSlot().getDelayExposureTime() - getAdSlot().getRequestTime();
        }
        jad_cp.jad_an(adType, placementId, offsetY, offsetX);
        EventReporter.report(Defaults.getAppId(), requestId, placementId, jad_an.jad_fs.AN, adType, -1,
                AdCache.getCacheState(placementId), 2, duration, loadEndTime, reqTotalTime,sspt,scav, exposureInfo.b());
        EventSender.Holder.INSTANCE.send(AdResponse.buildExposureUrls(getFirstItem()));
    }

    /**
     * Stamps the click time and measures it from load finish, from request, and from the slot's
     * exposure time, which only reportExposureEvent stamps. It then sends click URLs built from
     * the first AdInfo and the touch data.
     */
    public void reportClickEvent() {
        String requestId = getRequestId();
        String placementId = getPlacementId();
        jad_an.jad_bo adType = getAdType();
        int offsetX = (int) getClickOffset().downX;
        int offsetY = (int) getClickOffset().downY;

        long loadEndTime = 0;
        long renderStartTime = 0;
        long renderEndTime = 0;
        if (getAdSlot() != null) {
            getAdSlot().setClickTime(System.currentTimeMillis());
            loadEndTime =  getAdSlot().getClickTime()-getAdSlot().getLoadFinishTime();
            renderStartTime =  getAdSlot().getClickTime()-getAdSlot().getRequestTime();
            renderEndTime =  getAdSlot().getClickTime()-getAdSlot().getExposureTime();
        }
        jad_cp.jad_an(adType, placementId, offsetY, offsetX);
        EventReporter.report(Defaults.getAppId(), requestId, placementId, jad_an.jad_fs.AN, adType, -1, jad_an.jad_cp.AD,
                AdCache.getCacheState(placementId), 2,clickIndex, loadEndTime, renderStartTime,renderEndTime,sspt,scav);
        EventSender.Holder.INSTANCE.send(AdResponse.buildClickUrls(getFirstItem(), getClickData()));
    }
    //上报关闭事件
    public void reportCloseEvent() {
        String requestId = getRequestId();
        String placementId = getPlacementId();
        jad_an.jad_bo adType = getAdType();
        int offsetX = (int) getClickOffset().downX;
        int offsetY = (int) getClickOffset().downY;

        long loadEndTime = 0;
        long renderStartTime = 0;
        long renderEndTime = 0;

        if (getAdSlot() != null) {
            getAdSlot().setClickTime(System.currentTimeMillis());
            loadEndTime =  getAdSlot().getClickTime()-getAdSlot().getLoadFinishTime();
            renderStartTime =  getAdSlot().getClickTime()-getAdSlot().getRequestTime();
            renderEndTime =  getAdSlot().getClickTime()-getAdSlot().getExposureTime();
        }
        jad_cp.jad_an(adType, placementId, offsetY, offsetX);
        EventReporter.report(Defaults.getAppId(), requestId, placementId, jad_an.jad_fs.AN, adType, -1, jad_an.jad_cp.CLOSE,
                AdCache.getCacheState(placementId), 2,-1, loadEndTime, renderStartTime,renderEndTime,sspt,scav);
    }

    /**
     * Down coordinates copied from the slot; both default to 0.
     */
    private static class ClickOffset {
        public float downX;
        public float downY;
    }

}
