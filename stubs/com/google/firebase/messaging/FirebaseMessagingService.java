// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the service that push messages and new
// tokens are handed to. No messaging server stands behind it; whoever has a message calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
