package com.quarinex.kwmoduleai.butler.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quarinex.kwmoduleai.R;

/**
 * Guide shown the first time the butler appears with voice on: try voice, or go on without it.
 */
public class KWFirstShowDialog extends DialogFragment {

    private DialogInterface.OnClickListener voiceListener;
    private DialogInterface.OnClickListener laterListener;

    public static KWFirstShowDialog newInstance(DialogInterface.OnClickListener voiceListener,
                                                DialogInterface.OnClickListener laterListener) {
        KWFirstShowDialog dialog = new KWFirstShowDialog();
        dialog.voiceListener = voiceListener;
        dialog.laterListener = laterListener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // Kept across a screen turn: a fragment rebuilt by the system would come without the listeners.
        setRetainInstance(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.butler_first_show_title)
                .setMessage(R.string.butler_first_show_message)
                .setPositiveButton(R.string.butler_first_show_voice, voiceListener)
                .setNegativeButton(R.string.butler_first_show_later, laterListener)
                .create();
    }
}
