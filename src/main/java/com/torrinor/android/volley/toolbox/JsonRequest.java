/*
 * Base for requests whose body is a JSON string: it stores the body and listener and reports the
 * content type as JSON in UTF-8. It encodes the body to UTF-8 bytes only when asked. getPostBody()
 * and getPostBodyContentType() simply delegate to getBody() and getBodyContentType(), and
 * subclasses supply response parsing through the abstract a(NetworkResponse).
 */
package com.torrinor.android.volley.toolbox;

import com.torrinor.android.volley.NetworkResponse;
import com.torrinor.android.volley.Request;
import com.torrinor.android.volley.Response;
import com.torrinor.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T>
{
  private static final String PROTOCOL_CONTENT_TYPE;
  private final Response.Listener<T> mListener;
  private final String mRequestBody;

  static
  {
    PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
  }

  public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener)
  {
    super(method, url, errorListener);
    this.mListener = listener;
    this.mRequestBody = requestBody;
  }

  protected void a(T response)
  {
    this.mListener.onResponse(response);
  }

  protected abstract Response<T> a(NetworkResponse response);

  public byte[] getPostBody()
  {
    return getBody();
  }

  public String getPostBodyContentType()
  {
    return getBodyContentType();
  }

  public String getBodyContentType()
  {
    return PROTOCOL_CONTENT_TYPE;
  }

  /**
   * Returns null when there is no body; if UTF-8 encoding fails, the error is logged and null is
   * returned as well.
   */
  public byte[] getBody()
  {
    byte[] body = null;
    try
    {
      if (this.mRequestBody != null)
      {
        body = this.mRequestBody.getBytes("utf-8");
      }
    }
    catch (UnsupportedEncodingException encodingException)
    {
      VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.mRequestBody, "utf-8");
    }
    return body;
  }
}
