/*
 * The bytes and headers of a server response, as the toolbox's parse methods read them. The
 * fields carry the short names the toolbox uses (response.b, response.c).
 */
package com.torrinor.android.volley;

import java.util.Map;

public class NetworkResponse
{
  // Raw body
  public final byte[] b;
  // Response headers by name
  public final Map<String, String> c;

  public NetworkResponse(byte[] data, Map<String, String> headers)
  {
    this.b = data;
    this.c = headers;
  }
}
