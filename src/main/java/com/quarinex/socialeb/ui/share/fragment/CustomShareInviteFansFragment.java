/*
 * Builds an invitation share card and turns it into PNG bytes when sharing starts. The card holds
 * a banner from the shareInviteFans section of the cached "share_config" entry, plus the current
 * user's nickname, invite code and head photo from the cached "social_info" entry. It also shows
 * the entity title as recommendation text and a code image. The nickname is always the user's own,
 * with no upline lookup. setShareEntity must run before initView for the title to appear. The code
 * image is applied by whichever of setCodeImage and initView runs second. setRecommand overwrites
 * the title, and getRecommand reads the displayed text back.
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
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.CornerConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;

import io.reactivex.functions.Function;

public class CustomShareInviteFansFragment extends ButterBaseFragment implements ShareBuilder.ShareCallback, ShareFragmentView {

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
     * Null until setShareEntity runs. When it is null, initView leaves the recommendation text
     * empty.
     */
    ShareEntity shareEntity;
    SocialModel.SocialInfo socialInfo;
    /**
     * Keeps the bitmap from setCodeImage until initView can show it, in case the views were not
     * bound yet.
     */
    private Bitmap codeImage;


    @Override
    protected Object getContentLayout4() {
        return getLayoutResId();
    }

    protected Integer getLayoutResId() {
        return R.layout.fragment_share_qr_code_invit_fans;
    }

    @Override
    protected void initView(Bundle view) {
        ShareCmsModel cmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);
        // getContext() must not be null, so the fragment has to be attached. An empty string is
        // requested when shareInviteFans has no banner. Only a decoded bitmap reaches ivShareTop,
        // through onResourceReady.
        Glide.with(getContext())
                .asBitmap()
                .load(cmsModel != null && cmsModel.shareInviteFans != null && !TextUtils.isEmpty(cmsModel.shareInviteFans.banner) ? cmsModel.shareInviteFans.banner : "")
                .dontAnimate()
                .placeholder(R.drawable.share_banner)
                .error(R.drawable.share_banner)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setBannerBitmap(resource, transition);
                    }

                    public void setBannerBitmap(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The asynchronous result can arrive after unbind has set the field to
                        // null.
                        if (ivShareTop != null) {
                            ivShareTop.setImageBitmap(resource);
                        }
                    }
                });
        // Without cached social info, the nickname, invite code and head photo views keep their
        // layout contents.
        socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            tvNickname.setText(socialInfo.nickname);
            tvInviteCode.setText("邀请码:" + socialInfo.invitecode);
            ImageLoader2.loadHeadImage(getContext(),
                    !TextUtils.isEmpty(socialInfo.photo) ? socialInfo.photo : "file://error",
                    ivHeadPic, R.drawable.icon_empty_common);
        }
        // A missing entity or an empty title leaves the text empty.
        recommendContent.setText(this.shareEntity != null && !TextUtils.isEmpty(this.shareEntity.getTitle()) ?
                this.shareEntity.getTitle() : "");
        if (codeImage != null) {
            ivMiniOrQrCode.setImageBitmap(codeImage);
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
        // Outside the bound window the promotion is dropped. Text set before initView is
        // overwritten by the title.
        if (recommendContent != null) {
            recommendContent.setText(promotion);
        }

    }

    @Override
    public String getRecommand() {
        // Trimmed view text while the view is bound, so " Join now " gives "Join now". Otherwise
        // the entity promotion, or an empty string without an entity.
        if (recommendContent != null) {
            return recommendContent.getText().toString().trim();
        }
        return shareEntity != null ? shareEntity.getPromotion() : "";
    }

    @Override
    public void setCodeImage(Bitmap bitmap) {
        codeImage = bitmap;
        // Before binding, only codeImage is stored; initView shows it later.
        if (ivMiniOrQrCode != null) {
            ivMiniOrQrCode.setImageBitmap(codeImage);
        }
    }

    @Override
    public io.reactivex.Observable<byte[]> kwRequestBeforeShare(String shareTo) {
        // The size is read at subscription, not when this method is called. A card that is not
        // laid out yet has zero width or height, which createBitmap rejects, and the subscriber
        // receives that as an error. At 4 bytes per pixel, a 1080 by 1600 card takes about 6.9 MB
        // before encoding.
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
                // The capture is encoded to PNG by AppUtils.bitmapToPngBytes, and those bytes are
                // emitted to the subscriber.
                return AppUtils.bitmapToPngBytes(bitmap, true);
            }
        });
    }


}
