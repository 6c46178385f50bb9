// Stand-in for Fast Android Networking (com.androidnetworking): a failed request. errorCode is the HTTP status
// (0 when no answer came), errorBody the answer's text, errorDetail "connectionError",
// "responseFromServerError" or "parseError".
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * Code, body and detail live only in the message here; the library's ANError also has a getter
     * for each.
     */
    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail + " " + errorCode + (errorBody == null ? "" : ": " + errorBody), cause);
    }
}
