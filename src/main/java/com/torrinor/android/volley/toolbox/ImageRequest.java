/*
 * Decodes a response's bytes into a Bitmap, optionally downsampling it to fit mMaxWidth and
 * mMaxHeight under the rules of mScaleType. a(NetworkResponse) takes the static sDecodeLock and calls
 * decodeBitmap. decodeBitmap measures the image, then picks a power-of-two sample size through
 * computeInSampleSize and a target size through computeTargetSize. If sampling still leaves the
 * image too large, it rescales to the exact target. An OutOfMemoryError during decoding is turned
 * into a ParseError result instead of leaving the method.
 */
package com.torrinor.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torrinor.android.volley.DefaultRetryPolicy;
import com.torrinor.android.volley.NetworkResponse;
import com.torrinor.android.volley.ParseError;
import com.torrinor.android.volley.Request;
import com.torrinor.android.volley.Response;
import com.torrinor.android.volley.VolleyLog;

public class ImageRequest extends Request<Bitmap>
{
  // Lets only one bitmap be decoded at a time
  private static final Object sDecodeLock;
  private final Bitmap.Config mDecodeConfig;
  private final Response.Listener<Bitmap> mListener;
  /**
   * Zero leaves this side unbounded; when both maxima are zero the image is decoded at its own
   * size.
   */
  private final int mMaxHeight;
  private final int mMaxWidth;
  /**
   * Only FIT_XY and CENTER_CROP get special handling in computeTargetSize; every other value fits
   * the image inside the maxima, keeping its aspect ratio.
   */
  private ImageView.ScaleType mScaleType;

  static
  {
    sDecodeLock = new Object();
  }

  public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener)
  {
    super(0, url, errorListener);
    setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2F));
    this.mListener = listener;
    this.mDecodeConfig = decodeConfig;
    this.mMaxWidth = maxWidth;
    this.mMaxHeight = maxHeight;
    this.mScaleType = scaleType;
  }

  private Response<Bitmap> decodeBitmap(NetworkResponse response)
  {
    byte[] data = response.data;
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    Bitmap bitmap;
    // With no limits the bytes are decoded once, at full size, using mDecodeConfig.
    if ((this.mMaxWidth == 0) && (this.mMaxHeight == 0))
    {
      decodeOptions.inPreferredConfig = this.mDecodeConfig;
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }
    else
    {
      // First pass reads only the bounds of the image
      decodeOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
      int actualWidth = decodeOptions.outWidth;
      int actualHeight = decodeOptions.outHeight;
      // Each dimension comes from the same method with primary and secondary arguments swapped.
      // Example: a 1000x800 image with max 300x300 and FIT_CENTER gets width 300, and height 300 /
      // 1.25 = 240.
      int desiredWidth = computeTargetSize(this.mMaxWidth, this.mMaxHeight, actualWidth, actualHeight, this.mScaleType);
      int desiredHeight = computeTargetSize(this.mMaxHeight, this.mMaxWidth, actualHeight, actualWidth, this.mScaleType);
      decodeOptions.inJustDecodeBounds = false;
      // For 1000x800 down to 300x240 both ratios are about 3.33, so the sample size is 2 and the
      // decode yields about 500x400.
      decodeOptions.inSampleSize = computeInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
      Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
      // Power-of-two sampling can overshoot the target, so the 500x400 result is rescaled to
      // exactly 300x240 and the intermediate bitmap is recycled at once. A null tempBitmap skips
      // scaling and reaches the ParseError below.
      if ((tempBitmap != null) && ((tempBitmap.getWidth() > desiredWidth) || (tempBitmap.getHeight() > desiredHeight)))
      {
        bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
        tempBitmap.recycle();
      }
      else
      {
        bitmap = tempBitmap;
      }
    }
    // BitmapFactory returns null for bytes it cannot decode, and that case becomes a ParseError.
    if (bitmap == null)
      return Response.error(new ParseError(response));
    return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
  }

  /**
   * Uses the smaller of the two shrink ratios so neither side drops below its desired size; any
   * ratio below 2 yields 1, meaning no sampling.
   */
  static int computeInSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight)
  {
    double ratio = Math.min((double) actualWidth / desiredWidth, (double) actualHeight / desiredHeight);
    float sampleSize = 1.0F;
    // Largest power of two that does not exceed the ratio
    while (sampleSize * 2.0F <= ratio)
    {
      sampleSize *= 2.0F;
    }
    return (int) sampleSize;
  }

  /**
   * Returns the target for the primary side. If only the secondary max is set, the aspect ratio
   * decides: maxSecondary 200 with an actual 600x400 gives (200 / 400) * 600 = 300. If only the
   * primary max is set, it is returned unchanged.
   */
  private static int computeTargetSize(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary, ImageView.ScaleType scaleType)
  {
    if ((maxPrimary == 0) && (maxSecondary == 0))
    {
      maxPrimary = actualPrimary;
    }
    else if (scaleType == ImageView.ScaleType.FIT_XY)
    {
      if (maxPrimary == 0)
        maxPrimary = actualPrimary;
    }
    else if (maxPrimary == 0)
    {
      maxPrimary = (int) ((double) maxSecondary / actualSecondary * actualPrimary);
    }
    else if (maxSecondary != 0)
    {
      double ratio = (double) actualSecondary / actualPrimary;
      // CENTER_CROP enlarges the primary size until the secondary side covers maxSecondary; other
      // types shrink it until the secondary side fits within maxSecondary.
      if (scaleType == ImageView.ScaleType.CENTER_CROP)
      {
        if (maxPrimary * ratio < maxSecondary)
          maxPrimary = (int) (maxSecondary / ratio);
      }
      else if (maxPrimary * ratio > maxSecondary)
      {
        maxPrimary = (int) (maxSecondary / ratio);
      }
    }
    return maxPrimary;
  }

  protected void a(Bitmap bitmap)
  {
    this.mListener.onResponse(bitmap);
  }

  protected Response<Bitmap> a(NetworkResponse response)
  {
    // The lock is static, so all ImageRequest instances decode strictly one at a time, which keeps
    // at most one decode's bitmaps in memory at once.
    synchronized (sDecodeLock)
    {
      try
      {
        return decodeBitmap(response);
      }
      catch (OutOfMemoryError error)
      {
        // Logs the failed image's byte length along with getUrl() before converting the error into a
        // ParseError result.
        VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
        return Response.error(new ParseError(error));
      }
    }
  }

  public Request.Priority getPriority()
  {
    return Request.Priority.LOW;
  }

  protected void deliverResponse(Bitmap response)
  {
    throw new AbstractMethodError();
  }

  protected Response<Bitmap> parseNetworkResponse(NetworkResponse response)
  {
    throw new AbstractMethodError();
  }
}
