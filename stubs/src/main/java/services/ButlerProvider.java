// Stand-in for the maker's AI butler provider contract (AppServices.getButlerProvider()); a host may register one.
package services;

import android.app.Activity;
import android.app.Application;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.event.ButlerDialogEvent;

public interface ButlerProvider {
    Application getApplication();

    void openButler(Activity activity, String content);

    boolean isButlerBlocked(Activity activity);

    boolean canShowButler(Activity activity);

    boolean isAiEnabled();

    void showButlerDialog(KidBaseActivity activity, ButlerDialogEvent event);
}
