package adlib.engine.core.impl.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * 网络应答：状态码、状态文字和应答体；close释放连接.
 * 连接失败时状态码为{@link SyncRequest#ERROR_CODE}，文字为失败原因，没有应答体.
 */
public class Response implements Closeable {
    public final int code;
    public final String message;
    public final Body body;
    public final HttpURLConnection connection;

    public Response(int code, String message, HttpURLConnection connection, InputStream stream) {
        this.code = code;
        this.message = message;
        this.connection = connection;
        // No Body when there is no stream, as on a failed connection.
        this.body = stream == null ? null : new Body(stream);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the server sent no body.
     */
    public Body getBody() {
        return body;
    }

    @Override
    public void close() {
        // The body is closed first, then the connection is disconnected.
        if (body != null) {
            body.close();
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * 应答体：第一次读取时读完并留下字节.
     */
    public static class Body {
        public final InputStream stream;
        public byte[] data;

        public Body(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Synchronized so two readers never read the stream at once, and the second gets the
         * cached bytes. If reading throws, data stays null and the stream is left for
         * Response.close.
         */
        public synchronized byte[] bytes() throws IOException {
            if (data == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
                // The stream is closed once fully read. Later calls return data without touching
                // it.
                close();
            }
            return data;
        }

        public String string() throws IOException {
            // Always decoded as UTF-8, whatever charset the server declares.
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        void close() {
            try {
                // Close failures are ignored.
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
