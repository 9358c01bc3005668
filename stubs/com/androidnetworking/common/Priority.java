// Stand-in for Fast Android Networking (com.androidnetworking): the request priority.
// Kept on the request; the stand-in runs every request as it comes.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
