/*
 * Builds the promotion alert, and showing it stamps the current time into ButlerPrefs. The
 * positive button turns on the user switch and starts ButlerService if it is not already running.
 * The negative button sets the hide flag. Closing it by back or an outside tap changes nothing
 * beyond the recorded show time.
 */
package com.quarinex.kwmoduleai.butler.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.butler.ButlerService;

import butler.util.ButlerPrefs;

/**
 * The daily butler promotion: records when it was shown, turns the butler on, or hides it for good.
 */
public class OpenOutsideStoreTipDialog extends DialogFragment {

    /**
     * Returns a new fragment on every call; instances share nothing.
     */
    public static OpenOutsideStoreTipDialog getInstance() {
        return new OpenOutsideStoreTipDialog();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // The time is saved before the fragment transaction, so it stays recorded even if
        // super.show throws.
        ButlerPrefs.setButlerFirstShowTime(System.currentTimeMillis());
        super.show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.butler_promotion_title)
                .setMessage(R.string.butler_promotion_message)
                .setPositiveButton(R.string.butler_promotion_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ButlerPrefs.setButlerUserSwitch(true);
                        // The user switch is saved even when no start happens, for example when
                        // the service already runs or the fragment has no activity.
                        if (!ButlerService.isRunning && getActivity() != null) {
                            ButlerService.start(getActivity());
                        }
                    }
                })
                .setNegativeButton(R.string.butler_promotion_hide, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ButlerPrefs.setButlerDialogHide(true);
                    }
                })
                .create();
    }
}
