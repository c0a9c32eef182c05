/*
 * Shows an image captcha and collects the typed code. In onCreate it reads busId and pvid from the
 * arguments and builds a LoginPresenter with itself as the AvatarView. Once the activity exists it
 * asks the presenter to load the captcha, and the presenter returns the image through showAvatar.
 * Tapping the image loads a new one. Confirm needs a non-empty code, then reports it to the
 * GraphicListener and dismisses; cancel reports and dismisses. The keyboard is hidden on every
 * dismissal.
 */
package com.quarinex.socialeb.ui.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

import services.AppServices;

import app.login.AvatarView;
import app.login.LoginPresenter;

public class GraphicDialog extends KidDialogFragment implements View.OnClickListener, AvatarView {

    private EditText codeInput;
    private ImageView graphicImage;

    private String pvid;
    private String busId;

    /**
     * Held only in this field, not in the arguments bundle, so a dialog the framework recreates
     * has a null listener; submit and cancel then just dismiss.
     */
    private GraphicListener listener;
    /**
     * Argument keys; newInstance writes both values under them and initData reads them back.
     */
    private static final String pvidKey = "key_pvid";
    private static final String busIdKey = "key_busid";

    private LoginPresenter presenter;

    public interface GraphicListener {
        void onGraphicConfirm(String busId, String pvid);

        void onGraphicCancel();
    }

    /**
     * Puts both ids into the arguments so they survive recreation; the listener is attached
     * directly.
     */
    public static GraphicDialog newInstance(String busId, String pvid, GraphicListener listener) {
        GraphicDialog graphicDialog = new GraphicDialog();
        graphicDialog.setOnGraphicListener(listener);
        Bundle args = new Bundle();
        args.putString(pvidKey, pvid);
        args.putString(busIdKey, busId);
        graphicDialog.setArguments(args);
        return graphicDialog;
    }

    public void setOnGraphicListener(GraphicListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);
        // With this off, back presses and outside touches do not close the dialog; only the two
        // buttons do.
        setCancelable(false);
        initData();
    }

    private void initData() {
        // Built in onCreate so the presenter already exists when onActivityCreated loads the
        // captcha.
        presenter = new LoginPresenter(getActivity());
        presenter.setViews(this);
        Bundle bundle = getArguments();
        // Without arguments both ids stay null and loadCaptcha receives nulls.
        if (bundle != null) {
            busId = bundle.getString(busIdKey);
            pvid = bundle.getString(pvidKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_graphic_code, container, false);
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Keeps the dialog at least four fifths of the screen width, e.g. 1080 px wide gives 1080
        // * 4 / 5 = 864 px.
        root.setMinimumWidth(metrics.widthPixels * 4 / 5);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput = (EditText) view.findViewById(R.id.et_login_graphic);
        graphicImage = (ImageView) view.findViewById(R.id.iv_login_graphic);
        view.findViewById(R.id.tv_login_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_login_cancel).setOnClickListener(this);
        // Tapping the captcha image requests a fresh one through loadGraphicImage.
        graphicImage.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here, after onCreate has set the presenter and onViewCreated has bound
        // graphicImage for showAvatar.
        loadGraphicImage();
    }

    private void loadGraphicImage() {
        if (presenter != null) {
            presenter.loadCaptcha("user", busId, pvid);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login_confirm) {
            submit();
        } else if (id == R.id.tv_login_cancel) {
            cancel();
        } else if (id == R.id.iv_login_graphic) {
            loadGraphicImage();
        }
    }

    private void submit() {
        String code = codeInput.getText().toString().trim();
        // A blank or all-space code shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(code)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_graphic_input);
            return;
        }
        if (listener != null) {
            // Passes the dialog's pvid as the first argument and the trimmed code as the second,
            // in that order.
            listener.onGraphicConfirm(pvid, code);
        }
        // Allowed to dismiss even after the host's state has been saved, instead of throwing.
        dismissAllowingStateLoss();
    }

    private void cancel() {
        if (listener != null) {
            listener.onGraphicCancel();
        }
        dismissAllowingStateLoss();
    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token; returns early when the fragment has no activity.
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        if (!isAdded()) {// 若fragment从activity中remove掉，fragment.getActivity()就为空
            return;
        }
        // A null bitmap leaves the current image in place.
        if (bitmap == null) {
            return;
        }
        graphicImage.setImageBitmap(bitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the dialog from the presenter created in initData.
            presenter.detachView();
        }
    }

    /**
     * The dialog shows no progress or error UI of its own, so these AvatarView callbacks do
     * nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showError(int type, String error) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from confirm, cancel or the host.
        hideKeyboard();
    }

}
