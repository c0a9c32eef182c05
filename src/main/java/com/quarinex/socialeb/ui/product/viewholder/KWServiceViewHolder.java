/*
 * Lists up to three service guarantees for model type 2205 as a horizontal chain in a
 * ConstraintLayout. setData clears the container and calls addGuardView for each entry. Each call
 * inflates one item, gives it an id looked up by the name product_detail_service_N, and reapplies
 * constraints so the items link left to right. Taps on the outer frame go to the listener passed
 * to the constructor.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.NewSafeGuard;

import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.SafeGuardModel;

public class KWServiceViewHolder extends IProductDetailViewHolder {
    private Context context;
    private ConstraintLayout container;

    public KWServiceViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        View fl = itemView.findViewById(R.id.fl_baozhang);
        container = itemView.findViewById(R.id.goods_description);
        fl.setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2205) {
            return;
        }
        SafeGuardModel safeGuardModel = (SafeGuardModel) itemModel;
        if (!safeGuardModel.isRefreshData()) {
            return;
        }
        safeGuardModel.setRefreshData(false);
        // Old items are removed before the empty-list check, so an empty or null list leaves the
        // container blank.
        container.removeAllViews();
        List<NewSafeGuard> safeGuardList = safeGuardModel.getSafeGuardList();
        if (safeGuardList == null || safeGuardList.isEmpty()) {
            return;
        }
        // max is the chain length: for example, 2 for a two-entry list and 3 for a five-entry
        // list. addGuardView anchors item number max to the parent's right edge.
        int max = Math.min(3, safeGuardList.size());
        for (int i = 0; i < safeGuardList.size() && i < 3; i++) {
            NewSafeGuard safeGuard = safeGuardList.get(i);
            addGuardView(safeGuard, i + 1, max);
        }
    }

    private void addGuardView(NewSafeGuard safeGuard, int index, int max) {
        if (TextUtils.isEmpty(safeGuard.getTitle())) {
            return;
        }
        View child = LayoutInflater.from(context).inflate(R.layout.product_detail_scroll_view_baozhang, container, false);
        // Ids are found by resource name, so product_detail_service_1 through
        // product_detail_service_3 must be declared for the links below to work.
        child.setId(context.getResources().getIdentifier("product_detail_service_" + index, "id",
                context.getPackageName()));
        container.addView(child);

        ConstraintSet set = new ConstraintSet();
        // Cloning keeps the constraints of earlier items. With max 2, item 1 links left to the
        // parent and right to item 2, and item 2 links left to item 1 and right to the parent. The
        // link to item 2 is set before item 2 exists and takes effect once it is added.
        set.clone(container);
        if (index == 1) {
            set.connect(child.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        } else if (index > 1) {
            set.connect(child.getId(), ConstraintSet.LEFT, context.getResources().getIdentifier(
                    "product_detail_service_" + (index - 1), "id", context.getPackageName()), ConstraintSet.RIGHT, 0);
        }
        if (index < max) {
            set.connect(child.getId(), ConstraintSet.RIGHT, context.getResources().getIdentifier(
                    "product_detail_service_" + (index + 1), "id", context.getPackageName()), ConstraintSet.LEFT, 0);
        } else if (index == max) {
            set.connect(child.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        }
        set.constrainHeight(child.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        set.constrainWidth(child.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        set.applyTo(container);

        ImageView iv = child.findViewById(R.id.img);
        TextView tv = child.findViewById(R.id.text);
        tv.setText(safeGuard.getTitle());
        // An unselected guarantee still shows its title, with both text and icon disabled.
        tv.setEnabled(safeGuard.isSelect());
        iv.setEnabled(safeGuard.isSelect());
    }
}
