/*
 * Binds the full-return promotion row: a title, the promotion text, and a tap whose result depends
 * on a tag stored on the root view. setData picks the tag from the model in this order: a stage
 * list, then a URL, then a positive rule id. onClick dispatches on the tag's type to a dialog, an
 * H5 page or a search result. The model's refresh flag limits binding to the first time.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.dialog.ManFanDialog;
import com.quarinex.socialeb.ui.product.model.Stage;

import java.util.ArrayList;
import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.StageInfo;

/**
 * 满返政策
 */
public class KWManFanViewHolder extends IProductDetailViewHolder implements View.OnClickListener {

    private Context context;
    private StageInfo stageInfo;

    private View rootView;

    private TextView rightBtn;
    private TextView titleText;
    private TextView contentText;


    public KWManFanViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        rootView = itemView.findViewById(R.id.fl_root);
        rightBtn = (TextView) itemView.findViewById(R.id.tv_right_btn);
        titleText = (TextView) itemView.findViewById(R.id.group_buy);
        contentText = (TextView) itemView.findViewById(R.id.group_buy_content);

        // The holder handles root clicks itself; with no tag set, a tap does nothing.
        rootView.setOnClickListener(this);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2110) {
            return;
        }
        stageInfo = (StageInfo) itemModel;

        if (!stageInfo.isRefreshData()) {
            return;
        }
        //只刷新一次
        stageInfo.setRefreshData(false);
        titleText.setText(stageInfo.getTitle());
        contentText.setText(stageInfo.getPmInfo());

        // A non-empty stage list puts the three-dot icon on the right button.
        ArrayList<Stage> list = stageInfo.getStageList();
        if (list != null && list.size() > 0) {
            Drawable dot3 = ContextCompat.getDrawable(context, R.drawable.product_detail_3_dot_black);
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, dot3, null);
            rootView.setOnClickListener(this);
        }

        // If none of the three cases applies, the root's tag is left as it was.
        if (list != null && list.size() > 0) {
            setIconDrawable(rightBtn, R.drawable.product_detail_3_dot_black);
            rootView.setTag(list);
        } else if (!TextUtils.isEmpty(stageInfo.getUrl())) {
            setIconDrawable(rightBtn, R.drawable.icon_triangle);
            rootView.setTag(stageInfo.getUrl());
        } else if (TextUtils.isEmpty(stageInfo.getUrl())
                && stageInfo.getRuleId() > 0) {
            setIconDrawable(rightBtn, R.drawable.icon_triangle);
            rootView.setTag(stageInfo.getRuleId());
        }
    }

    private void setIconDrawable(TextView rightBtn, int drawableId) {

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The list tag opens the dialog only when the context is a FragmentActivity, because the
        // dialog is shown through its support fragment manager.
        if (tag instanceof List && context instanceof FragmentActivity) {
            ManFanDialog.newInstanceWithCoupons(stageInfo.getPmInfo(), stageInfo.getHashCode(), stageInfo.getUrl(),
                    stageInfo.getRuleId(), (List<Stage>) tag).show(((FragmentActivity) context).getSupportFragmentManager(), null);
        } else if (tag instanceof String) {
            RouteNavigator.openH5(context, (String) tag);
        } else if (tag instanceof Integer) {
            // An Integer tag is the rule id, passed as its decimal text, so 42 becomes "42".
            RouteNavigator.openHomeSearchResult(context, String.valueOf((int) tag));
        }
    }
}
