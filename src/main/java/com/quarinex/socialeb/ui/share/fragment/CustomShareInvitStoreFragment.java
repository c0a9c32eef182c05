/*
 * Builds a share card and turns it into PNG bytes when sharing starts. The card holds a large
 * picture from the shareInviteStore section of the cached "share_config" entry, the entity title
 * as recommendation text, a nickname line from the cached "social_info" entry and a code image.
 * setShareEntity must run before initView, while setCodeImage can run at any time. Text passed to
 * setRecommand before initView is lost, because initView writes the title into the same view.
 * getRecommand reads back whatever that view shows.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.view.CornerConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;

import io.reactivex.functions.Function;

public class CustomShareInvitStoreFragment extends ButterBaseFragment implements ShareBuilder.ShareCallback,
        ShareFragmentView {

    @BindView(R.id.iv_share_top)
    ImageView ivShareTop;
    @BindView(R.id.iv_miniOrQrCode)
    ImageView ivMiniOrQrCode;
    /**
     * Shared by initView, setRecommand and getRecommand. It starts with the entity title and is
     * the source of the text getRecommand reports.
     */
    @BindView(R.id.recommend_content)
    TypeFaceTextView recommendContent;

    @BindView(R.id.tv_nickname)
    TypeFaceTextView tvNickName;

    ShareEntity shareEntity;

    /**
     * This is the area captured into the share image. It must extend ConstraintLayout, since
     * kwRequestBeforeShare maps it with a Function over ConstraintLayout.
     */
    @BindView(R.id.share_content_view)
    CornerConstraintLayout shareContentView;

    private Bitmap codeImage;
    @BindView(R.id.sv_share)
    ScrollView svShare;
    SocialModel.SocialInfo socialInfo;

    @Override
    protected Object getContentLayout4() {
        return getLayoutResId();
    }

    protected Integer getLayoutResId() {
        return R.layout.fragment_share_qr_code_invit_open_shop;
    }

    @Override
    protected void initView(Bundle view) {
        ShareCmsModel cmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);
        // getContext() is null once the fragment is detached, and Glide rejects a null context. An
        // empty string is requested when there is no qrcodeBigPicture. Only a decoded bitmap
        // reaches ivShareTop.
        Glide.with(getContext())
                .asBitmap()
                .load(cmsModel != null && cmsModel.shareInviteStore != null && !TextUtils.isEmpty(cmsModel.shareInviteStore.qrcodeBigPicture) ? cmsModel.shareInviteStore.qrcodeBigPicture : "")
                .dontAnimate()
                .placeholder(R.drawable.icon_default_item_2)
                .error(R.drawable.icon_default_item_2)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setBannerBitmap(resource, transition);
                    }

                    public void setBannerBitmap(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The load can complete after unbind has set this field to null.
                        if (ivShareTop != null) {
                            ivShareTop.setImageBitmap(resource);
                        }
                    }
                });
        // A missing entity or an empty title leaves the text empty; no default is used here.
        recommendContent.setText(this.shareEntity != null && !TextUtils.isEmpty(this.shareEntity.getTitle()) ? this.shareEntity.getTitle() : "");
        if (codeImage != null) {
            ivMiniOrQrCode.setImageBitmap(codeImage);
        }
        socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            // The upline's nickname is shown for a fan when uplineinfo exists, and the user's own
            // nickname otherwise. With no cached social info the line is left untouched.
            if (socialInfo.isFans()) {
                tvNickName.setText(String.format("来自 \"%s\" 的推荐", socialInfo.uplineinfo != null ? socialInfo.uplineinfo.getNickname() : socialInfo.nickname));
            } else {
                tvNickName.setText(String.format("来自 \"%s\" 的推荐", socialInfo.nickname));
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected <T> T getTopBarLayout() {
        return null;
    }

    @Override
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @Override
    public void setRecommand(String promotion) {
        // Before binding or after unbind, the promotion is dropped rather than stored anywhere.
        if (recommendContent != null) {
            recommendContent.setText(promotion);
        }
    }

    @Override
    public String getRecommand() {
        // While the view exists, returns its trimmed text, so "  Big sale " gives "Big sale".
        // Otherwise it returns the entity's promotion, or an empty string when no entity is set.
        if (recommendContent != null) {
            return recommendContent.getText().toString().trim();
        }
        return shareEntity != null ? shareEntity.getPromotion() : "";
    }

    @Override
    public void setCodeImage(Bitmap bitmap) {
        codeImage = bitmap;
        // Before binding, only codeImage is kept; initView applies it later.
        if (ivMiniOrQrCode != null) {
            ivMiniOrQrCode.setImageBitmap(codeImage);
        }
    }

    @Override
    public io.reactivex.Observable<byte[]> kwRequestBeforeShare(String shareTo) {
        // The view reference is captured when the Observable is built, but sizing and drawing
        // happen at subscription. A card that has not been laid out has zero size, which
        // createBitmap rejects, and the subscriber receives that as an error.
        return io.reactivex.Observable.just(shareContentView).map(new Function<ConstraintLayout, byte[]>() {
            @Override
            public byte[] apply(ConstraintLayout constraintLayout) throws Exception {
                //创建一个空的bitmap对象
                Bitmap bitmap = Bitmap.createBitmap(shareContentView.getWidth(), shareContentView.getHeight(), Bitmap.Config.ARGB_8888);
                //以该空的bitmap对象作为参数创建Canvas
                Canvas canvas = new Canvas(bitmap);
                //透明化
                canvas.drawColor(Color.TRANSPARENT);

                //利用canvas进行渲染
                shareContentView.draw(canvas);
                // Encodes the ARGB_8888 capture, 4 bytes per pixel before compression, into PNG
                // bytes for the emitted value.
                return AppUtils.bitmapToPngBytes(bitmap, true);
            }
        });
    }

}
