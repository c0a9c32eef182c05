/*
 * Shows a hint dialog that back presses and outside taps cannot close, with body text looked up
 * from a position argument. newInstance stores the position in the fragment arguments, and
 * onCreate reads it back. onCreateView removes the title, sets the window background and inflates
 * the layout. onViewCreated then fills in the text and wires the close button.
 */
package com.quarinex.socialeb.ui.quataro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.quataro.utils.MMZQuataRoHintUtil;

/**
 * Hint dialog whose text is chosen by position through MMZQuataRoHintUtil; only the tv_know
 * button closes it.
 */
public class MMZTotalHintDialog extends BaseV4DialogFragment {

    private Context context;
    private int position;

    /**
     * Passing the position through setArguments instead of a field means the framework restores it
     * when the fragment is recreated.
     */
    public static MMZTotalHintDialog newInstance(int position) {
        MMZTotalHintDialog dialog = new MMZTotalHintDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments bundle, position keeps its default of 0.
            position = bundle.getInt("position");
        }
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature has to be requested before any content is attached to the dialog
        // window, so this runs before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.mmz_bg_private_dialog);
        return inflater.inflate(R.layout.layout_quataro_hint_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // -1 means no text exists for this position, and the layout's own text is then left as it
        // is; the lookup is done twice, once to test and once to set.
        if (MMZQuataRoHintUtil.getContentIdByPosition(position) != -1) {
            tvContent.setText(MMZQuataRoHintUtil.getContentIdByPosition(position));
        }
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed avoids an IllegalStateException when the tap
                // lands after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }
}
