/*
 * Full-screen variant of the share dialog that also hosts an extra child fragment from the
 * parameter box, plus a close icon. When that fragment implements ShareBuilder.ShareCallback, it
 * supplies image bytes for the chosen channel before the base class checks parameters.
 * kwQueryShareKey always emits an error here, so the key comes from the base class's fallback.
 * Clicks on three channel types also send a statistics event after the base report.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quarinex.component.function.net.KidException;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.impl.ShareSaveImpl;
import com.quarinex.kwmoduleshare.impl.ShareWeChatCircleImpl;
import com.quarinex.kwmoduleshare.impl.ShareWeChatImpl;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class KwShareLongBitmapFragment extends KwShareFragment {

    /**
     * This tag lets kwBindFragment skip adding the extra fragment when one with the tag is already
     * attached.
     */
    private static final String TAG_FRAGMENT_EXTRA = "tag_fragment_share_extra";

    public static KwShareLongBitmapFragment getInstance(KwShareParamBox paramBox){
        KwShareLongBitmapFragment f = new KwShareLongBitmapFragment();
        f.setShareParamBox(paramBox);
        return f;
    }


    //分享附加的 Fragment
    private Fragment mFragmentExtra;

    @Override
    public void setShareParamBox(KwShareParamBox paramBox) {
        super.setShareParamBox(paramBox);
        // Read after super so the base wiring happens first. It may be null, in which case no
        // extra fragment is shown.
        this.mFragmentExtra = paramBox.getFragmentExtra();
    }
    public Fragment getFragmentExtra() {
        return  mFragmentExtra;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super so this full-screen style replaces the bottom style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareTheme_Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_fragment_open_bitmap,container,true);
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    protected void onViewCreated(@NonNull View view, List<IKWShareChannel> channels, int drawableSize) {
        // Ignores the given drawableSize and uses 40dp icons instead.
        super.onViewCreated(view, channels, getResources().getDimensionPixelSize(R.dimen.share_40dp));

        kwBindFragment(mFragmentExtra,R.id.share_fl_container, TAG_FRAGMENT_EXTRA);

        view.findViewById(R.id.share_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KwShareLongBitmapFragment.this.dismissAllowingStateLoss();
            }
        });

    }

    private void kwBindFragment(Fragment fragment, int containerViewId, String tag){
        if (fragment == null) {
            return;
        }
        if(getChildFragmentManager().findFragmentByTag(tag)!=null){
            return;
        }
        // replace puts the fragment into the container, and commitAllowingStateLoss lets this run
        // even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(containerViewId, fragment, tag).commitAllowingStateLoss();

    }

    @Override
    protected void reportClick(IKWShareChannel channel){

        // The base report runs first. Then one of three fixed events fires, depending on the
        // channel type, and other channels send none.
        super.reportClick(channel);

        if (channel instanceof ShareWeChatCircleImpl) {
            StatisticsUtils.trackEvent("280195","001","100142",null,"280166",null);
        }else if (channel instanceof ShareWeChatImpl){
            StatisticsUtils.trackEvent("280195","001","100142",null,"280165",null);

        }else if (channel instanceof ShareSaveImpl){
            StatisticsUtils.trackEvent("280195","001","100142",null,"280167",null);

        }


    }

    @Override
    protected Observable<ShareEntity> kwBeforeShare(IKWShareChannel channel, final ShareEntity shareEntity) {

        // Only a ShareCallback fragment can supply image bytes. The bytes are set on the same
        // entity, which then goes on to the parameter check.
        if(mFragmentExtra instanceof ShareBuilder.ShareCallback){
            return ((ShareBuilder.ShareCallback) mFragmentExtra).kwRequestBeforeShare(channel.getChannel())
                    .map(new Function<byte[],ShareEntity>() {

                        @Override
                        public ShareEntity apply(byte[] bytes) {
                            shareEntity.setImageBytes(bytes);
                            return shareEntity;
                        }
                    });
        }else {
            return super.kwBeforeShare(channel, shareEntity);
        }
    }

    @Override
    protected Observable<String> kwQueryShareKey() {
        // Always emits an error: initShareKey drops it, and kwCheckShareParams replaces it with
        // AnalyticsUtil.fallbackKey.
        return  Observable.error(new KidException());
    }

}
