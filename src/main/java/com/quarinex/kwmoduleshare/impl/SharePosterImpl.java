/*
 * Builds a poster-style share sheet. share() first prepares the share entity, either fetching only
 * a scene value or also a server-made picture through KwSharePresenter. It then picks the fragment
 * that draws the poster and shows it inside a long-bitmap dialog, together with follow-up channels
 * (the two WeChat channels when valid, plus save). The reactive chain changes the entity in place,
 * so the object stored back into paramBox carries any fetched scene and image bytes. Work runs on
 * the io scheduler and results arrive on the main thread, bound to the calling fragment's DESTROY
 * event; subclasses change only the default inner fragment through kwCreateInnerFragment.
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.KwSingleInstance;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.fragment.KwRkShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterFragment;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterOptionFragment;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.mvp.KwSharePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SharePosterImpl implements IKWShareChannel {

    /**
     * App id and default drawable are only forwarded to the ShareWeChatImpl and
     * ShareWeChatCircleImpl instances built for the follow-up channel list.
     */
    private String mWxAppId;
    private int mDefaultDrawable;

    /**
     * May be null, in which case getTitle and getIcon fall back to the module's poster resources;
     * it is also passed to every follow-up channel.
     */
    private ShareBuilder.ShareSkin shareSkin;


    /**
     * Caller-supplied poster fragment. It replaces the built-in one only when it implements
     * ShareBuilder.SharePoster and also ShareEntityPoster or ShareEntityActionPoster; otherwise it
     * is ignored.
     */
    private Fragment fragmentPoster;


    public SharePosterImpl(String wx, int defaultDrawable, ShareBuilder.ShareSkin shareSkin, Fragment fragmentPoster) {
        mWxAppId = wx;
        mDefaultDrawable = defaultDrawable;
        this.shareSkin = shareSkin;
        this.fragmentPoster = fragmentPoster;
    }


    /**
     * Returns without showing anything and without calling the callback when the fragment is not
     * an RxLifecycle LifecycleProvider or has no activity. Otherwise callback.onShareDone comes
     * from either the success or the error path of the chain.
     */
    @Override
    public void share(final Fragment fragment, final KwShareParamBox paramBox, String extra, final IKWShareCallback callback) {
        final ShareEntity shareEntity = paramBox.getShareEntity();

        // Read before any fetch, so it reflects only bytes the caller supplied; bytes later
        // returned by getPicture do not change it.
        final boolean hasImageBytes = (shareEntity.getImageBytes() != null) && shareEntity.getImageBytes().length > 0;

        // The WeChat pair is added only when the WeChat channel reports itself valid for this
        // context, while ShareSaveImpl is always added, so the list is never empty.
        final List<IKWShareChannel> channels = new ArrayList<>();
        IKWShareChannel shareWeChatImpl = new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin);
        if (shareWeChatImpl.isChannelValid(fragment.getContext())) {
            channels.add(new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin));
            channels.add(new ShareWeChatCircleImpl(mWxAppId, mDefaultDrawable, shareSkin));
        }
        channels.add(new ShareSaveImpl(shareSkin));
        // The lifecycle binding below casts the fragment to LifecycleProvider, so any other
        // fragment is dropped here silently.
        if (!(fragment instanceof LifecycleProvider)) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        boolean isH5Open = shareEntity.getExtras().getBoolean("h5open", false);
        boolean isShareH5 = shareEntity.getExtras().getBoolean("share_is_h5", false);
        // A missing AppServices instance or app proxy counts as the share server being closed.
        boolean isOpenShareServer = AppServices.getInstance() != null && AppServices.getInstance().getAppProxy() != null && AppServices.getInstance().getAppProxy().isShareServerOpen();
        // Only the scene is fetched, unless the poster picture has to be loaded from the share server
        boolean modify = true;
        // The picture fetch is taken only for the HZWMALL or RKHY app codes, with the server open
        // and no caller bytes, and not when share_is_h5 is true while h5open is false. For
        // example, share_is_h5=true with h5open=true still fetches, but share_is_h5=true with
        // h5open=false keeps modify true.
        if ((TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "HZWMALL")
                || TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "RKHY"))
                && !(isShareH5 && !isH5Open) && isOpenShareServer && !hasImageBytes) {
            modify = false;
        }

        KwSharePresenter kwSharePresenter = new KwSharePresenter(fragment.getContext());
        Observable<ShareEntity> modifyObservable;
        if (modify) {
            // An empty or null scene leaves the entity's existing scene untouched.
            modifyObservable = kwSharePresenter.modifyScene(shareEntity).map(new Function<String, ShareEntity>() {
                @Override
                public ShareEntity apply(String scene) {
                    if (!TextUtils.isEmpty(scene)) {
                        shareEntity.setScene(scene);
                    }

                    return shareEntity;
                }
            });
        } else {
            // The loading indicator is shown only on this slower path; both subscriber callbacks
            // hide it again.
            if (fragment.getActivity() instanceof KidBaseActivity) {
                ((KidBaseActivity) fragment.getActivity()).showLoadingProgress();
            }

            // The picture request type is "2" when ShareUtil.isMiniCodeShareOpen accepts the
            // entity, else "1".
            String c = ShareUtil.isMiniCodeShareOpen(shareEntity) ? "2" : "1";
            // zip pairs one picture with one scene, and an error from either source goes to the
            // error consumer. Non-empty bytes replace the entity's image and set isBackground,
            // which later routes the entity to KwSharePosterOptionFragment.
            modifyObservable = Observable.zip(kwSharePresenter.getPicture(c, shareEntity), kwSharePresenter.modifyScene(shareEntity),
                    new BiFunction<byte[], String, ShareEntity>() {
                        @Override
                        public ShareEntity apply(byte[] bytes, String scene) {
                            if (bytes != null && bytes.length > 0) {
                                shareEntity.setImageBytes(bytes);
                                shareEntity.getExtras().putBoolean("isBackground", true);
                            }
                            if (!TextUtils.isEmpty(scene)) {
                                shareEntity.setScene(scene);
                            }

                            return shareEntity;
                        }
                    });
        }

        // App-code flags captured for the lambdas. They pick both the option-fragment shortcut and
        // which long-bitmap dialog class is shown.
        final boolean isRkShare = shareEntity.getExtras() != null && TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "RKHY");
        final boolean isMallShare = shareEntity.getExtras() != null && TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "HZWMALL");

        modifyObservable.map(new Function<ShareEntity, Fragment>() {
            @Override
            public Fragment apply(ShareEntity shareEntity) throws Exception {
                // Uses hasImageBytes from before the fetch, so here the option fragment is chosen
                // only when the caller supplied bytes. Fetched bytes reach it through the
                // isBackground check below, unless a custom poster takes precedence.
                if ((isRkShare || isMallShare) && hasImageBytes) {
                    return KwSharePosterOptionFragment.getInstance(shareEntity);
                }
                // A null fragmentPoster fails every instanceof test and falls through to the
                // built-in fragments.
                boolean modifyPickSub = (fragmentPoster instanceof ShareBuilder.ShareEntityPoster) || (fragmentPoster instanceof ShareBuilder.ShareEntityActionPoster);
                if (modifyPickSub && fragmentPoster instanceof ShareBuilder.SharePoster) {
                    // Only @Expose fields are serialized and handed over as a JSONObject. The
                    // action variant also gets paramBox's click listener and result subject, and a
                    // JSON failure throws inside map and ends in the error consumer.
                    String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(shareEntity);
                    if (fragmentPoster instanceof ShareBuilder.ShareEntityActionPoster) {
                        ((ShareBuilder.ShareEntityActionPoster) fragmentPoster).postShareEntity(new JSONObject(json), shareEntity.getExtras(), paramBox.getClickListener(), paramBox.getResultSubject());
                    } else {
                        ((ShareBuilder.ShareEntityPoster) fragmentPoster).kwPostShareEntity(new JSONObject(json), shareEntity.getExtras());
                    }
                    return fragmentPoster;

                } else {
                    // isBackground is set either by the caller or by the picture fetch above; a
                    // missing key reads as false.
                    if (shareEntity.getExtras() != null && shareEntity.getExtras().getBoolean("isBackground")) {
                        return KwSharePosterOptionFragment.getInstance(shareEntity);
                    } else {
                        return kwCreateInnerFragment(shareEntity);
                    }
                }

            }
        }).compose(((LifecycleProvider) fragment)
                .bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Fragment>() {
                    @Override
                    public void accept(Fragment f) {
                        // paramBox is filled on the main thread just before the dialog reads it.
                        // Without a FragmentManager no dialog is shown, yet the indicator is still
                        // hidden and onShareDone still fires.
                        FragmentManager fm = fragment.getFragmentManager();
                        if (fm != null) {
                            paramBox.setChannels(channels);
                            paramBox.setShareEntity(shareEntity);
                            paramBox.setFragmentExtra(f);
                            if (isRkShare || isMallShare) {
                                KwRkShareLongBitmapFragment.getInstance(paramBox).show(fm, null);
                            } else {
                                KwShareLongBitmapFragment.getInstance(paramBox).show(fm, null);
                            }
                        }

                        if (fragment.getActivity() instanceof KidBaseActivity) {
                            ((KidBaseActivity) fragment.getActivity()).hideLoadingProgress();
                        }

                        callback.onShareDone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the fetch, the JSON conversion or fragment creation are
                        // swallowed; the caller only learns that the flow ended.
                        if (fragment.getActivity() instanceof KidBaseActivity) {
                            ((KidBaseActivity) fragment.getActivity()).hideLoadingProgress();
                        }

                        callback.onShareDone();
                    }
                });

    }

    /**
     * Subclass hook; ShareQrCodeImpl returns a QR-code fragment here instead.
     */
    protected Fragment kwCreateInnerFragment(ShareEntity shareEntity) {
        return KwSharePosterFragment.getInstance(shareEntity);
    }

    @Override
    public String getChannel() {
        // The same key "2" is used below for the skin title and icon lookups.
        return "2";
    }

    @Override
    public boolean isChannelValid(Context activity) {
        // Always offered; no app or configuration check.
        return true;
    }

    @Override
    public int getTitle() {
        // A skin id of zero or below means no override, so the module's default poster string and
        // icon are used.
        int redId = shareSkin != null ? shareSkin.getTitleRes("2") : 0;
        return redId <= 0 ? R.string.share_share_poster : redId;
    }

    @Override
    public int getIcon() {
        int iconId = shareSkin != null ? shareSkin.getIconRes("2") : 0;
        return iconId <= 0 ? R.drawable.share_icon_poster : iconId;
    }

}
