// Stand-in for PRDownloader (com.downloader): bytes written so far and the expected total (-1 if unknown).
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
