// Stand-in for Fast Android Networking (com.androidnetworking): request priority (OkHttp runs requests in order).
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
