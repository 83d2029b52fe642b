/*
 * Loads the SDK's images by file name. The images ship inside the SDK beside this class (the
 * class path), nine-patches among them; background pictures of the host game come from its
 * assets. A missing file gives null.
 */
package com.veldezo.zendanix.sdk.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

public class ResourceLoader {

    private static Bitmap loadBitmap(String fileName) {
        InputStream in = fileName == null ? null : ResourceLoader.class.getResourceAsStream(fileName);
        return in == null ? null : BitmapFactory.decodeStream(in);
    }

    public static Drawable getResourceDrawable(String fileName) {
        Bitmap bitmap = loadBitmap(fileName);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /**
     * Stretches by the image's nine-patch chunk when it has one, otherwise as a whole.
     */
    public static Drawable getNinePatchDrawable(Context context, String fileName) {
        Bitmap bitmap = loadBitmap(fileName);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), fileName);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getAssetDrawable(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (Exception e) {
            return null;
        }
    }
}
