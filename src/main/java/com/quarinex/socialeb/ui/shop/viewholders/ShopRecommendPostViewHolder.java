/*
 * Shows one recommended post in the shop feed: author avatar and name, text, a three-column
 * picture grid, an optional product card with price, an official tag and share/save actions. The
 * constructor sets up the grid and all click listeners once. bindData then stores the post in a
 * field and refreshes every view, and the listeners read that field, so a click always acts on the
 * most recently bound post. Share and save do not act themselves: they push the post into LiveData
 * that the owner supplies through the two setters, and until a setter is called the matching click
 * does nothing.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.album.GridSpacingItemDecoration;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.material.adapters.PicGridAdapter;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.PostWhiteType;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.StringUtils;

import app.constants.TrackingHelper;

public class ShopRecommendPostViewHolder extends ShopMainBaseViewHolder {

    /**
     * Computed once when the class loads, so AppContext must already be initialised; the int cast
     * drops any fraction, e.g. 15.75px becomes 15.
     */
    private static final int itemSpacing = (int) AppContext.getInstance().getResources().getDimension(R.dimen.dp_6);

    @BindView(R.id.iv_author)
    ImageView ivAvatar;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.nine_pics)
    RecyclerView rvPicContainer;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    @BindView(R.id.cc_product)
    View productLayout;
    @BindView(R.id.iv_product_avatar)
    ImageView ivProductAvatar;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Both LiveData fields are supplied by the owner through the setters below; a click is ignored
     * while its field is null.
     */
    private MutableLiveData<ItemMaterialPostBean> shareLiveData;
    private MutableLiveData<ItemMaterialPostBean> saveLiveData;
    /**
     * The last post passed to bindData, read by all three click listeners.
     */
    private ItemMaterialPostBean post;

    private final PicGridAdapter picAdapter;

    public ShopRecommendPostViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        picAdapter = new PicGridAdapter();
        // Three columns, matching the column count given to the spacing decoration on the next
        // line, so change both together.
        rvPicContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        rvPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, false));
        rvPicContainer.setAdapter(picAdapter);
        tvShare.setOnClickListener(shareClickListener);
        tvSave.setOnClickListener(saveClickListener);
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored post, so bindData must have run before the card can be clicked;
                // the sku id is sent as a string.
                Router.getInstance().route("ProductDetail").putParam("skuid", post.getSkuId() + "")
                        .putParam("show_spec", true)
                        .open(v.getContext());
                TrackingHelper.trackEventWithValue(
                        "100",
                        "100012",
                        "200018",
                        null,
                        RequestParams.newStringParams().put("skuid", String.valueOf(post.getSkuId())).build());
            }
        });
    }

    @Override
    public void bindData(ItemMaterialPostBean post) {
        this.post = post;
        tvAuthorName.setText(post.getNickname());
        ImageLoader2.loadAvatar(itemView.getContext(), post.getPhoto(), ivAvatar, R.drawable.icon_default_avatar);
        picAdapter.setItems(post.getDetailList());
        tvContent.setText(post.getShowedContent());

        ImageLoader2.loadImage(itemView.getContext(), post.getFirstPicUrl(), ivProductAvatar, R.drawable.icon_default_item_2);
        tvProductName.setText(post.getSkuTitle());
        String priceStr = itemView.getContext().getResources().getString(R.string.product_price, StringUtils.formatCents(post.getSkuPrice()));
        SpannableString span = new SpannableString(priceStr);
        // Shrinks only the first character of the formatted price to 80% size; the string must be
        // at least one character long or setSpan rejects the range.
        span.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(span);

        // Holders are recycled, so every visibility below is set in both branches; a sku id of 0
        // is treated as a post without a product, and its card is hidden.
        if (post.getSkuId() == 0) {
            productLayout.setVisibility(View.GONE);
        } else {
            productLayout.setVisibility(View.VISIBLE);
        }

        if (post.getWhiteType() == PostWhiteType.OFFICIAL.type) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        if (post.getShowedVideo().size() > 0) {
            //有视频的的文章不允许转发
            tvShare.setVisibility(View.GONE);
        } else {
            tvShare.setVisibility(View.VISIBLE);
        }


    }

    public void setSharePostLiveData(MutableLiveData<ItemMaterialPostBean> shareLiveData) {
        this.shareLiveData = shareLiveData;
    }

    public void setSavePostLiveData(MutableLiveData<ItemMaterialPostBean> saveLiveData) {
        this.saveLiveData = saveLiveData;
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shareLiveData != null) {
                shareLiveData.setValue(post);
            }
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (saveLiveData != null) {
                saveLiveData.setValue(post);
            }
        }
    };
}
