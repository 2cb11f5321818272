package ad.sdk.core.impl.slot.error;

/**
 * 广告错误：错误码（参数错误时没有）与说明.
 */
public class AdError {
    /**
     * Null for errors built from a message only, and unboxing a null code to int throws
     * NullPointerException.
     */
    public final Integer code;
    public final String message;

    public AdError(String message) {
        this(null, message);
    }

    public AdError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
