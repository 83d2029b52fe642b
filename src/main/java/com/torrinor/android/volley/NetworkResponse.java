/*
 * The bytes and headers of a server response, as the toolbox's parse methods read them.
 */
package com.torrinor.android.volley;

import java.util.Map;

public class NetworkResponse
{
  // Raw body
  public final byte[] data;
  // Response headers by name
  public final Map<String, String> headers;

  public NetworkResponse(byte[] data, Map<String, String> headers)
  {
    this.data = data;
    this.headers = headers;
  }
}
