/*
 * Outcome of parsing a response: either the parsed result with its cache entry, or the error that
 * stopped the parse.
 */
package com.torrinor.android.volley;

public class Response<T>
{
  public final T result;
  public final a cacheEntry;
  public final ParseError error;

  Response(T result, a cacheEntry, ParseError error)
  {
    this.result = result;
    this.cacheEntry = cacheEntry;
    this.error = error;
  }
}
