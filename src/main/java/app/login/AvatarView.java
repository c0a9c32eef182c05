/*
 * View contract that adds showing an avatar bitmap to BaseView.
 */
package app.login;

import android.graphics.Bitmap;

public interface AvatarView extends BaseView {
    void showAvatar(Bitmap avatar);
}
