/*
 * Cache entry built from a response's headers by toolbox.d: the body and headers, the ETag and
 * server dates, and the times (epoch ms) after which the entry must be refreshed (softTtl) or is
 * expired (ttl).
 */
package com.torrinor.android.volley;

import java.util.Map;

public class a
{
  public byte[] data;
  public String etag;
  public long serverDate;
  public long lastModified;
  public long ttl;
  public long softTtl;
  public Map<String, String> responseHeaders;
}
