/*
 * Sends one form-encoded POST on a background thread, parses a 200 response with a ResponseParser,
 * and reports the parsed value or an error to a ResponseCallback on the UI thread. An optional
 * ProgressView is shown in onPreExecute and hidden when the task finishes or is cancelled.
 * requestInBackground stores errorCode and errorMessage when it gives up, and onPostExecute reads
 * them only when the result is null.
 */
package com.veldezo.zendanix.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;
import com.veldezo.zendanix.sdk.progress.ProgressView;

import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.device.DeviceInfoCollector;

/**
 * 基于post请求的AsyncTask.
 *
 * @param <T>
 *            解析后结果的类型.
 */
public class HttpPostTask<T> extends AsyncTask<String, Integer, T> {

	/**
	 * 进度条对象.
	 */
	private ProgressView progressView;

	/**
	 * 运行环境.
	 */
	private Context context;

	/**
	 * 网络请求结果回调接口.
	 */
	private ResponseCallback<T> callback;

	/**
	 * 解析结果对象.
	 */
	private ResponseParser<T> parser;

	/**
	 * 解析过程中的错误码。errorCode=301:参数错误, errorCode = 302:网络错误.
	 */
	private int errorCode;

	/**
	 * 错误信息.
	 */
	private String errorMessage;

	/**
	 * 基于post请求的AsyncTask构造函数.
	 * 
	 * @param context
	 *            运行环境.
	 * @param progressView
	 *            进度条对象.
	 * @param parser
	 *            解析结果对象.
	 * @param callback
	 *            网络请求结果回调接口.
	 */
	public HttpPostTask(Context context,
			ProgressView progressView, ResponseParser<T> parser,
			ResponseCallback<T> callback) {
		this.context = context;
		this.progressView = progressView;
		this.parser = parser;
		this.callback = callback;
	}

	/**
	 * 基于post请求的AsyncTask构造函数.
	 * 
	 * @param context
	 *            运行环境.
	 * @param parser
	 *            解析结果对象.
	 * @param callback
	 *            网络请求结果回调接口.
	 */
	public HttpPostTask(Context context, ResponseParser<T> parser,
			ResponseCallback<T> callback) {
		// Leaves progressView null; setProgressView must be called before execute for onPreExecute
		// to show anything.
		this.context = context;
		this.parser = parser;
		this.callback = callback;
	}

	/**
     * 设置进度条对象.
     * 
     * @param progressView
     *            进度条对象.
     */
    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

	@Override
	protected void onPreExecute() {
		if (progressView != null) {
			progressView.show();
		}
		DebugLog.logTrace("progressView.show(); ");
	}

	@Override
	protected T doInBackground(String... args) {
		return requestInBackground(args);

	}

	protected T requestInBackground(String... args) {
		// A task already cancelled when the worker starts returns null without touching the
		// network.
		if (isCancelled()) {
			return null;
		}

		if (args.length == 0) {
			errorCode = 301;
			errorMessage = "参数错误！";
			return null;
		}
		// A network type of 0 from the device collector fails fast with 302 and no connection
		// attempt.
		if (DeviceInfoCollector.collect(context) != null
				&& DeviceInfoCollector.collect(context).getNetworkType() == 0) {
			errorCode = 302;
			errorMessage = "网络不给力，请检查您的网络设置";
			return null;
		}
		try {
			String url = args[0];
			String post = null;
			// args[1] becomes the body only when exactly two arguments are passed; otherwise no
			// body is written.
			if (args.length == 2) {
				post = args[1];
			}
			DebugLog.logTrace("url = " + url + "\npost = " + post);
			URL urlObj = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) urlObj
					.openConnection();

			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("Accept-Charset",
					"UTF-8,*;q=0.5");
			connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			connection.setRequestProperty("Accept-Language", "zh-CN");
			connection.setRequestProperty("User-Agent", "Android ZendanixSDK");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			connection.setDoOutput(true);
			if (post != null) {
				// The body is encoded with the platform default charset, and Content-Length is its
				// byte count, not its character count.
				byte[] postData = post.getBytes();
				connection.setRequestProperty("Content-Length",
						String.valueOf(postData.length));
				connection.getOutputStream().write(postData);
			}

			int code = connection.getResponseCode();
			if (code == 200) {
				String response = HttpUtil.readText(connection);
				DebugLog.logTrace("response = " + response);
				// An empty 200 body returns null without setting an error, so onPostExecute
				// reports whatever errorCode and errorMessage hold, 0 and null on a fresh task;
				// the same happens if the parser returns null.
				if (!ValidationUtil.isEmpty(response)) {
					return parser.parse(response);
				} else {
					return null;
				}
			}
			errorCode = 302;
			errorMessage = "服务器繁忙，请稍后再试";
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 302;
			errorMessage = "服务器繁忙，请稍后再试";
		}
		return null;
	}

	@Override
	protected void onPostExecute(T result) {
		if (progressView != null) {
			progressView.hide();
		}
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
		if (progressView != null) {
			progressView.hide();
		}
	}
}
