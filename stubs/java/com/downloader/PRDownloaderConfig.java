// Stand-in for PRDownloader (com.downloader): its settings. Downloads here are not kept across restarts,
// so the database flag changes nothing.
package com.downloader;

public class PRDownloaderConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setDatabaseEnabled(boolean enabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}
