// Stand-in for Fast Android Networking (com.androidnetworking): the callback of getAsObject, given the response
// parsed by Gson into the requested class, run on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
