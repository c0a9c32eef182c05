/*
 * Shows one product image inside a pager and reports taps on it. newInstance packs index, skuId
 * and the image model into the arguments and hands the two listeners straight to the instance.
 * onCreate reads the arguments back, onCreateView binds the views, and onViewCreated loads the
 * picture and installs the tap handler. A tap records a statistics event and passes a Bundle
 * carrying this page's index to the video click listener, and becoming the visible page notifies
 * the visibility listener.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.product.activity.MMZAnimationImageActivity;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.MMZB2CVideo;

public class ImageFragment extends BaseFragment {

    private int index;
    private String skuId;
    private ProductImageOrVideoModel image;
    private ImageView imageView;
    private TextView saveButton;
    private MMZB2CVideo.VideoClickListener videoClickListener;
    private MMZAnimationImageActivity.VisibilityListener animationListener;

    /**
     * The listeners are stored in fields rather than in the arguments Bundle, so only index, skuId
     * and the model are kept when the system recreates the fragment from its arguments.
     */
    public static ImageFragment newInstance(int index, String skuId,ProductImageOrVideoModel image, MMZB2CVideo.VideoClickListener videoClickListener, MMZAnimationImageActivity.VisibilityListener animationListener) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("skuid", skuId);
        args.putParcelable("video_and_iamge_model", image);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        fragment.setVideoClickListener(videoClickListener);
        fragment.setAnimationListener(animationListener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            index = bd.getInt("index");
            skuId = bd.getString("skuid");
            image = bd.getParcelable("video_and_iamge_model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.quarinex.socialeb.R.layout.fragment_image, container, false);
        imageView = (ImageView) contentView.findViewById(R.id.img);
        saveButton=(TextView) contentView.findViewById(R.id.btn_save);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ImageView imageView = this.imageView;
        // With no model, an empty string is passed instead of calling getUrl on null, and the URL
        // is run through resize with 800 by 800 before display.
        ImageLoader2.display(ImageLoader2.resize(image != null ? image.getUrl() : "", 800, 800), imageView);
        // setTransitionName exists only from API 21, so older devices skip the shared-element
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName("image_share");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("20029", skuId);
                // A Bundle already stored as the view's tag is reused and extended. Without one, a
                // new Bundle is built with the fixed "view" entry. In both cases "position" is set
                // to this page's index, so the listener knows which page was tapped.
                Bundle b = (Bundle) v.getTag();
                if(b==null){
                    b=new Bundle();
                    b.putString("view","scale_narrow_large");
                }
                b.putInt("position",index);
                if (videoClickListener != null) {
                    videoClickListener.onVideoClick(b);
                }
            }
        });

    }

    public void setVideoClickListener(MMZB2CVideo.VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    private void setAnimationListener(MMZAnimationImageActivity.VisibilityListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Only the change to visible is reported, and always with 0; hiding the page sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(animationListener!=null&&isVisibleToUser){
            animationListener.onVisibilityChanged(0);
        }
    }

    /**
     * The field skuId and the given lid and skuId are sent as event parameters after the three
     * fixed codes.
     */
    private void trackClick(String lid,String skuId){
        StatisticsUtils.reportEvent("090101", "001", "10008", this.skuId,lid,skuId);
    }
}
