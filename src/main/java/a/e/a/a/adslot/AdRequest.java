/*
 * Carries the settings and timing of one ad slot request: the slot's key, id, size, type, timeout
 * and template, plus load, show and click timestamps that callers fill in as the ad moves along.
 * The nested builder collects the request settings, and build copies them into a new request.
 * Image size, delayed show time, placement config, stage and session id have no builder field and
 * are set on the request afterwards. getSessionId creates an id on first use, getPriority reads
 * the attached placement config, and toString renders most fields one per line for logging.
 */
package a.e.a.a.adslot;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.log.LogBuilder;
import app.ad.AppRequester;
import lib.ads.sdk.core.model.AdInfo;

/**
 * 广告信息实体类
 */
public class AdRequest {
    /**
     * Final and set to true, so isDeepLinkSupported and toString report true for every request.
     */
    public final boolean deepLinkSupported = true;
    /**
     * Starts as the SERVER click area type value. The builder uses the same default, so a built
     * request keeps it unless setClickAreaType is called.
     */
    public int clickAreaType = JadPlacementParams.ClickAreaType.SERVER.getType();

    public String appKey;                      // 开发者申请的应用
    public String placementId;                 // 广告位ID
    public float width;                       // 广告位宽度
    public float height;                      // 广告位高度
    /**
     * Image size has no builder field, so it stays 0 after build until setAdImageWidth and
     * setAdImageHeight are called.
     */
    public float adImageWidth;
    public float adImageHeight;
    public long interval;                      // 轮播间隔
    public jad_an.jad_bo adType;                       // 广告类型
    public int timeout;                        // 超时时间
    public int templateId;                     // 模版id
    /**
     * Copied by the builder from its style id (the placement config's).
     */
    public int layoutStyle;                    // 布局样式id
    public boolean hideClose;                  // 是否隐藏关闭按钮
    public String requestId;                   // 请求广告唯一id
    public long loadTime;                      // 开始加载的时间
    public long loadSucTime;                   // 加载成功时间
    public long showTime;                      // 展示时间
    /**
     * Not copied by build; it stays 0 until setDelayShowTime is called.
     */
    public long delayShowTime;                 // 延迟展示时间
    public long clickTime;                     // 点击时间
    public int bannerIndex;                     // 第几个banner
    /**
     * Read it through getSessionId: a direct field read before the first getter call sees null.
     */
    public String sessionId;                   // 会话id，首次读取时生成
    /**
     * Attached after build through setCachedConfig; getPriority falls back to 0 while it is null.
     */
    public AdInfo cachedConfig;                // 广告位配置
    public int stage;                          // 加载阶段，第二次加载为1

    public String getSessionId() {
        // Only the first call generates an id, so repeated calls on one request return the same
        // value.
        if (sessionId == null) {
            sessionId = AppRequester.randomId();
        }
        return sessionId;
    }

    public void setCachedConfig(AdInfo cachedConfig) {
        this.cachedConfig = cachedConfig;
    }

