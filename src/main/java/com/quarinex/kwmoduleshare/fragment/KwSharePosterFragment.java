/*
 * Builds a share poster page from a ShareEntity: a title with an optional rounded label, promotion
 * text, price and promotion labels, a product image, and either a mini code fetched from the
 * server or a QR code generated locally from the share link. setShareEntity must run before
 * onCreate, because init and onCreateView read the fields it sets. The two code images are cached
 * in fields, so switching between them with the tabs or a KwSwitchQrMiniCodeEvent reuses earlier
 * results. When a share starts, kwRequestBeforeShare draws the scroll container into a
 * white-backed bitmap and returns its bytes. The edit entry opens KwShareEditFragment, which sends
 * edited text back through a PublishSubject that rewrites the promotion text.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmoduleshare.KwSingleInstance;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.RoundImageSpan;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.eventbus.KwSwitchQrMiniCodeEvent;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.service.KwWxApiService;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ShareBuilder.ShareCallback, this fragment supplies the poster image bytes through
 * kwRequestBeforeShare.
 */
public class KwSharePosterFragment extends KidBaseFragment implements ShareBuilder.ShareCallback {

    /**
     * Sub text that starts with this sign gets a smaller size span on only its first character in
     * kwBindSubText.
     */
    private static final String CHAT_RMB = "¥"; //¥
    /**
     * Separator for share_promotion_label. Only the first two parts are used; any further parts
     * are ignored.
     */
    private static final String CHAT_DOT = ",";
    /**
     * The edit dialog is looked up by this tag, so a click while one is showing does not open a
     * second.
     */
    private static final String TAG_SHARE_FRAGMENT_EDIT = "tag_share_fragment_edit";

    /**
     * Container drawn into the poster bitmap. The bitmap height is the sum of this view's
     * children's heights.
     */
    private ViewGroup mScrollView;
    private ConstraintLayout mClRoot;
    private ShareEntity mShareEntity;
    private TextView mTvContent;
    private TextView mTvMiniCode;
    private TextView mTvQrCode;
    private ImageView mIvMiniOrQrCode;
    private ImageView mIvTriangle;
    private String mContent;
    /**
     * Server response for the mini code. Once it holds a non-empty array, later switches back to
     * the mini code reuse it instead of requesting again.
     */
    private byte[] mMiniCodeBytes;
    /**
     * Generated QR bitmap, reused on later switches unless it has been recycled.
     */
    private Bitmap mQrCodeBitmap;
    private View mTvEdit;

    /**
     * Set from the app code in setShareEntity, and forced true in init by share_copy_flag. It
     * selects the layout, image size and currency-sign size, hides the code switch, and triggers
     * the copy of the recommendation text before sharing.
     */
    protected boolean mIsFromRk; //是否使用 RK 样式
    /**
     * Text copied before sharing in RK style. It is read from the extras and replaced in init by
     * generated text when share_copy_flag is "1".
     */
    private String mRkRecommendDesc; //推荐语
    /**
     * When true, hides both the edit entry and share_view.
     */
    protected boolean mNeedHideRecommendDesc; //为 true 时隐藏编辑入口

    /**
     * Sets the entity before the fragment is attached, so that init in onCreate and the layout
     * choice in onCreateView can see it.
     */
    public static KwSharePosterFragment getInstance(ShareEntity shareEntity) {
        KwSharePosterFragment fragment = new KwSharePosterFragment();
        fragment.setShareEntity(shareEntity);
        return fragment;
    }

