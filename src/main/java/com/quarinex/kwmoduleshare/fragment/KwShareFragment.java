/*
 * Shows a bottom-sheet share dialog that fills up to eight channel buttons from the channel list
 * in a KwShareParamBox, and runs a share when one is tapped. A tap goes through one Rx chain.
 * kwBeforeShare lets subclasses prepare the entity. kwCheckShareParams fills in a default title
 * and content and appends the share key to the link, path, short link and scene. For the RK app
 * code, a short-link call may then extend the recommend text before channel.share runs on the main
 * thread. The share key is looked up once and cached in mShareKey, taken from the entity extras, a
 * key provider or the presenter, and share results come back through the IKWShareCallback methods,
 * which push codes into the result subject and may dismiss the dialog.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.KwSingleInstance;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.impl.SharePosterImpl;
import com.quarinex.kwmoduleshare.model.KwModifyLinkModel;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.mvp.KwSharePresenter;
import com.quarinex.kwmoduleshare.service.KwShortService;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * setShareParamBox must run before the fragment is created, and getInstance does this. Without an
 * entity or channels, onCreate dismisses the dialog and the later lifecycle steps return early.
 */
public class KwShareFragment extends KidDialogFragment implements View.OnClickListener, IKWShareCallback {

    protected List<IKWShareChannel> mShareChannels;
    protected ShareEntity mShareEntity;
    protected KwSharePresenter mSharePresenter;
    /**
     * Receives share result codes: 1 on success (then completed), 2 on cancel and 3 on failure. It
     * may be null, in which case no result codes are sent.
     */
    private PublishSubject<Integer> mPublishSubject;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * When set, kwQueryShareKey asks it for the key, passing a map built from the entity's title,
     * link and type fields.
     */
    private ShareBuilder.KeyProvider keyProvider;
    /**
     * Notified by reportClick with the channel code and the resolved title text.
     */
    private ShareBuilder.ShareClickListener onClickListener;
    /**
     * Cached share key; once it is non-empty, kwQueryShareKey returns it without another lookup.
     */
    private String mShareKey;

    /**
     * Kept whole so channel.share receives the same box that configured this dialog.
     */
    private KwShareParamBox mShareParamBox;

    //用于区分调用方 app
    private boolean mIsFromRk;
    /**
     * Both flags are set in setShareEntity by comparing the app code from KwSingleInstance with
     * fixed codes, and they gate the extra RK and MALL steps in kwExecShare.
     */
    private boolean mIsFromMall;

    /**
     * Starts as the extras' recommend text and may be extended by kwRkModifyLink. This is the text
     * copied to the clipboard for RK or MALL on channels 5, 6 and 9.
     */
    private String mRkRecommendDesc;//RK 推荐文字链接
    private TextView mRecommendTv;

    /**
     * The box is kept only in fields, not in fragment arguments, so a fragment rebuilt through the
     * no-argument constructor starts without them and onCreate dismisses it.
     */
    public static KwShareFragment getInstance(KwShareParamBox paramFragmentBox){
        KwShareFragment shareFragment = new KwShareFragment();
        shareFragment.setShareParamBox(paramFragmentBox);
        return shareFragment;
    }

    /**
     * Calls getExtras first, so a null entity throws here. A missing extras bundle is replaced by
     * an empty one, so the recommend text defaults to an empty string.
     */
    private void setShareEntity(ShareEntity shareEntity) {
        Bundle bundle = shareEntity.getExtras();
        if (bundle ==null){
            bundle = new Bundle();
        }
        mShareEntity = shareEntity;
        mIsFromRk = TextUtils.equals(KwSingleInstance.getInstance().getAppCode(),"RKHY");
        mIsFromMall = TextUtils.equals(KwSingleInstance.getInstance().getAppCode(),"HZWMALL");
        mRkRecommendDesc = bundle.getString("key_share_recommend_from_rk","");
    }

    /**
     * A null box throws on the first getter. The app-code flags are read from KwSingleInstance at
     * this moment, not when the dialog is shown.
     */
    public void setShareParamBox(KwShareParamBox shareParamBox){
        setShareChannels(shareParamBox.getChannels());
        setShareEntity(shareParamBox.getShareEntity());
        setPublishSubject(shareParamBox.getResultSubject());
        setKeyProvider(shareParamBox.getKeyProvider());
        setClickListener(shareParamBox.getClickListener());
        mShareParamBox = shareParamBox;
    }

    private void setShareChannels(List<IKWShareChannel> channels) {
        this.mShareChannels = channels;
    }

