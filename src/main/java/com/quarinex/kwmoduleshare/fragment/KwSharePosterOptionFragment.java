/*
 * Shows a share poster whose background image can be switched between a mini-program code and a QR
 * code, with an editable promotion message laid over it, and renders that poster to bytes when a
 * share is made. setShareEntity must run first, and getInstance calls it; it fixes the mode, the
 * message text and the image bytes that came with the entity. onViewCreated then builds the views,
 * shows the default image and binds the tab, edit and message handlers. The image arrays,
 * mShownType and mContent are shared state, updated by the fetch callbacks, the edit dialog and
 * the event bus. Rk mode swaps in a separate image view and layout at every step.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmoduleshare.KwSingleInstance;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.eventbus.KwSwitchQrMiniCodeEvent;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.mvp.KwSharePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.jakewharton.rxbinding2.view.RxView;

import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * 说明：立即分享界面，支持显示小程序码 <br>
 */

public class KwSharePosterOptionFragment extends KidBaseFragment implements ShareBuilder.ShareCallback {

    /**
     * Tag used both to show the edit dialog and to check whether one is already open.
     */
    private static final String TAG_SHARE_FRAGMENT_EDIT = "tag_share_fragment_edit";
    /**
     * Type codes passed to KwSharePresenter.getPicture and kept in mShownType.
     */
    public static final String TYPE_MINI = "2";
    public static final String TYPE_QR = "1";

    private TextView tvSharePromotion;
    private String mContent;
    private ConstraintLayout mClBackground;
    private ImageView mIvBackground;
    private ConstraintLayout mClMessage;
    private TextView mTvMiniCode;
    private TextView mTvQrCode;
    private KwSharePresenter mSharePresent;
    private ViewGroup mLoadingVg;

    /**
     * An empty array means that image has not been loaded yet. The show methods fetch only when
     * the length is zero, and a fetched result is kept here for reuse on later switches.
     */
    private byte[] mMiniImageBytes = new byte[0];
    private byte[] mQrImageBytes = new byte[0];
    // The type of the image most recently asked for, so a late reply for the other type is not shown.
    private String mShownType;
    private ScrollView mScrollView;
    private ShareEntity mShareEntity;
    /**
     * Set once in setShareEntity from the app code; it selects the Rk layouts, the Rk image view
     * and the extra share-time step in every later method.
     */
    private boolean mIsFromRk;
    private String mRkRecommendDesc;
    private boolean mNeedHideRecommendDesc;
    private ImageView mRkShareIv;

