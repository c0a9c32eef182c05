/*
 * A confirm/cancel dialog fragment. Static factories put either strings or string resource ids
 * into the arguments, and set the click listeners directly on the instance. onCreate resolves the
 * three texts and offers them to an app-wide dialoger. If that dialoger shows them, this fragment
 * dismisses itself. Otherwise it inflates its own layout at four fifths of the screen width, and
 * each button calls its listener and then dismisses.
 */
package com.quarinex.socialeb.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

import services.AppServices;

public class ConfirmDialog extends KidDialogFragment implements View.OnClickListener {

    /**
     * These are the resolved texts, used both by the dialoger path and by the fragment's own
     * views.
     */
    private String message;
    private String posText;
    private String negText;

    /**
     * The listeners are plain fields, not arguments, so an instance recreated by the system has
     * null listeners and its buttons only dismiss.
     */
    private DialogInterface.OnClickListener posListener;
    private DialogInterface.OnClickListener negListener;

    private TextView messageView;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * Read only when all three strings are empty; 0 means absent and resolves to null text.
     */
    private int messageResId;
    private int posResId;
    private int negResId;

    /**
     * 实例化确定与取消对话框
     */
    public static ConfirmDialog createWithResIds(int messageId, int okResId,
                                                 DialogInterface.OnClickListener posListener, int cancelResId, DialogInterface.OnClickListener negListener) {
        // Only the resource keys are set, so the string lookups in onCreate return null and the
        // resource branch is taken.
        Bundle arguments = new Bundle();

        arguments.putInt("messageRes", messageId);
        arguments.putInt("posRes", okResId);
        arguments.putInt("negRes", cancelResId);

        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setArguments(arguments);
        confirmDialog.setPosListener(posListener);
        confirmDialog.setNegListener(negListener);
        return confirmDialog;
    }

    /**
     * 实例化确定对话框
     */
    public static ConfirmDialog createWithResIds(int messageId, int okResId,
                                                 DialogInterface.OnClickListener posListener) {
        // A cancel id of 0 resolves to null negText, which hides the cancel button.
        return createWithResIds(messageId, okResId, posListener, 0, null);
    }

    /**
     * 实例化确定与取消对话框
     */
    public static ConfirmDialog createWithPosRes(int okResId, DialogInterface.OnClickListener posListener,
                                                 int cancelResId, DialogInterface.OnClickListener negListener) {
        // A message id of 0 leaves the message null.
        return createWithResIds(0, okResId, posListener, cancelResId, negListener);
    }

    /**
     * 实例化确定对话框
     */
    public static ConfirmDialog createWithPosRes(int okResId, DialogInterface.OnClickListener posListener) {
        return createWithResIds(0, okResId, posListener);
    }

    /**
     * 实例化确定对话框
     */
    public static ConfirmDialog createWithTexts(String message, String okText, DialogInterface.OnClickListener posListener) {
        // A null cancelText hides the cancel button.
        return createWithTexts(message, okText, posListener, null, null);
    }

    /**
     * 基本对话框实例化
     */
    public static ConfirmDialog createWithTexts(String message, String okText, DialogInterface.OnClickListener posListener,
                                                String cancelText, DialogInterface.OnClickListener negListener) {
        // If all three strings are null or empty, onCreate falls back to the resource keys. Those
        // keys are absent here, so getInt returns 0 and every text ends up null.
        Bundle arguments = new Bundle();

        arguments.putString("message", message);
        arguments.putString("pos", okText);
        arguments.putString("neg", cancelText);

        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setArguments(arguments);
        confirmDialog.setPosListener(posListener);
        confirmDialog.setNegListener(negListener);
        return confirmDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog and view are created.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);

        // The arguments must be set, as every factory does; getString on a null bundle would
        // throw.
        Bundle myArgs = this.getArguments();
        message = myArgs.getString("message");
        posText = myArgs.getString("pos");
        negText = myArgs.getString("neg");

        // Strings win whenever any of them is non-empty. For example, a message plus an empty pos
        // uses the strings and never reads the resource ids.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(posText) && TextUtils.isEmpty(negText)) {
            messageResId = myArgs.getInt("messageRes");
            posResId = myArgs.getInt("posRes");
            negResId = myArgs.getInt("negRes");

            message = messageResId == 0 ? null : getString(messageResId);
            posText = posResId == 0 ? null : getString(posResId);
            negText = negResId == 0 ? null : getString(negResId);
        }
        // This runs after the texts are resolved, because the dialoger receives them.
        if (showInDialoger()) {
            dismissAllowingStateLoss();
        }
    }

    public void setPosListener(DialogInterface.OnClickListener posListener) {
        this.posListener = posListener;
    }

    public void setNegListener(DialogInterface.OnClickListener negListener) {
        this.negListener = negListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_dialog_new, container, false);
        View contentView = view.findViewById(R.id.content_view);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Multiplying before dividing keeps integer precision; a 1080 px wide display gives
        // 1080*4/5 = 864.
        layoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        contentView.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id is spelled cacel_btn and must match the layout as written.
        cancelButton = (TextView) view.findViewById(R.id.cacel_btn);
        okButton = (TextView) view.findViewById(R.id.ok_btn);
        messageView = (TextView) view.findViewById(R.id.message);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        messageView.setText(message);
        okButton.setText(posText);
        cancelButton.setText(negText);
        // The cancel button is hidden when negText is null or empty; the ok button always stays
        // visible.
        cancelButton.setVisibility(TextUtils.isEmpty(negText)? View.GONE: View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Both buttons pass which = 0, so a shared listener cannot tell them apart. The dialog is
        // dismissed whether or not a listener is set.
        int id = view.getId();
        if (id == R.id.ok_btn) {
            if (posListener != null) {
                posListener.onClick(getDialog(), 0);
            }
            this.dismissAllowingStateLoss();

        } else if (id == R.id.cacel_btn) {
            if (negListener != null) {
                negListener.onClick(getDialog(), 0);
            }
            this.dismissAllowingStateLoss();
        }
    }

    // Lets an app-wide dialoger show the dialog instead; returns true when it did
    private boolean showInDialoger() {
        // Returns false when no dialoger is registered, so the fragment's own layout is used. The
        // title is passed as null, and the dialoger's buttons call the same listeners with which =
        // 0 without dismissing this fragment.
        if (AppServices.getInstance() != null && AppServices.getInstance().getDialoger() != null) {
            return AppServices.getInstance().getDialoger()
                    .showConfirmDialog(getActivity(), null, message,
                            posText, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (posListener != null) {
                                        posListener.onClick(getDialog(), 0);
                                    }
                                }
                            },
                            negText, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (negListener != null) {
                                        negListener.onClick(getDialog(), 0);
                                    }
                                }
                            });
        }
        // Reached only when no dialoger is available.
        return false;
    }
}
