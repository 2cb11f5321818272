package adlib.engine.core.impl.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求选项：随请求发出的请求头.
 */
public class RequestOptions {
    /**
     * Keeps insertion order, and setting a name again replaces its value.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public RequestOptions header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * SDK请求的默认选项：JSON请求体，UTF-8.
     */
    public static RequestOptions defaults() {
        return new RequestOptions().header("Content-Type", "application/json; charset=utf-8");
    }
}