    public static KwSharePosterOptionFragment getInstance(ShareEntity shareEntity) {
        KwSharePosterOptionFragment kwSharePosterFragment = new KwSharePosterOptionFragment();
        kwSharePosterFragment.setShareEntity(shareEntity);
        return kwSharePosterFragment;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Must be called before the view is created, because onViewCreated reads every field set here.
     * A missing extras Bundle is treated as an empty one, so both string lookups fall back to
     * their defaults.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        mShareEntity = shareEntity;
        Bundle bundle = mShareEntity.getExtras() == null ? new Bundle() : mShareEntity.getExtras();

        mIsFromRk = TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "RKHY")
                || TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "HZWMALL");

        mRkRecommendDesc = bundle.getString("key_share_recommend_from_rk", "");
        // True only when the extra holds exactly "1"; it hides the edit entry and the related rows
        // in onViewCreated.
        mNeedHideRecommendDesc = "1".equals(bundle.getString("key_share_h5_wipe_flag", ""));

        mContent = mShareEntity.getPromotion();

        // The bytes that came with the entity belong to the default mode's image, so they seed
        // only that cache; the other image is fetched the first time the user switches to it.
        if (ShareUtil.isMiniCodeShareOpen(mShareEntity)) {
            mMiniImageBytes = mShareEntity.getImageBytes();
        } else {
            mQrImageBytes = mShareEntity.getImageBytes();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime so onEventMainThread receives
        // KwSwitchQrMiniCodeEvent; onDestroy unregisters to match.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout params of the XML root are not
        // applied.
        return inflater.inflate(R.layout.share_fragment_poster_option, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before showMiniBackground or showQrBackground run below, since both call it when
        // no bytes are cached.
        mSharePresent = new KwSharePresenter(getContext());

        mScrollView = view.findViewById(R.id.share_sv_layout);
        mRkShareIv = view.findViewById(R.id.share_rk_poster_iv);
        mIvBackground = view.findViewById(R.id.iv_back);
        // In Rk mode the message overlay and the captured poster use the Rk layout instead of the
        // picture container.
        mClBackground = view.findViewById(mIsFromRk ? R.id.rk_share_layout : R.id.cl_pic);

        View mEdit1 = view.findViewById(R.id.share_tv_edit);
        mTvMiniCode = view.findViewById(R.id.share_tv_mini_code);
        mTvQrCode = view.findViewById(R.id.share_tv_qrcode);
        View mEdit2 = view.findViewById(R.id.share_tv_edit_only_qr);

        // Preselecting the default tab makes the click handlers ignore a tap on it, because they
        // act only on an unselected tab.
        kwDefaultSelected(ShareUtil.isMiniCodeShareOpen(mShareEntity) ? mTvMiniCode : mTvQrCode);

        // Inflated detached; showMessage adds it to mClBackground on the next draw.
        mClMessage = (ConstraintLayout) getLayoutInflater().inflate(
                mIsFromRk ? R.layout.share_rk_view_message : R.layout.share_view_message, null);

        mLoadingVg = view.findViewById(R.id.share_switch_loading);

        // Mini mode shows both tabs and the first edit button; otherwise only the QR layout and
        // the second edit button are used. Each branch loads its own default image.
        if (ShareUtil.isMiniCodeShareOpen(mShareEntity)) {

            view.findViewById(R.id.cl_only_qr).setVisibility(View.GONE);
            view.findViewById(R.id.cl_qr_and_mini).setVisibility(View.VISIBLE);
            view.findViewById(R.id.share_tv_edit).setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.share_view).setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
            bindEditListener(mEdit1);

            showMiniBackground();

        } else {
            view.findViewById(R.id.cl_only_qr).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cl_qr_and_mini_ll).setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.cl_only_qr).setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.cl_qr_and_mini).setVisibility(View.GONE);
            bindEditListener(mEdit2);

            showQrBackground();
        }

        // Rk mode shows the poster in mRkShareIv instead of the scroll view, matching the view
        // that display and kwRequestBeforeShare pick.
        if (mIsFromRk) {
            view.findViewById(R.id.cl_qr_and_mini_ll).setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mRkShareIv.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mRkShareIv.setVisibility(View.GONE);
        }

        // An empty promotion adds no overlay now; one can still be added later from the edit
        // dialog.
        if (!TextUtils.isEmpty(mContent)) {
            showMessage(mContent);
        }
        bindMiniCodeListener();
        bindQrCodeListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reported each time the page becomes visible, so repeated visits report repeatedly.
            StatisticsUtils.reportPage("280195", "001", "100142", null);
        }
    }

    private void kwDefaultSelected(View view) {
        if (view != null) view.setSelected(true);
    }


    private void showMessage(String content) {
        // Deferred to the next pre-draw so that mRkShareIv has a measured width to copy. The
        // listener removes itself, so each call runs once.
        mClBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mClBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                // The overlay is added only once; later calls find it by id and just update its
                // text and size.
                if (mClBackground.getViewById(R.id.cl_message) == null) {
                    mClBackground.addView(mClMessage);
                    mClMessage.setId(R.id.cl_message);
                }
                ((ImageView) mClMessage.findViewById(R.id.share_iv_triangle)).setColorFilter(getResources().getColor(R.color.share_FE86C5));

                if (tvSharePromotion == null)
                    tvSharePromotion = mClMessage.findViewById(R.id.share_tv_promotion);
                tvSharePromotion.setText(null);
                tvSharePromotion.setText(content);
                // Empty content hides the overlay rather than removing it.
                mClMessage.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClMessage.getLayoutParams();
                layoutParams.bottomToBottom = mIsFromRk ? R.id.rk_share_layout : R.id.cl_pic;
                layoutParams.leftToLeft = mIsFromRk ? R.id.rk_share_layout : R.id.cl_pic;
                layoutParams.rightToRight = mIsFromRk ? R.id.rk_share_layout : R.id.cl_pic;

                // In ConstraintLayout a width of 0 means match constraints, so outside Rk mode the
                // overlay spans the picture container between its left and right constraints. In
                // Rk mode it copies the image's measured width.
                layoutParams.width = mIsFromRk ? mRkShareIv.getMeasuredWidth() : 0;
                layoutParams.height = getResources().getDimensionPixelOffset(mIsFromRk ? R.dimen.share_rk_recommend : R.dimen.share_75dp);

                mClMessage.setLayoutParams(layoutParams);
                return true;
            }
        });
    }

    private void bindMiniCodeListener() {
        if (mTvMiniCode == null) return;

        // throttleFirst drops repeated taps within 400 ms, and the subscription is disposed when
        // the fragment is destroyed.
        RxView.clicks(mTvMiniCode)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                        // Acting only when unselected avoids reloading the shown image and
                        // reporting the same click twice.
                        if (!mTvMiniCode.isSelected()) {
                            mTvMiniCode.setSelected(true);
                            mTvQrCode.setSelected(false);
                            showMiniBackground();

                            StatisticsUtils.reportClick("280195", "001", "100142", null, "280169", null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void bindQrCodeListener() {
        if (mTvQrCode == null) return;

        RxView.clicks(mTvQrCode)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                        if (!mTvQrCode.isSelected()) {
                            mTvQrCode.setSelected(true);
                            mTvMiniCode.setSelected(false);
                            showQrBackground();

                            StatisticsUtils.reportClick("280195", "001", "100142", null, "280168", null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void showMiniBackground() {
        // Set before any fetch, so a reply for the other type that arrives later is stored but not
        // displayed.
        mShownType = TYPE_MINI;
        if (mMiniImageBytes.length != 0) {
            display(mMiniImageBytes);
            return;
        }

        mSharePresent.getPicture(TYPE_MINI, mShareEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        // The result is cached even if the user has switched away, so switching
                        // back needs no second request.
                        mMiniImageBytes = bytes;
                        if (TYPE_MINI.equals(mShownType)) {
                            display(bytes);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void showQrBackground() {
        mShownType = TYPE_QR;

        if (mQrImageBytes.length != 0) {
            display(mQrImageBytes);
            return;
        }

        // The loading view appears only for a QR fetch and is hidden again on both success and
        // error.
        if (mLoadingVg != null) {
            mLoadingVg.setVisibility(View.VISIBLE);
        }

        mSharePresent.getPicture(TYPE_QR, mShareEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        mQrImageBytes = bytes;
                        if (TYPE_QR.equals(mShownType)) {
                            display(bytes);
                        }
                        if (mLoadingVg != null) {
                            mLoadingVg.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mLoadingVg != null) {
                            mLoadingVg.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void display(byte[] bytes) {

        // Rk mode draws into mRkShareIv, otherwise into the background image view.
        ImageView iv = mIsFromRk ? mRkShareIv : mIvBackground;
        if (iv == null) return;

        // On failure the view's current drawable is used as the error image, so the previous
        // poster stays visible.
        Glide.with(this)
                .load(bytes)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontTransform()
                .error(iv.getDrawable())
                .skipMemoryCache(false)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY together with a height matched to the image fills the full width
                        // without distorting the picture.
                        if (iv.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // scale the view height to the image's aspect ratio
                        ViewGroup.LayoutParams params = iv.getLayoutParams();
                        // Example: a view 1080 px wide with 20 px side padding and a 520 × 900
                        // image gives scale (1080 − 40) / 520 = 2.0, so the height is 1800 plus
                        // the top and bottom padding.
                        float scale = (float) (iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight()) / resource.getIntrinsicWidth();
                        params.height = Math.round(resource.getIntrinsicHeight() * scale) + iv.getPaddingTop() + iv.getPaddingBottom();
                        iv.setLayoutParams(params);
                        // Returning false lets Glide still set the drawable on the view.
                        return false;
                    }
                })
                .into(iv);
    }

    private void bindEditListener(View view) {
        if (view == null) return;

        RxView.clicks(view)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                        kwOpenEditFragment();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void kwOpenEditFragment() {
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null) return;

        // The tag check keeps a second tap from opening a second dialog while one is showing; the
        // click report below is sent either way.
        if (fragmentManager.findFragmentByTag(TAG_SHARE_FRAGMENT_EDIT) == null) {
            // The edit dialog emits the edited text on this subject. Each emission redraws the
            // overlay and updates mContent, so the next dialog starts from that text and the share
            // capture sees it.
            PublishSubject<String> publishSubject = PublishSubject.create();

            KwShareEditFragment
                    .getInstance(mContent, publishSubject)
                    .show(getFragmentManager(), TAG_SHARE_FRAGMENT_EDIT);

            publishSubject
                    .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            showMessage(s);
                            mContent = s;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
        StatisticsUtils.reportClick("280195", "001", "100142", null, "280164", null);
    }

    /**
     * Called by the share flow to get the image to share. It draws either the Rk layout or the
     * scroll view into a bitmap and returns its bytes, so those views must already be laid out.
     */
    @Override
    public Observable<byte[]> kwRequestBeforeShare(final String channel) {

        if (mIsFromRk) {
            // In Rk mode the recommend text is also handed to ShareUtil.kwShareCopyText for
            // certain channels.
            kwShowRecommendToast(this, channel, mRkRecommendDesc);
        }

        return Observable.just(mIsFromRk ? mClBackground : mScrollView)
                .map(new Function<ViewGroup, byte[]>() {
                    @Override
                    public byte[] apply(ViewGroup viewGroup) {

                        int totalH = 0;
                        // With a message in Rk mode, the height is the first child plus the
                        // share_15dp dimension, e.g. 1200 + 45 = 1245 px. Otherwise it is the sum
                        // of all child heights, e.g. 800 + 150 = 950 px.
                        if (mIsFromRk && !TextUtils.isEmpty(mContent) && viewGroup.getChildCount() > 1) {
                            totalH += viewGroup.getChildAt(0).getHeight();
                            totalH += getResources().getDimensionPixelSize(R.dimen.share_15dp);
                        } else {
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                totalH += viewGroup.getChildAt(i).getHeight();
                            }
                        }

                        // Bitmap.createBitmap throws for a zero width or height, so this must run
                        // after layout. The white fill gives transparent areas a white background
                        // in the shared image.
                        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(), totalH, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        viewGroup.draw(canvas);
                        return AnalyticsUtil.bitmapToBytes(bitmap, true);
                    }
                });
    }

    private void kwShowRecommendToast(final KwSharePosterOptionFragment fragment, final String channel, final String desc) {
        Observable.just(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Only these three channel codes trigger the copy; other channels share
                        // without it.
                        if (channel.equals("5") || channel.equals("6") || channel.equals("9")) {
                            ShareUtil.kwShareCopyText(getContext(), fragment, desc, channel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Switches the shown image only and leaves the tabs' selected state unchanged, so a later tap
     * on the tab that still looks unselected shows that type again.
     */
    public void onEventMainThread(KwSwitchQrMiniCodeEvent event) {
        if (event == null) return;
        try {
            if (event.isMini()) showMiniBackground();
            else showQrBackground();
        } catch (Exception e) {
        }
    }
}
