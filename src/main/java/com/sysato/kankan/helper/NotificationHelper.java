/*
 * Posts the app's notifications, each of which sends a broadcast when tapped. Download
 * notifications get ids from an in-memory counter starting at 1500. Favorite and push
 * notifications reuse the fixed ids 1498 and 1499, so each new one replaces the previous and none
 * collides with a download id.
 */
package com.sysato.kankan.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.sysato.phone.R;

public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getName();

    /**
     * Next id for showDownloadNotification; it starts again at 1500 in each new process.
     */
    private static int nextNotificationId = 1500;

    /**
     * Returns the id so the caller can later update this notification with showNotification or
     * remove it with cancelNotification. The id also goes into the broadcast extras, so the
     * receiver knows which notification was tapped.
     */
    public static int showDownloadNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        int notificationId = nextNotificationId++;
        builder.setSmallIcon(R.drawable.notify_logo)
                .setContentTitle(title)
                .setContentText(text);
        Intent intent = new Intent("com.sysato.phone.intent.action.download");
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_download", true);
        bundle.putInt("notification_id", notificationId);
        intent.putExtras(bundle);
        // The notification id is the request code, so each notification keeps its own PendingIntent
        // and extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
        return notificationId;
    }

    public static void cancelNotification(Context context, int notificationid) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationid);
    }

    /**
     * Uses the same content and tap broadcast as the download notification, but with an id the
     * caller supplies. Posting under an existing id replaces that notification in place, and the
     * matching request code with FLAG_UPDATE_CURRENT refreshes its PendingIntent extras.
     */
    public static void showNotification(Context context, int notificationId, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.notify_logo)
                .setContentTitle(title)
                .setContentText(text);
        Intent intent = new Intent("com.sysato.phone.intent.action.download");
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_download", true);
        bundle.putInt("notification_id", notificationId);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }

    /**
     * Shows a push notification with an optional big picture; buildPushNotification does the work.
     */
    public static void showPushNotification(Context context, String title, String text, Bitmap thumb,
                                            String url) {
        buildPushNotification(context, title, text, thumb, url);
    }

    /**
     * A non-null content becomes the expanded BigTextStyle body, with text as the summary;
     * auto-cancel removes the notification on tap.
     */
    public static void showFavoriteNotification(Context context, String title, String text, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notify_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);

        if (content != null) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title).setSummaryText(text);
            style.bigText(content);
            builder.setStyle(style);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.favorite");
        Bundle bundle = new Bundle();
        bundle.putInt("notification_id", 1498);
        intent.putExtras(bundle);
        // Push notifications also use request code 0, but the different action keeps the two
        // PendingIntents apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // The previous favorite notification is removed before the new one is posted under id
        // 1498.
        manager.cancel(1498);

        manager.notify(1498, builder.build());
    }

    /**
     * A thumbnail gives a BigPictureStyle with text as the summary; without one, the full text is
     * shown with BigTextStyle. The url travels as push_message_url, and FLAG_UPDATE_CURRENT makes
     * the single shared PendingIntent carry the latest url.
     */
    private static void buildPushNotification(Context context, String title, String text, Bitmap thumb,
                                              String url) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notify_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);

        if (thumb != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(title).setSummaryText(text);
            style.bigPicture(thumb);
            builder.setStyle(style);
        } else {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(text);
            builder.setStyle(style);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.push_message");
        intent.putExtra("push_message_url", url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Only one push notification is shown at a time, under id 1499.
        manager.cancel(1499);
        manager.notify(1499, builder.build());

    }

    /**
     * Text-only push: it passes a null thumbnail, so the BigTextStyle branch is used.
     */
    public static void showPushMessage(Context context, String title, String text, String url) {
        buildPushNotification(context, title, text, null, url);
    }
}
