/*
 * Base Volley request for JSON bodies: it holds the body text and the success listener, encodes
 * the body as UTF-8 and labels it application/json, while subclasses supply parseNetworkResponse.
 * cancel and deliverResponse share mLock, so once cancel has cleared the listener, a later
 * delivery finds null and does nothing.
 */
package app.net.json;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public abstract class JsonRequest<T> extends Request<T> {

  public static final String PROTOCOL_CHARSET = "utf-8";

  /**
   * Evaluates to "application/json; charset=utf-8".
   */
  public static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

  public final Object mLock = new Object();

  public Response.Listener<T> mListener;

  public final String mRequestBody;

  public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    mListener = listener;
    mRequestBody = requestBody;
  }

  @Deprecated
  public JsonRequest(String url, String requestBody, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
    // -1 = deprecated GET or POST
    this(Request.Method.DEPRECATED_GET_OR_POST, url, requestBody, listener, errorListener);
  }

  @Override
  public abstract Response<T> parseNetworkResponse(NetworkResponse response);

  @Override
  public void cancel() {
    super.cancel();
    synchronized (mLock) {
      mListener = null;
    }
  }

  @Override
  public void deliverResponse(T response) {
    Response.Listener<T> listener;
    synchronized (mLock) {
      listener = mListener;
    }
    if (listener != null) {
      listener.onResponse(response);
    }
  }

  @Override
  public byte[] getBody() {
    try {
      return (mRequestBody == null) ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
    } catch (UnsupportedEncodingException uee) {
      VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
      return null;
    }
  }

  @Override
  public String getBodyContentType() {
    return PROTOCOL_CONTENT_TYPE;
  }

  @Override
  @Deprecated
  public byte[] getPostBody() {
    return getBody();
  }

  @Override
  @Deprecated
  public String getPostBodyContentType() {
    return getBodyContentType();
  }
}
