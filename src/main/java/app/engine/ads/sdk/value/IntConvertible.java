package app.engine.ads.sdk.value;

/**
 * 可取整数值的对象
 */
public interface IntConvertible {
    /**
     * The value as an int; no range or rounding rule is set here.
     */
    int asInt();
}
