/*
 * Log helper of the request library: formats the message with its arguments and logs it under
 * the tag "Volley". e() logs an error, wtf() a failure that should never happen.
 */
package com.torrinor.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog
{
  private static final String TAG = "Volley";

  public static void e(String format, Object... args)
  {
    Log.e(TAG, String.format(Locale.US, format, args));
  }

  public static void wtf(String format, Object... args)
  {
    Log.wtf(TAG, String.format(Locale.US, format, args));
  }
}
