// Stand-in for the maker's older push message handler interface.
package notification;

import android.content.Context;

import com.quarinex.kidpush.model.PushMessage;

public interface NotificationHandler {
    boolean isFiltered(String type, String content);

    void onPushMessage(int id, Context context, PushMessage message);
}
