/*
 * The SDK's HTTP engine. A request posts its parameters as a form, with SZSDK's HTTP headers, on
 * a worker thread; the result is handed to the listener on the main thread. Server replies are
 * {"code":"0","message":...,"data":{...}}: unless the caller asks for the raw reply, code 0 gives
 * the data object and any other code gives the message as the error.
 */
package com.sysaria.sdk.external.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.utils.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls share one
     * object.
     */
    private static NetworkManager instance;

    /**
     * A cached pool gives each request its own thread, so requests do not wait for one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The application context set by init, used by request for its connectivity check.
     */
    private Context context;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void request(final String url, final JSONObject params, final boolean raw, final INetworkListener listener) {
        // Headers are built on the calling thread before the work moves off it, so they reflect
        // SZSDK's state at call time.
        final Map<String, Object> headers = SZSDK.getInstance().buildHttpHeaders();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                String error;
                try {
                    if (!NetUtils.isConnected(context)) {
                        throw new Exception("no network");
                    }
                    reply = new JSONObject(post(url, params, headers));
                    // A raw request never fails here. Otherwise optString makes both "0" and 0
                    // count as success; {"code":"1001","message":"bad token"} gives onError("bad
                    // token"), and a non-zero code with no message gives onError("").
                    error = raw || "0".equals(reply.optString("code")) ? null : reply.optString("message");
                } catch (Exception e) {
                    SGameLog.e(TAG, url + " " + e);
                    error = "网络异常，请稍后重试";
                }
                // Every request reaches deliver exactly once, so its listener is always called
                // exactly once.
                deliver(listener, reply, raw, error);
            }
        });
    }

    /**
     * An error takes precedence. A raw request gets the whole reply; otherwise the data object is
     * passed, or an empty JSONObject when data is missing or not an object, so onFinished never
     * receives null.
     */
    private void deliver(final INetworkListener listener, final JSONObject reply, final boolean raw, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else if (raw) {
                    listener.onFinished(reply);
                } else {
                    JSONObject data = reply.optJSONObject("data");
                    listener.onFinished(data == null ? new JSONObject() : data);
                }
            }
        });
    }

    /**
     * Each key and value is URL-encoded as UTF-8 and joined with &, in the iteration order of the
     * JSONObject; {"a":"1 2","b":"x"} gives a=1+2&b=x.
     */
    private String post(String url, JSONObject params, Map<String, Object> headers) throws Exception {
        StringBuilder form = new StringBuilder();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(params.optString(key), "UTF-8"));
        }
        SGameLog.d(TAG, "post " + url + " " + form);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Values go through String.valueOf, so a null header value is sent as "null".
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
        }
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // Any status other than 200 throws before the body is read.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The whole body is buffered and decoded as UTF-8 only after the last read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
