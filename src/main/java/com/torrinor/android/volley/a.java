/*
 * Cache entry of a response, built by toolbox.d: its body and headers. Nothing in this build keeps
 * a cache, so no entry is read back.
 */
package com.torrinor.android.volley;

import java.util.Map;

public class a
{
  public byte[] data;
  public Map<String, String> responseHeaders;
}
