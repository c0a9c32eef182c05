/*
 * Shows one zoomable image full screen and lets the user drag it away, tap to close it, or save it
 * to the device. newInstance packs the model, an id and two flags into the arguments, while the
 * visibility listener goes straight onto the instance. onCreate reads these and connects a
 * SavePicVideoViewModel whose network state drives the loading spinner and whose result shows a
 * toast. Drag and tap gestures come from PhotoView through the two listener interfaces and are
 * turned into EventBus posts tagged with provideId, so the receiver can tell which screen they
 * belong to. Saving first asks for storage permission and then hands the image URL to the view
 * model.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.zxing.Result;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.component.view.photoview.PhotoView;
import com.quarinex.component.view.photoview.PhotoViewAttacher;
import com.quarinex.socialeb.ui.product.activity.MMZAnimationImageActivity;
import com.quarinex.kwmodelvideoandimage.model.AnimationBackgroundAlphaEvent;
import com.quarinex.kwmodelvideoandimage.model.AnimationEndEvent;
import com.quarinex.kwmodelvideoandimage.model.AnimationImageEvent;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;
import com.quarinex.socialeb.ui.material.viewmodel.SavePicVideoViewModel;
import com.quarinex.socialeb.util.ToastHelper;

import com.jakewharton.rxbinding2.view.RxView;

import ej.ImageLoadHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

public class MMZAnimationImageFragment extends BaseFragment implements PhotoViewAttacher.OnViewTapListener, PhotoViewAttacher.OnViewScrollListener {

    /**
     * Image to show. When it is null, onViewCreated binds nothing and the save button gets no
     * handler.
     */
    private ProductImageOrVideoModel model;
    private PhotoView photoView;
    /**
     * Id copied into every posted animation event.
     */
    private int provideId;
    private boolean qrVisible = false;
    private boolean isSave;
    private boolean needQr=true;
    private Result qrCode;
    private TextView saveButton;
    private TextView nameView;
    private MMZAnimationImageActivity.VisibilityListener animationListener;


    SavePicVideoViewModel viewModel;


    public static MMZAnimationImageFragment newInstance(ProductImageOrVideoModel model,int provideId, MMZAnimationImageActivity.VisibilityListener animationListener,boolean save,boolean needqr) {
        Bundle args = new Bundle();
        args.putParcelable("image", model);
        args.putInt("activity_provide_id",provideId);
        args.putBoolean("issave",save);
        args.putBoolean("needqr",needqr);
        MMZAnimationImageFragment fragment = new MMZAnimationImageFragment();
        fragment.setAnimationListener(animationListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            model = args.getParcelable("image");
            provideId=args.getInt("activity_provide_id");
            isSave=args.getBoolean("issave");
            needQr=args.getBoolean("needqr");
        }
        // The fragment itself is the lifecycle owner, so both observers stay attached until the
        // fragment is destroyed, not just until its view goes away.
        viewModel=ViewModelHelper.getViewModel(this,SavePicVideoViewModel.class);
        viewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState state) {

                // Any status other than RUNNING hides the spinner, whether the save finished or
                // failed.
                if(state.status==NetworkState.Status.RUNNING){
                    showLoadingProgress();
                }else {
                    hideLoadingProgress();
                }
            }
        });

        viewModel.resultLiveData.observe(this, new Observer<SaveResult>() {
            @Override
            public void onChanged(SaveResult result) {

                // Only success is reported; a failed result shows nothing.
                if(result.success){
                    ToastHelper.showToast(getContext(),"保存成功");
                }
            }
        });



    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.fragment_animaton_image,container,false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(model==null){
            return;
        }
        nameView=(TextView) view.findViewById(R.id.tv_name);
        saveButton=(TextView) view.findViewById(R.id.btn_save);
        // The name label starts hidden and is shown only when the model has a non-empty name.
        nameView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(model.getName())){
            nameView.setText(model.getName());
            nameView.setVisibility(View.VISIBLE);
        }


        photoView=(PhotoView) view.findViewById(R.id.iv_image);
        ImageLoadHelper.display(model.getUrl(),photoView);
        // Taps and scrolls on the image go to onViewTap and onScroll below.
        photoView.setOnViewTapListener(this);
        photoView.setOnViewScrollListener(this);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // throttleFirst passes the first click and drops further clicks for the next second, so
        // fast repeated taps start only one permission request.
        RxView.clicks(saveButton).throttleFirst(1000L,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        PermissionRequest.of(MMZAnimationImageFragment.this).permissions(Permissions.STORAGE).callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {

                                if(model!=null&&!TextUtils.isEmpty(model.getUrl())){
                                    // A URL ending in "#gif" has those four characters removed
                                    // before saving, so "a/b.gif#gif" becomes "a/b.gif". Other
                                    // URLs are saved unchanged.
                                    String imageUrl=model.getUrl().endsWith("#gif")?model.getUrl().substring(0,model.getUrl().length()-4):model.getUrl();
                                    List<String> list=new ArrayList<>();
                                    list.add(imageUrl);
                                    viewModel.savePics(list);

                                }
                            }

                            // When permission is refused, nothing is saved and no message is
                            // shown.
                            @Override
                            public void onDenied() {

                            }
                        }).request();

                    }
                });

    }

    private void setAnimationListener(MMZAnimationImageActivity.VisibilityListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Only becoming visible is reported, always with 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(animationListener!=null&&isVisibleToUser){
            animationListener.onVisibilityChanged(0);
        }
    }

    /**
     * Any tap on the image starts the close path.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        dismissView(view);
    }

    @Override
    public void onScroll(View view, float offsetX, float offsetY) {
        // Only the vertical offset is applied, moving the view's content by scrolling rather than
        // by translation. The resulting scrollY, not the step, is posted as the alpha value.
        // Example: steps of 30 and 20 give scrollY 50 and post 50.
        view.scrollBy(0, (int) offsetY);
        float alpha = view.getScrollY();
        //图片透明度动态变化
        EventBus.post(new AnimationImageEvent(provideId,alpha));

    }

    private void restoreView(final View view) {
        view.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setStartDelay(0).start();
        EventBus.post(new AnimationBackgroundAlphaEvent(provideId,1,200));
    }

    private void dismissView(final View view) {
        // A tap with no drag ends at once, with the last flag true and no animation.
        int scrollY = view.getScrollY();
        //没有偏移量直接退出
        if (scrollY == 0) {
            EventBus.post(new AnimationEndEvent(provideId,-1,0,true));
            return;
        }
        //大于0向上偏移 小于0向下偏移 偏移量根据屏 幕高度决定
        int flagY = scrollY / Math.abs(scrollY);
        final int translationY = flagY * DeviceUtils.getScreenHeight();
        //根据偏移量的正负进行动画偏移 上下偏移至屏幕外后过渡至结束页面动画
        view.animate().translationY(-translationY).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end event is posted only once the slide animation ends, with the last flag
                // false.
                EventBus.post(new AnimationEndEvent(provideId,-1,0,false));

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        // This background event is posted right away, while the slide is still running.
        EventBus.post(new AnimationBackgroundAlphaEvent(provideId,0,0));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
