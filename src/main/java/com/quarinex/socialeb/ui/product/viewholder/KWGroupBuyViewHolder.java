/*
 * Shows the group-buy row: a fixed title, the first price tier as people count plus price, and a
 * tap that opens the group-buy item page. setData stores the price model, and the click handler
 * later reads its sku and rule ids for both the URL and a tracking event.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.PD_PriceList;
import com.quarinex.socialeb.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import app.product.model.PriceInfo;
import app.product.model.ProductItemModel;

/**
 * 拼团信息
 *
 */
public class KWGroupBuyViewHolder extends IProductDetailViewHolder {

    private Context context;

    /**
     * Must be set by setData before the row is tapped, because the click handler dereferences it.
     */
    private PriceInfo priceInfo;

    private TextView titleText;
    private TextView contentText;

    public KWGroupBuyViewHolder(final View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleText = (TextView) itemView.findViewById(R.id.group_buy);
        contentText = (TextView) itemView.findViewById(R.id.group_buy_content);

        itemView.findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开拼团商品页
                String url = ApiUrls.groupBuyItemUrl + "skuid=" + priceInfo.getProdictId() + "&ruleid=" + priceInfo.getRuleid();
                RouteNavigator.openH5(context, url);

                // After the page opens, the same sku and rule ids are sent under the skuid and
                // activeid labels with the fixed event codes.
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("skuid", priceInfo.getProdictId());
                trackMap.put("activeid", priceInfo.getRuleid());
                TrackingHelper.trackEventWithLabel(
                        "100030",
                        "200024",
                        "",
                        trackMap);
            }
        });
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2103) {
            return;
        }
        priceInfo = (PriceInfo) itemModel;

        List<PD_PriceList> list = priceInfo.getPriceList();
        // A missing or empty tier list leaves the title and content untouched.
        if (list == null || list.isEmpty()) {
            return;
        }

        titleText.setText(context.getString(R.string.pintuan));
        PD_PriceList pd_priceList = list.get(0);
        // Only tier 0 is shown. For example, 3 people reads "3人团价格：¥" followed by that tier's
        // price passed through formatCents.
        contentText.setText(pd_priceList.getPeople_num() + "人团价格：" + "¥" + StringUtils.formatCents(pd_priceList.getPeople_price()));
    }
}
