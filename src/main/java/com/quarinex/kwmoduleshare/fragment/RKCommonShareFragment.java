/*
 * Shows a transient full-screen loading overlay, asks the presenter for share data and then hands
 * off to a ShareBuilder-built share panel before dismissing itself. The model's type picks the
 * path: type 0 chooses a mode code from the mini-program-card and poster flags, type 1 loads
 * activity product data, and type 2 loads product detail plus material. Every path funnels a mode
 * code into rkShareWeChatCircleOrPoster, which fetches poster or circle data and branches on that
 * code. Every request is bound to the fragment lifecycle, and a failed request dismisses the
 * dialog. All paths read mRkComShareModel, which must be set before the view is created.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.share.RKSimpleShareModel;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.DeviceUtils;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.RKComShareUtils;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.socialeb.ui.product.model.PD_PicList;
import com.quarinex.socialeb.ui.product.model.PD_PromotionList;
import com.quarinex.kwmoduleshare.model.rkmodel.RKComShareModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareActivityProductResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKSharePosterOrCircleResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareReportResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareShareDescResp;
import com.quarinex.kwmoduleshare.mvp.RKComSharePresenter;

import services.AppServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialog that has no visible UI of its own beyond the loading overlay; it exists to gather share
 * data and launch the shared share panel.
 */
public class RKCommonShareFragment extends KidDialogFragment {

    /**
     * Created in the constructor, so it exists even when the system recreates the fragment through
     * the no-arg constructor.
     */
    private RKComSharePresenter mPresenter;

    /**
     * Assigned in onCreate and again in onViewCreated; read later by the material-library click
     * handler, which can fire after the requests finish.
     */
    private Context mContext;

    /**
     * Activity's android.R.id.content container that hosts mLoadingView; stays null when no
     * Activity is found, and the pause and stop handlers check for that.
     */
    private ViewGroup mContentView;//activity的content视图
    private View mLoadingView;//加载中布局

    /**
     * Held only in a field, not in the arguments Bundle, so a fragment recreated by the system has
     * it null and onViewCreated dismisses at once.
     */
    private RKComShareModel mRkComShareModel;//分享所需的基础数据

    /**
     * Wraps the simple model in an RKComShareModel so the share code can also hold the product
     * detail and material flag filled in later by the requests.
     */
    public static RKCommonShareFragment getInstance(RKSimpleShareModel rkSimpleShareModel) {
        RKCommonShareFragment fragment = new RKCommonShareFragment();
        fragment.setRkComShareModel(new RKComShareModel(rkSimpleShareModel));
        return fragment;
    }

    public RKCommonShareFragment() {
        mPresenter = new RKComSharePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ShareTheme);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stretched to the full screen width so the dialog spans the display.
        View rootView = inflater.inflate(R.layout.fragment_dialog_common_share, container, true);
        rootView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards the recreated-fragment case where setRkComShareModel was never called; every
        // later step reads the model.
        if (mRkComShareModel == null) {
            dismissAllowingStateLoss();
            return;
        }

