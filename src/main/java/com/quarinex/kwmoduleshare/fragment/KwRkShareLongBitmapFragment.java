/*
 * Shows a full-width share dialog that hosts an extra child fragment above the channel list,
 * offers a toggle between a mini-program code and a QR code, and controls the hosted content's
 * side margins. setShareParamBox must run before the view is built, because onViewCreated reads
 * the extra fragment and share entity that it stores. When a channel is picked, kwBeforeShare asks
 * the hosted fragment for image bytes if it implements ShareBuilder.ShareCallback, and puts them
 * on the entity. Toggle taps update both tabs and post a KwSwitchQrMiniCodeEvent carrying the new
 * choice. The draggable root view calls doExit to dismiss the dialog.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.draggable.RkShareDraggableView;
import com.quarinex.kwmoduleshare.eventbus.KwSwitchQrMiniCodeEvent;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KwRkShareLongBitmapFragment extends KwShareFragment implements RkShareDraggableView.FragmentCallBack {
    /**
     * Tag used to find an already attached child, so that rebuilding the view does not add a
     * second copy of the extra fragment.
     */
    private static final String TAG_FRAGMENT_EXTRA = "tag_fragment_share_extra";
    /**
     * Fragment shown in share_fl_container; when null, nothing is bound and kwBeforeShare falls
     * back to the base behaviour.
     */
    private Fragment mFragmentExtra;
    private ViewGroup mContainerVg;

    private TextView mCopyTv;
    private View mCopyIvA, mCopyIvB;

    private RkShareDraggableView mDraggableView;

    private TextView mMiniTv, mQrTv;
    private ImageView mMiniIv, mQrIv;
    private ViewGroup mMiniVg, mQrVg;
    /**
     * When this is null, onViewCreated hides both code tabs and leaves the copy tips hidden.
     */
    private ShareEntity mShareEntity;

    /**
     * The box must be non-null, because setShareParamBox reads from it directly.
     */
    public static KwRkShareLongBitmapFragment getInstance(KwShareParamBox box) {
        KwRkShareLongBitmapFragment fragment = new KwRkShareLongBitmapFragment();
        fragment.setShareParamBox(box);
        return fragment;
    }

    @Override
    public void setShareParamBox(KwShareParamBox box) {
        super.setShareParamBox(box);
        mFragmentExtra = box.getFragmentExtra();
        mShareEntity = box.getShareEntity();
    }

    public Fragment getFragmentExtra() {
        return mFragmentExtra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareRKLongTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The minimum width is set to the screen width in pixels so the dialog content spans the
        // whole display.
        View view = inflater.inflate(R.layout.share_rk_fragment_long_bitmap, container, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        view.setMinimumWidth(metrics.widthPixels);
        return view;
    }

    @Override
    protected void onViewCreated(View view, List<IKWShareChannel> channels, int itemMaxCount) {
        // Ignores the itemMaxCount it receives and passes the pixel size of share_40dp to the base
        // class instead.
        super.onViewCreated(view, channels, getResources().getDimensionPixelSize(R.dimen.share_40dp));
        kwBindFragment(mFragmentExtra, R.id.share_fl_container, TAG_FRAGMENT_EXTRA);
        view.findViewById(R.id.share_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mMiniVg = view.findViewById(R.id.share_rk_vx_mini_code_vg);
        mMiniTv = view.findViewById(R.id.share_rk_vx_mini_code_tv);
        mMiniIv = view.findViewById(R.id.share_rk_vx_mini_code_iv);

        mQrVg = view.findViewById(R.id.share_rk_vx_code_vg);
        mQrTv = view.findViewById(R.id.share_rk_vx_code_tv);
        mQrIv = view.findViewById(R.id.share_rk_vx_code_iv);

        // The mini-program tab starts selected; the QR image is INVISIBLE rather than GONE, so it
        // keeps its space and switching tabs does not shift the layout.
        mMiniTv.setSelected(true);
        mMiniIv.setVisibility(View.VISIBLE);
        mQrTv.setSelected(false);
        mQrIv.setVisibility(View.INVISIBLE);

        boolean missMini;
        boolean missQr;
        // A mini code needs both scene and page, and a QR code needs a link. If either one is
        // missing, the labels and images of both tabs are removed.
        missMini = mShareEntity == null || TextUtils.isEmpty(mShareEntity.getScene()) || TextUtils.isEmpty(mShareEntity.getPage());
        missQr = mShareEntity == null || TextUtils.isEmpty(mShareEntity.getLink());
        if (missMini || missQr) {
            mMiniTv.setVisibility(View.GONE);
            mMiniIv.setVisibility(View.GONE);
            mQrTv.setVisibility(View.GONE);
            mQrIv.setVisibility(View.GONE);
        }

        mCopyTv = view.findViewById(R.id.share_rk_desc_copy_tips_tv);
        mCopyIvA = view.findViewById(R.id.share_rk_desc_copy_tips_iv_a);
        mCopyIvB = view.findViewById(R.id.share_rk_desc_copy_tips_iv_b);

        mContainerVg = view.findViewById(R.id.share_fl_container);
        mDraggableView = view.findViewById(R.id.root_view);
        mDraggableView.setCallBack(this);

        // The cast requires share_fl_container to sit directly in a ConstraintLayout; any other
        // parent would throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mContainerVg.getLayoutParams();
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.share_poster_margin);
        // 海报使用屏幕宽度的固定比例作为左右边距
        if (mFragmentExtra instanceof KwSharePosterFragment) {
            // Example: a 1080 px wide screen gives round(137.16) = 137 px on each side, in place
            // of the share_poster_margin dimension.
            sideMargin = (int) Math.round(DeviceUtils.getScreenWidth() * 0.127);
        }

        layoutParams.leftMargin = sideMargin;
        layoutParams.rightMargin = sideMargin;
        mContainerVg.setLayoutParams(layoutParams);

        boolean recommendFromRkEntranceFlag;
        // Falls back to an empty Bundle, so getString returns null and the copy tips stay hidden
        // when there is no entity or no extras.
        Bundle mExtras = mShareEntity != null && mShareEntity.getExtras() != null ? mShareEntity.getExtras() : new Bundle();
        recommendFromRkEntranceFlag = !TextUtils.isEmpty(mExtras.getString("key_share_recommend_from_rk"));
        kwShowRecommendCopyTips(recommendFromRkEntranceFlag);

        // Both listeners are bound only after the tab views are looked up; their subscriptions end
        // at the fragment's DESTROY event.
        bindMiniCodeListener();

        bindQrCodeListener();

    }

    /**
     * Does nothing when the fragment is null or a child with the same tag already exists.
     * commitAllowingStateLoss lets the transaction go through even after the host state is saved.
     */
    private void kwBindFragment(Fragment fragment, int viewId, String tag) {
        if (fragment == null) {
            return;
        }
        Fragment fragmentTag = getChildFragmentManager().findFragmentByTag(tag);
        if (fragmentTag != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(viewId, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    protected Observable<ShareEntity> kwBeforeShare(IKWShareChannel channel, final ShareEntity shareEntity) {
        // The hosted fragment supplies the bytes asynchronously; map writes them into the given
        // entity and emits that same instance.
        if (mFragmentExtra instanceof ShareBuilder.ShareCallback) {
            return ((ShareBuilder.ShareCallback) mFragmentExtra)
                    .kwRequestBeforeShare(channel.getChannel())
                    .map(new Function<byte[], ShareEntity>() {
                        @Override
                        public ShareEntity apply(byte[] bytes) throws Exception {
                            shareEntity.setImageBytes(bytes);
                            return shareEntity;
                        }
                    });
        }
        return super.kwBeforeShare(channel, shareEntity);
    }

    @Override
    protected Observable<String> kwQueryShareKey() {
        // Always emits a KidException error, so this dialog never produces a share key.
        return Observable.error(new KidException());
    }

    private void bindMiniCodeListener() {
        // throttleFirst passes the first tap and drops further taps for 400 ms.
        RxView.clicks(mMiniVg)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .compose(KwRkShareLongBitmapFragment.this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Acts only when the mini tab is not already selected, so tapping the
                        // current tab posts no event.
                        if (!mMiniTv.isSelected()) {
                            setMiniSelected(true);
                            EventBus.post(new KwSwitchQrMiniCodeEvent(true));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The empty error consumer keeps RxJava from sending an error to its global
                    // handler.
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    private void bindQrCodeListener() {
        RxView.clicks(mQrVg)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .compose(KwRkShareLongBitmapFragment.this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Same guard as the mini tab: a tap on the already selected QR tab is
                        // ignored.
                        if (!mQrTv.isSelected()) {
                            setMiniSelected(false);
                            EventBus.post(new KwSwitchQrMiniCodeEvent(false));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * true selects the mini label and shows its image while unselecting the QR label and making
     * its image INVISIBLE; false does the reverse.
     */
    private void setMiniSelected(boolean selected) {
        mMiniTv.setSelected(selected);
        mMiniIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        mQrTv.setSelected(!selected);
        mQrIv.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void reportClick(IKWShareChannel channel) {
        super.reportClick(channel);
        // After the base report, also reports the channel id together with the entity, presenter
        // and this fragment through ShareUtil.
        ShareUtil.kwRkShareReport(channel.getChannel(),
                mShareEntity,
                mSharePresenter,
                this);
    }

    @Override
    public void doExit() {
        // Unlike the close button, this uses dismiss(), which does not allow state loss and throws
        // if called after the state is saved.
        dismiss();
    }

    /**
     * Needs onViewCreated to have run first, because it uses mContainerVg. If either value is
     * negative, neither margin is changed; for example (-1, 20) leaves both as they are.
     */
    public void kwRefreshMargin(int leftMargin, int rightMargin) {
        if (leftMargin < 0 || rightMargin < 0) {
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mContainerVg.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        mContainerVg.setLayoutParams(layoutParams);
    }

    private void kwShowRecommendCopyTips(boolean show) {
        // All three tip views share one visibility; GONE removes them from the layout instead of
        // leaving a blank space.
        mCopyTv.setVisibility(show ? View.VISIBLE : View.GONE);
        mCopyIvA.setVisibility(show ? View.VISIBLE : View.GONE);
        mCopyIvB.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
