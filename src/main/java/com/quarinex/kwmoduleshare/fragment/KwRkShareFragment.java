/*
 * Lays out the share channel picker: each channel gets an icon and title button bound through
 * kwBindListener, with up to four in fixed slots and more in a horizontal scroll row. Below it,
 * recommendation text taken from the share entity's extras or promotion is shown with a copy
 * action, unless both an earning amount and a deadline are present, in which case the earnings
 * area replaces it. Channel clicks are reported through the base class and then through
 * kwRkShareReport.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class KwRkShareFragment extends KwShareFragment implements View.OnClickListener {

    /**
     * Kept as a field so the copy click can read the recommendation text set during view creation.
     */
    private TextView mRecommendTv;

    /**
     * 获取分享选择
     */
    public static KwRkShareFragment getInstance(KwShareParamBox shareParamBox) {
        KwRkShareFragment kwShareFragment = new KwRkShareFragment();
        kwShareFragment.setShareParamBox(shareParamBox);
        return kwShareFragment;
    }

    public KwRkShareFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_rk_fragment_share, container, true);
        // A minimum width equal to the screen width keeps the panel spanning the display.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        kwOnViewCreated(view);
    }

    @Override
    protected void kwOnViewCreated(View view) {
        // Passes the base class's channel list and the share_45dp dimension in pixels to the
        // overload below.
        onViewCreated(view, mShareChannels, getResources().getDimensionPixelSize(R.dimen.share_45dp));
    }

    @Override
    protected void onViewCreated(View view, List<IKWShareChannel> channels, int offset) {
        // With no channels the method returns before wiring the cancel button, recommendation or
        // copy action.
        if (channels == null || channels.isEmpty()) {
            return;
        }
        String recommend = "";
        if (mShareEntity != null && mShareEntity.getExtras() != null) {
            // The extras value takes priority, and the promotion text is used only when it is
            // empty.
            recommend = mShareEntity.getExtras().getString("key_share_recommend_from_rk", "");
        }
        if (TextUtils.isEmpty(recommend) && mShareEntity != null) {
            recommend = mShareEntity.getPromotion();
        }
        int count = channels.size();

        ViewGroup contentView = view.findViewById(R.id.share_rk_cl_content);
        ViewGroup horizontalScrollContentView = view.findViewById(R.id.share_rk_hs_content);
        ViewGroup linearLayout = view.findViewById(R.id.share_rk_ll_content);
        // With 5 channels, all five small items are inflated into the scroll row, which is cleared
        // first so a repeated call does not duplicate them; with 3, slots a to c are filled and
        // slot d keeps its layout content.
        if (count > 4) {//超过4个多View的分享位置，采用横向滑动的方式
            contentView.setVisibility(View.GONE);
            horizontalScrollContentView.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            for (IKWShareChannel shareChannel : channels) {
                //采用滑动的方式，需要动态添加子View
                View mShareBtn = LayoutInflater.from(getContext()).inflate(R.layout.share_rk_fragment_item_small, null);
                linearLayout.addView(mShareBtn);

                ImageView imageView = mShareBtn.findViewById(R.id.share_rk_item_iv);
                Glide.with(getContext()).load(shareChannel.getIcon()).into(imageView);

                TextView textView = mShareBtn.findViewById(R.id.share_rk_item_tv);
                textView.setText(shareChannel.getTitle());
                kwBindListener(mShareBtn, shareChannel);
            }
        } else {//在4个一下时，采用固定填充，这样保证每个数量的Item的大小是一样的
            contentView.setVisibility(View.VISIBLE);
            horizontalScrollContentView.setVisibility(View.GONE);
            List<View> mShareBtns = new ArrayList<>();
            mShareBtns.add(view.findViewById(R.id.share_rk_fragment_channel_a));
            mShareBtns.add(view.findViewById(R.id.share_rk_fragment_channel_b));
            mShareBtns.add(view.findViewById(R.id.share_rk_fragment_channel_c));
            mShareBtns.add(view.findViewById(R.id.share_rk_fragment_channel_d));
            // count is at most 4 here, so indexing the four fixed slots stays in range.
            for (int i = 0, size = count; i < size; i++) {
                IKWShareChannel shareChannel = channels.get(i);
                View mShareBtn = mShareBtns.get(i);
                ImageView imageView = mShareBtn.findViewById(R.id.share_rk_item_iv);
                Glide.with(getContext()).load(shareChannel.getIcon()).into(imageView);

                TextView textView = mShareBtn.findViewById(R.id.share_rk_item_tv);
                textView.setText(shareChannel.getTitle());
                kwBindListener(mShareBtn, shareChannel);
            }
        }
        View mShareCancel = view.findViewById(R.id.share_share_cancel_iv);
        if (null != mShareCancel) {
            mShareCancel.setOnClickListener(this);
        }
        ViewGroup mRecommendRl = view.findViewById(R.id.share_rk_commend_vg);
        mRecommendTv = view.findViewById(R.id.share_share_rk_commend_tv);

        mRecommendRl.setVisibility(TextUtils.isEmpty(recommend) ? View.GONE : View.VISIBLE);
        mRecommendTv.setText(recommend);

        //收益信息区域
        ViewGroup mEarnLinearLayout = view.findViewById(R.id.rk_share_earn_ll);
        Bundle mBundle = null;
        // With no extras, an empty bundle makes both lookups below return null, which hides the
        // earnings area.
        if (mShareEntity == null || mShareEntity.getExtras() == null) {
            mBundle = new Bundle();
        } else {
            mBundle = mShareEntity.getExtras();
        }
        String mEarnProfit = mBundle.getString("key_share_share_earn_info");
        String mEarnDeadLine = mBundle.getString("key_share_share_earn_time_info");
        // Both strings must be non-empty to show earnings, and showing them also hides the
        // recommendation area set just above.
        if (TextUtils.isEmpty(mEarnProfit) || TextUtils.isEmpty(mEarnDeadLine)) {
            mEarnLinearLayout.setVisibility(View.GONE);
        } else {
            mEarnLinearLayout.setVisibility(View.VISIBLE);
            TextView earnProfit = view.findViewById(R.id.share_tv_earn_profit);
            earnProfit.setText(mEarnProfit);
            TextView earnDeadline = view.findViewById(R.id.share_tv_earn_deadline);
            earnDeadline.setText(mEarnDeadLine);
            mRecommendRl.setVisibility(View.GONE);
        }
        View copyTv = view.findViewById(R.id.share_rk_desc_copy_tv);
        if (null != copyTv) {
            copyTv.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.share_share_cancel_iv) {
            // Cancel closes the whole share dialog, even if called after state is saved.
            dismissAllowingStateLoss();
        } else if (vId == R.id.share_rk_desc_copy_tv) {//复制
            // Copies whatever recommendation text was set during view creation.
            ShareUtil.kwShareCopyText(getContext(), this, mRecommendTv.getText().toString(), "");
        }
    }

    @Override
    protected void reportClick(IKWShareChannel channel) {
        // The base report runs first, then kwRkShareReport with the channel id, entity and
        // presenter.
        super.reportClick(channel);
        ShareUtil.kwRkShareReport(channel.getChannel(), mShareEntity, mSharePresenter, this);
    }
}
