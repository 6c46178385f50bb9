// Stand-in for PRDownloader (com.downloader, MindorksOpenSource), which is not served: downloads a URL
// into dir/fileName through OkHttp 4 on a background thread; the listeners are called on the main thread.
// Downloads here cannot be paused or cancelled, so the pause and cancel listeners are never called.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PRDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<Integer, Status> STATUS = new ConcurrentHashMap<>();

    /**
     * The context and config are ignored and nothing is set up, unlike the library, which builds
     * its download machinery from them here.
     */
    public static void initialize(Context context, PRDownloaderConfig config) {
    }

    public static Status getStatus(int downloadId) {
        Status s = STATUS.get(downloadId);
        return s == null ? Status.UNKNOWN : s;
    }

    /** No download is ever paused here, so there is nothing to resume. */
    public static void resume(int downloadId) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(new DownloadRequest(url, new File(dirPath, fileName)));
    }

    public static class DownloadRequestBuilder {
        private final DownloadRequest request;

        private DownloadRequestBuilder(DownloadRequest request) {
            this.request = request;
        }

        public DownloadRequest build() {
            return request;
        }
    }

    public static class DownloadRequest {
        private final String url;
        private final File file;
        private OnStartOrResumeListener onStart;
        private OnProgressListener onProgress;

        private DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
            onStart = l;
            return this;
        }

        public DownloadRequest setOnPauseListener(OnPauseListener l) {
            return this;
        }

        public DownloadRequest setOnCancelListener(OnCancelListener l) {
            return this;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener l) {
            onProgress = l;
            return this;
        }

        public int start(OnDownloadListener listener) {
            // Ids come from a counter, so the same URL, folder and file name get a new id on every
            // start, unlike the library, which derives the id from those three values.
            int id = IDS.incrementAndGet();
            Handler main = new Handler(Looper.getMainLooper());
            STATUS.put(id, Status.RUNNING);
            if (onStart != null) main.post(onStart::onStartOrResume);
            new Thread(() -> {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            Progress p = new Progress(done, total);
                            if (onProgress != null) main.post(() -> onProgress.onProgress(p));
                        }
                    }
                    STATUS.put(id, Status.COMPLETED);
                    main.post(listener::onDownloadComplete);
                } catch (Exception e) {
                    STATUS.put(id, Status.FAILED);
                    main.post(() -> listener.onError(new Error(e)));
                }
            }).start();
            return id;
        }
    }
}
