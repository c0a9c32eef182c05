/*
 * Builds a share card for a web page and turns it into PNG bytes when sharing starts. The card
 * holds a banner from the cached "share_config" entry, the page icon or a configured image, a
 * recommendation line from the cached "social_info" entry, the page title and a code image. The
 * host passes data in through setShareEntity and setCodeImage. The entity must be set before
 * initView runs, or its title and icon are not used. The code image can arrive before or after
 * that, because it is kept in codeImage and applied whenever the view exists.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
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

import com.bumptech.glide.request.target.CustomTarget;

import io.reactivex.functions.Function;

public class CustomShareH5Fragment extends ButterBaseFragment implements ShareBuilder.ShareCallback, ShareFragmentView {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_miniOrQrCode)
    ImageView ivMiniOrQrCode;
    @BindView(R.id.iv_share_prod_top)
    ImageView ivShareProdTop;
    @BindView(R.id.tv_recommend_people)
    TextView tvRecommendPeople;
    @BindView(R.id.tv_title)
    TypeFaceTextView tvTitle;
    /**
     * Null until setShareEntity runs. When it is null, initView uses the default image and the
     * title string resource instead.
     */
    ShareEntity shareEntity;

    /**
     * Keeps the last bitmap passed to setCodeImage, so that initView can show it if the setter ran
     * before the views were bound.
     */
    private Bitmap codeImage;

    @BindView(R.id.share_content_view)
    ConstraintLayout shareContentView;

    private final static String editTag = "tag_share_fragment_edit";

    private int pendingHeight;
    SocialModel.SocialInfo socialInfo;

    @Override
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @Override
    public void setRecommand(String s) {
    }

    @Override
    public String getRecommand() {
        return shareEntity.getPromotion();
    }

    @Override
    public void setCodeImage(Bitmap bitmap) {
        codeImage = bitmap;
        // The view field is null before binding and after unbind. In that window only codeImage
        // changes, and initView shows it later.
        if (ivMiniOrQrCode != null) {
            ivMiniOrQrCode.setImageBitmap(codeImage);
        }
    }

    protected Integer getLayoutResId() {
        return R.layout.fragment_share_h5;
    }

    @Override
    protected Object getContentLayout4() {
        return getLayoutResId();
    }

    @Override
    protected Object getTopBarLayout() {
        // Returns getOptionalLayoutId, which gives null here. No top bar layout is supplied unless
        // a subclass overrides that method.
        return getOptionalLayoutId();
    }

    protected Integer getOptionalLayoutId() {
        return null;
    }

    @Override
    protected void initView(Bundle view) {
        ShareCmsModel cmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);
        // Loads the banner as a bitmap tied to the activity's lifecycle; requireActivity throws if
        // the fragment is not attached. When the cached config has no banner URL, an empty string
        // is requested instead. The target only acts in onResourceReady, so only a decoded bitmap
        // is pushed into ivShareProdTop.
        Glide.with(requireActivity())
                .asBitmap()
                .load(cmsModel != null && cmsModel.shareH5 != null && !TextUtils.isEmpty(cmsModel.shareH5.banner) ? cmsModel.shareH5.banner : "")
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
                        // The load finishes asynchronously and can land after unbind has set the
                        // view to null, so the view is checked first.
                        if (ivShareProdTop != null) {
                            ivShareProdTop.setImageBitmap(resource);
                        }
                    }
                });
        // The entity icon takes priority. Otherwise the configured shareH5 image is used. When
        // neither exists, an empty string is passed along with share_h5_default_img.
        if (shareEntity != null && !TextUtils.isEmpty(shareEntity.getIcon())) {
            ImageLoader2.loadImage(getContext(), shareEntity.getIcon(), ivPic, R.drawable.share_h5_default_img);
        } else {
            ImageLoader2.loadImage(getContext(), (cmsModel != null && cmsModel.shareH5 != null && !TextUtils.isEmpty(cmsModel.shareH5.image)) ? cmsModel.shareH5.image : "", ivPic, R.drawable.share_h5_default_img);
        }
        socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            // A fan sees the upline's nickname, or their own nickname when uplineinfo is null. A
            // non-fan always sees their own nickname. With no cached social info, the text keeps
            // its layout value.
            if (socialInfo.isFans()) {
                tvRecommendPeople.setText(String.format("来自\"%s\"的推荐", socialInfo.uplineinfo != null ? socialInfo.uplineinfo.getNickname() : socialInfo.nickname));
            } else {
                tvRecommendPeople.setText(String.format("来自\"%s\"的推荐", socialInfo.nickname));
            }
        }
        // A missing entity or an empty title falls back to default_share_h5_title.
        tvTitle.setText(shareEntity != null && !TextUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : getText(R.string.default_share_h5_title));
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
    public io.reactivex.Observable<byte[]> kwRequestBeforeShare(String shareTo) {
        // Observable.just captures the view reference now, but the map runs only on subscription,
        // on the subscribing thread, and reads the view's size at that moment. An unmeasured card
        // has zero width or height, which Bitmap.createBitmap rejects; the subscriber receives
        // that as an error. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 card needs about
        // 8.3 MB before encoding.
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
                // The drawn card is encoded to PNG by AppUtils.bitmapToPngBytes, and those bytes
                // are what the Observable emits.
                return AppUtils.bitmapToPngBytes(bitmap, true);
            }
        });
    }
}
