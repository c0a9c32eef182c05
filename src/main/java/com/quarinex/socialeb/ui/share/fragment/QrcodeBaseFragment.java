/*
 * Shows a full-screen share dialog that previews the shared content, offers three share channels
 * and switches between a QR code and a mini-program code. postShareEntity fills shareEntity,
 * sharePath, the click listener and the result subject, and initData and selectDefaultTab read
 * these, so it needs to run before the dialog builds its views. initData places a routed child
 * fragment in the container and then builds the channel buttons. initView loads the default code
 * image into that child. A channel click asks the child for image bytes, adds the recommendation
 * key to the entity, calls the channel's share, and reports the outcome through resultSubject.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.impl.SharePosterImpl;
import com.quarinex.kwmoduleshare.impl.ShareQrCodeImpl;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.CommonActivity.KwEditActivity;
import com.quarinex.socialeb.ui.base.ButterBaseDialogFragment;
import com.quarinex.socialeb.util.AppUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.jakewharton.rxbinding2.view.RxView;

import services.AppServices;

import app.constants.ApiUrls;
import app.share.channel.SaveImageShare;
import app.share.channel.WeChatCircleShare;
import app.share.channel.WeChatSessionShare;
import app.shop.network.RawBodyApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于二维码方式的Dialog容器
 */
public class QrcodeBaseFragment extends ButterBaseDialogFragment implements ShareBuilder.ShareCallback, ShareBuilder.ShareEntityActionPoster, ShareBuilder.SharePoster {

    /**
     * Holds the routed child preview fragment, which is added under subFragmentTag so a later
     * initData can find and replace it.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.layout_board_channel)
    ConstraintLayout layoutBoardChannel;
    /**
     * The three channel buttons are filled in buildShareChannels in the same order as its channel
     * list.
     */
    @BindView(R.id.share_tv_share_one)
    TypeFaceTextView shareTvShareOne;
    @BindView(R.id.share_tv_share_two)
    TypeFaceTextView shareTvShareTwo;
    @BindView(R.id.share_tv_share_three)
    TypeFaceTextView shareTvShareThree;
    /**
     * Receives 1 on success or done, 2 on cancel and 3 on fail, and completes only after a 1. It
     * may be null, so every use is null-checked.
     */
    private PublishSubject<Integer> resultSubject;
    /**
     * Tab for the link QR code; its selected state is the opposite of shareTvMiniCode's, and both
     * tab handlers keep it that way.
     */
    @BindView(R.id.share_tv_qrcode)
    TypeFaceTextView shareTvQrcode;
    @BindView(R.id.ll_share_tv_qrcode)
    LinearLayout llShareTvQrcode;
    @BindView(R.id.share_tv_mini_code)
    TypeFaceTextView shareTvMiniCode;
    @BindView(R.id.ll_share_tv_mini_code)
    LinearLayout llShareTvMiniCode;
    /**
     * Code-tab board, hidden on the H5 route when the entity has no mini-program page.
     */
    @BindView(R.id.layout_board_qrmini)
    ConstraintLayout layoutBoardQrmini;
    /**
     * Raw inputs kept from postShareEntity; sharePath is read from the "share_path" key of extras.
     */
    JSONObject shareParams;
    Bundle extras;
    /**
     * Route key for the child fragment. It also picks the close icon and decides whether
     * recommendation text is copied or checked after a share.
     */
    String sharePath;

    /**
     * Replaced as a whole in postShareEntity, then changed in place on each share (image bytes,
     * title, content, link, path, scene). The child receives this same instance, so those changes
     * carry over to later shares and are visible to it.
     */
    ShareEntity shareEntity = new ShareEntity();
    ShareBuilder.ShareClickListener shareClickListener;
    /**
     * Built by the router and cast to ShareFragmentView wherever it is used. It receives code
     * bitmaps, supplies recommendation text and may supply image bytes.
     */
    Fragment contentFragment;
    /**
     * Last value produced by prepareShareEntity, passed separately to the channel's share call.
     */
    private String recommKey;
    private final String subFragmentTag = "subFragment";
    /**
     * Cached code images, reused while non-null and not recycled; initData recycles and clears
     * both so the next load rebuilds them from the current entity.
     */
    private Bitmap qrcodeBitmap;
    private Bitmap miniCodeBitmap;


