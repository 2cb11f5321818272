package lib.ads.sdk.core.internal;

/**
 * JadAdLoader的构造参数类型；加载器不保存它.
 */
public interface AdListenerAdapter {
}