    private void setPublishSubject(PublishSubject<Integer> publishSubject) {
        this.mPublishSubject = publishSubject;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    private void setKeyProvider(ShareBuilder.KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    private void setClickListener(ShareBuilder.ShareClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the bottom dialog theme; the long-bitmap subclass replaces it by
        // calling setStyle again after super.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ShareTheme_Dialog_Bottom);
        // Created before the null check so kwQueryShareKey can fall back to the presenter for the
        // key.
        mSharePresenter = new KwSharePresenter(getContext());

        // With nothing to show the dialog is dismissed, but onViewCreated and onActivityCreated
        // still run, which is why both repeat this check and return early.
        if (mShareEntity == null || mShareChannels == null) {
            dismissAllowingStateLoss();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_fragment_share,container,true);
        // The minimum width is set to the full screen width so the sheet spans the display.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mShareEntity == null || mShareChannels == null) {
            return;
        }
        kwOnViewCreated(view);
    }

    /**
     * Overridable hook; by default it binds the channels with 45dp icons.
     */
    protected void kwOnViewCreated(View view){
        onViewCreated(view, mShareChannels, getResources().getDimensionPixelSize(R.dimen.share_45dp));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mShareEntity == null || mShareChannels == null) {
            return;
        }

        // Starts the key lookup early so mShareKey is usually cached before a channel is tapped.
        initShareKey();
    }

