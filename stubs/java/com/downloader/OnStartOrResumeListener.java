// Stand-in for PRDownloader (com.downloader, MindorksOpenSource), which is not served: a download listener.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
