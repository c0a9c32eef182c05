/*
 * Builds a store share card and turns it into PNG bytes when a share starts. In initView it fills
 * the card from cached JSON (banner URL, store name and logo, invite code) and from values pushed
 * in through the ShareFragmentView setters. setCodeImage may arrive before or after the views are
 * bound: it is stored in codeImage and re-applied in initView. setShareEntity only stores the
 * entity, so it must be called before initView for its title to reach recommendContent.
 * kwRequestBeforeShare draws shareContentView into a bitmap and encodes it.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.home.model.ShareCmsModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.view.CornerConstraintLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CustomShareStoreFragment extends ButterBaseFragment implements ShareBuilder.ShareCallback, ShareFragmentView {

    @BindView(R.id.iv_share_top)
    ImageView ivShareTop;
    @BindView(R.id.iv_head_pic)
    ImageView ivHeadPic;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.iv_miniOrQrCode)
    ImageView ivMiniOrQrCode;
    @BindView(R.id.recommend_content)
    TypeFaceTextView recommendContent;
    @BindView(R.id.share_content_view)
    CornerConstraintLayout shareContentView;

    @BindView(R.id.sv_share)
    ScrollView svShare;

    /**
     * Keeps a code image delivered before view binding so initView can apply it later.
     */
    private Bitmap codeImage;
    SocialModel.SocialInfo socialInfo;
    ShareEntity shareEntity;


    /**
     * The layout comes from the protected getLayoutId, so a subclass can swap the layout by
     * overriding that method alone.
     */
    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    protected Integer getLayoutId() {
        return R.layout.fragment_share_qr_code_invit_fans;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    protected <T> T getTopBarLayout() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // picUrl stays "" unless the cached share_config has a shareStore with a non-empty banner.
        ShareCmsModel shareCmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);
        String picUrl = "";
        if (shareCmsModel != null && shareCmsModel.shareStore != null && !TextUtils.isEmpty(shareCmsModel.shareStore.banner)) {
            picUrl = shareCmsModel.shareStore.banner;
        }
        // Only onResourceReady puts a bitmap into ivShareTop; the placeholder and error drawables
        // go to CustomTarget callbacks that are not overridden here.
        Glide.with(getContext()).asBitmap().load(picUrl).dontAnimate().placeholder(R.drawable.share_banner).error(R.drawable.share_banner).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The load finishes asynchronously and may land after unbind has set ivShareTop to
                // null.
                if (ivShareTop!=null){
                    ivShareTop.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });


        // Store name and logo are set only when a shop_bar cache entry exists. An empty logo URL
        // is replaced by a fixed non-empty file URI before loading, with icon_empty_common passed
        // along.
        ShopBarModel.ShopBar shopBar = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
        if (shopBar != null) {
            tvNickname.setText(shopBar.getStoreName());
            ImageLoader2.loadImage(getContext(), TextUtils.isEmpty(shopBar.getLogoUrl()) ? "file://error" : shopBar.getLogoUrl(), ivHeadPic, 0, 0, R.drawable.icon_empty_common);
        }
        // socialInfo is kept in the field; without a social_info cache the invite code view keeps
        // its layout text.
        socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            tvInviteCode.setText("邀请码:" + socialInfo.invitecode);
        }
        // Reads shareEntity once; a missing entity or empty title gives an empty recommendation.
        recommendContent.setText(shareEntity != null && !TextUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "");
        if (codeImage != null) {
            ivMiniOrQrCode.setImageBitmap(codeImage);
        }
    }

    /**
     * Only stores the entity and touches no view, so a call made after initView leaves
     * recommendContent unchanged.
     */
    @Override
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }


    @Override
    public void setRecommand(String s) {
        // The null check covers calls made before binding or after unbind.
        if (recommendContent != null) {
            recommendContent.setText(s);
        }
    }

    /**
     * While the view is bound, returns the visible text with whitespace trimmed. Otherwise it
     * falls back to the entity's promotion (not its title), and to "" when there is no entity.
     */
    @Override
    public String getRecommand() {
        if (recommendContent != null) {
            return recommendContent.getText().toString().trim();
        } else if (shareEntity != null) {
            return shareEntity.getPromotion();
        } else {
            return "";
        }
    }


    @Override
    public void setCodeImage(Bitmap codeImage) {
        this.codeImage = codeImage;
        // If the view is not bound yet, the stored bitmap is applied later in initView.
        if (ivMiniOrQrCode != null) {
            ivMiniOrQrCode.setImageBitmap(this.codeImage);
        }
    }

    /**
     * The channel argument is not used. The view size is read when the map runs. A view that has
     * not been laid out has width or height 0, Bitmap.createBitmap then throws, and the subscriber
     * receives the error.
     */
    @Override
    public Observable<byte[]> kwRequestBeforeShare(String channel) {
        return Observable.just(shareContentView).map(new Function<ConstraintLayout, byte[]>() {
            @Override
            public byte[] apply(ConstraintLayout constraintLayout) throws Exception {

                Bitmap bitmap1 = Bitmap.createBitmap(
                        shareContentView.getWidth(),
                        shareContentView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap1);
                // No background is filled in, so any area the layout leaves undrawn stays
                // transparent in the PNG.
                canvas1.drawColor(Color.TRANSPARENT);
                shareContentView.draw(canvas1);
                byte[] bytes = AppUtils.bitmapToPngBytes(bitmap1, true);
                return bytes;
            }

        });
    }
}
