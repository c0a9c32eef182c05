/*
 * Supplies the pages of a product media pager, passing the adapter itself to each page as its
 * event listener. The first entry becomes a video page when its type is 1, and every other entry
 * becomes an image page. Created pages are recorded by position, so the video page at position 0
 * can be driven by seekVideo and setVideoPlaying and read when a preview is requested. Share
 * events ask for storage permission and hand the video URL to a view model, whose loading state
 * and save result the constructor wires to the activity's progress indicator and a toast.
 */
package com.quarinex.socialeb.ui.product.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;
import com.quarinex.socialeb.ui.material.viewmodel.SavePicVideoViewModel;
import com.quarinex.socialeb.ui.product.activity.MMZAnimationImageActivity;
import com.quarinex.socialeb.ui.product.fragment.ImageFragment;
import com.quarinex.socialeb.ui.product.fragment.VideoFragment;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.MMZB2CVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

public class ProductPicAdapter extends FragmentStatePagerAdapter implements MMZB2CVideo.OnEventListener {
    /**
     * Holds the fragments created by getItem, keyed by pager position, and is emptied only by
     * setData and clearFragments.
     */
    private Map<Integer, BaseFragment> fragments = new ArrayMap<>();
    private MMZB2CVideo.VideoCallback videoCallback;
    private MMZAnimationImageActivity.VisibilityListener imageCallback;
    private ArrayList<ProductImageOrVideoModel> images;//商品图片数据源
    private String cacheKey;

    SavePicVideoViewModel savePicViewModel;

