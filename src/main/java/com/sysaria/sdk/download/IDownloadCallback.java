package com.sysaria.sdk.download;

import java.io.File;

/** The course of one download, reported on the main thread. */
public interface IDownloadCallback {
    /** The same file is already being downloaded, so this request is dropped. */
    void cancel();

    void failed(String msg);

    void finished(File targetFile);

    void progress(long progress, long total, String msg);
}
