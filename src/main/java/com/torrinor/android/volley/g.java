/*
 * NetworkResponse under the short name the toolbox's parse methods take.
 */
package com.torrinor.android.volley;

import java.util.Map;

public class g extends NetworkResponse
{
  public g(byte[] data, Map<String, String> headers)
  {
    super(data, headers);
  }
}
