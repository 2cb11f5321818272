/*
 * A Volley request that sends an optional JSON body and delivers the raw reply text as a String.
 * When the static gzipEnabled flag is set and the device runs KitKat or later,
 * parseNetworkResponse reads the bytes through readBody, which unpacks gzip data when the first
 * two bytes match the gzip magic number and otherwise reads them as they are. In all other cases
 * the bytes are decoded with the charset from the headers. getHeaders returns a fixed charset and
 * JSON content-type pair.
 */
package app.net.json;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class JsonStringRequest extends JsonRequest<String> {

    private boolean isGzipSupported() {
        // Both the static switch, shared by all instances, and the platform level must allow it.
        return gzipEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Defaults to false, so gzip handling stays off until code sets it.
     */
    public static boolean gzipEnabled;

    private String readBody(byte[] data) {
        // Needs at least two bytes; a shorter array throws ArrayIndexOutOfBoundsException before
        // the try block is reached.
        byte[] header = new byte[2];
        header[0] = data[0];
        header[1] = data[1];
        // gzip magic header 0x1F 0x8B
        boolean isGzip = readUnsignedShort(header) == 0x1F8B;

        InputStream in = null;
        StringBuilder sb = new StringBuilder();

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            in = byteStream;
            if (isGzip) {
                in = new GZIPInputStream(byteStream);
            }
            // Line breaks are dropped as lines are joined, and the reader uses the platform
            // default charset rather than the header charset. A read error is only printed, and
            // whatever text was read so far is returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 1000);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    private int readUnsignedShort(byte[] bytes) {
        // Combines two bytes big-endian; 0x1F and 0x8B give 0x1F00 | 0x8B = 0x1F8B, the value
        // readBody compares against.
        return (bytes[0] << 8) | (bytes[1] & 0xff);
    }

    public JsonStringRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
        // Keeps the body text in a public field as well as passing it to the parent.
        jsonBody = (jsonRequest == null) ? null : jsonRequest.toString();
    }

    public JsonStringRequest(String url, JSONObject jsonRequest, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // 0 = GET, 1 = POST
        this(jsonRequest == null ? Request.Method.GET : Request.Method.POST, url, jsonRequest, listener,
                errorListener);
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    public String jsonBody;

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json;
            if (isGzipSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                json = readBody(response.data);
            } else {
                json = new String(
                        response.data,
                        HttpHeaderParser.parseCharset(response.headers,
                                PROTOCOL_CHARSET));
            }
            // No JSON parsing happens here, so malformed JSON still reaches the success listener
            // as text.
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a new map on each call with only these two entries.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json");
        return headers;
    }

}
