/*
 * Promotional dialog that shows a remote image and opens a link through the router when the image
 * is tapped. newInstance stores both URLs in the fragment arguments, onCreate reads them back so
 * they survive recreation, and onViewCreated wires the image and close taps. Each tap dismisses
 * the dialog and reports the link to the tracker, with a different tracking call for each.
 */
package com.quarinex.kwmodulepopshop.widgets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.kwmodulepopshop.R;

import com.quarinex.socialeb.util.ImageLoader2;

import services.AppServices;

import app.brivalor.TrackerFacade;

public class PsdShowOnceDialog extends KidDialogFragment {

    private String imageUrl;
    private String linkUrl;

    public static PsdShowOnceDialog newInstance(String imageUrl, String linkUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("image", imageUrl);
        bundle.putString("link", linkUrl);
        PsdShowOnceDialog dialog = new PsdShowOnceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style is set in onCreate because a DialogFragment style applies only
        // before its dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
        Bundle arguments = getArguments();
        if (arguments != null) {
            imageUrl = arguments.getString("image");
            linkUrl = arguments.getString("link");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_psd_show_once, container, false);
        // The minimum width is four fifths of the screen; a 1080px-wide display gives 864px.
        dialog.setMinimumWidth(4 * requireActivity().getResources().getDisplayMetrics().widthPixels / 5);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an image URL no listeners are attached, so neither the image nor the close
        // button responds.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.iv_shop_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppServices.getInstance().getRouter().open(requireContext(), linkUrl);
                // dismissAllowingStateLoss lets the tap dismiss even after the host's state has
                // been saved.
                dismissAllowingStateLoss();
                TrackerFacade.trackUrlOpen(linkUrl);
            }
        });
        ImageLoader2.display(imageUrl, imageView);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                TrackerFacade.trackUrlShare(linkUrl);
            }
        });
    }
}
