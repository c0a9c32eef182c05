/*
 * Rebuilds a vertical list of gift rows from a gift-list model. Each gift inflates a row showing
 * the model's title and a gift description. Rows with a non-blank URL get an arrow and open that
 * page on tap. The model's refresh flag limits rebuilding to the first bind.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.PD_GiftList;

import java.util.List;

import app.product.model.GiftListModel;
import app.product.model.ProductItemModel;

public class KWGiftOnlyViewHolder extends IProductDetailViewHolder {

    private Context context;
    private LinearLayout container;
    private GiftListModel giftModel;

    public KWGiftOnlyViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The item view itself is the row container, so it must be a LinearLayout.
        container = (LinearLayout)itemView;
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2107) {
            return;
        }
        giftModel = (GiftListModel)itemModel;

        if (!giftModel.isRefreshData()) {
            return;
        }
        // Old rows are removed only when a refresh is due. The flag is cleared before the list
        // check, so a null list leaves the container empty and is not retried.
        container.removeAllViews();
        //只刷新一次
        giftModel.setRefreshData(false);
        List<PD_GiftList> list = giftModel.getGiftList();
        if (list == null) {
            return;
        }

        for (PD_GiftList giftInfo : list) {
            // A null entry ends the whole bind, so gifts after it get no row.
            if (giftInfo == null) {
                return;
            }

            View giftView = LayoutInflater.from(context).inflate(R.layout.product_detail_groupbuy, container, false);
            container.addView(giftView);

            TextView rightText = (TextView) giftView.findViewById(R.id.tv_right_btn);
            TextView title = (TextView) giftView.findViewById(R.id.group_buy);
            TextView content = (TextView) giftView.findViewById(R.id.group_buy_content);
            title.setText(giftModel.getTitle());
            // A positive count picks the template with name and count, which fills both
            // placeholders. A count of zero or below uses the name-only template.
            if (giftInfo.getNum() > 0) {
                content.setText(String.format(context.getString(R.string.zeng_pin_text2), giftInfo.getName(), giftInfo.getNum()));
            } else {
                content.setText(String.format(context.getString(R.string.zeng_pin_text1), giftInfo.getName()));
            }

            final String url = giftInfo.getUrl();
            // A URL that is empty or only spaces leaves the row without an arrow or click handler.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
                rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_triangle), null);
                giftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteNavigator.openH5(context, url);
                    }
                });
            }
        }
    }
}
