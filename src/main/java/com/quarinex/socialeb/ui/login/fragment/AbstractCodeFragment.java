/*
 * Base for screens that send an SMS code. requestVerifyCode validates the phone, calls the
 * subclass presenter and disables the send button. The presenter then calls back through
 * LoginView. showHint opens a GraphicDialog for a captcha, and its confirm retries the request
 * with busId and pvid. onCodeSent starts a 60-second countdown on the send button. showLoading,
 * hideLoading and showError reset the shared state. The sending flag ties these paths together: it
 * blocks new requests while one is pending or the countdown runs.
 */
package com.quarinex.socialeb.ui.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.dialog.GraphicDialog;

import services.AppServices;

import app.login.LoginForm;
import app.login.LoginPresenter;
import app.login.LoginView;

import app.util.TextFormatUtils;

public abstract class AbstractCodeFragment extends KidBaseFragment implements GraphicDialog.GraphicListener, LoginView {

    /**
     * Tag for the captcha dialog in the child fragment manager; showHint adds it, and hideLoading
     * and onCodeSent look it up to dismiss it.
     */
    private static final String fragmentTag = "FRAGMENT_TAG";
    /**
     * Ticks elapsed in the current countdown, 0 to 60, reset when it finishes.
     */
    private int countdown;
    private Handler handler;
    /**
     * True from a request until a callback or the countdown's end clears it; requestVerifyCode
     * returns at once while set.
     */
    private boolean sending;
    /**
     * Captcha values from the dialog, sent with the next SMS request; showLoading and showError
     * clear them.
     */
    private String busId;
    private String pvid;
    /**
     * Taken from obtainSourceId during onCreate and passed to requestSmsCode and to the captcha
     * dialog as its busId.
     */
    protected String sourceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
    }

    private void initHandler() {
        // Created on the thread running onCreate, the main thread, so the countdown runnable
        // touches views on the UI thread.
        handler = new Handler();
        // Runs inside onCreate, before anything a subclass sets up after calling super.onCreate.
        sourceId = obtainSourceId();
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 0: the first run shows 60 and moves countdown to 1; the sixtieth shows 1
            // and reaches 60; the next run restores the resend label and re-enables the button.
            if (countdown >= 60) {
                countdown = 0;
                sending = false;
                getSendButton().setText(R.string.login_code_resend);
                getSendButton().setEnabled(true);
                onCountDownFinish();
                return;
            }
            getSendButton().setText(
                    String.format(getString(R.string.login_code_format), new Object[]{60 - countdown++}));
            // Reposts itself every second until the branch above ends it or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Called once the resend countdown has run out.
     */
    protected void onCountDownFinish() {
    }

    protected abstract TextView getSendButton();

    protected abstract String getPhone();

    protected abstract String obtainSourceId();
    protected abstract LoginPresenter getPresenter();

    /**
     * 未满足请求条件，直接返回
     */
    protected boolean isValid() {
        return true;
    }

    protected void requestVerifyCode() {
        // Drops repeat taps while a request is pending or the countdown runs.
        if (sending) {
            return;
        }

        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_phone_input);
            return;
        }
        // An empty phone and an invalid phone each get their own toast; both stop the request.
        if (!TextFormatUtils.isValidPhone(phone)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_phone_wrong);
            return;
        }
        if (!isValid()) {
            return;
        }
        // With no presenter nothing is sent and no message is shown.
        LoginPresenter loginPresenter = getPresenter();
        if (loginPresenter != null) {
            if (getActivity() instanceof LoginForm) {
                ((LoginForm) getActivity()).getVerifyCode();
            }
            // busId and pvid are null on a first request and hold the captcha values on a retry.
            loginPresenter.requestSmsCode("user", sourceId, phone, getBusId(), getPvid());
            // Disabled and marked as sending until a callback (hideLoading, showHint,
            // onGraphicCancel, the countdown end) clears it.
            getSendButton().setEnabled(false);
            sending = true;
        }
    }

    protected void retryRequest() {
        // Dispatches virtually, so a subclass override of requestVerifyCode also runs on captcha
        // retries.
        requestVerifyCode();
    }

    protected String getBusId() {
        return busId;
    }

    protected String getPvid() {
        return pvid;
    }


    protected boolean isSending() {
        return sending;
    }

    @Override
    public void onGraphicConfirm(String busId, String pvid) {
        // Stores the dialog's two arguments in that order, then sends again through retryRequest.
        this.busId = busId;
        this.pvid = pvid;
        retryRequest();
    }

    @Override
    public void onGraphicCancel() {
        // Cancelling the captcha unblocks the button so the user can try again.
        sending = false;
        View sendButton = getSendButton();
        if (sendButton != null) {
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        // Clears captcha values and the sending flag so the next request starts fresh.
        pvid = null;
        busId = null;
        sending = false;
    }

    @Override
    public void showProgress() {
        showLoadingProgress();
    }

    @Override
    public void hideProgress() {
        hideLoadingProgress();
    }

    @Override
    public void hideLoading() {
        // Re-enables sending and closes a captcha dialog that is still showing.
        sending = false;
        View sendButton = getSendButton();
        if (sendButton != null) {
            sendButton.setEnabled(true);
        }
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            // Checks both this fragment and the dialog are added before dismissing.
            if (fragment != null && fragment.isAdded() && fragment instanceof GraphicDialog) {
                ((GraphicDialog) fragment).dismissAllowingStateLoss();
            }
        }

    }

    @Override
    public void showError(int i, String s) {
        // Captcha values are dropped on any error; the message is shown only if it is non-empty
        // and the fragment is attached.
        pvid = null;
        busId = null;
        FragmentActivity activity = getActivity();
        if (!TextUtils.isEmpty(s) && activity != null && isAdded()) {
            AppServices.getInstance().getToast().showMessage(activity, s);
        }
    }

    @Override
    public void showHint(String pvid) {
        if (!TextUtils.isEmpty(pvid) && isAdded()) {
            // Opens the captcha dialog only for a non-empty pvid while attached, with sourceId as
            // its busId.
            GraphicDialog.newInstance(sourceId, pvid, this).show(getChildFragmentManager(), fragmentTag);
        }
        // Cleared even when no dialog opens; the send button's enabled state is left as it was.
        sending = false;
    }

    @Override
    public void onCodeSent(String s) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            AppServices.getInstance().getToast().showMessage(activity, String.format(getString(R.string.login_code_success), s));
            if (handler != null) {
                // Keeps sending true for the whole countdown so the button stays locked.
                sending = true;
                handler.post(countdownRunnable);
            }
            // The code went out, so any captcha dialog still open is closed.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof GraphicDialog) {
                ((GraphicDialog) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops a running countdown so it does not update the button after the fragment is
            // gone.
            handler.removeCallbacks(countdownRunnable);
        }
    }

}
