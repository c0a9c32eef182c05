// Stand-in for the maker's component library: the base activity, an AppCompatActivity that is a LifecycleProvider<ActivityEvent>.
package com.quarinex.component.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.dialog.LoadingDialogSmall;
import com.quarinex.component.function.statistic.ReportPoint;
import com.quarinex.component.router.LoginParam;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import interceptor.UrlInterceptor;
import io.reactivex.subjects.BehaviorSubject;
import services.AppServices;

public class KidBaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent>, EventProvider,
        UrlInterceptor.ActivityAware {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private final int id = NEXT_ID.getAndIncrement();
    private DialogFragment loadingDialog;
    protected Context mContext;

    @Override
    public int provideId() {
        return id;
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public void postEvent(int eventId, Object data) {
    }

    @Override
    public void dispatchEvent(int eventId, Object data) {
    }

    public void notifyResult(int eventCode, Object data) {
    }

    public void notifyError(int eventCode, Object data) {
    }

    @Override
    public Context provideContext() {
        return this;
    }

    /** Opens the login screen; the LoginEvent it posts carries requestCode as its eventid and code back. */
    public void openLogin(int requestCode, int code) {
        LoginParam param = new LoginParam();
        param.setRequestCode(requestCode);
        param.setJumpTag(code);
        AppServices.getInstance().getRouter().routeTo(this, "mmzlogin", param.toBundle());
    }

    /** The session ended: asks through createLoginDialog, or opens the login screen straight away. */
    public void reLogin(int requestCode, int code) {
        if (isFinishing()) {
            return;
        }
        KidDialogFragment dialog = createLoginDialog(requestCode, code);
        if (dialog == null || getSupportFragmentManager().isStateSaved()) {
            openLogin(requestCode, code);
        } else {
            dialog.show(getSupportFragmentManager(), "relogin");
        }
    }

    protected KidDialogFragment createLoginDialog(int requestCode, int code) {
        return null;
    }

    public void firstLogin(int requestCode, int code) {
    }

    public void initStatusBar() {
    }

    protected ReportPoint getReportPoint() {
        return null;
    }

    protected void kwReportPointOnResume() {
    }

    protected void kwReportPointOnPause() {
    }

    /** Whether a swipe from the edge closes the screen; screens answer for themselves. */
    public boolean supportSwipeback() {
        return true;
    }

    public void showLoadingProgress() {
        showLoadingDialog(new LoadingDialogSmall());
    }

    public void hideLoadingProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void showLoadingDialog(DialogFragment dialog) {
        hideLoadingProgress();
        if (dialog == null || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        loadingDialog = dialog;
        dialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initStatusBar();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        kwReportPointOnResume();
    }

    @Override
    @CallSuper
    protected void onPause() {
        kwReportPointOnPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
