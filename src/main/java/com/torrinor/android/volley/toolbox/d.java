/*
 * Reads response headers: a(headers, default) gives the charset named in Content-Type (or the
 * default), a(response) gives the cache entry that the Date, Cache-Control, Expires,
 * Last-Modified and ETag headers describe, or null when Cache-Control says no-cache or no-store.
 */
package com.torrinor.android.volley.toolbox;

import com.torrinor.android.volley.a;
import com.torrinor.android.volley.g;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class d
{
  public static a a(g response)
  {
    long now = System.currentTimeMillis();
    Map<String, String> headers = response.c;
    long serverDate = parseDate(headers.get("Date"));
    long serverExpires = parseDate(headers.get("Expires"));
    long maxAge = 0;
    long staleWhileRevalidate = 0;
    boolean mustRevalidate = false;
    String cacheControl = headers.get("Cache-Control");
    if (cacheControl != null)
    {
      for (String token : cacheControl.split(","))
      {
        token = token.trim();
        if (token.equals("no-cache") || token.equals("no-store"))
          return null;
        if (token.startsWith("max-age="))
          maxAge = parseSeconds(token.substring(8));
        else if (token.startsWith("stale-while-revalidate="))
          staleWhileRevalidate = parseSeconds(token.substring(23));
        else if (token.equals("must-revalidate") || token.equals("proxy-revalidate"))
          mustRevalidate = true;
      }
    }
    a entry = new a();
    // Cache-Control wins over Expires; Expires counts from the server's own Date
    if (cacheControl != null)
    {
      entry.softTtl = now + maxAge * 1000;
      entry.ttl = mustRevalidate ? entry.softTtl : entry.softTtl + staleWhileRevalidate * 1000;
    }
    else if ((serverDate > 0) && (serverExpires >= serverDate))
    {
      entry.softTtl = now + (serverExpires - serverDate);
      entry.ttl = entry.softTtl;
    }
    entry.data = response.b;
    entry.etag = headers.get("ETag");
    entry.serverDate = serverDate;
    entry.lastModified = parseDate(headers.get("Last-Modified"));
    entry.responseHeaders = headers;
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

  // RFC 1123 date in epoch ms; 0 when absent or unreadable
  private static long parseDate(String value)
  {
    if (value == null)
      return 0;
    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    try
    {
      return format.parse(value).getTime();
    }
    catch (ParseException e)
    {
      return 0;
    }
  }

  private static long parseSeconds(String value)
  {
    try
    {
      return Long.parseLong(value);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