    /**
     * Without extras from postShareEntity, the product share layout is used.
     */
    public QrcodeBaseFragment() {
        this.sharePath = "share_prod";
    }

    @Override
    protected Object getTopBarLayout() {
        // getDefaultLayoutRes returns null here, so no top bar resource is given unless a subclass
        // overrides it.
        return getDefaultLayoutRes();
    }

    @Override
    protected Object getContentLayout() {
        return getLayoutRes();
    }

    public void setPublishSubject(PublishSubject<Integer> publishSubject) {
        this.resultSubject = publishSubject;
    }

    public void setShareClickListener(ShareBuilder.ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog theme for the share sheet.
        setStyle(STYLE_NORMAL, R.style.ShareTheme_Dialog_FullScreen);
    }

    /**
     * Subclasses can override this to supply another content layout; getContentLayout delegates
     * here.
     */
    protected Integer getLayoutRes() {
        return R.layout.fragment_share_qrcode_base;
    }

    protected Integer getDefaultLayoutRes() {
        return null;
    }

    @Override
    protected void restoreState(Bundle state) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Removes a child left from an earlier initData so replace does not run against a stale
        // tagged fragment.
        if (getChildFragmentManager().findFragmentByTag(subFragmentTag) != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag(subFragmentTag)).commitAllowingStateLoss();
        }
        if (!TextUtils.isEmpty(sharePath)) {
            // Maps the path to 0..3, or -1 for any other value, and uses that only to pick the
            // close icon. For example "share_prod" gives 3 and the share_close drawable, while
            // "share_store" gives 2 and share_qr_close, as does an unknown path.
            int param = -1;
            switch ( sharePath) {
                case "share_prod":
                    param = 3;
                    break;
                case "share_store":
                    param = 2;
                    break;
                case "share_invite_fans":
                    param = 0;
                    break;
                case "share_invite_store":
                    param = 1;
                    break;
            }
            switch (param) {
                case 0:
                case 1:
                case 2:
                    ivClose.setImageResource(R.drawable.share_qr_close);
                    break;
                case 3:
                    ivClose.setImageResource(R.drawable.share_close);
                    break;
                default:
                    ivClose.setImageResource(R.drawable.share_qr_close);
                    break;
            }
            // The routed fragment must implement ShareFragmentView for the cast that follows.
            // Giving it the same shareEntity lets it show the entity's current fields.
            contentFragment = (Fragment) Router.getInstance().build(sharePath).navigate(getContext());
            ((ShareFragmentView) contentFragment).setShareEntity(shareEntity);
            getChildFragmentManager().beginTransaction().replace(R.id.container, contentFragment, subFragmentTag).commitAllowingStateLoss();
        } else {
            ivClose.setImageResource(R.drawable.share_qr_close);
            if (shareEntity.getLink().contains("goods/detail.html")) {
                contentFragment = (Fragment) Router.getInstance().build("share_prod").navigate(getContext());
                ((ShareFragmentView) contentFragment).setShareEntity(shareEntity);
                getChildFragmentManager().beginTransaction().replace(R.id.container, contentFragment, subFragmentTag).commitAllowingStateLoss();
            } else {
                contentFragment = (Fragment) Router.getInstance().build("share_h5").navigate(getContext());
                ((ShareFragmentView) contentFragment).setShareEntity(shareEntity);
                getChildFragmentManager().beginTransaction().replace(R.id.container, contentFragment, subFragmentTag).commitAllowingStateLoss();
                // The code board is shown only when a mini-program page is set, since a mini code
                // needs it.
                if (TextUtils.isEmpty(shareEntity.getPage())) {
                    layoutBoardQrmini.setVisibility(View.GONE);
                } else {
                    layoutBoardQrmini.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the child is set up, so the buttons are built last in this method.
        buildShareChannels();
        // Clears the cached bitmaps so loadQrcode and loadMiniCode regenerate them instead of
        // showing images for earlier data.
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeBitmap.recycle();
            qrcodeBitmap = null;
        }
        if (miniCodeBitmap != null && !miniCodeBitmap.isRecycled()) {
            miniCodeBitmap.recycle();
            miniCodeBitmap = null;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Loads and selects the default tab first, then binds the tab clicks, whose handlers skip
        // a tab that is already selected.
        selectDefaultTab();
        bindMiniCodeTab();
        bindQrcodeTab();
        initPlaceholder();
    }

    protected void buildShareChannels() {
        List<IKWShareChannel> shareChannels = new ArrayList<>();
        // Both WeChat channels share the app id read from the app's third-party account settings.
        String appid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        shareChannels.add(new WeChatSessionShare(appid, R.drawable.icon_share, null));
        shareChannels.add(new WeChatCircleShare(appid, R.drawable.icon_share, null));
        // The save channel gets a skin that returns the same title and icon for any channel id.
        shareChannels.add(new SaveImageShare(new ShareBuilder.ShareSkin() {
            @Override
            public int getTitleRes(String channel) {
                return R.string.share_share_save;
            }

            @Override
            public int getIconRes(String channel) {
                return R.drawable.icon_share_save_image;
            }
        }));
        // Only slots 0 to 2 are filled and used, matching the three channels above: session,
        // moments, then save image.
        TextView[] shareTvs = new TextView[8];
        shareTvs[0] = shareTvShareOne;
        shareTvs[1] = shareTvShareTwo;
        shareTvs[2] = shareTvShareThree;
        // setCompoundDrawables uses the drawable's own bounds, so each icon is first sized to a
        // 45dp square in pixels.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.share_45dp);
        for (int i = 0; i < 3; i++) {
            IKWShareChannel shareChannel = shareChannels.get(i);
            shareTvs[i].setText(shareChannel.getTitle());
            Drawable iconDrawable = getResources().getDrawable(shareChannel.getIcon());
            iconDrawable.setBounds(0, 0, iconSize, iconSize);
            shareTvs[i].setCompoundDrawables(null, iconDrawable, null, null);
            bindChannelClick(shareTvs[i], shareChannel);
        }
    }

    protected void bindChannelClick(View btnView, final IKWShareChannel shareChannel) {
        // throttleFirst lets the first click through and drops any further click within one
        // second, so a fast double tap starts only one share. The subscription ends at DESTROY,
        // and errors are ignored.
        RxView.clicks(btnView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        shareThroughChannel(shareChannel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void shareThroughChannel(final IKWShareChannel shareChannel) {
        // Pipeline: image bytes from the child, stored on the entity, then enriched by
        // prepareShareEntity. The request and text fetch subscribe on the io scheduler, and the
        // share runs on the main thread.
        kwRequestBeforeShare(shareChannel.getChannel())
                .map(new Function<byte[], ShareEntity>() {
                    @Override
                    public ShareEntity apply(byte[] bytes) throws Exception {
                        shareEntity.setImageBytes(bytes);
                        return shareEntity;
                    }
                })
                .flatMap(new Function<ShareEntity, ObservableSource<ShareEntity>>() {
                    @Override
                    public ObservableSource<ShareEntity> apply(ShareEntity shareEntity) {
                        return prepareShareEntity(shareChannel, shareEntity);
                    }
                })
                .compose(QrcodeBaseFragment.this.<ShareEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareEntity>() {

                    @Override
                    public void accept(ShareEntity shareEntity) {
                        // For product shares, non-empty recommendation text is copied to the
                        // clipboard with a tip before sharing, except on channel "9".
                        if (contentFragment instanceof ShareFragmentView && "share_prod".equals(sharePath)) {
                            String value = ((ShareFragmentView) contentFragment).getRecommand();
                            if (!TextUtils.isEmpty(value)) {
                                if (!shareChannel.getChannel().equals("9")) {
                                    AppUtils.copyToClipboardWithTips(getContext(), value,
                                            R.string.share_prod_copy_txt_success_1, R.string.share_prod_copy_txt_fail);
                                }
                            }
                        }
                        // Only the entity goes into the param box; recommKey is passed to share as
                        // its own argument.
                        KwShareParamBox kwShareParamBox = new KwShareParamBox();
                        kwShareParamBox.setShareEntity(shareEntity);
                        shareChannel.share(QrcodeBaseFragment.this, kwShareParamBox, recommKey, new IKWShareCallback() {
                            @Override
                            public void onShareSuccess() {
                                ShareUtil.kwToast(getActivity(), getString(R.string.share_share_success));
                                if (resultSubject != null) {
                                    resultSubject.onNext(1);
                                    resultSubject.onComplete();
                                }
                                dismissAllowingStateLoss();
                            }

                            @Override
                            public void onShareSuccess2Wx() {
                                if (resultSubject != null) {
                                    resultSubject.onNext(1);
                                    resultSubject.onComplete();
                                }
                                dismissAllowingStateLoss();
                            }

                            @Override
                            public void onShareFail() {
                                ShareUtil.kwToast(getActivity(), getString(R.string.share_share_fail));
                                if (resultSubject != null) {
                                    resultSubject.onNext(3);
                                }
                            }

                            @Override
                            public void onShareCancel() {
                                if (resultSubject != null) {
                                    resultSubject.onNext(2);
                                }
                            }

                            @Override
                            public void onShareDone() {
                                if (resultSubject != null) {
                                    resultSubject.onNext(1);
                                    resultSubject.onComplete();
                                }
                                if (shareChannel.getChannel().equals("29")) {
                                    if (contentFragment instanceof ShareFragmentView) {
                                        String value = ((ShareFragmentView) contentFragment).getRecommand();
                                        if ("share_prod".equals(sharePath)) {
                                            if (TextUtils.isEmpty(value)) {
                                                ShareUtil.kwToast(getContext(), getResources().getString(R.string.share_save_success));
                                            } else {
                                                ShareUtil.kwToast(getContext(), getResources().getString(R.string.share_prod_copy_txt_success));
                                            }
                                        } else {
                                            ShareUtil.kwToast(getContext(), getResources().getString(R.string.share_save_success));
                                        }
                                    }
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                        // The listener is told the channel id and its resolved title once the
                        // share call has been made, whatever the share result turns out to be.
                        if (shareClickListener != null) {
                            shareClickListener.onChannelClick(shareChannel.getChannel(), getResources().getString(shareChannel.getTitle()));
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    private Observable<ShareEntity> prepareShareEntity(final IKWShareChannel shareChannel, final ShareEntity shareEntity) {
        // The base fetchShareText always errors, and onErrorReturn replaces any error with
        // AnalyticsUtil.defaultString(null), so the entity is still prepared when no key is
        // available.
        return fetchShareText()
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return AnalyticsUtil.defaultString(null);
                    }
                })
                .map(new Function<String, ShareEntity>() {
                    @Override
                    public ShareEntity apply(String s) {
                        recommKey = s;
                        // A default title is set only for channels that are neither QR-code nor
                        // poster shares. Empty content always falls back to the default content.
                        if (TextUtils.isEmpty(shareEntity.getTitle())
                                && !(shareChannel instanceof ShareQrCodeImpl) && !(shareChannel instanceof SharePosterImpl)) {
                            shareEntity.setTitle(shareEntity.getDefaultTitle());
                        }
                        if (TextUtils.isEmpty(shareEntity.getContent())) {
                            shareEntity.setContent(shareEntity.getDefaultContent());
                        }
                        String link = shareEntity.getLink();
                        // The key is added as the hserecomkey parameter, through
                        // AnalyticsUtil.appendUrlParam, only when both the key and the link are
                        // non-empty. Path below follows the same rule.
                        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(link)) {
                            link = AnalyticsUtil.appendUrlParam(link, "hserecomkey", recommKey);
                            shareEntity.setLink(link);
                        }

                        String path = shareEntity.getPath();
                        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(path)) {
                            path = AnalyticsUtil.appendUrlParam(path, "hserecomkey", recommKey);
                            shareEntity.setPath(path);
                        }
                        // If the scene holds the "$K$" placeholder, kwReplaceScene fills it with
                        // the key; otherwise kwAddSceneWithKey adds the key. This happens whenever
                        // the scene is non-empty, even if the key is empty.
                        String scene = shareEntity.getScene();
                        if (!TextUtils.isEmpty(scene)) {
                            if (scene.contains("$K$")) {
                                shareEntity.setScene(ShareUtil.kwReplaceScene(scene, s));
                            } else {
                                shareEntity.setScene(ShareUtil.kwAddSceneWithKey(scene, recommKey));
                            }
                        }
                        return shareEntity;
                    }
                });
    }

    /**
     * Null-safe, so a layout without the tab view does not fail here.
     */
    private void selectView(View view) {
        if (view != null) {
            view.setSelected(true);
        }
    }

    private void bindMiniCodeTab() {
        // Without the tab view there is nothing to bind, so it returns.
        if (shareTvMiniCode == null) {
            return;
        }
        // debounce emits a click only after 400 ms with no further click, and it emits on a
        // computation thread. That is why observeOn moves back to the main thread before views are
        // touched.
        RxView.clicks(shareTvMiniCode)
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // A click on the already selected tab is ignored. Otherwise the tabs swap
                        // their selected state and the mini code loads.
                        if (!shareTvMiniCode.isSelected()) {
                            shareTvMiniCode.setSelected(true);
                            shareTvQrcode.setSelected(false);
                            loadMiniCode();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void bindQrcodeTab() {
        if (shareTvQrcode == null) {
            return;
        }
        RxView.clicks(shareTvQrcode)
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Mirrors the mini-code tab handler: it swaps the selection and loads the
                        // link QR code.
                        if (!shareTvQrcode.isSelected()) {
                            shareTvQrcode.setSelected(true);
                            shareTvMiniCode.setSelected(false);
                            loadQrcode();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void selectDefaultTab() {
        // The mini code is the default only when user name, path, scene and page are all
        // non-empty. If any one is missing, the QR code is loaded and selected.
        boolean canShowMini = !TextUtils.isEmpty(
                shareEntity.getUserName()) && !TextUtils.isEmpty(shareEntity.getPath()) && !TextUtils.isEmpty(shareEntity.getScene()) && !TextUtils.isEmpty(shareEntity.getPage());
        if (canShowMini) {
            loadMiniCode();
            selectView(shareTvMiniCode);
        } else {
            loadQrcode();
            selectView(shareTvQrcode);
        }
    }

    private void initPlaceholder() {

    }

    private void loadMiniCode() {
        Observable<Bitmap> observable;
        // On a cache miss, posts {page, scene} as JSON to the unlimited mini-code URL and decodes
        // the response bytes. If decodeByteArray returns null, RxJava 2 turns that into an error,
        // which the error consumer ignores.
        if (miniCodeBitmap == null || miniCodeBitmap.isRecycled()) {
            com.alibaba.fastjson.JSONObject bodyJson = new com.alibaba.fastjson.JSONObject();
            bodyJson.put("page", shareEntity.getPage());
            bodyJson.put("scene", shareEntity.getScene());
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    bodyJson.toString());
            observable = ApiClient.create(RawBodyApi.class).postRawBody(ApiUrls.wxaCodeUnlimitUrl, body).map(new Function<ResponseBody, byte[]>() {
                        @Override
                        public byte[] apply(ResponseBody body) throws Exception {
                            return body.bytes();
                        }
                    }).map(new Function<byte[], Bitmap>() {
                        @Override
                        public Bitmap apply(byte[] bytes) throws Exception {
                            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                    });
        } else {
            observable = Observable.just(miniCodeBitmap);
        }
        // subscribeOn io keeps the network call and the decode off the main thread.
        // bindToLifecycle drops the result if the fragment's lifecycle ends first.
        observable.compose(QrcodeBaseFragment.this.<Bitmap>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {

                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        applyMiniCode(bitmap);
                    }


                    public void applyMiniCode(Bitmap bitmap) {
                        // Caches the bitmap before passing it to the child, so the next switch
                        // back to this tab reuses it.
                        miniCodeBitmap = bitmap;
                        ((ShareFragmentView) contentFragment).setCodeImage(miniCodeBitmap);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                    }

                });
    }

    private void loadQrcode() {
        Observable<Bitmap> observable;
        if (qrcodeBitmap == null || qrcodeBitmap.isRecycled()) {
            // No link means no QR code, so the method returns without subscribing and the preview
            // is left unchanged.
            if (TextUtils.isEmpty(shareEntity.getLink())) {
                return;
            }

            // Builds an 80dp-square QR code, in pixels, from the link on the io scheduler.
            observable = Observable.just(shareEntity.getLink()).map(new Function<String, Bitmap>() {
                @Override
                public Bitmap apply(String s) throws Exception {
                    return ShareUtil.createQrCode(s, getResources().getDimensionPixelOffset(R.dimen.share_80dp),
                            getResources().getDimensionPixelOffset(R.dimen.share_80dp));
                }
            });
        } else {
            observable = Observable.just(qrcodeBitmap);
        }

        observable.compose(QrcodeBaseFragment.this.<Bitmap>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {

                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        applyQrcode(bitmap);
                    }

                    public void applyQrcode(Bitmap bitmap) {
                        qrcodeBitmap = bitmap;
                        ((ShareFragmentView) contentFragment).setCodeImage(qrcodeBitmap);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                    }

                });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Closes the dialog without emitting anything on resultSubject.
        dismissAllowingStateLoss();
    }

    private void editRecommand() {

        // Opens a text editor prefilled with the child's recommendation, limited to 5 lines and 40
        // characters. The edited text is written back to the child.
        new KwEditActivity.Builder()
                .setTitle("推荐语")
                .setContent(((ShareFragmentView) contentFragment).getRecommand())
                .setHint("")
                .setLines(5)
                .setMaxLength(40)
                .start(getActivity())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        applyRecommand(s);
                    }

                    public void applyRecommand(String s) {
                        ((ShareFragmentView) contentFragment).setRecommand(s);
                    }
                });
    }

    /**
     * The base has no recommendation key and always errors. Subclasses can override this, and
     * prepareShareEntity maps an error to the default string.
     */
    protected Observable<String> fetchShareText() {
        return Observable.error(new KidException());
    }

    @Override
    public Observable<byte[]> kwRequestBeforeShare(String channel) {
        // The child supplies the pre-share image bytes when it implements ShareCallback.
        if (contentFragment instanceof ShareBuilder.ShareCallback) {
            return ((ShareBuilder.ShareCallback) contentFragment).kwRequestBeforeShare(channel);
        }
        return null;
    }

    @Override
    public void postShareEntity(JSONObject jsonObject, Bundle bundle, ShareBuilder.ShareClickListener shareClickListener, PublishSubject<Integer> resultSubject) {
        setShareClickListener(shareClickListener);
        setPublishSubject(resultSubject);
        shareEntity = new ShareEntity();
        try {
            shareEntity.setTitle(jsonObject.has("title") ? jsonObject.getString("title") : null);
            shareEntity.setSubText(jsonObject.has("subText") ? jsonObject.getString("subText") : null);
            shareEntity.setBigIcon(jsonObject.has("bigIcon") ? jsonObject.getString("bigIcon") : null);
            shareEntity.setContent(jsonObject.has("content") ? jsonObject.getString("content") : null);
            shareEntity.setDefaultContent(jsonObject.has("defaultContent") ? jsonObject.getString("defaultContent") : null);
            shareEntity.setDefaultTitle(jsonObject.has("defaultTitle") ? jsonObject.getString("defaultTitle") : null);
            shareEntity.setIcon(jsonObject.has("icon") ? jsonObject.getString("icon") : null);
            shareEntity.setLabel(jsonObject.has("label") ? jsonObject.getString("label") : null);
            shareEntity.setLink(jsonObject.has("link") ? jsonObject.getString("link") : null);
            shareEntity.setLinkId(jsonObject.has("linkId") ? jsonObject.getString("linkId") : null);
            shareEntity.setLinkType(jsonObject.has("linkType") ? jsonObject.getString("linkType") : null);
            shareEntity.setMiniType(jsonObject.has("miniType") ? jsonObject.getInt("miniType") : null);
            shareEntity.setObjectId(jsonObject.has("objectId") ? jsonObject.getString("objectId") : null);
            shareEntity.setObjectType(jsonObject.has("objectType") ? jsonObject.getInt("objectType") : null);
            shareEntity.setPage(jsonObject.has("page") ? jsonObject.getString("page") : null);
            shareEntity.setPath(jsonObject.has("path") ? jsonObject.getString("path") : null);
            shareEntity.setPromotion(jsonObject.has("promotion") ? jsonObject.getString("promotion") : null);
            shareEntity.setScene(jsonObject.has("scene") ? jsonObject.getString("scene") : null);
            shareEntity.setToken(jsonObject.has("token") ? jsonObject.getString("token") : null);
            shareEntity.setUserName(jsonObject.has("userName") ? jsonObject.getString("userName") : null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extras and raw JSON are kept even if parsing stopped early.
        shareEntity.setExtras(bundle);
        shareParams = jsonObject;
        extras = bundle;
        // A bundle without "share_path" sets sharePath to null, so initData routes by link. A null
        // bundle keeps the constructor's "share_prod".
        if (extras != null) {
            sharePath = extras.getString("share_path", null);
        }
    }

}
