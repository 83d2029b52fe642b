/*
 * Retry policy of a request: the first timeout in ms, how many retries are allowed, and the factor
 * that grows the timeout on each retry.
 */
package com.torrinor.android.volley;

public class DefaultRetryPolicy
{
  private final int mInitialTimeoutMs;
  private final int mMaxNumRetries;
  private final float mBackoffMultiplier;

  public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier)
  {
    this.mInitialTimeoutMs = initialTimeoutMs;
    this.mMaxNumRetries = maxNumRetries;
    this.mBackoffMultiplier = backoffMultiplier;
  }
}
