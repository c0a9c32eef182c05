/*
 * Shows the chosen specification options, or a prompt to choose them, from a SpecModel, for model
 * type 2202. Taps on the option row go to the listener passed in. Binding runs only while the
 * refresh flag is set, and it clears the flag.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.socialeb.R;

import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.SpecModel;

/**
 * 选择商品规格的viewholder
 */
public class KWSpecificationViewHolder extends IProductDetailViewHolder {

    private Context context;
    private View selectView;
    private TextView specTitleView, specValueView;
    private ImageView arrowView;

    public KWSpecificationViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        selectView = itemView.findViewById(R.id.ll_select_option);
        specTitleView = itemView.findViewById(R.id.tv_spec_title);
        specValueView = itemView.findViewById(R.id.tv_spec_value);
        arrowView = itemView.findViewById(R.id.spec_right);
        selectView.setOnClickListener(listener);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2202) {
            return;
        }
        SpecModel specModel = (SpecModel) itemModel;
        if (!specModel.isRefreshData()) {
            return;
        }
        specModel.setRefreshData(false);
        List<PD_AttrList> currList = specModel.getCurrList();
        // With no current options, the content comes from getSpecContent. When the model is
        // clickable, it shows as a hint with the arrow visible and the row enabled; otherwise it
        // shows as plain text with the arrow gone and the row disabled.
        if (currList == null || currList.isEmpty()) {
            specTitleView.setText(specModel.getSpecTitle());
            if (specModel.isClickable()) {
                arrowView.setVisibility(View.VISIBLE);
                specValueView.setHint(specModel.getSpecContent());
                selectView.setEnabled(true);
            } else {
                selectView.setEnabled(false);
                arrowView.setVisibility(View.GONE);
                specValueView.setText(specModel.getSpecContent());
            }
        } else {
            StringBuilder sb = new StringBuilder();
            // Option texts are joined with a space after each one, so options Red and XL give "Red
            // XL " with a trailing space. The arrow and the enabled state are left as they were.
            for (PD_AttrList attrList : currList) {
                sb.append(attrList.getOptiontext()).append(" ");
            }
            specTitleView.setText(specModel.getSpecTitle());
            specValueView.setText(sb.toString());
        }
    }
}
