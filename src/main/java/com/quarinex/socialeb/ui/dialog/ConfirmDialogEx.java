/*
 * Factories build ConfirmDialogEx instances from a title, message and two button texts, given
 * either as resource ids or as strings. They use the same message and button argument keys as
 * ConfirmDialog, plus a title key, and set the listeners on the instance. The bindViews override
 * restyles the views passed in, according to three independent flags that can be combined freely.
 */
package com.quarinex.socialeb.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.quarinex.socialeb.R;

/**
 * Adds optional styling on top of ConfirmDialogMaodou. The flags must be set before the
 * views are bound. They are plain fields, not saved in the arguments, so a recreated instance
 * falls back to default styling.
 */
public class ConfirmDialogEx extends ConfirmDialogMaodou {
    /**
     * When set, the positive button gets white text on the indicator background.
     */
    private boolean posColor ;
    /**
     * When set, the negative button gets white text on the indicator background.
     */
    private boolean needsetColor;
    /**
     * When set, the message is centred horizontally and coloured red.
     */
    private boolean needCenter ;

    /**
     * Pass 0 for any id that is not used; the listeners are set on the instance, not stored in the
     * arguments.
     */
    public static ConfirmDialogEx createWithTitleRes(int titleRes, int messageResId,
                                                     int okResId, DialogInterface.OnClickListener posListener, int cancelResId,
                                                     DialogInterface.OnClickListener negListener) {
        Bundle arguments = new Bundle();

        arguments.putInt("titleRes", titleRes);
        arguments.putInt("messageRes", messageResId);
        arguments.putInt("posRes", okResId);
        arguments.putInt("negRes", cancelResId);

        ConfirmDialogEx confirmDialog = new ConfirmDialogEx();
        confirmDialog.setArguments(arguments);
        confirmDialog.setPosListener(posListener);
        confirmDialog.setNegListener(negListener);
        return confirmDialog;
    }



    /**
     * Uses title id 0, so no title resource is supplied.
     */
    public static ConfirmDialogEx createWithRes(int messageResId,
                                                int positiveTextResId, DialogInterface.OnClickListener positiveOnClickListener,
                                                int negativeTextResId, DialogInterface.OnClickListener negativeOnClickListener) {
        return createWithTitleRes(0, messageResId, positiveTextResId,
                positiveOnClickListener, negativeTextResId, negativeOnClickListener);
    }



    /**
     * Stores the texts as strings under title, message, pos and neg.
     */
    public static ConfirmDialogEx createWithTexts(String title, String message,
                                                  String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeOnClickListener) {
        Bundle arguments = new Bundle();

        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("pos", positiveText);
        arguments.putString("neg", negativeText);

        ConfirmDialogEx confirmDialog = new ConfirmDialogEx();
        confirmDialog.setArguments(arguments);
        confirmDialog.setPosListener(positiveOnClickListener);
        confirmDialog.setNegListener(negativeOnClickListener);
        return confirmDialog;
    }

    public void setNeedsetColor(boolean needsetColor){
        this.needsetColor=needsetColor;
    }

    public void setPosColor(boolean posColor ){
        this.posColor = posColor;
    }

    public void setNeedCenter(boolean needCenter){
        this.needCenter=needCenter;
    }

    @Override
    protected void bindViews(String title, TextView posButton, TextView titleView, TextView messageView, TextView negButton) {
        // super runs first, so these styles are applied on top of whatever the parent has already
        // done to the views.
        super.bindViews(title, posButton, titleView, messageView, negButton);
        if(needsetColor){
            // White text is paired with the indicator background so the label stays readable on
            // it.
            negButton.setTextColor(getResources().getColor(android.R.color.white));
            negButton.setBackgroundResource(R.drawable.button_background_indicator);
        }
        if(needCenter){
            // setGravity replaces the message's whole gravity, so any vertical gravity from the
            // layout is dropped.
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(getResources().getColor(R.color.main_color_red));
        }
        if(posColor ){
            // The same white text on indicator background is applied to the positive button,
            // independent of the negative-button flag.
            posButton.setTextColor(getResources().getColor(android.R.color.white));
            posButton.setBackgroundResource(R.drawable.button_background_indicator);
        }
    }
}
