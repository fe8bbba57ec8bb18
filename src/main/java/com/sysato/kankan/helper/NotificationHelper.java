package com.sysato.kankan.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.a.bc;
import android.support.v4.a.bd;
import android.support.v4.a.be;

import com.sysato.phone.R;

/**
 * Download notifications get ids counting up from 1500. 1498 is the single favorite slot and 1499
 * the single push slot.
 */
public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getName();

    /**
     * Increased once per download notification. It is held only in memory, so it starts again at
     * 1500 in each process.
     */
    private static int nextNotificationId = 1500;

    /**
     * Returns the new id so the caller can later update it with showNotification or remove it with
     * cancelNotification.
     */
    public static int showDownloadNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        be builder = new be(context);
        int notificationId = nextNotificationId++;
        builder.a(R.drawable.notify_logo)
                .a(title)
                .b(text);
        Intent intent = new Intent("com.sysato.phone.intent.action.download");
        Bundle bundle = new Bundle();
        // The id travels in the extras so the receiver can tell which notification was tapped.
        bundle.putBoolean("show_download", true);
        bundle.putInt("notification_id", notificationId);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every intent with this action share one
        // PendingIntent. A newer notification therefore replaces the extras seen by older ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(pendingIntent);
        manager.notify(notificationId, builder.a());
        return notificationId;
    }

    public static void cancelNotification(Context context, int notificationid) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationid);
    }

    /**
     * Reposts under an existing id, replacing that notification's title and text.
     */
    public static void showNotification(Context context, int notificationId, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        be builder = new be(context);

        builder.a(R.drawable.notify_logo)
                .a(title)
                .b(text);
        Intent intent = new Intent("com.sysato.phone.intent.action.download");
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_download", true);
        bundle.putInt("notification_id", notificationId);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(pendingIntent);
        manager.notify(notificationId, builder.a());
    }

    public static void showPushNotification(Context context, String title, String text, Bitmap thumb,
                                            String url) {
        buildPushNotification(context, title, text, thumb, url);
    }

    public static void showFavoriteNotification(Context context, String title, String text, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        be builder = new be(context).a(R.drawable.notify_logo)
                .a(title)
                .b(text)
                .a(true);

        if (content != null) {
            bd style = new bd();
            style.a(title).b(text);
            style.c(content);
            builder.a(style);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.favorite");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bundle bundle = new Bundle();
        bundle.putInt("notification_id", 1498);
        intent.putExtras(bundle);
        builder.a(pendingIntent);
        // Only one favorite notification exists at a time. The old one under the fixed id is
        // removed before posting.
        manager.cancel(1498);

        manager.notify(1498, builder.a());
    }

    private static void buildPushNotification(Context context, String title, String text, Bitmap thumb,
                                              String url) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        be builder = new be(context).a(R.drawable.notify_logo)
                .a(title)
                .b(text)
                .a(true);

        // The style is chosen by whether a thumbnail was given.
        if (thumb != null) {
            bc style = new bc();
            style.a(title).b(text);
            style.a(thumb);
            builder.a(style);
        } else {
            bd style = new bd();
            style.a(title);
            style.c(text);
            builder.a(style);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.push_message");
        // Shares one PendingIntent per action, so a newer push replaces the url carried by an
        // older one.
        intent.putExtra("push_message_url", url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(pendingIntent);
        // Only one push notification exists at a time under the fixed id.
        manager.cancel(1499);
        manager.notify(1499, builder.a());

    }

    /**
     * Text-only push messages take the same path with no thumbnail.
     */
    public static void showPushMessage(Context context, String title, String text, String url) {
        buildPushNotification(context, title, text, null, url);
    }
}
