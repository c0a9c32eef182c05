/*
 * Shows a centred notice with one message and an OK button that closes it. newInstance stores the
 * message in the arguments, onCreate reads it back, and onViewCreated puts it into the text view.
 */
package com.quarinex.socialeb.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;

/**
 * 通知公告
 */

public class InformDialog extends KidDialogFragment implements View.OnClickListener {

    private String message;

    public static InformDialog newInstance(String message) {
        Bundle args = new Bundle(1);
        args.putString("message", message);
        InformDialog f = new InformDialog();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
        Bundle args = getArguments();
        // The message comes from the arguments, so it survives the system recreating the fragment.
        message = args.getString("message");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_inform, container, false);
        View contentView = view.findViewById(R.id.content_view);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // The panel is four fifths of the screen width, e.g. 864 px on a 1080 px wide screen.
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        contentView.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        TextView tvMsg = view.findViewById(R.id.message);
        okBtn.setOnClickListener(this);
        tvMsg.setText(message);
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss lets OK close the notice even after the host has saved its
        // state.
        if (v.getId() == R.id.ok_btn) {
            dismissAllowingStateLoss();
        }
    }

}
