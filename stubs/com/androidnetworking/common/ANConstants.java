// Stand-in for Fast Android Networking (com.androidnetworking): the error detail that marks a cancelled request.
package com.androidnetworking.common;

public final class ANConstants {

    public static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";

    private ANConstants() {
    }
}
