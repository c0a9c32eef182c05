/*
 * Poster share channel that shows the chosen poster fragment directly as a dialog, with no
 * long-bitmap sheet and no follow-up channels. share() wraps the entity already in paramBox in an
 * Observable and picks the fragment on the io scheduler. On the main thread it then shows the
 * fragment when it is a DialogFragment, hides any loading indicator and calls
 * callback.onShareDone. No scene or picture is fetched, so the entity reaches the fragment exactly
 * as the caller built it.
 */
package com.quarinex.kwmoduleshare.impl;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterFragment;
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

import org.json.JSONObject;

public class SharePosterSocialImpl implements IKWShareChannel {

    private String mWxAppId;
    private int mDefaultDrawable;
    /**
     * May be null; getTitle and getIcon then fall back to the module's poster resources.
     */
    private ShareBuilder.ShareSkin shareSkin;
    /**
     * Optional custom poster; a null value is checked explicitly and leads to the built-in
     * fragments.
     */
    private Fragment fragmentPoster;


    public SharePosterSocialImpl(String wx, int defaultDrawable, ShareBuilder.ShareSkin shareSkin, Fragment fragmentPoster) {
        mWxAppId = wx;
        mDefaultDrawable = defaultDrawable;
        this.shareSkin = shareSkin;
        this.fragmentPoster = fragmentPoster;
    }


    /**
     * Returns silently, without calling the callback, when the fragment cannot supply lifecycle
     * events or has no activity.
     */
    @Override
    public void share(final Fragment fragment, final KwShareParamBox paramBox, String extra, final IKWShareCallback callback) {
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
                        // Same rule as SharePosterImpl: a custom poster must also implement
                        // SharePoster. It then gets the @Expose-only JSON of the entity and its
                        // extras, and the action variant also gets the click listener and result
                        // subject.
                        boolean modifyPickSub = fragmentPoster != null && (fragmentPoster instanceof ShareBuilder.ShareEntityPoster || fragmentPoster instanceof ShareBuilder.ShareEntityActionPoster);
                        if (modifyPickSub && fragmentPoster instanceof ShareBuilder.SharePoster) {
                            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(shareEntity);
                            if (fragmentPoster instanceof ShareBuilder.ShareEntityActionPoster) {
                                ((ShareBuilder.ShareEntityActionPoster) fragmentPoster).postShareEntity(new JSONObject(json), shareEntity.getExtras(), paramBox.getClickListener(), paramBox.getResultSubject());
                            } else {
                                ((ShareBuilder.ShareEntityPoster) fragmentPoster).kwPostShareEntity(new JSONObject(json), shareEntity.getExtras());
                            }
                            return fragmentPoster;
                        } else {
                            // An isBackground value of true in the extras routes to the option
                            // fragment; a missing key reads as false.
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
                        FragmentManager fm = fragment.getFragmentManager();
                        // A returned fragment that is not a DialogFragment is never shown, yet
                        // onShareDone still fires below.
                        if (f instanceof DialogFragment) {
                            ((DialogFragment) f).show(fm, null);
                        }

                        // Both the success and the error path hide the indicator and report
                        // completion, so the host sees the same end signal either way.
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
     * Overridable source of the default poster fragment, like the hook in SharePosterImpl.
     */
    protected Fragment kwCreateInnerFragment(ShareEntity shareEntity) {
        return KwSharePosterFragment.getInstance(shareEntity);
    }

    @Override
    public String getChannel() {
        // The same key "2" is used for the skin lookups below.
        return "2";
    }

    @Override
    public boolean isChannelValid(Context activity) {
        return true;
    }

    @Override
    public int getTitle() {
        // Skin ids of zero or below count as no override.
        int redId = shareSkin != null ? shareSkin.getTitleRes("2") : 0;
        return redId <= 0 ? R.string.share_share_poster : redId;
    }

    @Override
    public int getIcon() {
        int iconId = shareSkin != null ? shareSkin.getIconRes("2") : 0;
        return iconId <= 0 ? R.drawable.share_icon_poster : iconId;
    }

}