    /**
     * The entity must be non-null, because getExtras is called on it directly. A missing extras
     * Bundle is replaced by an empty one, so both lookups fall back to "". For example, a wipe
     * flag of "0" or an absent flag keeps the edit entry visible.
     */
    public void setShareEntity(ShareEntity entity) {
        this.mShareEntity = entity;
        Bundle bundle;
        if (entity.getExtras() == null) {
            bundle = new Bundle();
        } else {
            bundle = entity.getExtras();
        }
        // RK style applies when the app code equals either of these two values; init may still
        // switch it on later.
        mIsFromRk = TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "RKHY") || TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "HZWMALL");
        mRkRecommendDesc = bundle.getString("key_share_recommend_from_rk", "");
        // key_share_h5_wipe_flag 为 1 时隐藏编辑入口
        mNeedHideRecommendDesc = "1".equals(bundle.getString("key_share_h5_wipe_flag", ""));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive KwSwitchQrMiniCodeEvent. The matching
        // unregister happens in onDestroy.
        EventBus.register(this);
        // init must run before onCreateView, because the share_copy_flag override of mIsFromRk
        // decides which layout is inflated.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Copies the promotion into mContent, which the edit dialog may later replace. When
     * share_copy_flag is "1", the recommendation text taken from the extras is replaced by
     * kwGenerateRecommendText.
     */
    private void init() {
        if (mShareEntity != null) {
            mContent = mShareEntity.getPromotion();

            //share_copy_flag 为 1 时使用 RK 样式并生成推荐语
            if (mShareEntity.getExtras() != null && TextUtils.equals("1", mShareEntity.getExtras().getString("share_copy_flag"))) {
                mIsFromRk = true;
                mRkRecommendDesc = kwGenerateRecommendText();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must contain every id used in onViewCreated without a null check.
        // share_tv_edit and share_view are checked because a layout may lack them, and
        // cl_qr_and_mini_ll must exist in the RK layout.
        return inflater.inflate(mIsFromRk ? R.layout.share_rk_fragment_poster : R.layout.share_fragment_poster, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a page event each time the fragment becomes visible to the user, for example
        // when it is paged into view.
        if (isVisibleToUser) { //当前fragment可见
            StatisticsUtils.reportPageEvent("280195", "001", "100142", null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = view.findViewById(R.id.share_sv_layout);
        mClRoot = view.findViewById(R.id.share_cl_root);
        view.findViewById(R.id.share_iv_avatar).setVisibility(View.GONE);
        view.findViewById(R.id.share_tv_sub_title).setVisibility(View.GONE);
        TextView tvTitle = view.findViewById(R.id.share_tv_title);
        kwBindTitle(tvTitle);
        // Empty promotion text hides both the content view and the triangle pointer next to it.
        boolean contentEmpty = TextUtils.isEmpty(mContent);
        mTvContent = view.findViewById(R.id.share_tv_promotion);
        kwBindContent(mTvContent, contentEmpty);
        TextView tvSubText = view.findViewById(R.id.share_tv_ext);
        kwBindSubText(tvSubText);
        TextView priceLabel = view.findViewById(R.id.share_tv_price_label);
        kwBindPriceLabel(priceLabel);
        TextView tv1 = view.findViewById(R.id.share_tv_promotion_label1);
        TextView tv2 = view.findViewById(R.id.share_tv_promotion_label2);
        kwBindPromotionLabel(tv1, tv2, tvTitle, tvSubText);
        ImageView ivImage = view.findViewById(R.id.share_iv_image);
        kwBindImage(ivImage);
        // The image view must be assigned before kwCreateMiniOrQrCode runs, because both creators
        // return early when it is null.
        mIvMiniOrQrCode = view.findViewById(R.id.share_iv_qr_code);
        kwCreateMiniOrQrCode();
        mIvTriangle = view.findViewById(R.id.share_iv_triangle);
        mIvTriangle.setColorFilter(getResources().getColor(R.color.share_FE86C5));
        mIvTriangle.setVisibility(contentEmpty ? View.GONE : View.VISIBLE);
        mTvEdit = view.findViewById(R.id.share_tv_edit);
        if (null != mTvEdit) {
            mTvEdit.setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
        }
        if (null != view.findViewById(R.id.share_view)) {
            view.findViewById(R.id.share_view).setVisibility(mNeedHideRecommendDesc ? View.GONE : View.VISIBLE);
        }

        mTvMiniCode = view.findViewById(R.id.share_tv_mini_code);
        mTvQrCode = view.findViewById(R.id.share_tv_qrcode);

        // Marks the mini code tab as selected even when a QR code was generated. A click on this
        // tab does nothing until the QR tab has been chosen, because its listener only acts on an
        // unselected tab.
        kwDefaultSelected(mTvMiniCode);
        //RK 样式不展示二维码与小程序码切换
        if (mIsFromRk) {
            view.findViewById(R.id.cl_qr_and_mini_ll).setVisibility(View.GONE);
        }

        // Listeners are bound after the views are looked up, since each one returns early when its
        // view is null.
        bindMiniCodeListener();
        bindQrCodeListener();
        bindEditListener();
    }



    /**
     * A non-empty label is prepended to the title and drawn by RoundImageSpan over the label's own
     * characters. For example, label "New" and title "Shoes" give "NewShoes" with the span
     * covering indices 0 to 3.
     */
    private void kwBindTitle(TextView tvTitle) {
        String label = mShareEntity.getLabel();
        if (TextUtils.isEmpty(label)) {
            tvTitle.setText(mShareEntity.getTitle());
        } else {
            RoundImageSpan span = new RoundImageSpan(getActivity());
            String text = label + mShareEntity.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(builder);
        }
    }

    private void kwBindContent(TextView tvContent, boolean contentEmpty) {
        tvContent.setText(mContent);
        tvContent.setVisibility(contentEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Empty sub text returns early and leaves the view as inflated.
     */
    private void kwBindSubText(TextView tvSubText) {
        String subText = mShareEntity.getSubText();
        if (TextUtils.isEmpty(subText)) {
            return;
        }

        boolean isRmb = subText.startsWith(CHAT_RMB);
        if (isRmb) {
            SpannableStringBuilder builder = new SpannableStringBuilder(subText);
            //截取字符串第一位,即¥
            builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mIsFromRk ? R.dimen.share_10dp : R.dimen.share_12dp)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSubText.setText(builder);
        } else {
            tvSubText.setText(subText);
        }
    }

    /**
     * The price label becomes visible only when the extras hold a non-empty share_price_label;
     * otherwise its visibility stays as inflated.
     */
    private void kwBindPriceLabel(TextView priceLabel) {
        if (mShareEntity == null || mShareEntity.getExtras() == null) {
            return;
        }
        String priceLabelStr = mShareEntity.getExtras().getString("share_price_label");
        if (TextUtils.isEmpty(priceLabelStr)) {
            return;
        }
        priceLabel.setText(priceLabelStr);
        priceLabel.setVisibility(View.VISIBLE);
    }

    /**
     * "A,B" shows both labels. "A" shows only the first. ",B" shows only the second and leaves the
     * margins unchanged, because flag depends on the first part alone. A string of only commas
     * such as ",," splits to length 0, since split drops trailing empty strings.
     */
    private void kwBindPromotionLabel(TextView promotionLabel1, TextView promotionLabel2, TextView title, TextView subText) {
        if (mShareEntity == null || mShareEntity.getExtras() == null) {
            return;
        }
        String priceLabelStr = mShareEntity.getExtras().getString("share_promotion_label");
        if (TextUtils.isEmpty(priceLabelStr)) {
            return;
        }
        String[] split = priceLabelStr.split(CHAT_DOT);
        if (split.length == 0) {
            return;
        }

        boolean flag = false;
        if (!TextUtils.isEmpty(split[0])) {
            promotionLabel1.setVisibility(View.VISIBLE);
            flag = true;
            promotionLabel1.setText(split[0]);
        }
        if (split.length >= 2 && !TextUtils.isEmpty(split[1])) {
            promotionLabel2.setVisibility(View.VISIBLE);
            promotionLabel2.setText(split[1]);
        }
        if (flag) {
            // When the first label is shown, the current constraints are cloned, 10dp is set as
            // the title's top margin and the sub text's bottom margin, and the change is applied
            // with an animated transition.
            ConstraintSet set = new ConstraintSet();
            set.clone(mClRoot);
            TransitionManager.beginDelayedTransition(mClRoot);
            set.setMargin(title.getId(), ConstraintSet.TOP, getResources().getDimensionPixelOffset(R.dimen.share_10dp));
            set.setMargin(subText.getId(), ConstraintSet.BOTTOM, getResources().getDimensionPixelOffset(R.dimen.share_10dp));
            set.applyTo(mClRoot);
        }
    }

    /**
     * An empty icon always gives the default drawable, even when a big icon exists. Otherwise the
     * big icon is preferred and loaded through the webp-formatted URL, center-cropped to a square
     * of 231dp in RK style or 310dp otherwise, with the default drawable on error.
     */
    private void kwBindImage(ImageView ivImage) {
        if (mShareEntity != null) {
            if (TextUtils.isEmpty(mShareEntity.getIcon())) {
                ivImage.setImageResource(R.drawable.share_icon_image_default);
            } else {
                String img = TextUtils.isEmpty(mShareEntity.getBigIcon()) ? mShareEntity.getIcon() : mShareEntity.getBigIcon();
                Glide.with(ivImage.getContext())
                        .asBitmap()
                        .load(ShareUtil.kwFormatImage2Webp(img))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.share_icon_image_default)
                        .centerCrop()
                        .override(getResources().getDimensionPixelOffset(mIsFromRk ? R.dimen.share_231dp : R.dimen.share_310dp),
                                getResources().getDimensionPixelOffset(mIsFromRk ? R.dimen.share_231dp : R.dimen.share_310dp))
                        .into(ivImage);
            }
        } else {
            ivImage.setImageResource(R.drawable.share_icon_image_default);
        }

    }

    /**
     * 创建二维码或者小程序码
     */
    private void kwCreateMiniOrQrCode() {
        // A mini code needs a user name, path, scene and page that are all non-empty; if any is
        // missing, a QR code is built from the link instead. A JSONException while building the
        // request body is swallowed and leaves the image empty.
        boolean isMiniCode = !TextUtils.isEmpty(mShareEntity.getUserName()) && !TextUtils.isEmpty(mShareEntity.getPath()) && !TextUtils.isEmpty(mShareEntity.getScene()) && !TextUtils.isEmpty(mShareEntity.getPage());
        if (isMiniCode) {
            try {
                kwCreateMiniCode();
            } catch (JSONException ignored) {
            }
        } else {
            kwCreateQrCode();
        }
    }

    private void kwCreateQrCode() {
        if (mIvMiniOrQrCode == null) {
            return;
        }


        // A cached, unrecycled bitmap is emitted as is. Otherwise the link is encoded into an 80dp
        // square QR code on the io scheduler.
        Observable<Bitmap> observable = mQrCodeBitmap != null && !mQrCodeBitmap.isRecycled() ? Observable.just(mQrCodeBitmap) : Observable.just(mShareEntity.getLink())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        return ShareUtil.createQrCode(s, getResources().getDimensionPixelOffset(R.dimen.share_80dp), getResources().getDimensionPixelOffset(R.dimen.share_80dp));
                    }
                });

        // bindToLifecycle ends the work with the fragment's lifecycle. The result is stored and
        // shown on the main thread, and errors are ignored, leaving the previous image in place.
        observable.compose(this.<Bitmap>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        mQrCodeBitmap = bitmap;
                        mIvMiniOrQrCode.setImageBitmap(mQrCodeBitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * The server is asked for the mini code with a JSON body holding page and scene, at a URL
     * built from the extras. The raw response bytes are cached and decoded by Glide into the
     * shared image view.
     */
    private void kwCreateMiniCode() throws JSONException {
        if (mIvMiniOrQrCode == null) {
            return;
        }

        Observable observable;
        // Only a non-empty cached array is reused; a null or empty array causes a new request.
        if (mMiniCodeBytes != null && mMiniCodeBytes.length > 0) {
            observable = Observable.just(mMiniCodeBytes);
        } else {
            JSONObject object = new JSONObject();
            object.put("page", mShareEntity.getPage());
            object.put("scene", mShareEntity.getScene());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    object.toString());
            observable = ApiClient.create(KwWxApiService.class)
                    .kwQueryMiniCode(ShareUtil.kwGenerateUrl4QueryMiniCode(mShareEntity.getExtras()), body)
                    .map(new Function<ResponseBody, byte[]>() {
                        @Override
                        public byte[] apply(ResponseBody responseBody) throws Exception {
                            return responseBody.bytes();
                        }
                    });

        }

        observable.compose(this.<byte[]>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] responseBody) {

                        mMiniCodeBytes = responseBody;
                        Glide.with(getActivity()).asBitmap().load(mMiniCodeBytes).into(mIvMiniOrQrCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * 默认选中小程序码
     */
    private void kwDefaultSelected(View textView) {
        if (textView == null) {
            return;
        }
        textView.setSelected(true);
    }

    private void bindMiniCodeListener() {
        if (mTvMiniCode == null) {
            return;
        }
        // throttleFirst keeps the first click in each 400 ms window and drops the rest, and the
        // subscription ends at DESTROY. A click on the unselected tab swaps the selection, reports
        // the click and shows the mini code.
        RxView.clicks(mTvMiniCode)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (!mTvMiniCode.isSelected()) {
                            mTvMiniCode.setSelected(true);
                            mTvQrCode.setSelected(false);
                            StatisticsUtils.reportClickEvent("280195", "001", "100142", null, "280169", null);
                            kwCreateMiniCode();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void bindQrCodeListener() {
        if (mTvQrCode == null) {
            return;
        }
        // Same throttling and lifetime as the mini code tab. A click on the unselected tab swaps
        // the selection, reports the click and shows the QR code from its cache or generates it.
        RxView.clicks(mTvQrCode)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                        if (!mTvQrCode.isSelected()) {
                            mTvQrCode.setSelected(true);
                            mTvMiniCode.setSelected(false);
                            StatisticsUtils.reportClickEvent("280195", "001", "100142", null, "280168", null);
                            kwCreateQrCode();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void bindEditListener() {
        if (mTvEdit == null) {
            return;
        }
        RxView.clicks(mTvEdit)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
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

    /**
     * Opens the edit dialog with the current mContent only when no dialog with the tag exists.
     * Each string the dialog emits replaces mContent, and an empty string hides both the content
     * and the triangle.
     */
    private void kwOpenEditFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.findFragmentByTag(TAG_SHARE_FRAGMENT_EDIT) == null) {
            PublishSubject<String> subject = PublishSubject.create();
            KwShareEditFragment.getInstance(mContent, subject)
                    .show(getFragmentManager(), TAG_SHARE_FRAGMENT_EDIT);
            subject.compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            mTvContent.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                            mTvContent.setText(s);
                            mIvTriangle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                            mContent = s;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });

        }


        // The click is reported even when the dialog was already showing and nothing new opened.
        StatisticsUtils.reportClickEvent("280195", "001", "100142", null, "280164", null);
    }

    @Override
    public Observable<byte[]> kwRequestBeforeShare(final String shareChannel) {
        //RK 样式先复制推荐语
        if (mIsFromRk) {
            // The copy is scheduled asynchronously on the main thread, so it may happen after this
            // method has returned the observable.
            kwShowRecommendToast(KwSharePosterFragment.this, shareChannel, mRkRecommendDesc);
        }

        // The bitmap is built only when the returned observable is subscribed, so it reflects the
        // views' state at that moment, including any edited text.
        Observable<ViewGroup> observable = Observable.just(mScrollView);

        return observable.map(new Function<ViewGroup, byte[]>() {
            @Override
            public byte[] apply(ViewGroup viewGroup) {
                // The height comes from the children rather than the container, so content
                // scrolled out of view is included. For example, children 800 and 400 pixels tall
                // give a bitmap of the container's width by 1200.
                int scrollHeight = 0;
                for (int i = 0; i < mScrollView.getChildCount(); i++) {
                    View child = mScrollView.getChildAt(i);
                    scrollHeight += child.getHeight();
                }
                final Bitmap bitmap = Bitmap.createBitmap(mScrollView.getWidth(), scrollHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // The white fill gives transparent areas of the layout a solid background in the
                // image.
                canvas.drawColor(Color.WHITE);
                mScrollView.draw(canvas);

                return AnalyticsUtil.bitmapToBytes(bitmap, true);
            }
        });
    }

    /**
     * 由标题和推广语生成推荐语
     */
    private String kwGenerateRecommendText() {
        if (mShareEntity == null) {
            return "";
        }

        String title = mShareEntity.getTitle();
        String content = mShareEntity.getPromotion();

        StringBuilder sb = new StringBuilder();
        sb.append(AnalyticsUtil.formatText(title));
        if (!TextUtils.isEmpty(content)) {
            sb.append("\n");
            sb.append(content);
        }

        return sb.toString();
    }

    /**
     * Only share channels "5", "6" and "9" copy the text, through ShareUtil.kwShareCopyText. The
     * other channels do nothing here.
     */
    private void kwShowRecommendToast(final KwSharePosterFragment context, final String shareChannel, final String text) {
        Observable.just(shareChannel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (shareChannel.equals("5") || shareChannel.equals("6")
                        || shareChannel.equals("9")) {

                    //复制到剪切板
                    ShareUtil.kwShareCopyText(getContext(), context, text, shareChannel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    /**
     * Shows the requested code type from its cache or a fresh load and ignores any exception. The
     * tab selection states are not changed here.
     */
    public void onEventMainThread(KwSwitchQrMiniCodeEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (event.isMini()) {
                kwCreateMiniCode();
            } else {
                kwCreateQrCode();
            }
        } catch (Exception ignored) {
        }
    }

}