        mContext = getContext();
        //初始化,后续都在此loading上面显示
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.share_fragment_only_loading, null);
        mLoadingView.setMinimumWidth(DeviceUtils.getScreenWidth());
        mLoadingView.setMinimumHeight(DeviceUtils.getScreenHeight());
        Activity activity = ShareUtil.scanForActivity(getContext());
        if (activity != null && mLoadingView != mContentView) {
            mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (mContentView != null) {
                // Removing before adding keeps the overlay from being added twice; addView throws
                // if the view already has a parent.
                mContentView.removeView(mLoadingView);
                mContentView.addView(mLoadingView);
            }
        }

        // Runs only after the overlay is in place, since the success paths hide it through
        // rkPullSharePopUp.
        generateShareAction();
    }

    /**
     * Chooses a request and a mode code from the model type; other type values start no request.
     * Example: type 0 with mini card true and poster false skips the first two branches and
     * reaches the third, giving mode "110".
     */
    private void generateShareAction() {
        int shareType = mRkComShareModel.getType();
        boolean isMiniCard = mRkComShareModel.isHasMiniProgramCard();
        boolean isPoster = mRkComShareModel.isHasPoster();

        new ArrayList<>();

        switch (shareType) {
            case 0:
                // Both flags set: the share description is fetched first and mode "111" later
                // shares the poster bytes with QR code, WeChat and WeChat Circle.
                if (isMiniCard && isPoster) {
                    mPresenter.rkGetShareDesc(mRkComShareModel.getActivityId()).compose(this.<RKShareShareDescResp>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<RKShareShareDescResp>() {
                                @Override
                                public void accept(RKShareShareDescResp rkShareShareDescResp) throws Exception {
                                    rkPullSharePopUp(rkShareShareDescResp.getData(), "111");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dismissAllowingStateLoss();
                                }
                            });
                } else if (!isMiniCard && isPoster) {
                    // Poster only: skips the description request and rkPullSharePopUp, so the
                    // overlay is not hidden here; the report call runs independently, with no
                    // ordering between the two requests.
                    rkShareWeChatCircleOrPoster("1010/1", "");
                    rkReportShare();
                } else if (isMiniCard) {
                    mPresenter.rkGetShareDesc(mRkComShareModel.getActivityId()).compose(this.<RKShareShareDescResp>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<RKShareShareDescResp>() {
                                @Override
                                public void accept(RKShareShareDescResp rkShareShareDescResp) throws Exception {
                                    rkPullSharePopUp(rkShareShareDescResp.getData(), "110");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dismissAllowingStateLoss();
                                }
                            });
                } else if (!isMiniCard) {
                    mPresenter.rkGetShareDesc(mRkComShareModel.getActivityId()).compose(this.<RKShareShareDescResp>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<RKShareShareDescResp>() {
                                @Override
                                public void accept(RKShareShareDescResp rkShareShareDescResp) throws Exception {
                                    rkPullSharePopUp(rkShareShareDescResp.getData(), "0/0");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dismissAllowingStateLoss();
                                }
                            });
                }
                break;
            case 1:
                mPresenter.rkGetActivityProductData(getContext(), mRkComShareModel)
                        .compose(this.<RKShareActivityProductResp>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RKShareActivityProductResp>() {
                            @Override
                            public void accept(RKShareActivityProductResp rkComShareModel) throws Exception {
                                // Copies the loaded product detail and material flag into the
                                // shared model before the mode "///" path reads them in
                                // rkShareProduct.
                                mRkComShareModel.setRkProductDetailModel(rkComShareModel.getRkProductDetailModel());
                                mRkComShareModel.setHasMaterial(rkComShareModel.isHasMaterial());
                                rkPullSharePopUp(rkComShareModel.getRecommendDesc(), "///");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissAllowingStateLoss();
                            }
                        });
                break;
            case 2:
                mPresenter.rkGetProductDetailDataAndMaterial(mRkComShareModel)
                        .compose(this.<RKShareActivityProductResp>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RKShareActivityProductResp>() {
                            @Override
                            public void accept(RKShareActivityProductResp rkShareActivityProductResp) throws Exception {
                                ProductDetailModel rkProductDetailModel = rkShareActivityProductResp.getRkProductDetailModel();
                                // Same as type 1 except the recommendation text is empty, so the
                                // share content later falls back to the server's share
                                // description.
                                mRkComShareModel.setRkProductDetailModel(rkProductDetailModel);
                                mRkComShareModel.setHasMaterial(rkShareActivityProductResp.isHasMaterial());
                                rkPullSharePopUp("", "000");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissAllowingStateLoss();
                            }
                        });
                break;
        }

    }

    /**
     * 处理微信分享类型
     */
    private void rkShareWeChatCircleOrPoster(final String shareType, final String recommend_from_rk) {
        mPresenter.rkGetSharePosterOrCircle(mRkComShareModel, shareType).compose(this.<RKSharePosterOrCircleResp>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RKSharePosterOrCircleResp>() {
                    @Override
                    public void accept(RKSharePosterOrCircleResp rkSharePosterOrCircleResp) throws Exception {
                        // Every branch puts this content under key_share_recommend_from_rk, so an
                        // empty recommendation still yields the server text.
                        String content = !TextUtils.isEmpty(recommend_from_rk) ? recommend_from_rk : rkSharePosterOrCircleResp.getShareDesc();
                        final Bundle extras = new Bundle();
                        extras.putString("key_share_recommend_from_rk", content);
                        extras.putBoolean("key_share_from_rk_common_share", true);
                        extras.putString("key_share_rk_emp_id", "");
                        extras.putString("key_share_rk_activity_id", mRkComShareModel.getActivityId());

                        if ("111".equals(shareType)) {
                            extras.putString("key_share_rkhy_type", "special_share");
                            // Each branch opens the share panel through the same fragment manager
                            // and then dismisses this dialog, so only the panel remains.
                            rkDoCommonShare()
                                    .setExtras(extras)
                                    .setImageBytes(rkSharePosterOrCircleResp.getBytes())
                                    .share2QrCode()
                                    .share2WeChat()
                                    .share2WeChatCircle()
                                    .share(getFragmentManager());
                            dismissAllowingStateLoss();
                        } else if ("1010/1".equals(shareType)) {
                            extras.putString("key_share_rkhy_type", "special_share");
                            rkDoCommonShare()
                                    .setExtras(extras)
                                    .setImageBytes(rkSharePosterOrCircleResp.getBytes())
                                    .setChannel("2")
                                    .share(getFragmentManager());
                            dismissAllowingStateLoss();
                        } else if ("110".equals(shareType)) {
                            extras.putString("key_share_rkhy_type", "special_share");
                            extras.putString("key_share_share_key", rkSharePosterOrCircleResp.getShareKey());
                            // Here the image comes from the response's src URL rather than its
                            // bytes, so the share and the dismiss happen only when Glide delivers
                            // the bitmap.
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(rkSharePosterOrCircleResp.getSrc())
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value 100 has no
                                            // effect; the bitmap is turned into bytes because the
                                            // builder takes image bytes.
                                            resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                            byte[] bytes = bos.toByteArray();
                                            rkDoCommonShare()
                                                    .setExtras(extras)
                                                    .share2QrCode()
                                                    .share2WeChat()
                                                    .share2WeChatCircle()
                                                    .setImageBytes(bytes)
                                                    .share(getFragmentManager());
                                            dismissAllowingStateLoss();
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }
                                    });
                        } else if ("0/0".equals(shareType)) {
                            // Link-only mode: no image bytes are set, and the content text is
                            // passed to the builder alongside the copy channel.
                            extras.putBoolean("key_share_rk_only_link", true);
                            rkDoCommonShare().setContent(content)
                                    .share2WeChat()
                                    .setExtras(extras)
                                    .share2WeChatCircle()
                                    .share2Copy()
                                    .share(getFragmentManager());
                            dismissAllowingStateLoss();
                        } else if ("///".equals(shareType)) {
                            extras.putString("key_share_rkhy_type", "normal_share");
                            // Both product modes share the product rather than the activity;
                            // rkShareProduct returns early without sharing when no product detail
                            // was loaded, and the dialog is dismissed either way.
                            rkShareProduct(extras);
                            dismissAllowingStateLoss();
                        } else if ("000".equals(shareType)) {
                            extras.putString("key_share_rkhy_type", "normal_share");
                            rkShareProduct(extras);
                            dismissAllowingStateLoss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * 处理分享弹框展示
     */
    private void rkPullSharePopUp(final String desc, final String type) {
        // Hides the overlay before the second request starts; this view is not removed from the
        // content view until onPause or onStop.
        mLoadingView.setVisibility(View.GONE);
        rkShareWeChatCircleOrPoster(type, desc);
    }

    /**
     * 分享指定的商品
     */
    private void rkShareProduct(Bundle inBundle) {
        final ProductDetailModel rkProductDetailModel = mRkComShareModel.getRkProductDetailModel();
        if (rkProductDetailModel == null) {
            return;
        }
        // Reuses the caller's Bundle so the keys set in rkShareWeChatCircleOrPoster travel with
        // the product keys.
        Bundle bundle = inBundle == null ? new Bundle() : inBundle;
        if (rkProductDetailModel.getIs_share_comm() == 1) {
            bundle.putString("share_key_scene_id", "3");
        } else if (rkProductDetailModel.getPminfo() != null && rkProductDetailModel.getPminfo().getMultiprice_sceneid() == 3) {
            // 标价场景值
            bundle.putString("share_key_scene_id", "2");
        } else {
            bundle.putString("share_key_scene_id", "1");
            bundle.putString("share_key_sku_id", rkProductDetailModel.getSkuid());
            bundle.putString("share_key_category_id", rkProductDetailModel.getCategory_id());
        }

        // Joins picture URLs with commas, skipping null entries. Example: [null, "a", "b"] gives
        // "a,b".
        StringBuilder sb = new StringBuilder();
        if (rkProductDetailModel != null && rkProductDetailModel.getPic_list() != null) {
            for (PD_PicList picList : rkProductDetailModel.getPic_list()) {
                if (picList == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",");
                }
                if (!TextUtils.isEmpty(picList.getUrl())) {
                    sb.append(picList.getUrl());
                }
            }
        }
        bundle.putString("share_key_image_url_multiple", sb.toString());
        bundle.putString("share_key_image_url", rkProductDetailModel.getFirstPicUrl());
        bundle.putString("share_key_product_name", String.valueOf(rkProductDetailModel.getName()));
        bundle.putString("share_key_product_price", String.valueOf(rkProductDetailModel.getSellPrice()));
        if (rkProductDetailModel != null && rkProductDetailModel.getPminfo() != null) {
            if (rkProductDetailModel.getPminfo().getPromotion_list() != null) {
                // Maps rule types and drops duplicates in first-seen order. Example: rule types 7,
                // 23, 24, 5 become 3, 8, 8, 5 and then "3,8,5".
                List<Integer> types = new ArrayList<>();
                for (PD_PromotionList promotion_list : rkProductDetailModel.getPminfo().getPromotion_list()) {
                    int type;
                    if (promotion_list.getPm_ruletype() == 7) {
                        type = 3;
                    } else if (promotion_list.getPm_ruletype() == 10) {
                        type = 7;
                    } else if (promotion_list.getPm_ruletype() == 23 || promotion_list.getPm_ruletype() == 24) {
                        type = 8;
                    } else {
                        type = promotion_list.getPm_ruletype();
                    }
                    if (!types.contains(type)) {
                        types.add(type);
                    }
                }
                StringBuilder typeBuilder = new StringBuilder();
                for (Integer promotionType : types) {
                    if (!TextUtils.isEmpty(typeBuilder)) {
                        typeBuilder.append(",");
                    }
                    typeBuilder.append(promotionType.intValue());
                }
                bundle.putString("share_key_product_promotion_type", String.valueOf(typeBuilder));
            }
            if (!TextUtils.isEmpty(rkProductDetailModel.getPminfo().getMultiprice_name())) {
                // 标价名称
                bundle.putString("share_key_product_price_name", rkProductDetailModel.getPminfo().getMultiprice_name());
            }
        }

        // Set on every product share, regardless of the scene id chosen above.
        bundle.putBoolean("share_poster_first_when_wechat_circle", true);

        // The same "8000" value also appears in the mini-program path and the scene string below,
        // so these stay consistent only if all are changed together.
        String webPageUrl = RKComShareUtils.rkGetWebPageUrl(rkProductDetailModel, "8000");
        ShareBuilder shareBuilder = rkDoCommonShare()
                .setTitle(rkProductDetailModel.getName())
                .setPromotion(RKComShareUtils.rkReplaceHtml(rkProductDetailModel.getPromotion_text()))
                .setLink(webPageUrl)
                .setIcon(rkProductDetailModel.getFirstPicUrl())
                .setSubText(String.format(getString(R.string.product_price), PriceFormatter.format(rkProductDetailModel.getSellPrice())))
                .setExtras(bundle)
                .share2QrCode()
                .share2WeChat()
                .share2WeChatCircle()
                .share2Copy();

        // Shared-commission products are marked with second type "1", matching scene id "3" above.
        if (rkProductDetailModel.getIs_share_comm() == 1) {
            shareBuilder.setSecondType("1");
        }

        // The material channel is offered only when the product request reported material.
        if (mRkComShareModel.isHasMaterial()) {
            shareBuilder.share2Material();
        }

        // The item path is URL-encoded and passed as referer to the mall index page. UTF-8 is a
        // charset every Java platform must support, so the raw-path fallback is not expected to
        // run.
        String path = String.format(Locale.CHINA, "/pages/item/index?entityid=%s&skuid=%s", "8000", rkProductDetailModel.getSkuid());
        try {
            shareBuilder.setPath(String.format(Locale.CHINA, "/pages/mall-index/index?referer=%s", URLEncoder.encode(path, "utf-8")));
        } catch (UnsupportedEncodingException e) {
            shareBuilder.setPath(path);
        }
        shareBuilder.setUserName("gh_placeholder")
                .setMiniType(0);
        // Builds the scene as "8000_" plus the SKU id plus "_$K$"; the "$K$" text is passed to the
        // builder as is.
        shareBuilder.setScene("8000_".concat(rkProductDetailModel.getSkuid()).concat("_").concat("$K$")).setPage("pages/item/index");

        shareBuilder.setClickListener(new ShareBuilder.ShareClickListener() {
            @Override
            public void onChannelClick(String channel, String content) {
                // Only channel "14" opens the material library, with the related SKU list and
                // whether the SKU is combined; other channels are left to the builder.
                if (channel.equals("14")) {
                    AppServices.getInstance().getMaterialLibrary()
                            .openMaterialLibrary(mContext, rkProductDetailModel.getRelated_skulist(),
                                    rkProductDetailModel.getIs_sku_combined() == 1, rkProductDetailModel.getName(), rkProductDetailModel.getSkuid());
                }
            }
        });
        shareBuilder.share(getFragmentManager());
    }

    /**
     * 分享上报,现用于仅生成海报
     */
    private void rkReportShare() {

        mPresenter.rkShareReport(mRkComShareModel, "")
                .compose(this.<RKShareReportResp>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RKShareReportResp>() {
                    @Override
                    public void accept(RKShareReportResp rkShareReportResp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Base builder shared by every path, filled from the activity fields of the model. The link
     * type falls back to "24" when the model is null, and the user name falls back to
     * "gh_placeholder" when the model's mini-program ID is empty.
     */
    private ShareBuilder rkDoCommonShare() {
        return AppServices.getInstance().getShare()
                .setLinkType(mRkComShareModel == null ? "24" : mRkComShareModel.getLinkType())
                .setLinkId(rkGenerateLinkId())
                .setTitle(mRkComShareModel.getActivityName())
                .setLink(mRkComShareModel.getActivityLink())
                .setIcon(mRkComShareModel.getMiniProgramCardPic())
                .setPath(mRkComShareModel.getPath())
                .setUserName(TextUtils.isEmpty(mRkComShareModel.getMiniProgramID()) ? "gh_placeholder" : mRkComShareModel.getMiniProgramID())
                .setMiniType(0);
    }

    /**
     * 生成linkId
     */
    private String rkGenerateLinkId() {
        // Defaults to an empty id, which is also returned when the link type is missing.
        String linkId = "";
        if (mRkComShareModel == null || TextUtils.isEmpty(mRkComShareModel.getLinkType())) {
            return linkId;
        }
        String shareType = mRkComShareModel.getLinkType();
        // Link types "20", "21" and "22" use the activity id and "2" uses the SKU id; any other
        // type returns "". Example: link type "21" returns getActivityId().
        if (shareType.equals("20") || shareType.equals("21") || shareType.equals("22")) {
            linkId = mRkComShareModel.getActivityId();
        } else if (shareType.equals("2")) {
            linkId = mRkComShareModel.getSkuId();
        }
        return linkId;
    }

    /**
     * Must be called before the fragment is shown; getInstance does this.
     */
    public void setRkComShareModel(RKComShareModel rkComShareModel) {
        this.mRkComShareModel = rkComShareModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the Activity-level overlay so it does not outlive the dialog's visible phase;
        // onStop repeats this, which is harmless because removeView on a view that is not a child
        // does nothing.
        if (mContentView != null && mLoadingView != mContentView) {
            mContentView.removeView(mLoadingView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the onPause removal so the overlay also leaves the content view in case the
        // pause step did not remove it.
        if (mContentView != null && mLoadingView != mContentView) {
            mContentView.removeView(mLoadingView);
        }
    }
}
