/*
 * Downloads one image on a background thread and hands it to a ResponseCallback on the UI thread,
 * with an optional ProgressView shown before and hidden after. onPreExecute shows the view,
 * doInBackground delegates to loadBitmap, and onPostExecute passes the result to deliverResult.
 * When loadBitmap gives up, it records an error code and message in fields that deliverResult
 * reads only when the bitmap is null.
 */
package com.veldezo.zendanix.sdk.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.progress.ProgressView;

/**
 * 图片获取任务，从url地址中获取图片。
 *
 */
public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {


    /**
     * 图片获取完成回调接口.
     */
    private ResponseCallback<Bitmap> callback;

    private ProgressView progressView;
    /**
     * 301 when no URL argument is given; 302 when the image is missing or the request fails.
     */
    private int errorCode;
    private String errorMessage;

    private Context context;

    /**
     * 图片获取任务构造函数.
     *
     * @param context
     *            运行环境.
     * @param progressView
     *            进度条对象.
     * @param callback
     *            图片获取完成回调接口.
     */
    public BitmapLoadTask(Context context, ProgressView progressView, ResponseCallback<Bitmap> callback) {
        this.context = context;
        this.progressView = progressView;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        return loadBitmap(args);

    }

    @Override
    protected void onPostExecute(Bitmap o) {
        deliverResult(o);
    }

    protected Bitmap loadBitmap(String... args) {
        if (args.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
            return null;
        }

        try {
            // Only the first argument is used as the URL; any others are ignored.
            String url = args[0];
            DebugLog.logTrace("url = " + url);

            Bitmap result = HttpUtil.getBitmap(url);
            // HttpUtil.getBitmap returns null for a non-200 response or undecodable data, and that
            // is reported as 302.
            if (result != null) {
                return result;
            } else {
                DebugLog.log("图片404");
                errorCode = 302;
                errorMessage = "图片404";
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 302;
            errorMessage = "网络错误，网络不给力";
        }

        return null;
    }

    protected void deliverResult(Bitmap result) {
        if (progressView != null) {
            progressView.hide();
        }
        // callback must be non-null; a null bitmap goes to onFailure with the recorded code and
        // message.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DebugLog.log("onCancelled");
        // A cancelled task hides the progress view but calls neither callback method.
        if (progressView != null) {
            progressView.hide();
        }
    }

}
