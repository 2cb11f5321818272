package adlib.engine.core.impl.http;

import com.jd.ad.sdk.network.HttpRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 在当前线程发出一个请求（HttpURLConnection）并返回应答.
 * 未指定方法时有请求体用POST，否则GET；连接或读写失败不抛出，而是返回状态码{@link #ERROR_CODE}的应答.
 */
public class SyncRequest {
    public static final int ERROR_CODE = -1;

    public final HttpRequest request;

    public SyncRequest(HttpRequest request) {
        this.request = request;
    }

    /**
     * Runs on the calling thread and blocks until the response arrives or a timeout ends it. A
     * Response is always returned, never an exception.
     */
    public Response execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setInstanceFollowRedirects(request.isFollowRedirects());
            connection.setUseCaches(request.isCacheable());
            RequestBody body = request.getBody();
            HttpRequest.HttpMethod method = request.getMethod();
            // With no explicit method, a body selects POST. Only POST writes the body below, so
            // another method given with a body sends none.
            if (method == null) {
                method = body != null ? HttpRequest.HttpMethod.POST : HttpRequest.HttpMethod.GET;
            }
            connection.setRequestMethod(method.toString());
            if (request.getOptions() != null) {
                for (Map.Entry<String, String> header : request.getOptions().getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST && body != null && body.getContent() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getContent());
                }
            }
            int code = connection.getResponseCode();
            // Codes 400 and above are read from the error stream, because getInputStream throws
            // for them. The error stream can be null when there is no body.
            InputStream stream = code < HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getInputStream() : connection.getErrorStream();
            // On success the connection and stream are handed over still open. This method
            // disconnects only on failure.
            return new Response(code, connection.getResponseMessage(), connection, stream);
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            // Any failure, including a malformed URL, becomes code -1 with the exception text as
            // the message.
            return new Response(ERROR_CODE, String.valueOf(e), null, null);
        }
    }
}
