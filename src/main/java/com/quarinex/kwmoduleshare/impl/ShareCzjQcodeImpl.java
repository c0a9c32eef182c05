/*
 * Poster channel that chooses a poster fragment on the io scheduler and then shows it inside
 * KwShareLongBitmapFragment together with a list of follow-up channels. The caller-supplied
 * fragment is chosen when it implements both poster interfaces, and it first receives the entity
 * as JSON plus its extras. Otherwise, a true "isBackground" extra selects
 * KwSharePosterOptionFragment, and any other case uses kwCreateInnerFragment, which subclasses may
 * override. The Rx chain is bound to the host fragment's lifecycle; both its success and error
 * paths hide the host activity's loading progress and report completion.
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.fragment.KwCzjShareQrcodeFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterOptionFragment;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 二维码海报渠道
 */

public class ShareCzjQcodeImpl implements IKWShareChannel {

    /**
     * Passed on to the ShareWeChat sub-channels created in share.
     */
    private String mWxAppId;
    private int mDefaultDrawable;
    private ShareBuilder.ShareSkin shareSkin;
    /**
     * Caller-supplied poster. It is used only if it implements both ShareBuilder.ShareEntityPoster and
     * ShareBuilder.SharePoster.
     */
    private Fragment fragmentPoster;

    public ShareCzjQcodeImpl(String appId, int defaultDrawable, ShareBuilder.ShareSkin kwShareSkin, Fragment kwPoster) {
        this.mWxAppId = appId;
        this.mDefaultDrawable = defaultDrawable;
        this.shareSkin = kwShareSkin;
        this.fragmentPoster = kwPoster;
    }

    @Override
    public void share(final Fragment fragment, final KwShareParamBox paramBox, String resource, final IKWShareCallback callback) {
        final List<IKWShareChannel> channels = new ArrayList<>();
        // A temporary ShareWeChatImpl is asked isChannelValid with the fragment's context. The two
        // ShareWeChat sub-channels are added only when it returns true, while ShareSaveImpl is
        // always added last.
        boolean isWxInstalled = new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin).isChannelValid(fragment.getContext());
        if (isWxInstalled) {
            channels.add(new ShareWeChatImpl(mWxAppId, mDefaultDrawable, shareSkin));
            channels.add(new ShareWeChatCircleImpl(mWxAppId, mDefaultDrawable, shareSkin));
        }
        channels.add(new ShareSaveImpl(shareSkin));

        // The lifecycle binding below casts the fragment to LifecycleProvider. A fragment that is
        // not one, or that has no activity, ends the share here with no dialog and no callback.
        if (!(fragment instanceof LifecycleProvider)) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        Observable.just(paramBox.getShareEntity())
                .map(new Function<ShareEntity, Fragment>() {
                    @Override
                    public Fragment apply(ShareEntity shareEntity) throws Exception {
                        Fragment innerFragment;
                        if (fragmentPoster != null
                                && fragmentPoster instanceof ShareBuilder.ShareEntityPoster
                                && fragmentPoster instanceof ShareBuilder.SharePoster) {
                            // Gson serializes only fields marked @Expose here, so the JSON handed
                            // to the poster contains just those ShareEntity fields.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            String json = gson.toJson(shareEntity);
                            ((ShareBuilder.ShareEntityPoster) fragmentPoster).kwPostShareEntity(new JSONObject(json), shareEntity.getExtras());
                            innerFragment = fragmentPoster;
                        } else {
                            // Bundle.getBoolean returns false for a missing key, so an absent
                            // "isBackground" leads to kwCreateInnerFragment.
                            if (shareEntity.getExtras() != null &&
                                    shareEntity.getExtras().getBoolean("isBackground")) {
                                innerFragment = KwSharePosterOptionFragment.getInstance(shareEntity);
                            } else {
                                innerFragment = kwCreateInnerFragment(shareEntity);
                            }
                        }
                        return innerFragment;
                    }
                })
                .compose(((LifecycleProvider) fragment)
                        .<Fragment>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Fragment>() {
                    @Override
                    public void accept(Fragment fragmentPoster) {
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        // Without a fragment manager the dialog is skipped, but the loading
                        // progress is still hidden and completion is still reported.
                        if (fragmentManager != null) {
                            paramBox.setChannels(channels);
                            // The parameter here hides the field of the same name; it holds the
                            // fragment produced by map.
                            paramBox.setFragmentExtra(fragmentPoster);
                            KwShareLongBitmapFragment.getInstance(paramBox).show(fragmentManager, null);
                        }
                        if (fragment.getActivity() instanceof KidBaseActivity) {
                            ((KidBaseActivity) fragment.getActivity()).hideLoadingProgress();
                        }
                        callback.onShareDone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (fragment.getActivity() instanceof KidBaseActivity) {
                            ((KidBaseActivity) fragment.getActivity()).hideLoadingProgress();
                        }
                        callback.onShareDone();
                    }
                });
    }

    /**
     * Default poster used when there is no qualifying caller-supplied poster and no "isBackground"
     * flag; subclasses can override it to return a different fragment.
     */
    protected Fragment kwCreateInnerFragment(ShareEntity shareEntity) {
        return new KwCzjShareQrcodeFragment();
    }

    @Override
    public int getTitle() {
        int title = shareSkin != null ? shareSkin.getTitleRes("2") : 0;
        if (title <= 0) {
            title = R.string.share_share_poster;
        }
        return title;
    }

    @Override
    public int getIcon() {
        int icon = shareSkin != null ? shareSkin.getIconRes("2") : 0;
        if (icon <= 0) {
            icon = R.drawable.share_icon_poster;
        }
        return icon;
    }

    @Override
    public String getChannel() {
        return "2";
    }

    @Override
    public boolean isChannelValid(Context context) {
        return true;
    }
}
