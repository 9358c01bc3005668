// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a push message, held as the bundle of
// its data. The stand-in's messages carry data only, so getNotification gives null.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
    }

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The message as an intent whose extras are its data. */
    public Intent toIntent() {
        return new Intent().putExtras(bundle);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // The library also leaves out reserved keys, such as from.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        return null;
    }
}
