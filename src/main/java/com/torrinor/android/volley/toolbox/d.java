/*
 * Reads response headers: a(headers, default) gives the charset named in Content-Type (or the
 * default), a(response) gives the response's cache entry.
 */
package com.torrinor.android.volley.toolbox;

import com.torrinor.android.volley.a;
import com.torrinor.android.volley.NetworkResponse;

import java.util.Map;

public class d
{
  public static a a(NetworkResponse response)
  {
    a entry = new a();
    entry.data = response.data;
    entry.responseHeaders = response.headers;
    return entry;
  }

  public static String a(Map<String, String> headers, String defaultCharset)
  {
    String contentType = headers.get("Content-Type");
    if (contentType != null)
    {
      String[] params = contentType.split(";");
      for (int index = 1; index < params.length; index++)
      {
        String[] pair = params[index].trim().split("=");
        if ((pair.length == 2) && pair[0].equals("charset"))
          return pair[1];
      }
    }
    return defaultCharset;
  }
}
