/*
 * Reads response headers: parseCharset(headers, default) gives the charset named in Content-Type
 * (or the default), parseCacheHeaders(response) gives the response's cache entry.
 */
package com.torrinor.android.volley.toolbox;

import com.torrinor.android.volley.Cache;
import com.torrinor.android.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser
{
  public static Cache.Entry parseCacheHeaders(NetworkResponse response)
  {
    Cache.Entry entry = new Cache.Entry();
    entry.data = response.data;
    entry.responseHeaders = response.headers;
    return entry;
  }

  public static String parseCharset(Map<String, String> headers, String defaultCharset)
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
