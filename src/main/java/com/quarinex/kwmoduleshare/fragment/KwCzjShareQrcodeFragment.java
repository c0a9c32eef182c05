/*
 * Shows a share poster with a row of selectable skins and turns the visible poster into image
 * bytes when a share channel asks for it. The host first hands over the share entity and an extras
 * bundle through kwPostShareEntity. onCreateView then reads the stored music flag, share type and
 * parameters to pick the online or offline/activity poster view, apply the saved skin and fill in
 * the data, and it also trims the parent share dialog's layout. Tapping a skin swaps the poster
 * skin and saves the choice, and kwRequestBeforeShare later draws whichever poster view was
 * chosen.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.czjview.BaseShareView;
import com.quarinex.kwmoduleshare.czjview.ShareOfflineAndActivityView;
import com.quarinex.kwmoduleshare.czjview.ShareOnlineView;
import com.quarinex.kwmoduleshare.model.CZJShareParam;
import com.quarinex.kwmoduleshare.model.CZJShareSkinBean;

import services.AppServices;
import com.quarinex.socialeb.util.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分享二维码页面，可切换分享图皮肤
 */
public class KwCzjShareQrcodeFragment extends KidBaseFragment implements ShareBuilder.ShareEntityPoster, ShareBuilder.ShareCallback {

    /**
     * Stays false unless kwPostShareEntity received a non-null extras bundle; when true the online
     * poster is shown.
     */
    private boolean isMusic;
    private Context mContext;
    private ShareOnlineView mShareOnlineView;
    private LinearLayout styleLinearLayout;
    private ShareOfflineAndActivityView mOfflineAndActivityView;
    private List<CZJShareSkinBean> skinBeans;
    /**
     * Whichever of the two poster views is visible; both skin changes and the share bitmap go
     * through it.
     */
    private BaseShareView mBaseShareView;
    private JSONObject shareEntityAsJson;
    private String shareType;
    private CZJShareParam shareParam;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = getActivity();

