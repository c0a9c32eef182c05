/*
 * Shows an invitation card with the user's or shop's identity, a subtitle and a QR code, and
 * renders that card to PNG bytes for sharing. kwPostShareEntity fills the text fields, link, type
 * and subType from the share extras. It must run before initData, which reads subText, subType and
 * link. initData binds the identity views from the cached social_info and shop_bar, then generates
 * the QR code after the first layout of its view. A bitmap already held in qrCodeBitmap and not
 * recycled is reused instead of regenerated.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeInvitFragment extends ButterBaseFragment implements ShareBuilder.ShareCallback, ShareBuilder.ShareEntityPoster {

    /**
     * The only view bound by annotation; the others are found with findView in initData.
     */
    @BindView(R.id.share_content_view)
    LinearLayout shareContentView;

    private ImageView qrCodeView;
    ImageView shopHeadView;
    TextView shopNameView;
    TextView invitationCodeView;
    TextView titleView;

    String subText;
    String title;
    String promotion;
    String icon;
    String link;
    /**
     * type and subType stay 0 until kwPostShareEntity runs with a non-null bundle. With subType 0,
     * bindShopInfo fills nothing.
     */
    int type;
    int subType;


    /**
     * Held across layout passes so a non-recycled code can be shown again without regenerating it.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected Object getTopBarLayout() {
        return getPlaceholderLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void kwPostShareEntity(JSONObject kwExtra, Bundle bundle) {
        // Each key is optional and becomes null when absent. If getString throws, fields assigned
        // before it keep their new values, and type and subType are not read.
        try {
            this.title = kwExtra.has("title") ? kwExtra.getString("title") : null;
            this.subText = kwExtra.has("subText") ? kwExtra.getString("subText") : null;
            this.promotion = kwExtra.has("promotion") ? kwExtra.getString("promotion") : null;
            this.icon = kwExtra.has("icon") ? kwExtra.getString("icon") : null;
            this.link = kwExtra.has("link") ? kwExtra.getString("link") : null;
            // A bundle without the keys gives 1 for both, which selects personal sharing; a null
            // bundle leaves both at their previous values.
            if (bundle != null) {
                type = bundle.getInt("type", 1);
                subType = bundle.getInt("subType", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected Integer getLayoutId() {
        return R.layout.share_qr_code_inviting_fans;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bindShopInfo depends on subType, so kwPostShareEntity must already have run.
        bindShopInfo();
        qrCodeView = (ImageView) findView(R.id.two_dim_code_img);
        titleView = (TextView) findView(R.id.tv_title);
        // Only subText is shown; the stored title is not placed on this card.
        titleView.setText(!TextUtils.isEmpty(subText) ? subText : "");
        generateQrCode();
    }

    private void bindShopInfo() {
        shopHeadView = (ImageView) findView(R.id.iv_shop_head);
        shopNameView = (TextView) findView(R.id.tv_shop_name);
        invitationCodeView = (TextView) findView(R.id.tv_invitation_code);
        // Fans get no identity data. For non-fans, subType 1 shows the user's photo, name and
        // invite code, and subType 2 shows the shop's logo and name. Any other subType leaves the
        // views as laid out.
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        //粉丝场景，不显示头像店铺信息
        if (socialInfo != null && !socialInfo.isFans()) {
            //个人分享
            if (1 == subType) {
                ImageLoader2.loadImage(getContext(), TextUtils.isEmpty(socialInfo.photo) ? "file://error" : socialInfo.photo, shopHeadView, R.drawable.icon_default_avatar);
                // An empty nickname falls back to the mobile number.
                shopNameView.setText(!TextUtils.isEmpty(socialInfo.nickname) ? socialInfo.nickname : socialInfo.mobile);
                invitationCodeView.setText(socialInfo.invitecode);
            }
            //店铺扫码
            else if (2 == subType) {
                ShopBarModel.ShopBar shopBar = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
                if (shopBar != null) {
                    ImageLoader2.loadImage(getContext(), TextUtils.isEmpty(shopBar.getLogoUrl()) ? "file://error" : shopBar.getLogoUrl(), shopHeadView, R.drawable.icon_default_avatar);
                    shopNameView.setText(!TextUtils.isEmpty(shopBar.getStoreName()) ? shopBar.getStoreName() : "");
                }
                // The user's invite code is set even when no shop_bar cache exists.
                invitationCodeView.setText(socialInfo.invitecode);
            }
        }
    }

    private void generateQrCode() {
        if (qrCodeView == null) {
            return;
        }
        // Waits for layout so the QR view has a real width and height to size the code.
        qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the code is built once rather than on
                // every later layout pass.
                qrCodeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // With no link and no reusable bitmap there is nothing to show, so the view stays
                // empty.
                if (link == null && (qrCodeBitmap == null || qrCodeBitmap.isRecycled())) {
                    return;
                }
                // A live cached bitmap is emitted as is. Otherwise the link is mapped to a code at
                // the view's measured size; a 300×300 px view requests a 300×300 code.
                Observable<Bitmap> observable = qrCodeBitmap != null && !qrCodeBitmap.isRecycled() ?
                        Observable.just(qrCodeBitmap) : Observable.just(link).map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) throws Exception {
                        return ShareUtil.createQrCode(url, qrCodeView.getWidth(), qrCodeView.getHeight());
                    }
                });
                // subscribeOn(io) keeps QR creation off the main thread, and observeOn(mainThread)
                // is needed to touch the ImageView. The lifecycle binding is composed first. An
                // error leaves the view unchanged because the error consumer does nothing.
                observable.compose(QrcodeInvitFragment.this.<Bitmap>bindToLifecycle()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Cached so a later call can reuse the bitmap instead of encoding again.
                        qrCodeBitmap = bitmap;
                        qrCodeView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        });
    }


    /**
     * The argument is ignored. The white fill makes transparent parts of the card white in the
     * PNG. A view that has not been laid out has size 0, so Bitmap.createBitmap throws and the
     * subscriber receives the error.
     */
    @Override
    public Observable<byte[]> kwRequestBeforeShare(String s) {
        return Observable.just(shareContentView).map(new Function<LinearLayout, byte[]>() {
            @Override
            public byte[] apply(LinearLayout linearLayout) throws Exception {
                Bitmap shareImageBitmap = Bitmap.createBitmap(shareContentView.getWidth(), shareContentView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shareImageBitmap);
                canvas.drawColor(Color.WHITE);
                shareContentView.draw(canvas);
                return AnalyticsUtil.bitmapToPngBytes(shareImageBitmap, true);
            }
        });
    }

    /**
     * Returning null here makes getTopBarLayout return null; a subclass can override this to
     * supply a top bar.
     */
    protected Integer getPlaceholderLayoutId() {
        return null;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
