/*
 * Turns each incoming Firebase data message into a system notification that opens the splash
 * screen. onMessageReceived hands the data map through handleNotification to regular. regular
 * picks the titles, bodies and ids, with fallbacks, checks the stored on/off setting and bumps a
 * stored unread count, then calls sendNotification in the device's language. sendNotification
 * packs the ids and the whole map into the launch intent, gives each notification a fresh id from
 * a process-wide counter, and posts it on one channel.
 */
package com.teldenor.naqilati.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.teldenor.naqilati.R;
import com.teldenor.naqilati.ui.authentication.splash.SplashActivity;
import com.teldenor.naqilati.utilities.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Shared by every instance of the service; it starts at 0, so the first notification gets id
     * 1. It lives only as long as the process, so ids start again at 1 after a restart.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    public static final String INTENT_FILTER = "CHAT_INTENT_FILTER";
    public static final String BIDS_FILTER = "BIDS_FILTER";
    public static final String ORDERS_FILTER = "ORDERS_FILTER";
    public static final String CLOSE_INTENT_FILTER = "CLOSE_CHAT_INTENT_FILTER";
    public static final String NOTIFICATION_FILTER = "NOTIFICATION_INTENT_FILTER";
    public static final String COMPLETED_INTENT_FILTER = "COMPLETED_INTENT_FILTER";
    public static final String REMOVE_CANCEL_FILTER = "REMOVE_CANCEL_FILTER";
    /**
     * Keys under which sendNotification stores the message type, item id, order id and the whole
     * data map in the intent that opens the app.
     */
    public static final String EXTRA_NOTIFICATION_TYPE = "extra_notification_type";
    public static final String EXTRA_NOTIFICATION_ITEM_ID = "extra_notification_item_id";
    public static final String EXTRA_NOTIFICATION_DELIVERY_ID = "extra_notification_delivery_id";
    public static final String EXTRA_DATA = "extra_data";


    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a message's own notification title and body are not used
        // here.
        handleNotification(remoteMessage.getData());
    }

    private void handleNotification(Map<String, String> data) {
        regular(data);
    }

    private void regular(Map<String, String> data) {
        String defArTitle = getString(R.string.app_name);
        String defEnTitle = getString(R.string.app_name);

        // These defaults stand when the payload lacks the key, so the launch intent always carries
        // a type, an id and an order id.
        String type = "0";
        String id = "0";
        String orderId = "0";

        StringBuilder rawDataBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            rawDataBuilder.append(entry.getKey())
                    .append(" : ")
                    .append(entry.getValue())
                    .append("\n\n\n");
        }

        // A missing title falls back to the app name, and a missing body to an empty string, so
        // sendNotification never gets null text.
        String arTitle = data.get("ArabicTitle") == null ? defArTitle : data.get("ArabicTitle");
        String enTitle = data.get("EnglishTitle") == null ? defEnTitle : data.get("EnglishTitle");
        String arMessage = data.get("ArabicBody") == null ? "" : data.get("ArabicBody");
        String enMessage = data.get("EnglishBody") == null ? "" : data.get("EnglishBody");
        if (data.get("Type") != null) {
            type = data.get("Type");
        }
        if (data.get("Id") != null) {
            id = data.get("Id");
        }
        // An OrderId that is present but empty, as in "OrderId":"", keeps the default "0".
        if (data.get("OrderId") != null && data.get("OrderId").length() > 0) {
            orderId = data.get("OrderId");
        }

        // The setting defaults to true, so notifications show until it has been stored as false;
        // when it is false, nothing is posted and the count is left alone.
        if (Utils.getValue(this, "IS_NOTIFICATIONS_ENABLED", true)) {
            //Send notification
            if (!type.equals("11")) {
                int count = Utils.getValue(this, "NOTIFICATION_COUNT", 0);
                Utils.setValue(this, "NOTIFICATION_COUNT", count + 1);
            }

            // The language check picks the Arabic or the English pair; the other pair is dropped.
            if (Utils.isArabic(this)) {
                sendNotification(arTitle, arMessage, type, id, data, SplashActivity.class, orderId);
            } else {
                sendNotification(enTitle, enMessage, type, id, data, SplashActivity.class, orderId);
            }
        }
    }

    private void sendNotification(String title, String messageBody, String dataType, String dataId, Map<String, String> data, Class<?> openClass, String orderId) {
        Intent intent = new Intent(this, openClass);
        intent.putExtra(EXTRA_NOTIFICATION_TYPE, dataType);
        intent.putExtra(EXTRA_NOTIFICATION_ITEM_ID, dataId);
        intent.putExtra(EXTRA_NOTIFICATION_DELIVERY_ID, orderId);
        // The full map is sent as a JSON object, for example {"Type":"3","Id":"42"}, so the opened
        // screen can read any key and not just the three copied above.
        intent.putExtra(EXTRA_DATA, new Gson().toJson(data));
        // With CLEAR_TOP, a copy of the target activity already in the task is reused and any
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Each notification's id is also its request code, so its content intent keeps its own
        // extras instead of sharing an earlier notification's PendingIntent; one that reuses an id
        // replaces that notification, and its extras too.
        int notificationId = notificationIdCounter.incrementAndGet();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String channelName = getString(R.string.app_name);
        // The importance only matters for the channel created below on Android O and later, where
        // it is always HIGH.
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_NONE;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notify_001")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // The title can still be empty here when the payload sent an empty string; for example,
        // "EnglishTitle":"" passes the null check in regular and is replaced by the app name at
        // this point.
        if (title.length() > 0) {
            notificationBuilder.setContentTitle(title);
        } else {
            notificationBuilder.setContentTitle(getBaseContext().getString(R.string.app_name));
        }
        // An empty body sets no content text, but the big-text style below is still applied with
        // that empty string.
        if (messageBody.length() > 0) {
            notificationBuilder.setContentText(messageBody);
        }

        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(messageBody));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder posts to channel "notify_001", which must exist on Android O and later
        // before notify is called. Creating a channel that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("notify_001", channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }


}
