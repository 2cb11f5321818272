package adlib.engine.core.impl.http;

/**
 * 请求体：已编码好的字节，原样发出.
 */
public class RequestBody {
    /**
     * Kept without copying, so changes to the array after construction reach the request.
     */
    public final byte[] content;

    public RequestBody(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
