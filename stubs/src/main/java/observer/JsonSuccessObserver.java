// Stand-in for the maker's JSON observer.
// Delivers a raw JSON reply whose errno/code is 0 to onSuccess; other replies and stream errors go through the
// app's ToastErrorHandler.
package observer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.ui.base.exception.ApiException;
import com.quarinex.socialeb.ui.base.exception.ToastErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class JsonSuccessObserver implements Observer<String> {
    protected final Context context;
    private final boolean showToast;

    public JsonSuccessObserver(Context context) {
        this(context, true);
    }

    public JsonSuccessObserver(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    public abstract void onSuccess(String json);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String json) {
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(json);
        } catch (Exception e) {
            // not an envelope: hand the text over as it is
        }
        if (obj != null) {
            int code = obj.getIntValue(obj.containsKey("errno") ? "errno" : "code");
            if (code != 0) {
                String msg = obj.containsKey("errmsg") ? obj.getString("errmsg") : obj.getString("message");
                onError(new ApiException(code, msg == null ? "" : msg));
                return;
            }
        }
        onSuccess(json);
    }

    @Override
    public void onError(Throwable e) {
        new ToastErrorHandler(context, showToast).handle(e);
    }

    @Override
    public void onComplete() {
    }
}
