/*
 * Shows one SKU row for choosing a product spec and reports taps through a shared MutableLiveData
 * that holds the chosen adapter position. A tap anywhere on the row writes its position. bind()
 * then fills in the name, image and spec text, and picks the chosen or default icon by comparing
 * that value with the row's own position. The adapter must call setChooseSkuLiveData before bind,
 * and must rebind rows after a change for the highlight to move.
 */
package com.quarinex.socialeb.ui.material.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.List;

public class ChooseSkuViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_choose)
    ImageView mIvChoose;
    @BindView(R.id.iv_product_icon)
    SquareImageView mIvProductIcon;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_sku)
    TextView mTvSku;

    private MutableLiveData<Integer> chooseSkuLiveData;

    private View.OnClickListener chooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (chooseSkuLiveData != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row being
                // removed, and that value would be posted as is.
                chooseSkuLiveData.setValue(ChooseSkuViewHolder.this.getAdapterPosition());
            }
        }
    };

    public ChooseSkuViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(chooseClickListener);
    }

    public void bind(PD_RelatedSkuList item, String SkuName) {
        mTvProductName.setText(SkuName);
        Context context = itemView.getContext();
        ImageLoader2.loadImage(context, item.getMainurl(), mIvProductIcon, R.drawable.icon_default_item_2);

        StringBuilder sb = new StringBuilder();
        if (item.getAttrlist() != null && !item.getAttrlist().isEmpty()) {
            List<PD_AttrList> attrList = item.getAttrlist();
            for (PD_AttrList attrListBean : attrList) {
                // Each option text is followed by a space: options Red and XL give "Red XL " after
                // the prefix.
                sb.append(attrListBean.getOptiontext()).append(" ");
            }
        }
        mTvSku.setText(String.format("规格：%s", sb));

        // This value is read without a null check, so the LiveData must already be set; while it
        // holds no value yet, every row shows the default icon.
        Integer chooseInt = chooseSkuLiveData.getValue();
        if (chooseInt != null && chooseInt == this.getAdapterPosition()) {
            mIvChoose.setImageResource(R.mipmap.mmz_icon_choose_sku);
        } else {
            mIvChoose.setImageResource(R.mipmap.mmz_icon_choose_sku_default);
        }

    }

    public void setChooseSkuLiveData(MutableLiveData<Integer> liveData) {
        this.chooseSkuLiveData = liveData;
    }
}
