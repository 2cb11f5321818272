package ad.util;

/**
 * 配置应答的解码.
 * The scheme the SDK's server encodes its config answer with is not in this code (no algorithm, no key), so
 * nothing is decoded here: the answer is taken as sent, and the ad stand-in server answers plain JSON.
 */
public final class ResponseDecoder {

    /**
     * Returns the same array, null included.
     */
    public static byte[] decode(byte[] data) {
        return data;
    }
}