    protected void initShareKey() {
        // The emitted key and any error are dropped here because kwQueryShareKey stores the key
        // itself. The lookup runs on the io scheduler and is disposed on DESTROY.
        kwQueryShareKey()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) {

                    }
                }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) {

                           }
                       }
                );
    }

    /**
     * Fills up to eight fixed text views with channel titles and top icons. Channels beyond eight
     * are ignored, and text views beyond the channel count keep their layout defaults and get no
     * click binding.
     */
    protected void onViewCreated(@NonNull View view, List<IKWShareChannel> channels, int drawableSize) {

        //选择分享
        TextView[] tvs = {
                view.findViewById(R.id.share_tv_share_one),
                view.findViewById(R.id.share_tv_share_two),
                view.findViewById(R.id.share_tv_share_three),
                view.findViewById(R.id.share_tv_share_four),
                view.findViewById(R.id.share_tv_share_five),
                view.findViewById(R.id.share_tv_share_six),
                view.findViewById(R.id.share_tv_share_seven),
                view.findViewById(R.id.share_tv_share_eight)
        };
        // For example, 6 channels give size 6, so six views are filled and the extra row below is
        // shown; 3 channels fill three views and hide it.
        int size = Math.min(tvs.length, channels.size());
        for (int i = 0; i < size; i++) {
            final IKWShareChannel channel = channels.get(i);
            tvs[i].setText(channel.getTitle());
            // getIcon is a drawable resource id. The bounds are set explicitly because
            // setCompoundDrawables draws with the drawable's current bounds, not its intrinsic
            // size.
            Drawable drawable = getResources().getDrawable(channel.getIcon());
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            tvs[i].setCompoundDrawables(null, drawable, null, null);
            kwBindListener(tvs[i], channel);

        }

        View shareLayout = view.findViewById(R.id.ll_share_layout);
        if (shareLayout != null) {
            // Shown only when more than four channels are bound: a size of 5 shows it, and a size
            // of 4 hides it.
            shareLayout.setVisibility(size > 4 ? View.VISIBLE : View.GONE);
        }

        //复制内容推荐文字
        String recommend = "";
        // Reads the extras directly rather than mRkRecommendDesc, so text added later by
        // kwRkModifyLink does not show here.
        if(mShareEntity != null&&mShareEntity.getExtras() != null){

            recommend = mShareEntity.getExtras().getString("key_share_recommend_from_rk","");
        }
        ViewGroup recommendVg = view.findViewById(R.id.share_commend_vg);
        mRecommendTv = view.findViewById(R.id.share_share_commend_tv);
        if (recommendVg!=null) {
            //有推荐文字时才显示
            recommendVg.setVisibility(!TextUtils.isEmpty(recommend) ?View.VISIBLE : View.GONE);
        }
        if (mRecommendTv!=null) {
            mRecommendTv.setText(recommend);
        }

        // The copy and cancel views both route to this fragment's onClick; either view may be
        // absent from a layout, hence the null checks.
        final View recommendCopyTv = view.findViewById(R.id.share_desc_copy_tv);
        if (recommendCopyTv != null) {
            recommendCopyTv.setOnClickListener(this);
        }

        final View cancelTv = view.findViewById(R.id.share_tv_share_cancel);
        if (cancelTv != null) {
            cancelTv.setOnClickListener(this);
        }

    }

    /**
     * throttleFirst passes the first click and drops further clicks for 400 ms, so a quick double
     * tap starts only one share. The subscription ends on DESTROY, and errors are ignored.
     */
    protected void kwBindListener(View target, final IKWShareChannel channel){
        RxView.clicks(target)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object view) {
                                   kwOnChannelClick(channel);
                               }
                           }
                        ,new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
    }

    /**
     * Overridable hook between the click and the share chain.
     */
    protected void kwOnChannelClick(final IKWShareChannel channel){
        kwExecShare(channel);
    }

    /**
     * 执行分享动作
     * @param channel   分享渠道对象
     */
    private void kwExecShare(final IKWShareChannel channel) {
        //执行自定义分享准备（例如：生成分享数据）
        kwBeforeShare(channel,mShareEntity)
                //检查 shareEntity 参数：标题、内容，并把 key 拼接在 link 的后边
                .flatMap(new Function<ShareEntity, ObservableSource<ShareEntity>>() {
                    @Override
                    public ObservableSource<ShareEntity> apply(ShareEntity shareEntity) {
                        // kwCheckShareParams turns key lookup errors into a fallback key, so a
                        // failed lookup still lets the share go ahead.
                        return kwCheckShareParams(channel, shareEntity);
                    }
                })
                //RK 调用短链修改接口
                .flatMap(new Function<ShareEntity, ObservableSource<ShareEntity>>() {
                    @Override
                    public ObservableSource<ShareEntity> apply(ShareEntity shareEntity)throws Exception {

                        // Only for the RK app code with a non-empty short link; otherwise the
                        // entity passes through unchanged.
                        if (mIsFromRk&&!TextUtils.isEmpty(shareEntity.getShortLink())){
                            return kwRkModifyLink(shareEntity);
                        }

                        return Observable.just(shareEntity);
                    }
                })
                .compose(this.<ShareEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareEntity>() {
                               @Override
                               public void accept(ShareEntity shareEntity) {

                                   //RK：链接不含key且不是渠道 14 时，不能分享
                                   if (mIsFromRk && getContext()!=null&&!TextUtils.isEmpty(shareEntity.getLink())
                                           && !shareEntity.getLink().contains("hserecomkey=")
                                           && !channel.getChannel().equals("14")) {

                                       // For RK, a link without the hserecomkey parameter means
                                       // the key step did not append one. Except on channel 14,
                                       // the share is refused with a toast, but the click is still
                                       // reported.
                                       ShareUtil.kwToast(getContext(), getContext().getString(R.string.share_no_share_key));
                                       reportClick(channel);
                                       return;
                                   }


                                    //RK 或 MALL 在渠道 5、6、9 时，需要复制文字到剪切板
                                    if ((mIsFromRk||mIsFromMall)
                                            && ("5".equals(channel.getChannel())
                                            ||"6".equals(channel.getChannel())
                                            ||"9".equals(channel.getChannel()))
                                            ){

                                        // Copies mRkRecommendDesc, which kwRkModifyLink may have
                                        // extended earlier in this same chain, before the
                                        // channel's own share starts.
                                        ShareUtil.kwShareCopyText(KwShareFragment.this.getContext(),KwShareFragment.this,mRkRecommendDesc ,channel.getChannel());
                                    }

                                    //调用分享接口
                                   channel.share(KwShareFragment.this,mShareParamBox, KwShareFragment.this.mShareKey,KwShareFragment.this);
                                   // The channel reports back through this fragment's
                                   // IKWShareCallback methods. The click is reported once
                                   // channel.share returns, whatever the share's outcome.
                                   reportClick(channel);
                               }
                           }
                        ,new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                               }
                           }
                );

    }

    protected void reportClick(IKWShareChannel channel){
        // getTitle is a string resource id. A non-positive id skips the report, so getString is
        // never called with such an id.
        if (onClickListener != null && channel.getTitle() > 0) {
            onClickListener.onChannelClick(channel.getChannel(), getString(channel.getTitle()));
        }
    }

    /**
     * By default the entity passes through unchanged. Subclasses may return an asynchronous step,
     * and the chain waits for its items before checking parameters.
     */
    protected Observable<ShareEntity> kwBeforeShare(final IKWShareChannel channel, final ShareEntity shareEntity){
        return Observable.just(shareEntity);
    }

    /**
     * 检查 shareEntity 参数：标题、内容，并把 key 拼接在 link 的后边
     * @param channel       分享渠道对象
     * @param shareEntity   分享实体
     * @return              最终分享预置参数
     */
    private Observable<ShareEntity> kwCheckShareParams(final IKWShareChannel channel, final ShareEntity shareEntity){

        return kwQueryShareKey()
                //查key 出错时返回默认值
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        // kwQueryShareKey already has its own fallback, so this mainly applies to
                        // subclasses whose kwQueryShareKey emits an error.
                        return AnalyticsUtil.fallbackKey(null);
                    }
                })
                //检查 shareEntity 参数：标题、内容，并把 key 拼接在 link 的后边
                .map(new Function<String, ShareEntity>() {
                    @Override
                    public ShareEntity apply(String key) {

                        // Poster channels keep an empty title; other channels fall back to the
                        // default title.
                        if (TextUtils.isEmpty(shareEntity.getTitle())&&!(channel instanceof SharePosterImpl)) {
                            //标题为空时使用默认标题
                            shareEntity.setTitle(shareEntity.getDefaultTitle());
                        }

                        if (TextUtils.isEmpty(shareEntity.getContent())) {
                            //描述为空时使用默认描述
                            shareEntity.setContent(shareEntity.getDefaultContent());
                        }


                        //在分享的链接上追加recomKey
                        String link = shareEntity.getLink();
                        // The local key only decides whether appending happens. The value appended
                        // is the cached mShareKey, which kwQueryShareKey's map step stores.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(link)) {
                            link = AnalyticsUtil.appendParam(link, "hserecomkey", KwShareFragment.this.mShareKey);
                            shareEntity.setLink(link);

                        }

                        String path = shareEntity.getPath();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path)) {
                            path = AnalyticsUtil.appendParam(path, "hserecomkey", KwShareFragment.this.mShareKey);
                            shareEntity.setPath(path);
                        }

                        //在分享的短链上追加recomKey
                        String shortLink = shareEntity.getShortLink();
                        // Appended before kwRkModifyLink runs, so the short link sent to that
                        // service already carries the key parameter.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(shortLink)) {
                            shortLink = AnalyticsUtil.appendParam(shortLink, "hserecomkey", KwShareFragment.this.mShareKey);
                            shareEntity.setShortLink(shortLink);
                        }

                        //替换scene中的$K$，若没有$K$，将key拼在scene的后边
                        String scene = shareEntity.getScene();

                        if(!TextUtils.isEmpty(scene)){

                            // A scene containing the $K$ placeholder gets the local key
                            // substituted; otherwise ShareUtil adds the cached mShareKey. Empty
                            // scenes are left alone.
                            if (scene.contains("$K$")) {
                                scene = ShareUtil.kwReplaceScene(scene, key);
                                shareEntity.setScene(scene);

                            } else {
                                scene = ShareUtil.kwAddSceneWithKey(scene, KwShareFragment.this.mShareKey);
                                shareEntity.setScene(scene);
                            }
                        }

                        // The same entity object is changed in place and returned, so these
                        // changes carry over to later taps on this dialog.
                        return shareEntity;
                    }
                });
    }


    /**
     * 查询share_key
     */
    protected Observable<String> kwQueryShareKey(){

        // The key is resolved in this order: the cached field, then the extras key, then the key
        // provider, then the presenter.
        if (TextUtils.isEmpty(mShareKey)) {
            // A missing entity or missing extras reads from an empty bundle, which gives an empty
            // key and continues the lookup.
            Bundle arg = (mShareEntity != null && mShareEntity.getExtras() != null) ? mShareEntity.getExtras() : new Bundle();
            mShareKey = arg.getString("key_share_share_key", "");
        }

        if(!TextUtils.isEmpty(mShareKey)) {
            // A cached key is returned at once, without the error and store steps below.
            return Observable.just(mShareKey);
        }

        Observable<String> observable = null;
        if (keyProvider != null) {

            // Only non-empty fields are put, so the provider may receive an empty map.
            Map<String, String> keyMap = new HashMap<>(16);
            if (!TextUtils.isEmpty(mShareEntity.getTitle())) {
                keyMap.put("share_key_title", mShareEntity.getTitle());
            }
            if (!TextUtils.isEmpty(mShareEntity.getLink())) {
                keyMap.put("share_key_link", mShareEntity.getLink());
            }
            if (!TextUtils.isEmpty(mShareEntity.getLinkId())) {
                keyMap.put("share_key_link_id", mShareEntity.getLinkId());
            }
            if (!TextUtils.isEmpty(mShareEntity.getLinkType())) {
                keyMap.put("share_key_link_type", mShareEntity.getLinkType());
            }
            if (!TextUtils.isEmpty(mShareEntity.getSecondType())) {
                keyMap.put("share_key_second_type", mShareEntity.getSecondType());
            }

            // If the provider returns null, the lookup falls through to the presenter.
            observable = keyProvider.getKey(keyMap);

        }
        if (observable == null) {
            observable = Observable.just(mShareEntity)
                    .flatMap(new Function<ShareEntity, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(ShareEntity item)throws Exception {
                            return mSharePresenter.kwQueryShareKey(item);
                        }
                    });
        }

        // Applies to both provider and presenter results: errors become the fallback key, and the
        // emitted key is stored in mShareKey, so a non-empty result short-circuits later calls.
        return observable.onErrorReturn(new Function<Throwable, String>() {

            //shareKey 查询异常时的容错
            @Override
            public String apply(Throwable throwable) {
                return AnalyticsUtil.fallbackKey(null);
            }
        }).map(new Function<String, String>() {

            //将shareKey存入内存
            @Override
            public String apply(String key) {
                KwShareFragment.this.mShareKey = key;
                return key;
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the dialog window to the bottom of the screen, matching the bottom theme set in
            // onCreate.
            params.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(params);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener is called after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onShareSuccess() {
        // Emits 1 and then completes the subject, so any later result codes from this dialog reach
        // no subscriber.
        ShareUtil.kwToast(getActivity(), getString(R.string.share_share_success));
        if(mPublishSubject !=null){
            mPublishSubject.onNext(1);
            mPublishSubject.onComplete();
        }

        KwShareFragment.this.dismissAllowingStateLoss();
    }

    @Override
    public void onShareSuccess2Wx() {
        if(mPublishSubject !=null){
            mPublishSubject.onNext(1);
            mPublishSubject.onComplete();
        }
        KwShareFragment.this.dismissAllowingStateLoss();
    }

    @Override
    public void onShareFail() {
        // Emits 3 without completing the subject and leaves the dialog open, so another channel
        // can still be tried.
        ShareUtil.kwToast(getActivity(), getString(R.string.share_share_fail));
        if(mPublishSubject !=null){
            mPublishSubject.onNext(3);
        }
    }

    @Override
    public void onShareCancel() {
        // Emits 2, and also leaves both the dialog and the subject open.
        if(mPublishSubject !=null){
            mPublishSubject.onNext(2);
        }
    }

    @Override
    public void onShareDone() {
        // Dismisses the dialog without emitting any result code.
        KwShareFragment.this.dismissAllowingStateLoss();
    }

    /**
     * rk 修改短链
     */
    private Observable<ShareEntity> kwRkModifyLink(final ShareEntity shareEntity){
        // Sends the short link as the url field to the modify-link service.
        Map<String,String> map = new HashMap<>(16);
        map.put("url", shareEntity.getShortLink());

        return  ApiClient.create(KwShortService.class).modifyLink(map)
                .flatMap(new Function<KwModifyLinkModel, ObservableSource<ShareEntity>>() {
                    @Override
                    public ObservableSource<ShareEntity> apply(KwModifyLinkModel modifyLinkModel)throws Exception {

                        //推荐文字不为空 && 返回数据不为空 && 推荐文字中尚未含有该段文字时追加，并存入 bundle

                        if (mRkRecommendDesc !=null
                                &&!TextUtils.isEmpty(modifyLinkModel.getData())
                                && getContext()!=null
                                && !mRkRecommendDesc.contains(getContext().getString(R.string.share_link_long_to_short_buy))){

                            // The fixed text followed by the returned data is appended only once,
                            // because the contains check stops repeats on later shares. The result
                            // is saved under a separate extras key, not the one setShareEntity
                            // read.
                            mRkRecommendDesc =mRkRecommendDesc+getContext().getString(R.string.share_link_long_to_short_buy)+modifyLinkModel.getData();

                            Bundle bundle = shareEntity.getExtras();
                            if (bundle!=null){
                                bundle.putString("key_share_rk_copy_content", mRkRecommendDesc);
                            }

                        }

                        return Observable.just(shareEntity);
                    }
                })
                .onErrorReturn(new Function<Throwable, ShareEntity>() {
                    @Override
                    public ShareEntity apply(Throwable throwable)throws Exception {

                        // Any service error passes the entity through unchanged, so the share
                        // still goes ahead.
                        return shareEntity;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_tv_share_cancel) {
            dismissAllowingStateLoss();

        } else if (id == R.id.share_desc_copy_tv) {
            // Copies the recommend text currently shown, with an empty channel code, unlike the
            // per-channel copy in kwExecShare.
            ShareUtil.kwShareCopyText(getContext(),KwShareFragment.this ,mRecommendTv.getText().toString(),"");
        }
    }


}
