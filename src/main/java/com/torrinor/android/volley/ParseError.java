/*
 * A response that arrived but could not be parsed: either bytes that do not decode (the response
 * is kept) or a failure raised while parsing (kept as the cause).
 */
package com.torrinor.android.volley;

public class ParseError extends Exception
{
  public final NetworkResponse networkResponse;

  public ParseError(NetworkResponse response)
  {
    this.networkResponse = response;
  }

  public ParseError(Throwable cause)
  {
    super(cause);
    this.networkResponse = null;
  }
}
