/*
 * Downloads files one request at a time per target, on worker threads. The file is written next to
 * its target and renamed when complete, so a target file is always whole. Progress, the finished
 * file and failures reach the request's callback on the main thread.
 */
package com.sysaria.sdk.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    /**
     * Created eagerly; its executor, handler and running set are shared by all requests.
     */
    private static final DownloadManager instance = new DownloadManager();

    /**
     * A cached pool gives each accepted download its own thread, so downloads to different targets
     * run at the same time.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Absolute paths of targets being downloaded; callers add and worker threads remove, so it is
     * a concurrent set.
     */
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    public static DownloadManager get() {
        return instance;
    }

    public void enqueue(final DownloadRequest request) {
        // add returns false when the path is already present. The second request for that file
        // then gets cancel() and never runs, while the first carries on.
        if (!running.add(request.targetFile.getAbsolutePath())) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.callback.cancel();
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request);
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.failed(String.valueOf(e.getMessage()));
                        }
                    });
                } finally {
                    // Freed on success and on failure alike, so the same target can be downloaded
                    // again later.
                    running.remove(request.targetFile.getAbsolutePath());
                }
            }
        });
    }

    private void download(final DownloadRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        // Media type 1 asks for an APK; any other value asks for octet-stream.
        connection.setRequestProperty("Accept", request.mediaType == 1 ? "application/vnd.android.package-archive" : "application/octet-stream");
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        // This is -1 when the server sends no length, which switches the progress text to bytes.
        final long total = connection.getContentLengthLong();
        File part = new File(request.targetFile.getPath() + ".part");
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(part);
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            // Copied into a final local for the posted runnable; one progress post is made per
            // buffer read.
            final long progress = done;
            post(new Runnable() {
                @Override
                public void run() {
                    // With a known length, 4096 of 8192 bytes gives "50%"; without one it gives
                    // "4096B".
                    request.callback.progress(progress, total, total > 0 ? progress * 100 / total + "%" : progress + "B");
                }
            });
        }
        out.close();
        in.close();
        // The .part file replaces the target only after the whole body is written; if the rename
        // fails the request is reported as failed.
        if (!part.renameTo(request.targetFile)) {
            throw new Exception("cannot write " + request.targetFile);
        }
        post(new Runnable() {
            @Override
            public void run() {
                request.callback.finished(request.targetFile);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
