/*
 * Shows a red envelope. getInstance() stores the picture address and the share texts in the
 * arguments and the listener in a field. onViewCreated() shows the picture with Glide, plus the
 * title and content. The close button just dismisses; opening posts RedShareEvent on the event
 * bus, then calls the listener, then dismisses.
 */
package com.quarinex.appcashier.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quarinex.appcashier.R;
import com.quarinex.appcashier.eventbus.RedShareEvent;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.eventbus.EventBus;

/**
 * Red envelope of a paid order: its picture, title and text; opening it posts RedShareEvent (the
 * pay row then offers the share) and hands on to the listener.
 */
public class RedShareDialog extends KidDialogFragment {

    public interface IPacketClickListener {
        void onPacketClick();
    }

    /**
     * Not part of the arguments, so it is set only through getInstance() and may be null.
     */
    private IPacketClickListener listener;

    public static RedShareDialog getInstance(String localPictureUrl, String shareUrl, String shareTitle, String shareContent,
                                             String shareImageUrl, IPacketClickListener listener) {
        RedShareDialog dialog = new RedShareDialog();
        Bundle args = new Bundle();
        args.putString("picture", localPictureUrl);
        args.putString("share_url", shareUrl);
        args.putString("title", shareTitle);
        args.putString("content", shareContent);
        args.putString("image", shareImageUrl);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_DEFAULT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        Glide.with(this).load(args.getString("picture")).into((ImageView) view.findViewById(R.id.iv_red_share_pic));
        ((TextView) view.findViewById(R.id.tv_red_share_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_red_share_content)).setText(args.getString("content"));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_red_share_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event goes out first, so subscribers hear of the opening even when no
                // listener is set.
                EventBus.post(new RedShareEvent());
                if (listener != null) listener.onPacketClick();
                dismiss();
            }
        });
    }
}
