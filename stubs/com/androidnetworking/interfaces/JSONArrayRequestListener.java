// Stand-in for Fast Android Networking (com.androidnetworking): the callback of getAsJSONArray, run on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;
import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError anError);
}
