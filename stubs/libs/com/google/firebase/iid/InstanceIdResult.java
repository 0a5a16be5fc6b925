// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid, which needs Google Play
// services and Google's servers).
package com.google.firebase.iid;

public interface InstanceIdResult {
    /**
     * The SDK's interface also has getId.
     */
    String getToken();
}
