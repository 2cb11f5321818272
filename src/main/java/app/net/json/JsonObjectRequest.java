/*
 * A Volley request that sends an optional JSON object as a UTF-8 body and parses the reply into a
 * JSONObject. The body is turned into text once in the constructor and handed to JsonRequest,
 * which supplies the body bytes, the content type and the listener delivery.
 */
package app.net.json;

import com.android.volley.ParseError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

  public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    // A null jsonRequest leaves the body null, so getBody sends no bytes.
    super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
      errorListener);
  }

  /**
   * Constructor which defaults to <code>GET</code> if <code>jsonRequest</code> is
   * <code>null</code>, <code>POST</code> otherwise.
   *
   * @see #JsonObjectRequest(int, String, JSONObject, Response.Listener, Response.ErrorListener)
   */
  public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
    this(jsonRequest == null ? Request.Method.GET : Request.Method.POST, url, jsonRequest, listener,
      errorListener);
  }

  @Override
  public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    try {
      String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
      return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      return Response.error(new ParseError(e));
    } catch (JSONException je) {
      return Response.error(new ParseError(je));
    }
  }
}
