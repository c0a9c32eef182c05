/*
 * Builds a product share card from a ShareEntity and keeps a bitmap preview of it up to date.
 * initView fills in the title, price, banner, product image, recommender line and code image. It
 * then gets the product detail, either from the entity's extras or from the network using
 * address-based parameters, and adds presale or flash-sale, promotion and coupon labels. Each
 * image or data arrival calls refreshShareImage, which redraws shareContentView into ivShortcut;
 * kwRequestBeforeShare renders the same view to PNG bytes. setShareEntity must run before
 * initView, and async callbacks null-check the views because unbind clears them.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.home.model.ShareCmsModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.PD_Pminfo;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailWrapper;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.CornerConstraintLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.cart.helper.CartHelper;
import app.constants.ApiUrls;
import app.product.ProductApi;
import app.product.ProductDetailBuilder;

public class CustomShareProdFragment extends ButterBaseFragment implements ShareBuilder.ShareCallback, ShareFragmentView {

    private static final String TAG_EDIT = "tag_share_fragment_edit";

    @BindView(R.id.iv_share_prod_top)
    ImageView ivShareProdTop;
    @BindView(R.id.tv_title)
    TypeFaceTextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_gift_package)
    ImageView ivGiftPackage;
    @BindView(R.id.iv_miniOrQrCode)
    ImageView ivMiniOrQrCode;
    @BindView(R.id.iv_shortcut)
    ImageView ivShortcut;

    @BindView(R.id.tv_recommend_people)
    TextView tvRecommendPeople;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_share_txt)
    TextView tvShareTxt;
    @BindView(R.id.share_content_view)
    ConstraintLayout shareContentView;
    @BindView(R.id.kill_over_lab)
    ImageView killOverLab;
    @BindView(R.id.kill_over_txt)
    TextView killOverTxt;
    @BindView(R.id.pm1)
    TextView pm1;
    @BindView(R.id.pm2)
    TextView pm2;


    /**
     * Supplied through setShareEntity; when it is still null at initView, nothing is bound or
     * loaded.
     */
    ShareEntity shareEntity;
    @BindView(R.id.sv_share)
    ScrollView svShare;
    @BindView(R.id.tv_qrcode_tip)
    TextView tvQrcodeTip;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.share_txt_view)
    CornerConstraintLayout shareTxtView;
    @BindView(R.id.shortcut_container)
    CornerConstraintLayout shortcutContainer;

    SocialModel.SocialInfo socialInfo;
    /**
     * Kept so that a code image set before the views exist is still applied in initView.
     */
    private Bitmap codeBitmap;
    /**
     * Set from the extras or the network result; until then getRecommand returns an empty string.
     */
    private ProductDetailModel productDetail;
    /**
     * Reused for later detail requests while valid() holds; otherwise buildProductParams fetches
     * the default address and stores it here.
     */
    private AddressRespModel.AddressEntity addressEntity;
    private int status;



    /**
     * Returns getOptionalLayoutId(), which is null here, so a subclass can supply a top bar layout
     * by overriding that method.
     */
    @Override
    protected Object getTopBarLayout() {
        return getOptionalLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    @Override
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Converts the HTML share text to plain text with Html.fromHtml and then strips paragraph
     * tags. It returns "" before the detail arrives or when the text is empty, which makes the
     * copy click do nothing.
     */
    @Override
    public String getRecommand() {
        if(productDetail != null && !TextUtils.isEmpty(productDetail.getSocialsoft_txt())) {
            return AppUtils.removeParagraphTags(Html.fromHtml(productDetail.getSocialsoft_txt()).toString());
        }
        return "";
    }

    /**
     * The view can be null before binding or after unbind; then the bitmap is only kept in the
     * field. Otherwise the snapshot is redrawn so the preview shows the new code image.
     */
    @Override
    public void setCodeImage(Bitmap b) {
        codeBitmap = b;
        if(ivMiniOrQrCode != null) {
            ivMiniOrQrCode.setImageBitmap(b);
            refreshShareImage();
        }
    }

    /**
     * Protected so that a subclass can swap in a different card layout while keeping this binding
     * logic.
     */
    protected Integer getLayoutId() {
        return R.layout.share_qr_code_prod_custom;
    }

    protected Integer getOptionalLayoutId() {
        return null;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * All three containers start INVISIBLE. The detail subscriber later shows either the text box
     * with its preview, or the card alone.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvShareTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        shareTxtView.setVisibility(View.INVISIBLE);
        shortcutContainer.setVisibility(View.INVISIBLE);
        shareContentView.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        } else {
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (shareEntity == null) {
            return;
        }
        // Banner URL comes from the cached "share_config"; when the config, its shareProduct or
        // the banner is missing, an empty string is loaded instead.
        final ShareCmsModel shareCmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);

        Glide.with(getContext())
                .asBitmap()
                .load(shareCmsModel != null && shareCmsModel.shareProduct != null && !TextUtils.isEmpty(shareCmsModel.shareProduct.banner) ? shareCmsModel.shareProduct.banner : "")
                .placeholder(R.drawable.share_banner)
                .error(R.drawable.share_banner)
                .into(new CustomTarget<Bitmap>(){
                    // The load may finish after unbind has nulled the view, hence the check; a new
                    // banner changes the card, so the preview is redrawn.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(ivShareProdTop != null) {
                            ivShareProdTop.setImageBitmap(resource);
                            refreshShareImage();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });



        // The recommender line needs the cached social info; without it the text view keeps its
        // layout value.
        socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            // Fans credit their upline by nickname, falling back to the upline's mobile, or their
            // own nickname if there is no upline. For example, a fan whose upline has an empty
            // nickname shows the upline's mobile.
            if (socialInfo.isFans()) {
                tvRecommendPeople.setText(String.format("来自\"%s\"的推荐", socialInfo.uplineinfo != null ? !TextUtils.isEmpty(socialInfo.uplineinfo.getNickname()) ? socialInfo.uplineinfo.getNickname() : socialInfo.uplineinfo.getMobile() : socialInfo.nickname));
            } else {
                // Non-fans are credited by their own nickname, or by their mobile when the
                // nickname is empty.
                tvRecommendPeople.setText(String.format("来自\"%s\"的推荐", !TextUtils.isEmpty(socialInfo.nickname) ? socialInfo.nickname : socialInfo.mobile));
            }
        }

        tvTitle.setText(!TextUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "");
        // Prefixed with ¥; a presale price further down can overwrite this.
        tvPrice.setText(!TextUtils.isEmpty(shareEntity.getSubText()) ? "¥" + shareEntity.getSubText() : "");
        // Applies a code image delivered before the views were bound.
        if (codeBitmap != null) {
            ivMiniOrQrCode.setImageBitmap(codeBitmap);
        }

        // Skips both the disk and memory caches, so every open decodes the icon again. The
        // callback redraws the preview for the same reason as the banner.
        Glide.with(getContext()).asBitmap()
                .load(!TextUtils.isEmpty(shareEntity.getIcon())? shareEntity.getIcon() : "file://error")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_default_item_2)
                .error(R.drawable.icon_default_item_2)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(ivPic != null) {
                            ivPic.setImageBitmap(resource);
                            refreshShareImage();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });



        Observable<ProductDetailModel> observable;
        // A serialized "data" detail in the extras is used as is and skips the network. Otherwise
        // the chain resolves an address, builds params, adds detail_source, calls
        // loadDetailAndFreePay and unwraps the model.
        if (shareEntity.getExtras() != null && shareEntity.getExtras().getSerializable("data") != null) {
            productDetail = (ProductDetailModel)shareEntity.getExtras().getSerializable("data");
            observable = Observable.just(productDetail);

        } else {
            observable = buildProductParams(shareEntity.getObjectId())
                    .flatMap(new Function<Map<String, String>, ObservableSource<ProductDetailWrapper>>() {
                        @Override
                        public ObservableSource<ProductDetailWrapper> apply(Map<String, String> map) throws Exception {
                            map.put("detail_source", "1");
                            return ProductApi.loadDetailAndFreePay(map);
                        }
                    })
                    .flatMap(new Function<ProductDetailWrapper, ObservableSource<ProductDetailModel>>() {
                        @Override
                        public ObservableSource<ProductDetailModel> apply(ProductDetailWrapper productDetailWrapper) throws Exception {
                            return Observable.just(productDetailWrapper.getProductDetailModel());
                        }
                    });

        }

        // Work runs on the io scheduler and results arrive on the main thread. bindToLifecycle
        // ends the subscription with the fragment's lifecycle, so no view is touched after that.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<ProductDetailModel>() {
                    @Override
                    public void accept(ProductDetailModel detail) throws Exception {
                        hideLoadingProgress();
                        productDetail = detail;
                        // An empty share text shows only the card. Otherwise the text box and
                        // preview are shown and the card becomes INVISIBLE rather than GONE, so it
                        // keeps its measured size and can still be drawn into bitmaps.
                        if(TextUtils.isEmpty(productDetail.getSocialsoft_txt())) {
                            shareTxtView.setVisibility(View.INVISIBLE);
                            shortcutContainer.setVisibility(View.INVISIBLE);
                            shareContentView.setVisibility(View.VISIBLE);
                        } else {
                            shareTxtView.setVisibility(View.VISIBLE);
                            shortcutContainer.setVisibility(View.VISIBLE);
                            shareContentView.setVisibility(View.INVISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                tvShareTxt.setText(AppUtils.removeParagraphTags(Html.fromHtml(productDetail.getSocialsoft_txt()).toString()));
                            } else {
                                tvShareTxt.setText(AppUtils.removeParagraphTags(Html.fromHtml(productDetail.getSocialsoft_txt()).toString()));
                            }
                        }
                        // Global takes precedence over self-run; when neither applies, the title
                        // keeps the plain text from the entity.
                        if (detail.isGlobal()) {
                            CartHelper.setIconPrefix(hostActivity, tvTitle, detail.getName(), R.drawable.product_detail_globle_image);
                        } else if (detail.getIs_self() == 1) {
                            CartHelper.setIconPrefix(hostActivity, tvTitle, detail.getName(), R.drawable.product_detail_sell_self_image);
                        }
                        ivGiftPackage.setVisibility(detail.isGiftPacks() ? View.VISIBLE : View.GONE);

                        final PD_Pminfo pminfo = detail.getPminfo();

                        killOverTxt.setVisibility(View.GONE);
                        killOverLab.setVisibility(View.GONE);
                        // flag becomes false only when a presale theme is set, preprice is above
                        // 0, and prestarttime (in seconds) is still in the future. For example, a
                        // start 600 s ahead gives 600000 ms > now, so flag is false.
                        boolean flag = true;
                        if (pminfo != null) {
                            if (!TextUtils.isEmpty(pminfo.getPretheme()) && pminfo.getPreprice() > 0) {
                                if (pminfo.getPrestarttime() * 1000L > System.currentTimeMillis()) {
                                    flag = false;
                                }
                            }
                        }

                        // Presale branch: shows the pre-hot badge and the start time, and replaces
                        // the entity price with the presale amount.
                        if (!flag) {
                            Date date = new Date();
                            date.setTime(pminfo.getPrestarttime() * 1000L);
                            killOverTxt.setVisibility(View.VISIBLE);
                            killOverLab.setVisibility(View.VISIBLE);
                            killOverLab.setImageResource(R.drawable.share_pre_hot_icon);
                            killOverTxt.setText(DateUtils.formatDate(date, "MM月dd日HH:mm活动开始"));
                            if (pminfo.getPreprice() > 0) {
                                tvPrice.setText("¥" + StringUtils.formatAmount(pminfo.getPreprice()));
                            }
                        } else if (pminfo != null && pminfo.getMultiprice_sceneid() == 3 && pminfo.getMultiprice_endtime() > System.currentTimeMillis()/1000) {
                            Date date = new Date();
                            date.setTime(pminfo.getMultiprice_endtime() * 1000L);
                            killOverTxt.setVisibility(View.VISIBLE);
                            killOverLab.setVisibility(View.VISIBLE);
                            killOverLab.setImageResource(R.drawable.share_kill_icon);
                            killOverTxt.setText(DateUtils.formatDate(date, "MM月dd日HH:mm秒杀结束"));
                        }

                        // Counts the filled coupon slots. It lives in a final holder so the coupon
                        // callback below can read it; setValue is called on the main thread here.
                        final MutableLiveData<Integer> index = new MutableLiveData<>();
                        index.setValue(0);

                        pm1.setVisibility(View.GONE);
                        pm2.setVisibility(View.GONE);
                        // Two label slots are filled in order, slot 0 first and then slot 1.
                        final TextView[] coupon = {pm1, pm2};

                        if (pminfo != null && pminfo.getPromotion_list() != null && pminfo.getPromotion_list().size() > 0) {
                            // Only the first comma-separated piece of the last promotion's pm_info
                            // is shown. split returns an empty array only for text made of commas
                            // alone (e.g. ","), in which case the raw text is used.
                            String[] pmArray = pminfo.getPromotion_list().get(pminfo.getPromotion_list().size() - 1).getPm_info().split(",");
                            if (pmArray.length > 0) {
                                coupon[index.getValue()].setText(pmArray[0]);
                            } else {
                                coupon[index.getValue()].setText(pminfo.getPromotion_list().get(pminfo.getPromotion_list().size() - 1).getPm_info());
                            }
                            coupon[index.getValue()].setVisibility(View.VISIBLE);
                            index.setValue(index.getValue() + 1);
                        }

                        // When the product has coupons, one coupon label goes into the next free
                        // slot.
                        if (index.getValue() <= 1 && detail.getIs_coupon() == 1) {
                            Map<String, String> params = ProductDetailBuilder.buildSkuParams(detail, null);
                            app.network.ProductApi productApi = ApiClient.create(app.network.ProductApi.class);
                            // The last receivable coupon is written, with its prefix, into the
                            // slot at index. Errors are ignored and leave that slot hidden. This
                            // callback does not redraw, so the label reaches the preview only at
                            // the next refreshShareImage.
                            productApi.getAvailableCoupons(ApiUrls.showAvailableCouponsUrl, params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<AvailableCouponModel>() {
                                        @Override
                                        public void accept(AvailableCouponModel availableCouponModel) throws Exception {
                                            if (availableCouponModel != null && availableCouponModel.getData() != null && availableCouponModel.getData().getReceiveCoupons() != null && availableCouponModel.getData().getReceiveCoupons().size() > 0) {
                                                AvailableCouponModel.Coupon coup = availableCouponModel.getData().getReceiveCoupons().get(availableCouponModel.getData().getReceiveCoupons().size() - 1);
                                                coupon[index.getValue()].setText("券┊" + coup.getName());
                                                coupon[index.getValue()].setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                        }
                        // Redraws once after all synchronous label changes so the preview matches
                        // the card.
                        refreshShareImage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingProgress();
                    }
                });

    }

    /**
     * Uses the cached address if valid(), otherwise ensureDefaultAddress(), and stores the result
     * back into the field. It adds uid when logged in, always adds pid and the fixed version, and
     * adds prid and recvaddid only when non-empty. For example, logged out with region "" and
     * addrid "12" gives {pid, recvaddid=12, version}.
     */
    private Observable<Map<String, String>> buildProductParams(final String pid) {
        Observable<AddressRespModel.AddressEntity> observable;
        if (addressEntity != null && addressEntity.valid()) {
            observable = Observable.just(addressEntity);
        } else {
            observable = AddressCacheManager.getInstance().ensureDefaultAddress();
        }
        return observable.map(new Function<AddressRespModel.AddressEntity, Map<String, String>>() {
            @Override
            public Map<String, String> apply(AddressRespModel.AddressEntity addressEntity) throws Exception {
                CustomShareProdFragment.this.addressEntity = addressEntity;

                Map<String, String> params = new HashMap<>();
                if (AccountManager.getInstance().isLogin()) {
                    params.put("uid", AccountManager.getInstance().getAccount().getUid());
                }
                params.put("pid", pid);
                String prid = addressEntity.getRegionid();
                if (!TextUtils.isEmpty(prid)) {
                    params.put("prid", prid);
                }
                String addrId = addressEntity.getAddrid();
                if (!TextUtils.isEmpty(addrId)) {
                    params.put("recvaddid", addrId);
                }
                params.put("version", "1_0_3_0");
                return params;
            }
        });
    }


    /**
     * The card is rendered when subscribed, on the subscriber's thread, since no scheduler is set.
     * Unlike refreshShareImage there is no zero-size guard, and Bitmap.createBitmap rejects a zero
     * width or height, so the card must already be laid out. Undrawn areas stay transparent in the
     * PNG.
     */
    @Override
    public Observable<byte[]> kwRequestBeforeShare(String scene) {
        return Observable.just(shareContentView).map(new Function<ConstraintLayout, byte[]>() {
            @Override
            public byte[] apply(ConstraintLayout relativeLayout) throws Exception {
                Bitmap bitmap = Bitmap.createBitmap(shareContentView.getWidth(), shareContentView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT);
                shareContentView.draw(canvas);
                return AppUtils.bitmapToPngBytes(bitmap, true);
            }
        });
    }

    /**
     * Width 0 means the card has not been laid out yet, so there is nothing to draw. Each call
     * allocates a full ARGB_8888 bitmap of 4 bytes per pixel: a 1000×1600 card takes 6.4 MB. The
     * previous snapshot is therefore recycled before it is replaced.
     */
    private void refreshShareImage() {
        if(shareContentView.getWidth() == 0) {
            return;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(shareContentView.getWidth(), shareContentView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            shareContentView.draw(canvas);
            if(ivShortcut.getDrawable() != null) {
                BitmapDrawable b = (BitmapDrawable) ivShortcut.getDrawable();
                if(b != null) {
                    b.getBitmap().recycle();
                }
            }
            ivShortcut.setImageBitmap(bitmap);
        }
    }


    /**
     * Copies the plain recommendation text and shows a success or failure tip; an empty text
     * copies nothing.
     */
    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        String s = getRecommand();
        if (!TextUtils.isEmpty(s)) {
            AppUtils.copyToClipboardWithTips(getContext(), s, R.string.share_prod_copy_txt_success_1, R.string.share_prod_copy_txt_fail);
        }
    }

    /**
     * Ignored here; the copied text always comes from the product detail.
     */
    @Override
    public void setRecommand(String recommand) {

    }

}
