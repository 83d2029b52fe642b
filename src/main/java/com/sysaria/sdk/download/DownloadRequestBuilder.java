/*
 * Fluent builder: each setter stores one value and returns the builder so calls chain, and build
 * hands them to the package-private DownloadRequest constructor. Nothing is checked, so unset
 * fields stay null or 0; DownloadManager.enqueue reads targetFile at once.
 */
package com.sysaria.sdk.download;

import java.io.File;

public class DownloadRequestBuilder {
    private String url;
    private int mediaType;
    private File targetFile;
    private IDownloadCallback callback;

    public DownloadRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequestBuilder mediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public DownloadRequestBuilder targetFile(File targetFile) {
        this.targetFile = targetFile;
        return this;
    }

    public DownloadRequestBuilder setCallback(IDownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, mediaType, targetFile, callback);
    }
}
