// Stand-in for Fast Android Networking (com.androidnetworking, amitshekhar), which is not served:
// form POSTs through OkHttp 4 with the JVM's default TLS and host settings, answered on the main thread.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
