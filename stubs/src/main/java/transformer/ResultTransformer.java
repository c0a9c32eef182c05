// Stand-in for the maker's reply check for typed replies.
// Io/main schedulers; a reply whose errno/code is not 0 becomes an ApiException with its message.
package transformer;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.base.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResultTransformer<T extends RespModel> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .map(resp -> {
                    if (resp.getErrno() != 0 || resp.getCode() != 0) {
                        int code = resp.getErrno() != 0 ? resp.getErrno() : resp.getCode();
                        String msg = resp.getErrmsg() != null ? resp.getErrmsg() : resp.getMessage();
                        throw new ApiException(code, msg == null ? "" : msg);
                    }
                    return resp;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
