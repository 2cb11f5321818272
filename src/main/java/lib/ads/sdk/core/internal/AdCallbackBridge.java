package lib.ads.sdk.core.internal;

/**
 * JadAdDispatcher的构造参数类型；分发器不保存它.
 */
public interface AdCallbackBridge {
}
