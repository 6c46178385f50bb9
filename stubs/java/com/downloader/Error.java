// Stand-in for PRDownloader (com.downloader): why a download failed. The exception is transient so that
// the app's Gson log of the error does not reflect into Throwable.
package com.downloader;

/**
 * Only the exception is kept; the library's Error also tells server errors from connection errors.
 */
public class Error {
    private final transient Exception connectionException;

    Error(Exception connectionException) {
        this.connectionException = connectionException;
    }

    public Exception getConnectionException() {
        return connectionException;
    }
}
