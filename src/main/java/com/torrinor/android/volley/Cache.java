/*
 * The response cache's entry type: Entry holds a response's body and headers, built by
 * toolbox.HttpHeaderParser. Nothing in this build keeps a cache, so no entry is read back.
 */
package com.torrinor.android.volley;

import java.util.Map;

public interface Cache
{
  class Entry
  {
    public byte[] data;
    public Map<String, String> responseHeaders;
  }
}
