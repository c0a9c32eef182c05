/*
 * Video page of the preview pager. It plays the file at the photo's imagePath in a
 * ScalableVideoView and shows a cover image whenever playback is stopped. The player is prepared
 * asynchronously once the view exists and starts when prepared, but it is paused at once if the
 * page is not the visible one. Visibility loss, pause and stop all rewind and pause. Destroy
 * releases the player and clears videoView, which the async callbacks check.
 */
package com.quarinex.socialeb.util.preview;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quarinex.album.model.Photo;
import com.quarinex.socialeb.R;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

/**
 * 视频预览
 */
public class VideoPreviewFragment extends BasePreviewFragment implements View.OnClickListener{

    /**
     * Set in onPause so that onResume knows the player was interrupted. Reset in onCreate and
     * onDestroy.
     */
    private boolean wasPaused;

    private String videoPath;//视频播放路径

    private ScalableVideoView videoView;

    private ImageView coverImage;

    /**
     * Last value from setUserVisibleHint, read when preparation finishes.
     */
    private boolean visibleToUser;

    public static VideoPreviewFragment newInstance(Photo photo) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PHOTO, photo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPath = photo.imagePath;
        videoView = (ScalableVideoView) view.findViewById(R.id.video_view);
        videoView.setOnClickListener(this);

        coverImage = (ImageView) view.findViewById(R.id.img_video);
        coverImage.setOnClickListener(this);
        prepareVideo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wasPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused){
            // Starting and then pausing leaves the player rewound to 0 with the cover shown, ready
            // for a tap on the cover to play it.
            playVideo();
            pauseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        wasPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideo();
        videoView = null;
        wasPaused = false;
    }

    @Override
    public void onClick(View v) {
        // Tapping the video closes the preview; tapping the cover plays from the start.
        if(v.getId() == R.id.video_view){
            getActivity().finish();
        }else if(v.getId() == R.id.img_video){
            playVideo();
        }
    }

    private void prepareVideo(){
        try {
            videoView.setDataSource(videoPath);
            videoView.setBackgroundColor(Color.TRANSPARENT);
            videoView.setLooping(false);
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The fragment may have been destroyed while preparing, which sets videoView
                    // to null.
                    if (null == videoView) {
                        return;
                    }

                    // Half a second after preparing, the scaling switches to fit-center and the
                    // view is redrawn, after checking again that it still exists.
                    videoView.postDelayed(new Runnable() {
                        public void run() {
                            if (null != videoView) {
                                videoView.setScalableType(ScalableType.FIT_CENTER);
                                videoView.invalidate();
                            }
                        }
                    }, 500);
                    videoView.start();
                    // Pages prepared while off-screen start playing and are then rewound and
                    // paused here.
                    if (!visibleToUser){
                        pauseVideo();
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    coverImage.setVisibility(View.VISIBLE);
                }
            });
        } catch (IOException e) {
            // If the data source fails, the error is only printed and the player is never
            // prepared.
            e.printStackTrace();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser  = isVisibleToUser;
        // The hint can arrive before onViewCreated, while videoView is still null. In that case
        // only the flag is stored.
        if (!visibleToUser && videoView != null){
            pauseVideo();
        }
    }

    private void pauseVideo(){
        // Pausing always rewinds to 0, so a paused video starts from the beginning on the next
        // play.
        videoView.seekTo(0);
        videoView.pause();
        coverImage.setVisibility(View.VISIBLE);
    }

    private void playVideo(){
        videoView.seekTo(0);
        videoView.start();
        coverImage.setVisibility(View.GONE);
    }

    private void releaseVideo() {
        try {
            // Any exception from stopping or releasing is caught and printed, so onDestroy can
            // finish.
            if (videoView.isPlaying()) {
                videoView.stop();
            }
            videoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_preview;
    }
}
