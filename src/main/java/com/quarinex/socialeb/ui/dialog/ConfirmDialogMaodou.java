/*
 * Builds and shows a confirm or alert dialog. Its title, message and button labels arrive either
 * as strings or as string resource ids. The static factories put these into the arguments Bundle
 * under fixed keys and keep the click listeners in fields. onCreate turns the Bundle into the four
 * text fields, and onViewCreated writes them into the inflated views. Before any view is made,
 * onCreate offers the texts to an app-wide dialog service from AppServices; when that service
 * shows the dialog, this fragment dismisses itself. A button click calls the matching listener and
 * then dismisses.
 */
package com.quarinex.socialeb.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

import services.AppServices;

public class ConfirmDialogMaodou extends KidDialogFragment implements View.OnClickListener {

    /**
     * Resource ids are read back in onCreate only when the string arguments are all empty; an id
     * of 0 means no text.
     */
    private int messageResId;
    private int posResId;
    private int negResId;
    /**
     * These resolved texts are shared by onCreate, onViewCreated and showCustomDialog; a null or
     * empty negText hides the cancel button.
     */
    private String titleText;
    private String messageText;
    private String posText;
    private String negText;
    /**
     * Listeners live only in these fields, not in the arguments Bundle. Either one may be null, in
     * which case a click only dismisses.
     */
    private DialogInterface.OnClickListener posListener;
    private DialogInterface.OnClickListener negListener;
    private TextView cancelButton;
    private TextView okButton;
    private TextView messageView;
    private TextView titleView;
    private View spaceView;

    /**
     * Resource-id variant that stores ids under "messageRes", "posRes" and "negRes". A negRes of 0
     * makes onCreate resolve negText to null, which gives a single-button dialog.
     */
    public static ConfirmDialogMaodou newInstance(int messageRes, int posRes, DialogInterface.OnClickListener posListener, int negRes,
                                          DialogInterface.OnClickListener negListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("messageRes", messageRes);
        bundle.putInt("posRes", posRes);
        bundle.putInt("negRes", negRes);

        ConfirmDialogMaodou confirmDialog = new ConfirmDialogMaodou();
        confirmDialog.setArguments(bundle);
        confirmDialog.setPosListener(posListener);
        confirmDialog.setNegListener(negListener);

        return confirmDialog;
    }

    public static ConfirmDialogMaodou newInstance(int titleRes, int messageRes, int posRes, DialogInterface.OnClickListener posListener,
                                          int negRes, DialogInterface.OnClickListener negListener) {
        ConfirmDialogMaodou confirmDialog = newInstance(messageRes, posRes, posListener, negRes, negListener);
        // Writes into the Bundle already attached by the call above, so the title id travels with
        // the other arguments.
        confirmDialog.getArguments().putInt("titleRes", titleRes);
        return confirmDialog;
    }

    /**
     * Single-button form: negRes 0 and a null listener mean the cancel button is hidden.
     */
    public static ConfirmDialogMaodou newInstance(int messageRes, int posRes, DialogInterface.OnClickListener posListener) {
        return newInstance(messageRes, posRes, posListener, 0, null);
    }

    /**
     * messageRes 0 leaves the message null, so only the two buttons carry text.
     */
    public static ConfirmDialogMaodou newInstance(int posRes, DialogInterface.OnClickListener posListener, int negRes,
                                          DialogInterface.OnClickListener negListener) {
        return newInstance(0, posRes, posListener, negRes, negListener);
    }

    public static ConfirmDialogMaodou newInstance(int posRes, DialogInterface.OnClickListener posListener) {
        return newInstance(0, posRes, posListener);
    }

    /**
     * String variant with no negative button; the null neg string hides the cancel button.
     */
    public static ConfirmDialogMaodou newInstance(String message, String pos, DialogInterface.OnClickListener posListener) {
        return newInstance(message, pos, posListener, null, null);
    }

    public static ConfirmDialogMaodou createAlert(String message, String pos, DialogInterface.OnClickListener posListener) {
        return newInstance(message, pos, posListener);
    }

    public static ConfirmDialogMaodou createConfirm(String message, String pos, DialogInterface.OnClickListener posListener, String neg,
                                            DialogInterface.OnClickListener negListener) {
        return newInstance(message, pos, posListener, neg, negListener);
    }

    /**
     * With a title shown above the message.
     */
    public static ConfirmDialogMaodou newInstanceWithTitle(String title, String message, String pos, DialogInterface.OnClickListener posListener,
                                                   String neg, DialogInterface.OnClickListener negListener) {
        ConfirmDialogMaodou confirmDialog = newInstance(message, pos, posListener, neg, negListener);
        // Added after setArguments, into the same Bundle; onCreate reads it back as titleText.
        confirmDialog.getArguments().putString("title", title);
        return confirmDialog;
    }

