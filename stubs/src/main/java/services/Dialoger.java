// Stand-in for the maker's host dialog service contract (AppServices.getDialoger()); a host may register on
// e to show confirm dialogs in its own style. Returns true when it showed the dialog.
package services;

import android.app.Activity;
import android.view.View;

public interface Dialoger {
    boolean showConfirmDialog(Activity activity, CharSequence title, CharSequence message, CharSequence posText,
            View.OnClickListener posListener, CharSequence negText, View.OnClickListener negListener);
}
