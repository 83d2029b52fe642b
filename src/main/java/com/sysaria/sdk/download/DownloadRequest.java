package com.sysaria.sdk.download;

import java.io.File;

/** One file to download: its URL, its media type (1 an APK to install, 2 a hotfix), where it goes. */
public class DownloadRequest {
    final String url;
    final int mediaType;
    final File targetFile;
    final IDownloadCallback callback;

    DownloadRequest(String url, int mediaType, File targetFile, IDownloadCallback callback) {
        this.url = url;
        this.mediaType = mediaType;
        this.targetFile = targetFile;
        this.callback = callback;
    }
}
