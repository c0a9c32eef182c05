// Stand-in for the maker's success observer.
// Delivers replies whose errno/code is 0 to onSuccess; failed replies and stream errors go through the app's
// ToastErrorHandler (toast unless turned off).
package observer;

import android.content.Context;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.base.exception.ApiException;
import com.quarinex.socialeb.ui.base.exception.ToastErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SuccessObserver<T extends RespModel> implements Observer<T> {
    protected final Context context;
    private final boolean showToast;
    private Disposable disposable;

    public SuccessObserver(Context context) {
        this(context, true);
    }

    public SuccessObserver(boolean showToast) {
        this(null, showToast);
    }

    public SuccessObserver(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        if (t != null && (t.getErrno() != 0 || t.getCode() != 0)) {
            int code = t.getErrno() != 0 ? t.getErrno() : t.getCode();
            String msg = t.getErrmsg() != null ? t.getErrmsg() : t.getMessage();
            onError(new ApiException(code, msg == null ? "" : msg));
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        new ToastErrorHandler(context, showToast).handle(e);
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