    public static ConfirmDialogMaodou newTitledInstance(String title, String message, String pos, DialogInterface.OnClickListener posListener) {
        return newInstanceWithTitle(title, message, pos, posListener, null, null);
    }

    /**
     * String variant that stores null strings as-is. If message, pos and neg are all null or
     * empty, onCreate looks for resource ids instead and reads 0 for each.
     */
    public static ConfirmDialogMaodou newInstance(String message, String pos, DialogInterface.OnClickListener posListener, String neg,
                                          DialogInterface.OnClickListener negListener) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("pos", pos);
        bundle.putString("neg", neg);

        ConfirmDialogMaodou confirmDialog = new ConfirmDialogMaodou();
        confirmDialog.setArguments(bundle);
        confirmDialog.setPosListener(posListener);
        confirmDialog.setNegListener(negListener);

        return confirmDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);

        Bundle bundle = getArguments();
        titleText = bundle.getString("title");
        messageText = bundle.getString("message");
        posText = bundle.getString("pos");
        negText = bundle.getString("neg");

        // The string path wins whenever any of the three texts is non-empty. For example,
        // newInstance(R.string.a, R.string.b, l) stores no strings, so this branch resolves
        // messageRes and posRes through getString, while negRes 0 gives a null negText. In this
        // branch titleText is replaced by the "titleRes" text, or by null.
        if (TextUtils.isEmpty(messageText) && TextUtils.isEmpty(posText) && TextUtils.isEmpty(negText)) {
            messageResId = bundle.getInt("messageRes");
            posResId = bundle.getInt("posRes");
            negResId = bundle.getInt("negRes");

            int titleResId = bundle.getInt("titleRes");
            titleText = titleResId == 0 ? null : getString(titleResId);
            messageText = messageResId == 0 ? null : getString(messageResId);
            posText = posResId == 0 ? null : getString(posResId);
            negText = negResId == 0 ? null : getString(negResId);
        }

        // When the external service reports that it displayed the dialog, this fragment is
        // dismissed before any view of its own is shown.
        if (showCustomDialog()) {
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
        View view = inflater.inflate(R.layout.confirm_dialog_maodou, container, false);
        View contentView = view.findViewById(R.id.content_view);
        ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
        // Makes the card 4/5 of the screen width; a 1080 px wide screen gives 864 px, since the
        // multiply happens before the integer divide.
        contentViewLayoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        contentView.setLayoutParams(contentViewLayoutParams);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = (TextView) view.findViewById(R.id.cacel_btn);
        okButton = (TextView) view.findViewById(R.id.ok_btn);
        messageView = (TextView) view.findViewById(R.id.message);
        spaceView = view.findViewById(R.id.space);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(titleText);
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        messageView.setText(messageText);
        okButton.setText(posText);
        cancelButton.setText(negText);

        // With no negative label only the OK button remains. The spacer between the buttons is
        // hidden too, and the OK button gets the cancel-style background and a red text color.
        if (TextUtils.isEmpty(negText)) {
            cancelButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            okButton.setBackgroundResource(R.drawable.dialog_num_select_cancel_bg);
            okButton.setTextColor(getResources().getColor(R.color._FE0200));

        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Runs last, so an override sees the final texts and visibility and can restyle on top of
        // them.
        bindViews(titleText, okButton, titleView, messageView, cancelButton);
    }

    /**
     * Hook for subclasses to restyle the bound views.
     */
    protected void bindViews(String title, TextView posButton, TextView titleView, TextView messageView, TextView negButton) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The listener runs before the dismissal, with 0 as the which argument for either button.
        if (id == R.id.ok_btn) {
            if (posListener != null) {
                posListener.onClick(getDialog(), 0);
            }
            dismissAllowingStateLoss();

        } else if(id == R.id.cacel_btn){
            if (negListener != null) {
                negListener.onClick(getDialog(), 0);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the app-wide dialog implementation if one is registered; returns true when it was shown.
     */
    private boolean showCustomDialog() {
        // Returns false, keeping this fragment's own layout, when AppServices or its dialoger is
        // absent.
        if (AppServices.getInstance() == null || AppServices.getInstance().getDialoger() == null) {
            return false;
        }
        // The service's return value becomes the result. The view click listeners it receives
        // forward to posListener and negListener with which 0, and the title is passed as null.
        return AppServices.getInstance().getDialoger().showConfirmDialog(getActivity(), null, messageText, posText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posListener != null) {
                    posListener.onClick(getDialog(), 0);
                }
            }
        }, negText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negListener != null) {
                    negListener.onClick(getDialog(), 0);
                }
            }
        });
    }

}
