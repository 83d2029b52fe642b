/*
 * Response under the short name the toolbox uses: the success and error factories and the
 * listener types a request is built with.
 */
package com.torrinor.android.volley;

public class i<T> extends Response<T>
{
  // Error listener a request is built with
  public interface a
  {
  }

  // Receives the parsed result
  public interface b<T>
  {
    void a(T response);
  }

  private i(T result, com.torrinor.android.volley.a cacheEntry, ParseError error)
  {
    super(result, cacheEntry, error);
  }

  public static <T> i<T> a(T result, com.torrinor.android.volley.a cacheEntry)
  {
    return new i<T>(result, cacheEntry, null);
  }

  public static <T> i<T> a(ParseError error)
  {
    return new i<T>(null, null, error);
  }
}
