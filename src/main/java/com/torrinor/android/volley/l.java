/*
 * Log helper of the request library: formats the message with its arguments and logs it under
 * the tag "Volley". c() logs an error, d() a failure that should never happen.
 */
package com.torrinor.android.volley;

import android.util.Log;

import java.util.Locale;

public class l
{
  private static final String TAG = "Volley";

  public static void c(String format, Object... args)
  {
    Log.e(TAG, String.format(Locale.US, format, args));
  }

  public static void d(String format, Object... args)
  {
    Log.wtf(TAG, String.format(Locale.US, format, args));
  }
}
