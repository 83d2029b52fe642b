/*
 * Base of every request: its method (0 = GET), URL, error listener and retry policy. Subclasses
 * parse the response bytes in a(NetworkResponse) and hand the parsed result to their listener in
 * a(T).
 */
package com.torrinor.android.volley;

public abstract class Request<T>
{
  private final int mMethod;
  private final String mUrl;
  private final Response.ErrorListener mErrorListener;
  private DefaultRetryPolicy mRetryPolicy;

  public enum Priority
  {
    LOW
  }

  public Request(int method, String url, Response.ErrorListener errorListener)
  {
    this.mMethod = method;
    this.mUrl = url;
    this.mErrorListener = errorListener;
  }

  public void setRetryPolicy(DefaultRetryPolicy retryPolicy)
  {
    this.mRetryPolicy = retryPolicy;
  }

  public String getUrl()
  {
    return this.mUrl;
  }

  protected abstract Response<T> a(NetworkResponse response);

  protected abstract void a(T response);
}
