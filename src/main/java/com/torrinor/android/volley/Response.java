/*
 * Outcome of parsing a response: either the parsed result with its cache entry, or the error that
 * stopped the parse; also the listener types a request is built with.
 */
package com.torrinor.android.volley;

public class Response<T>
{
  // Error listener a request is built with
  public interface ErrorListener
  {
  }

  // Receives the parsed result
  public interface Listener<T>
  {
    void onResponse(T response);
  }

  public final T result;
  public final Cache.Entry cacheEntry;
  public final ParseError error;

  private Response(T result, Cache.Entry cacheEntry, ParseError error)
  {
    this.result = result;
    this.cacheEntry = cacheEntry;
    this.error = error;
  }

  public static <T> Response<T> success(T result, Cache.Entry cacheEntry)
  {
    return new Response<T>(result, cacheEntry, null);
  }

  public static <T> Response<T> error(ParseError error)
  {
    return new Response<T>(null, null, error);
  }
}
