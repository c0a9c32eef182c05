/*
 * Hosts one MMZB2CVideo player for a product video and moves that same player view between two
 * modes the player reports. In mode 1 the player sits in this fragment's own layout. In mode 2 it
 * becomes a small floating view added to the activity's content area. The fragment registers
 * itself as the player's VideoWindowListener only when a model is present, and onVideoStateChanged
 * detaches and reattaches the view. The visibility hint and lifecycle resume and pause playback,
 * and onDestroyView removes a floating player before releasing it. The listeners and hideShareBtn
 * are plain fields set in newInstance, so the system does not restore them.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.kwmodelvideoandimage.util.ActivityUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.view.MMZB2CVideo;

public class VideoFragment extends BaseFragment implements MMZB2CVideo.VideoWindowListener {

    private ProductImageOrVideoModel model;

    private MMZB2CVideo video;

    private MMZB2CVideo.VideoListener videoListener;
    private MMZB2CVideo.VideoClickListener clickListener;
    /**
     * Read only in onCreateView, so it must be set before the view is created to have any effect.
     */
    private boolean hideShareBtn = false;

    public static VideoFragment newInstance(ProductImageOrVideoModel model,
                                            MMZB2CVideo.VideoListener listener, MMZB2CVideo.VideoClickListener clickListener, boolean hideShareBtn) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("video_and_iamge_model", model);
        fragment.setArguments(args);
        fragment.setVideoListener(listener);
        fragment.setHideShareBtn(hideShareBtn);
        fragment.setVideoClickListener(clickListener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            model = args.getParcelable("video_and_iamge_model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b2c_video_fragment, null);
        video = view.findViewById(R.id.b2cVideo);

        if (hideShareBtn) {
            View shareIcon = video.findViewById(R.id.iv_normal_share);
            if (shareIcon != null) {
                // INVISIBLE rather than GONE keeps the icon's space in the player's layout.
                shareIcon.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (video == null) {
            return;
        }

        video.setVideoBg(android.R.color.black);
        // 设置播放状态监听
        video.setVideoListener(videoListener);
        if (model != null) {
            // Without a model the fragment never gets mode changes and the player gets no URLs.
            video.setVideoWindow(this);
            // 设置封面和视频的url
            video.setCoverAndVideoUrl(model.getScreenShotUrl(), model.getUrl(),
                    android.R.color.white, 0, false, getUserVisibleHint());
        }

        // Clicks are passed on with position 0 added to the bundle; a click with no listener or a
        // null bundle is dropped.
        video.setVideoClickListener(new MMZB2CVideo.VideoClickListener() {
            @Override
            public void onVideoClick(Bundle bundle) {
                if (clickListener != null && bundle != null) {
                    bundle.putInt("position", 0);
                    clickListener.onVideoClick(bundle);
                }
            }
        });
    }

    private void setVideoListener(MMZB2CVideo.VideoListener listener) {
        videoListener = listener;
    }

    public void setHideShareBtn(boolean hide) {
        hideShareBtn = hide;
    }

    private void setVideoClickListener(MMZB2CVideo.VideoClickListener listener) {
        clickListener = listener;
    }


    public int getSeekTime() {
        return video != null ? video.getSeekProgress() : 0;
    }

    public boolean getPlayerOn() {
        return video != null && video.getPlayerOn();
    }

    public void seek(int seekOnStart, boolean resumePlay, int seek) {
        if (video != null) {
            // The current visibility hint is passed along with the seek arguments.
            video.setSeek(seekOnStart, getUserVisibleHint(), resumePlay, seek);
        }
    }

    public void playAt(int seekOnStart) {
        if (video != null) {
            // Starts playback at the given point only while the page is visible to the user.
            if (getUserVisibleHint()) {
                video.startAt(seekOnStart);
            }
        }
    }

    // 从悬浮窗口（模式2）放回本页面（模式1）
    private void restoreVideoWindow() {
        if (video == null) {
            return;
        }

        if (video.getMode() == 2) {
            ((ViewGroup) ActivityUtil.findActivity(hostActivity).findViewById(android.R.id.content)).removeView(video);
            if (getView() != null || getView() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getView();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                parent.addView(video, params);
            }
            video.setMode(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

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
        if (video == null) {
            return;
        }
        video.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (video != null) {
            // A floating player is a child of the activity's content view, not of this fragment's
            // view. Without removing it, it would stay on screen after this view is gone.
            if (video.getMode() == 2) {
                ViewParent parent = video.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(video);
                }
            }
            video.release();
        }
        super.onDestroyView();
    }

    // 以小窗口形式把视频挂到页面内容区右上方
    private void showFloatingWindow() {
        // Bails out when no activity can be found or it is already destroyed, since the content
        // view cannot take the player then.
        Activity activity = ActivityUtil.findActivity(getActivity());
        if (activity == null) return;
        if (activity.isDestroyed()) return;

        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Width, height and top margin come from dimension resources. With Gravity.RIGHT and no
        // vertical gravity, the FrameLayout places it at the top edge, offset by that margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen._142), getResources().getDimensionPixelOffset(R.dimen._80));
        params.gravity = Gravity.RIGHT;
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen._121);
        decorView.addView(video, params);
    }

    @Override
    public void onVideoStateChanged(MMZB2CVideo playerVideo, int mode) {
        // Each mode first detaches the player from its current parent, because a view can have
        // only one parent and addView on an attached view throws. Any mode other than 1 or 2 is
        // ignored.
        if (mode == 2) {
            ViewParent parent = video.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(video);
            }

            if (isDetached(video)) {
                showFloatingWindow();
            }
        } else if (mode == 1) {
            ViewParent parent = video.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(video);
            }

            if (isDetached(video)) {
                View view = getView();
                // If this fragment's view is gone, the player stays detached.
                if (view != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    ((ViewGroup) view).addView(video, params);
                }
            }
        }
    }


    /**
     * A view with no parent is not attached to any hierarchy.
     */
    private boolean isDetached(View view) {
        return view.getParent() == null;
    }
}
