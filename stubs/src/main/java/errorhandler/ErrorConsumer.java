// Stand-in for the maker's error consumer for subscribe(onNext, onError).
// Shows the app's error message as a toast unless turned off; subclasses add their own handling in onError.
package errorhandler;

import android.content.Context;

import com.quarinex.socialeb.ui.base.exception.ToastErrorHandler;

import appproxy.AppProxy;
import io.reactivex.functions.Consumer;
import services.AppServices;

public class ErrorConsumer implements Consumer<Object> {
    private final boolean showToast;

    public ErrorConsumer() {
        this(true);
    }

    public ErrorConsumer(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void accept(Object o) throws Exception {
        onError((Throwable) o);
    }

    public void onError(Throwable throwable) throws Exception {
        AppProxy proxy = AppServices.getInstance().getAppProxy();
        Context context = proxy == null ? null : proxy.getContext();
        new ToastErrorHandler(context, showToast).handle(throwable);
    }
}
