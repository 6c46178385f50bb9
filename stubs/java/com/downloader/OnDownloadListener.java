// Stand-in for PRDownloader (com.downloader), which is not served: the end-of-download listener.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
