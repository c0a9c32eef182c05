/*
 * Builds one row per promotion into the item's root LinearLayout, for model type 2109, and routes
 * each row tap by what that row's tag holds. setData keeps the PromotionListModel in a field,
 * inflates a row for each non-null promotion, tags the row's clickable frame and appends a
 * divider. onClick, which this holder implements for all rows, reads that tag back. Rows are
 * rebuilt only while the model's refresh flag is set.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.ui.product.dialog.HuanGouDialog;
import com.quarinex.socialeb.ui.product.model.PD_PM_Gift;
import com.quarinex.socialeb.ui.product.model.PD_PromotionList;
import com.quarinex.socialeb.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.PromotionListModel;

public class KWSpecificalPromotionHasGiftViewHolder extends IProductDetailViewHolder implements View.OnClickListener {

    private Context context;
    private LinearLayout container;

    public KWSpecificalPromotionHasGiftViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The root view itself is the container, so the item layout's root must be a LinearLayout
        // or this cast throws ClassCastException.
        container = (LinearLayout) itemView;
    }

    /**
     * Kept from the last setData call so onClick can pass the model's hash code to the dialog and
     * read its promotion list.
     */
    private PromotionListModel promotionModel;

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2109) {
            return;
        }
        promotionModel = (PromotionListModel) itemModel;
        if (!promotionModel.isRefreshData()) {
            return;
        }
        promotionModel.setRefreshData(false);

        List<PD_PromotionList> promotionList = promotionModel.getPromotionList();
        if (promotionList == null || promotionList.isEmpty()) {
            return;
        }
        // Rows are cleared only after a non-empty list is confirmed.
        container.removeAllViews();
        for (PD_PromotionList promotion : promotionList) {
            if (promotion == null) {
                continue;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.product_detail_groupbuy, container, false);
            container.addView(view);

            View fl = view.findViewById(R.id.fl_root);
            fl.setOnClickListener(this);
            TextView rightBtnTv = view.findViewById(R.id.tv_right_btn);
            TextView groupBuy = view.findViewById(R.id.group_buy);
            TextView groupBuyContent = view.findViewById(R.id.group_buy_content);
            groupBuy.setText(promotion.getPm_ruletypedesc());
            groupBuyContent.setText(promotion.getPm_info());

            ArrayList<PD_PM_Gift> pm_gift = promotion.getPm_gift();
            // Tags follow a priority order. A promotion with gifts is tagged with itself;
            // otherwise a non-empty pm_url is tagged as a String; otherwise a rule id above 0 is
            // tagged as an Integer. A row that matches none of these has no tag, and a tap on it
            // does nothing.
            if (pm_gift != null && pm_gift.size() > 0) {
                setArrowIcon(rightBtnTv, R.drawable.product_detail_3_dot_black);
                fl.setTag(promotion);
            } else if (!TextUtils.isEmpty(promotion.getPm_url())) {
                setArrowIcon(rightBtnTv, R.drawable.icon_triangle);
                fl.setTag(promotion.getPm_url());
            } else if (TextUtils.isEmpty(promotion.getPm_url()) && promotion.getPm_ruleid() > 0) {
                setArrowIcon(rightBtnTv, R.drawable.icon_triangle);
                fl.setTag(promotion.getPm_ruleid());
            }
        }
        // 添加分割线
        View line = new View(context);
        line.setBackgroundResource(R.color.main_color_line);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The divider is 1 pixel high and full width, offset by 10dp on the left and top. The
        // container also gets 10dp of top padding.
        lineLp.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context,  10), 0, 0);
        container.setPadding(0, DensityUtil.dp2px(context, 10), 0, 0);
        container.addView(line, lineLp);

    }

    private void setArrowIcon(TextView rightBtn, int res) {
        // The right-side icon is currently not shown.
    }

    @Override
    public void onClick(View v) {
        // Only the row frames register this holder as their listener, so this id check passes for
        // each row tap.
        if (v.getId() == R.id.fl_root) {
            Object tag = v.getTag();
            // A PD_PromotionList tag opens HuanGouDialog with the model's hash code and that
            // promotion. A String tag opens the URL as an H5 page. An Integer tag becomes a string
            // rule id for the search result page.
            if (tag instanceof PD_PromotionList) {
                if (context instanceof FragmentActivity) {
                    HuanGouDialog.newInstanceWithPromotion(promotionModel.getHashCode(), (PD_PromotionList) tag)
                        .show(((ProductDetailsActivity)context).getSupportFragmentManager(), null);
                } else {
                    Toast.makeText(context, "dialog 出错", Toast.LENGTH_LONG).show();
                }
            } else if (tag instanceof String){
                RouteNavigator.openH5(context, (String)tag);
            } else if (tag instanceof Integer){
                RouteNavigator.openHomeSearchResult(context, String.valueOf((int)tag));
            }
            if (promotionModel == null) {
                return;
            }
            List<PD_PromotionList> promotionList = promotionModel.getPromotionList();
            if (promotionList == null || promotionList.isEmpty()) {
                return;
            }
            if (TextUtils.equals(promotionList.get(0).getPm_ruletypedesc(), context.getString(R.string.zuhe))) {
            }
        }
    }
}
