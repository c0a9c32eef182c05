// Stand-in for the maker's push notification handler: the app opens a tapped notification's link.
package push;

import android.content.Context;

import com.quarinex.kidpush.model.PushMessage;

public interface NotificationHandler {
    void onNotification(int messageId, Context context, PushMessage message);

    boolean handleUrl(String messIdType, String url);
}
