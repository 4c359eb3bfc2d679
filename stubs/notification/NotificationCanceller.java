// Stand-in for NotificationManagerCompat as the shrinker inlined it: cancels a notification by id.
package notification;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

public class NotificationCanceller {
    private final Context context;

    public NotificationCanceller(Context context) {
        this.context = context;
    }

    public void cancel(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
