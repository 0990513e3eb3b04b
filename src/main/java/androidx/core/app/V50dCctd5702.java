/*
 * Static helper that asks a notification channel whether it is an important conversation.
 */
package androidx.core.app;

import android.app.NotificationChannel;

public final class V50dCctd5702 {

    public static boolean f306(NotificationChannel channel) {
        return channel.isImportantConversation();
    }
}
