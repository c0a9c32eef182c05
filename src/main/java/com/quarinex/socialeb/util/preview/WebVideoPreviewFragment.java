/*
 * Video page of the preview pager backed by ProductDetailVideoView. The view gets the media URI,
 * the cover image, and the auto-play and loop flags from the Photo. The first time the page
 * becomes visible, a play is queued and run in the next onResume. Leaving the page pauses a video
 * that has started.
 */
package com.quarinex.socialeb.util.preview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarinex.album.model.Photo;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.view.ProductDetailVideoView;

public class WebVideoPreviewFragment extends BasePreviewFragment{

    private ProductDetailVideoView videoView;

    /**
     * firstVisible and pendingPlay make the queued play happen only on the first visible hint.
     */
    private boolean firstVisible = true;

    private boolean pendingPlay = false;

    public static WebVideoPreviewFragment newInstance(Photo photo) {
        WebVideoPreviewFragment fragment = new WebVideoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PHOTO, photo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingPlay){
            // videoView is set here because onResume comes after onViewCreated.
            videoView.setOnClik();
            pendingPlay = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Video video;
        if(photo instanceof Video){
            video = (Video) photo;
        }else{
            // A plain Photo gets a default Video, so auto-play and loop are both false.
            video = new Video();
        }
        videoView = view.findViewById(R.id.video_view);
        videoView.autoPlay = video.autoPlay;
        videoView.setUriAndCoverImageUrl(photo.getMediaUri().toString(),photo.imagePath);
        videoView.setIsLoopPlayEvtPlayEnd(video.loopPlay);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This pauses only a video that has started and is not already paused. videoView is null
        // if the hint comes before the view exists.
        if(!isVisibleToUser && videoView != null && videoView.isStarted && !videoView.isPaused){
            pauseVideo();
        }
        if(isVisibleToUser && firstVisible){
            pendingPlay = true;
            firstVisible = false;
        }
    }

    private void pauseVideo(){
        videoView.pausePlay();
    }

    @Override
    public void onDestroy() {
        videoView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_video_preview;
    }
}