    private BaseActivity activity;
    public ProductPicAdapter(FragmentManager fm, BaseActivity activity) {
        super(fm);
        this.activity = activity;
        // Both observers below are tied to the activity's lifecycle, so they stop receiving
        // updates once it is destroyed.
        this.savePicViewModel = ViewModelHelper.getViewModel(activity, SavePicVideoViewModel.class);
        this.savePicViewModel.networkState.observe(activity, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                handleState(networkState);
            }

            public void handleState(NetworkState state) {
                // Any status other than RUNNING hides the progress indicator.
                if (state.status == NetworkState.Status.RUNNING) {
                    activity.showLoadingProgress();
                } else {
                    activity.hideLoadingProgress();
                }
            }
        });

        this.savePicViewModel.resultLiveData.observe(activity, new Observer<SaveResult>() {
            @Override
            public void onChanged(SaveResult result) {
                handleSaveResult(result);
            }
            public void handleSaveResult(SaveResult result) {
                // Only successful saves are reported, and a failed save shows nothing here.
                if (result.success) {
                    ToastHelper.showToast(activity, "保存成功");
                }
            }
        });
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment;
        ProductImageOrVideoModel model = images.get(i);
        // Only position 0 can be a video page, so a type-1 entry at any other position is shown as
        // an image.
        boolean isVideo = (i == 0 && model.getType() == 1);
        if (isVideo) {
            fragment = VideoFragment.newInstance(images.get(i), videoCallback, this, false);
        } else {
            fragment = ImageFragment.newInstance(i, cacheKey, images.get(i), this, imageCallback);
        }
        // Overwrites any earlier fragment stored for the same position, so the map holds the page
        // created most recently.
        fragments.put(i, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged recreate all pages, which keeps
        // the pages in step after setData replaces the list.
        return POSITION_NONE;
    }

    public void setData(ArrayList<ProductImageOrVideoModel> images, String cacheKey,
                        MMZB2CVideo.VideoCallback videoCallback,
                        MMZAnimationImageActivity.VisibilityListener imageCallback) {
        // The map is cleared first because the old pages belong to the previous list and will be
        // recreated.
        this.fragments.clear();
        this.images = images;
        this.cacheKey = cacheKey;
        this.videoCallback = videoCallback;
        this.imageCallback = imageCallback;
        this.notifyDataSetChanged();
    }

    //取现有fragment对象
    public void seekVideo(int index, boolean playerOn, int playingPositionInImageMode) {
        // The video can only sit at position 0, so it is looked up there, and the call is dropped
        // if that page hasn't been created yet or is an image.
        if (fragments == null || fragments.isEmpty()) return;
        Fragment fragment = fragments.get(0);
        if (!(fragment instanceof VideoFragment)) return;
        VideoFragment videoFragment = (VideoFragment) fragment;
        videoFragment.seek(index, playerOn, playingPositionInImageMode);
    }

    public void setVideoPlaying(int position) {
        if (fragments == null || fragments.isEmpty()) return;
        Fragment fragment = fragments.get(0);
        if (!(fragment instanceof VideoFragment)) return;
        VideoFragment videoFragment = (VideoFragment) fragment;
        videoFragment.playAt(position);
    }


    private void openImagePreview(int currentPosition, String cacheKey, int playingPositionInImageMode, boolean isPlaying) {
        Intent intent = new Intent(activity, MMZAnimationImageActivity.class);
        intent.putExtra("index", currentPosition);
        intent.putExtra("image", images);//原始图片
        intent.putExtra("cache_image", ImageLoader2.resizeUrl(cacheKey,800,800));
        intent.putExtra("video_player_on", isPlaying);//播放状态
        intent.putExtra("video_play_progress_time", playingPositionInImageMode);//播放时间
        ImageView cacheImageView = new ImageView(activity);
        ImageLoader2.display(images.get(currentPosition).getUrl(), cacheImageView);

        // Opens the preview at the given position with the whole list, plus the video progress and
        // playing flag taken from the video page.
        MMZAnimationImageActivity.startWithModelsAndFrom(activity, currentPosition, images,playingPositionInImageMode,isPlaying,0,0,true,false,1);
    }


    public void clearFragments() {
        if (fragments != null) {
            fragments.clear();
        }
    }

    @Override
    public void handleEvent(Bundle bundle) {
        // Events are told apart by the "view" string in the bundle, and unknown values are
        // ignored.
        if (bundle == null) return;
        String view = (String) bundle.get("view");
        if (TextUtils.equals(view, "scale_narrow_large")) {
            if (images == null || images.isEmpty()) {
                return;
            }
            int position = bundle.getInt("position");
            String cacheKey = "";
            int playingPositionInImageMode = 0;
            boolean isPlaying = false;
            if (fragments != null) {
                // Playback progress always comes from the video page at position 0, whichever page
                // raised the event.
                Fragment fragment = fragments.get(0);
                if (fragment instanceof VideoFragment) {
                    VideoFragment videoFragment = (VideoFragment) fragment;
                    playingPositionInImageMode = videoFragment.getSeekTime();
                    isPlaying = videoFragment.getPlayerOn();
                }

                // The tapped page's type picks the key: the screenshot URL for the video and the
                // image URL for an image, while a position with no recorded page leaves it empty.
                fragment = fragments.get(position);
                if (fragment instanceof VideoFragment) {
                    cacheKey = images.get(position).getScreenShotUrl();
                } else if (fragment instanceof ImageFragment) {
                    cacheKey = images.get(position).getUrl();
                }

                openImagePreview(position, cacheKey, playingPositionInImageMode, isPlaying);
            }
        } else if (TextUtils.equals(view, "iv_video_share")) {
            String videoUrl = bundle.getString("video_url");
            // The save only starts after storage permission is granted, and a denial does nothing.
            PermissionRequest.of(activity).permissions(Permissions.STORAGE)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // An empty URL is skipped, and a valid one is wrapped in a list
                            // because saveVideos takes a list of URLs.
                            if(!TextUtils.isEmpty(videoUrl)){
                                List<String> videoUrls = new ArrayList<>();
                                videoUrls.add(videoUrl);
                                savePicViewModel.saveVideos(videoUrls);
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    }).request();
        }
    }
}
