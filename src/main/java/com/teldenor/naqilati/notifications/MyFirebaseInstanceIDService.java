/*
 * Handles a new Firebase messaging token only by passing it to the superclass.
 */
package com.teldenor.naqilati.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