        View view = inflater.inflate(R.layout.share_fragment_czj_qrcode, container, false);
        // Without an activity the inflated layout is returned unwired: no skins, poster data or
        // close handling.
        if (mContext == null) {
            return view;
        }
        view.findViewById(R.id.cjz_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
                }
            }
        });

        styleLinearLayout = view.findViewById(R.id.style_layout);
        mShareOnlineView = view.findViewById(R.id.online);
        mOfflineAndActivityView = view.findViewById(R.id.offine);

        // Falls back to a single built-in skin when the configured skin list is missing or empty,
        // so later index lookups always have at least one entry.
        skinBeans = JSON.parseArray(AppServices.getInstance().getModuleCzj().getCzjSkinResp(), CZJShareSkinBean.class);

        if (skinBeans == null || skinBeans.isEmpty()) {
            skinBeans = new ArrayList<>();
            skinBeans.add(new CZJShareSkinBean("1", R.drawable.share_nomal_bg, R.drawable.share_noraml_thumbnail));
        }

        // Skin index saved by changeSkin on an earlier tap, defaulting to 0.
        int select = ShareUtil.get(mContext, "share_skins_select", 0);

        for (int i = 0, size = skinBeans.size(); i < size; i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.share_skin_list_item, null);
            ImageView imageView = item.findViewById(R.id.skin_img);
            ImageView selectImg = item.findViewById(R.id.select);
            // The tag carries the item's position, which the click handler passes to changeSkin as
            // the skin index.
            item.setTag(i);

            if (TextUtils.isEmpty(skinBeans.get(i).getThumb())) {
                imageView.setImageResource(R.drawable.share_noraml_thumbnail);
            } else {
                ImageLoader2.loadImage(getActivity(), skinBeans.get(i).getThumb(), imageView, R.drawable.share_noraml_thumbnail);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSkin((Integer) v.getTag());
                }
            });
            if (i == select) {
                selectImg.setVisibility(View.VISIBLE);
            } else {
                selectImg.setVisibility(View.GONE);
            }
            styleLinearLayout.addView(item);
        }
        if (isMusic) {
            mShareOnlineView.setVisibility(View.VISIBLE);
            mOfflineAndActivityView.setVisibility(View.GONE);
            mBaseShareView = mShareOnlineView;
        } else {
            mShareOnlineView.setVisibility(View.GONE);
            mOfflineAndActivityView.setVisibility(View.VISIBLE);
            mBaseShareView = mOfflineAndActivityView;
        }
        // A saved index beyond the list falls back to the last skin: with 3 skins and a saved 5,
        // skin 2 is applied, though no item shows its check mark because none matched 5.
        if (select >= skinBeans.size()) {
            mBaseShareView.initSkin(skinBeans.get(skinBeans.size() - 1));
        } else {
            mBaseShareView.initSkin(skinBeans.get(select));
        }
        // Relies on kwPostShareEntity having run before the view is created; otherwise the entity
        // and parameters are still null here.
        mBaseShareView.initData(shareEntityAsJson, shareParam);

        final Fragment fragment = getParentFragment();
        if (fragment != null && fragment.getView() != null) {

            // These ids belong to the parent share dialog's layout, and each lookup is
            // null-checked because the parent may not contain them.
            final View closeView = fragment.getView().findViewById(R.id.share_iv_close);

            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }

            final View one = fragment.getView().findViewById(R.id.share_tv_share_one);
            final View two = fragment.getView().findViewById(R.id.share_tv_share_two);

            final View bottom = fragment.getView().findViewById(R.id.bottom_constraint);
            if (bottom != null) {
                bottom.getLayoutParams().height = DensityUtil.dip2px(mContext, 80.0f);
            }

            if (one!=null){
                ((ViewGroup.MarginLayoutParams) one.getLayoutParams()).bottomMargin=DensityUtil.dip2px(mContext,8.0f);
            }

            // Share type 4 hides only the second button and type 2 hides both; other types leave
            // them visible.
            if (two != null && "4".equals(shareType)) {
                two.setVisibility(View.GONE);
            } else if (two != null && one != null && "2".equals(shareType)) {
                two.setVisibility(View.GONE);
                one.setVisibility(View.GONE);
            }
        }
        return view;
    }


    private void changeSkin(int position) {
        // Row positions match skin indices because items were added in list order, so the tapped
        // position both moves the check mark and selects the skin.
        for (int i = 0; i < styleLinearLayout.getChildCount(); i++) {
            ImageView view = styleLinearLayout.getChildAt(i).findViewById(R.id.select);
            if (i == position) {
                view.setVisibility(View.VISIBLE);
                mBaseShareView.initSkin(skinBeans.get(position));
            } else {
                view.setVisibility(View.GONE);
            }
        }
        ShareUtil.put(mContext, "share_skins_select", position);
    }

    @Override
    public void kwPostShareEntity(JSONObject shareEntityAsJson, Bundle extraBundle) {
        this.shareEntityAsJson = shareEntityAsJson;
        if (extraBundle != null) {
            // Only a non-null bundle updates the parameters, music flag and share type; a null
            // bundle keeps whatever they held.
            shareParam = new CZJShareParam().fromBundle(extraBundle);
            isMusic = shareParam.isMusic();
            shareType = shareParam.getShareType();
        }
    }

    @Override
    public Observable<byte[]> kwRequestBeforeShare(String channelId) {
        // Must run after onCreateView, since mBaseShareView is only assigned there. Drawing onto a
        // white-filled bitmap of the view's current size gives the poster an opaque background,
        // and the view must already be laid out with a non-zero size.
        return Observable.just(mBaseShareView).map(new Function<BaseShareView, byte[]>() {
            @Override
            public byte[] apply(BaseShareView shareView) {
                Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                shareView.draw(canvas);
                return AnalyticsUtil.bitmapToBytes(bitmap, true);
            }
        });
    }
}
