/*
 * Shows one product tile with its image or a sold-out badge, title, remaining stock, price and an
 * optional commission line, and reports a tap on the whole tile to the CmsViewListener. setData
 * fills the bound views from a Product model and keeps the model for onViewClick, which forwards
 * it only once both a listener and a model have been set.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

public class Cms4View34004 extends FrameLayout implements CmsView {

    @BindView(R.id.iv_index)
    ImageView ivIndex;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_earn)
    TextView tvEarn;
    @BindView(R.id.tv_amount_left)
    TextView tvLeft;

    private CmsViewListener listener;

    private Product cmsModel;

    public Cms4View34004(Context context) {
        this(context,null);
    }

    public Cms4View34004(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Cms4View34004(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        // The layout is inflated before binding so that ButterKnife can find the ids. The layout
        // params set on this view match the parent's width and wrap the height.
        inflate(context,R.layout.item_invite_fans_goods,this);
        setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        // Other model types are ignored, leaving the previous content and model in place.
        if (!(model instanceof Product)) {
            return;
        }
        cmsModel = (Product) model;

        tvTitle.setText(cmsModel.getName());

        tvLeft.setText(getContext().getResources().getString(R.string.stock_format,cmsModel.getAvail_stock()));

        // Both branches clear the image first, so a recycled tile drops the previous product's
        // picture before the badge or the new load is applied.
        if(cmsModel.isSoldout()){
            ivIndex.setImageBitmap(null);
            ivIndex.setImageResource(R.drawable.icon_prod_soldout_2);
        }else {
            ivIndex.setImageResource(0);
            ImageLoader2.display(getContext(),cmsModel.getPicurl(),ivIndex,0,0,R.drawable.icon_default_item_2);
        }

        // Formats the price through a string resource, then draws its first character (span from
        // index 0 up to but not including 1) at 80% size.
        String p = getContext().getResources().getString(R.string.product_price, StringUtils.formatCents(cmsModel.getMultiprice()));
        SpannableString ps = new SpannableString(p);
        ps.setSpan(new RelativeSizeSpan(0.8f),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ps);

        // A commission above zero shows the earnings line with its second character at 80% size.
        // Zero or less hides the line with INVISIBLE, which keeps its space so the tile height
        // stays the same across items.
        if(cmsModel.getCommission() > 0) {
            tvEarn.setVisibility(VISIBLE);
            String s = getContext().getResources().getString(R.string.share_earn_money, StringUtils.formatCents(cmsModel.getCommission()));
            SpannableString span = new SpannableString(s);
            span.setSpan(new RelativeSizeSpan(0.8f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEarn.setText(span);
        }else {
            tvEarn.setVisibility(INVISIBLE);
        }
    }

    @OnClick({R.id.item_root})
    void onViewClick(View view) {
        // The listener always receives an empty string and true as its second and third arguments.
        switch (view.getId()) {
            case R.id.item_root:
                if (listener != null && cmsModel != null) {
                    listener.onCmsViewClickListener(cmsModel,"", true);
                }
                break;
        }
    }
}
