package ad.sdk.core.impl.slot.error;

public final class AdErrors {

    /**
     * Always sets a code, unlike AdError(String).
     */
    public static AdError create(int code, String message) {
        return new AdError(code, message);
    }
}
