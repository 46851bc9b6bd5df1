// Stand-in for the app framework's notification-channel helper (tb.NotificationChannelFactory):
// builds the platform channel.
package tb;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
