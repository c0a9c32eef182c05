/*
 * Shows a home-screen message as a dialog that holds only an image, which the user cannot cancel.
 * newInstance puts the image URL and link in the arguments, and onCreate reads them back, so they
 * survive recreation. Only the close button or a tap on the image dismisses it; a tap first calls
 * the optional ImageClickListener and opens the link.
 */
package com.quarinex.socialeb.ui.home.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseDialogFragment;
import com.quarinex.socialeb.util.ImageLoader2;

public class HomeMsgDialog extends BaseDialogFragment {

    private ImageView imageView;
    private String imageUrl;
    private String link;
    private ImageClickListener clickListener;

    /**
     * The keys must match the ones read in onCreate.
     */
    public static HomeMsgDialog newInstance(String imgUrl,String link) {
        HomeMsgDialog dialog = new HomeMsgDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl",imgUrl);
        bundle.putString("link",link);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("imgUrl");
            link = args.getString("link");
        }
        // Back presses and outside touches are ignored, so only the close button or an image tap
        // can dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_home_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window background is made transparent so that only the layout's image and close
        // button are seen, without the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The allowing-state-loss variant lets the dismiss go through even after the host
                // has saved its state.
                dismissAllowingStateLoss();
            }
        });
        imageView = view.findViewById(R.id.img_content);
        ImageLoader2.loadImage(requireActivity(), imageUrl, imageView, -1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener may be unset, and it is not
                // restored when the fragment is recreated. The order is callback first, then
                // opening the link, then dismissing.
                if (clickListener != null) {
                    clickListener.onImageClick();
                }
                RouteNavigator.openH5WithInterceptor(requireActivity(),link);
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Stored only in a field; it must be set on the instance that is shown, before the image is
     * tapped.
     */
    public void setClickDialog(ImageClickListener imageClickListener){
        this.clickListener = imageClickListener;
    }

    public interface ImageClickListener{
        void onImageClick();
    }
}
