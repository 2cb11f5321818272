package ad.sdk.runtime;

import app.device.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK运行状态：配置是否已开始请求、配置请求失败的重试次数与上限.
 */
public final class SdkState {
    public static volatile boolean configRequested;
    public static final AtomicInteger retryCount = new AtomicInteger();
    /**
     * Upper bound for retryCount, 10 by default.
     */
    public static int maxRetryCount = 10;

    /**
     * Initialized once the Application holder has an application.
     */
    public static boolean isInitialized() {
        return AppContext.application != null;
    }
}