    /**
     * The placement config's priority; 0 without a config.
     */
    public int getPriority() {
        return cachedConfig == null ? 0 : cachedConfig.getPriority();
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public jad_an.jad_bo getAdType() {
        return adType;
    }

    public void setAdType(jad_an.jad_bo adType) {
        this.adType = adType;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setClickAreaType(int clickAreaType) {
        this.clickAreaType = clickAreaType;
    }

    public void setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setLoadSucTime(long loadSucTime) {
        this.loadSucTime = loadSucTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setDelayShowTime(long delayShowTime) {
        this.delayShowTime = delayShowTime;
    }

    public long getDelayShowTime() {
        return delayShowTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLoadSucTime() {
        return loadSucTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isHideClose() {
        return hideClose;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isDeepLinkSupported() {
        return deepLinkSupported;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public int getBannerIndex() {
        return bannerIndex;
    }

    public float getAdImageWidth() {
        return adImageWidth;
    }

    public void setAdImageWidth(float adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public float getAdImageHeight() {
        return adImageHeight;
    }

    public void setAdImageHeight(float adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public int getClickAreaType() {
        return clickAreaType;
    }

    public String getAppKey() {
        return appKey;
    }

    @NonNull
    @Override
    public String toString() {
        // Starts from the LogBuilder seeded with the JadSlot header and adds one name=value pair
        // per line. layoutStyle, clickAreaType, sessionId, cachedConfig and stage are left out.
        // String fields are wrapped in quotes, so a null appKey prints as 'null'.
        StringBuilder stringBuilder = LogBuilder.create("JadSlot{\n");
        stringBuilder.append("appKey='").append(appKey).append('\'')
                .append('\n').append("placementId='").append(placementId).append('\'')
                .append('\n').append("width=").append(width)
                .append('\n').append("height=").append(height)
                .append('\n').append("isSupportDeepLink=").append(deepLinkSupported)
                .append('\n').append("interval=").append(interval)
                .append('\n').append("adType=").append(adType)
                .append('\n').append("timeout=").append(timeout)
                .append('\n').append("adImageWidth=").append(adImageWidth)
                .append('\n').append("adImageHeight=").append(adImageHeight)
                .append('\n').append("templateId=").append(templateId)
                .append('\n').append("hideClose=").append(hideClose)
                .append('\n').append("requestId='").append(requestId).append('\'')
                .append('\n').append("bannerIndex=").append(bannerIndex)
                .append('\n').append("loadTime=").append(loadTime)
                .append('\n').append("loadSucTime=").append(loadSucTime)
                .append('\n').append("showTime=").append(showTime)
                .append('\n').append("delayShowTime=").append(delayShowTime)
                .append('\n').append("clickTime=").append(clickTime)
                .append('}');
        return stringBuilder.toString();
    }

    /**
     * Each setter stores its argument as given, with no checks, and returns this so calls can be
     * chained before build.
     */
    public static class AdRequestBuilder {
        public String appKey;                      // 开发者申请的应用
        public String placementId;                 // 广告位ID
        public float width;                       // 广告位宽度
        public float height;                      // 广告位高度
        public long interval;                      // 轮播间隔
        public jad_an.jad_bo adType;                       // 广告类型
        public int timeout;                        // 超时时间
        public int templateId;                     // 模版id
        public boolean hideClose;                  // 是否隐藏关闭按钮
        public String requestId;                   // 请求广告唯一id
        public long loadTime;                      // 开始加载的时间
        public long loadSucTime;                   // 加载成功时间
        public long showTime;                      // 展示时间
        public long clickTime;                     // 点击时间
        public int bannerIndex;                     // 第几个banner
        public int clickAreaType = JadPlacementParams.ClickAreaType.SERVER.getType();
        public int layoutStyle;
        /**
         * Kept here only: the watchdog reads the tolerate time from the placement, and the request's
         * deep-link flag is fixed on.
         */
        public float tolerateTime;
        public boolean supportDeepLink;

        /**
         * Stores the style id in layoutStyle, the field that build hands to the request's
         * setLayoutStyle; no setter carries the field's own name.
         */
        public AdRequestBuilder setStyleId(int styleId) {
            this.layoutStyle = styleId;
            return this;
        }

        public AdRequestBuilder setTolerateTime(float tolerateTime) {
            this.tolerateTime = tolerateTime;
            return this;
        }

        public AdRequestBuilder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public AdRequestBuilder setAdType(jad_an.jad_bo adType) {
            this.adType = adType;
            return this;
        }

        public AdRequestBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AdRequestBuilder setClickAreaType(int clickAreaType) {
            this.clickAreaType = clickAreaType;
            return this;
        }

        public AdRequestBuilder setHideClose(boolean hideClose) {
            this.hideClose = hideClose;
            return this;
        }

        public AdRequestBuilder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public AdRequestBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * Sets slot width and height together. The values are copied as given, so an unset size
         * reaches the request as 0 by 0.
         */
        public AdRequestBuilder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdRequestBuilder setTemplateId(int templateId) {
            this.templateId = templateId;
            return this;
        }


        public AdRequestBuilder setLoadTime(long loadTime) {
            this.loadTime = loadTime;
            return this;
        }

        public AdRequestBuilder setLoadSucTime(long loadSucTime) {
            this.loadSucTime = loadSucTime;
            return this;
        }

        public AdRequestBuilder setShowTime(long showTime) {
            this.showTime = showTime;
            return this;
        }

        public AdRequestBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public AdRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdRequestBuilder setBannerIndex(int bannerIndex) {
            this.bannerIndex = bannerIndex;
            return this;
        }

        public AdRequestBuilder setClickTime(long clickTime) {
            this.clickTime = clickTime;
            return this;
        }

        /**
         * Creates a new AdRequest on each call and copies the builder's fields through the
         * request's setters. Later builder changes do not reach requests already built, so one
         * builder can produce several requests.
         */
        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.setAppKey(appKey);
            request.setPlacementId(placementId);
            request.setWidth(width);
            request.setHeight(height);
            request.setInterval(interval);
            request.setAdType(adType);
            request.setTimeout(timeout);
            request.setTemplateId(templateId);
            request.setHideClose(hideClose);
            // The request id is passed on as given; build does not generate one, so an unset id
            // stays null.
            request.setRequestId(requestId);
            request.setBannerIndex(bannerIndex);
            // Timestamps set on the builder carry over; any left unset start at 0 on the request.
            request.setLoadTime(loadTime);
            request.setLoadSucTime(loadSucTime);
            request.setShowTime(showTime);
            request.setClickTime(clickTime);
            request.setClickAreaType(clickAreaType);
            request.setLayoutStyle(layoutStyle);
            return request;
        }
    }
}
