/*
 * A share page that hides the normal share panel and instead covers the host activity's content
 * frame with a full-screen loading view. When exactly one channel is offered, that channel is
 * triggered at once as if clicked. The overlay is removed on pause and again on stop, and a failed
 * or cancelled share dismisses the dialog. initShareKey is overridden to do nothing.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.util.DeviceUtils;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;

import java.util.List;

/**
 * 空分享页：隐藏分享面板，只显示加载视图；
 * 只有一个分享渠道时直接分享
 */
public class KwShareEmptyFragment extends KwShareFragment {

    private View mLoadingView;
    private ViewGroup mContentView;

    public static KwShareEmptyFragment getInstance(KwShareParamBox shareParamBox) {
        KwShareEmptyFragment fragment = new KwShareEmptyFragment();
        fragment.setShareParamBox(shareParamBox);
        return fragment;
    }

    @Override
    protected void initShareKey() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onViewCreated(View view, List<IKWShareChannel> shareList, int showLocation) {
        super.onViewCreated(view, shareList, showLocation);

        // Hides the regular channel panel; only the loading overlay is visible.
        view.setVisibility(View.GONE);
        // Inflated with no parent because it is attached to the activity's content frame rather
        // than to this dialog.
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.share_fragment_only_loading, null);
        mLoadingView.setMinimumWidth(DeviceUtils.getScreenWidth());
        // Screen-sized minimums make the overlay cover the whole activity.
        mLoadingView.setMinimumHeight(DeviceUtils.getScreenHeight());

        Activity activity = ShareUtil.scanForActivity(getContext());
        if(activity != null && mLoadingView != mContentView){
            mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if(mContentView != null){
                // Removing first means that if this runs again the same view is not added twice to
                // the content frame.
                mContentView.removeView(mLoadingView);
                mContentView.addView(mLoadingView);
            }
        }
        // With several channels nothing is clicked, and only the loading overlay shows.
        if (shareList.size() == 1) {
            this.kwOnChannelClick(shareList.get(0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mContentView != null && mLoadingView != mContentView) {
            // ViewGroup.removeView does nothing if the view is not a child, so removing here and
            // again in onStop does no harm.
            mContentView.removeView(mLoadingView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mContentView != null && mLoadingView != mContentView) {
            mContentView.removeView(mLoadingView);
        }
    }

    @Override
    public void onShareFail() {
        super.onShareFail();
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onShareCancel() {
        super.onShareCancel();
        this.dismissAllowingStateLoss();
    }

}
