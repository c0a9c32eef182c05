/*
 * Plays one product video from a Parcelable model, starting from the progress, status and player
 * flag the host puts in the arguments. Tapping the video posts an AnimationEndEvent tagged with
 * activityProvideId that carries the player's current status and progress. A throttled save button
 * asks for storage permission and then passes the video URL to SavePicVideoViewModel. That view
 * model's network state drives the loading indicator, and its result drives a success toast. The
 * visibility hint and the lifecycle resume, pause and release the player. The VideoListener is
 * kept only in a field, not in the arguments, so an instance the system recreates has none.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.kwmodelvideoandimage.model.AnimationBackgroundAlphaEvent;
import com.quarinex.kwmodelvideoandimage.model.AnimationEndEvent;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.kwmodelvideoandimage.view.B2CVideo;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;
import com.quarinex.socialeb.ui.material.viewmodel.SavePicVideoViewModel;
import com.quarinex.socialeb.util.ToastHelper;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

public class MMZAnimationVideoFragment extends BaseFragment {

    private ProductImageOrVideoModel model;

    private B2CVideo video;

    /**
     * Position handed to setCoverAndVideoUrl as the point where playback starts.
     */
    private int playProgressTime;
    /**
     * Tag put on every EventBus event posted here, so the receiver can tell which host the event
     * belongs to.
     */
    private int activityProvideId;

    private boolean playerOn;

    private B2CVideo.VideoListener videoListener;
    private boolean save;
    private int pageFrom;//来源页面，决定封面的处理方式
    private boolean initialized = false;
    private TextView saveButton;
    SavePicVideoViewModel viewModel;

    /**
     * Everything except the listener travels in the arguments bundle under the keys read back in
     * onCreate; the listener is set straight on the instance.
     */
    public static MMZAnimationVideoFragment newInstance(ProductImageOrVideoModel model, int playProgressTime, int activityProvideId, boolean playerOn, B2CVideo.VideoListener listener, boolean issave, int pageFrom) {
        MMZAnimationVideoFragment fragment = new MMZAnimationVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("video_screen_shot_url", model);
        args.putInt("video_play_progress_time", playProgressTime);
        args.putInt("activity_provide_id", activityProvideId);
        args.putBoolean("video_player_on", playerOn);
        args.putBoolean("issave", issave);
        args.putInt("page_from", pageFrom);
        fragment.setArguments(args);
        fragment.setVideoListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            model = args.getParcelable("video_screen_shot_url");
            playProgressTime = args.getInt("video_play_progress_time");
            activityProvideId = args.getInt("activity_provide_id");
            playerOn = args.getBoolean("video_player_on");
            save = args.getBoolean("issave");
            pageFrom = args.getInt("page_from");
        }
        // Both observers are bound to this fragment's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel = ViewModelHelper.getViewModel(this, SavePicVideoViewModel.class);
        viewModel.networkState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleNetworkState((NetworkState) o);
            }

            public void handleNetworkState(NetworkState networkState) {
                // Only RUNNING shows the progress indicator; any other status, failure included,
                // hides it.
                if (networkState.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }
            }
        });
        viewModel.resultLiveData.observe(this, new Observer() {

            @Override
            public void onChanged(Object o) {
                handleSaveResult((SaveResult) o);
            }

            public void handleSaveResult(SaveResult result) {
                // Only a successful save gives feedback; a failed result is ignored here.
                if (result.success) {
                    ToastHelper.showToast(getContext(), "保存成功");
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animation_video, container, false);
        video = view.findViewById(R.id.video);
        saveButton = view.findViewById(R.id.btn_save);
        // This installs whatever newInstance stored, which is null for an instance the system
        // recreated.
        video.setVideoListener(videoListener);
        video.setVideoClickListener(new B2CVideo.VideoClickListener() {
            @Override
            public void onVideoClick(Bundle bundle) {
                // Status and seek progress are read at tap time, so the event reflects where
                // playback stands at that moment.
                EventBus.post(new AnimationEndEvent(activityProvideId, video.getPlayStatus(), video.getSeekProgress(), true));
            }
        });
        // The cover URL, the video URL, a 0 third argument, the saved start progress, the player
        // flag and the current visibility hint all go to the player in one call.
        video.setCoverAndVideoUrl(model.getScreenShotUrl(), model.getUrl(), 0, playProgressTime, playerOn, getUserVisibleHint());
        // 防止重复点击保存
        RxView.clicks(saveButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The download starts only from onGranted; a denied request does nothing.
                PermissionRequest.of(MMZAnimationVideoFragment.this).permissions(Permissions.STORAGE).callback(new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // An empty URL is skipped. saveVideos takes a list, so the single URL is
                        // wrapped in one.
                        if (model != null && !TextUtils.isEmpty(model.getUrl())) {
                            List<String> lists = new ArrayList<>();
                            lists.add(model.getUrl());
                            viewModel.saveVideos(lists);
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();

            }

        });
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a model there is no cover to handle.
        if (model == null) {
            return;
        }

        if (!TextUtils.isEmpty(model.getScreenShotUrl())) {
            // A non-empty screenshot URL with pageFrom 0 shows the cover, and 1 refreshes it; any
            // other value leaves the cover as setCoverAndVideoUrl set it.
            if (pageFrom == 0) {
                video.showCover();
            } else if (pageFrom == 1) {
                video.refreshCover();
            }
        }
    }


    private void setVideoListener(B2CVideo.VideoListener listener) {
        videoListener = listener;
    }


    /**
     * Returns 0 until onCreateView has assigned the player.
     */
    public int getSeekTime() {
        if (video == null) {
            return 0;
        }

        return video.getSeekProgress();
    }

    public int getVideoStatus() {
        if (video == null) {
            return 0;
        }

        return video.getPlayStatus();
    }

    public boolean getPlayerOn() {
        return video != null && video.getPlayerOn();
    }


    /**
     * Animates the given view back to scale 1 and zero translation, then posts an
     * AnimationBackgroundAlphaEvent(1, 200) tagged with activityProvideId.
     */
    private void playEnterAnimation(View grid) {
        grid.animate()
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0f)
                .translationY(0f)
                .setStartDelay(0)
                .start();
        EventBus.post(new AnimationBackgroundAlphaEvent(activityProvideId, 1, 200));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before the view exists; in that case only the superclass records it.
        if (video == null) {
            return;
        }

        if (isVisibleToUser) {

            video.resume();


        } else {

            video.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video == null) {
            return;
        }
        video.pause();
    }

    @Override
    public void onDestroyView() {
        // The player is released before the superclass tears down the view.
        if (video != null) {
            video.release();
        }
        super.onDestroyView();
    }
}
