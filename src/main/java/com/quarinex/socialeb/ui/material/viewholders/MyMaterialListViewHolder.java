/*
 * Shows one of the user's own material posts with its review status, and offers delete, modify and
 * reason actions. bind() stores the post and fills in the image, price, grid, text and date. It
 * then has updateStatus() build a title of a status icon and label followed by the SKU title, and
 * shows or hides the three buttons by status. Button taps post the bound item into LiveData set by
 * the adapter; a button whose LiveData is unset does nothing.
 */
package com.quarinex.socialeb.ui.material.viewholders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.album.GridSpacingItemDecoration;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.material.adapters.PicGridAdapter;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.MaterialType;
import com.example.kwmodulesearch.view.CenteredImageSpan;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

public class MyMaterialListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Computed once when the class loads, from the application's resources, so AppContext must be
     * ready before the first holder exists.
     */
    private static final int itemSpacing = (int) AppContext.getInstance().getResources().getDimension(R.dimen.dp_6);

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.nine_pics)
    RecyclerView rvPicContainer;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private final PicGridAdapter picAdapter;
    private ItemMaterialPostBean post;

    private MutableLiveData<ItemMaterialPostBean> deletePostLiveData;
    private MutableLiveData<ItemMaterialPostBean> modifyPostLiveData;
    private MutableLiveData<ItemMaterialPostBean> showReasonLiveData;

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (deletePostLiveData != null) {
                deletePostLiveData.setValue(post);
            }
        }
    };

    private View.OnClickListener modifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (modifyPostLiveData != null) {
                modifyPostLiveData.setValue(post);
            }
        }
    };

    private View.OnClickListener showReasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showReasonLiveData != null) {
                showReasonLiveData.setValue(post);
            }
        }
    };

    public MyMaterialListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        picAdapter = new PicGridAdapter();
        rvPicContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        // The column count 3 must match between the layout manager and the spacing decoration.
        rvPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, true));
        rvPicContainer.setAdapter(picAdapter);

        tvDelete.setOnClickListener(deleteClickListener);
        tvModify.setOnClickListener(modifyClickListener);
        tvReason.setOnClickListener(showReasonClickListener);
    }

    public void bind(ItemMaterialPostBean post) {
        this.post = post;

        // The post's first picture, not an author avatar, goes into the ivAvatar view, with the
        // default avatar drawable passed as the placeholder.
        ImageLoader2.loadImage(itemView.getContext(), post.getFirstPicUrl(), ivAvatar, R.drawable.icon_default_avatar);

        // The price is formatted by StringUtils.formatCents before it is inserted into the
        // product_price string resource.
        tvPrice.setText(itemView.getContext().getResources().getString(R.string.product_price, StringUtils.formatCents(post.getSkuPrice())));

        picAdapter.setItems(post.getDetailList());
        tvContent.setText(post.getShowedContent());

        tvDate.setText(DateUtil.formatTime(post.getPublishTime()));

        int status = post.getStatus();

        // This must run after this.post is assigned, because updateStatus reads the SKU title from
        // that field rather than from a parameter.
        updateStatus(status);

        //状态为“已拒绝”时，显示原因按钮
        tvReason.setVisibility(status == MaterialType.REJECTED.status ? View.VISIBLE : View.GONE);
        //状态为“已拒绝”时，显示修改按钮
        tvModify.setVisibility(status == MaterialType.REJECTED.status ? View.VISIBLE : View.GONE);
        //状态不是“审核通过”时，显示删除按钮
        tvDelete.setVisibility(status != MaterialType.VERIFIED.status ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the three known statuses to an icon and a label. Any other status leaves the label
     * empty and img at -1, so no span is added and the title is just two spaces followed by the
     * SKU title.
     */
    private void updateStatus(int status) {
        String statusText = "";
        int img = -1;
        if (status == MaterialType.UNVERIFIED.status) {
            img = R.mipmap.mmz_icon_post_unverified;
            statusText = "待审核";
        } else if (status == MaterialType.VERIFIED.status) {
            img = R.mipmap.mmz_icon_post_verify_success;
            statusText = "审核通过";
        } else if (status == MaterialType.REJECTED.status) {
            img = R.mipmap.mmz_icon_post_verify_fail;
            statusText = "审核不通过";
        }

        // The label comes first so that the span range from 0 to its length covers exactly the
        // label. For a rejected post that is the label's 5 characters, followed by two spaces and
        // the title.
        SpannableStringBuilder span = new SpannableStringBuilder(statusText + "  " + post.getSkuTitle());
        // -1 marks "no icon"; Android resource ids are positive, so any chosen icon passes this
        // check.
        if (img > -1) {
            span.setSpan(new CenteredImageSpan(itemView.getContext(), img), 0, statusText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTitle.setText(span);
    }


    /**
     * Each listener reads its LiveData at click time, so these setters take effect for any later
     * tap even if they are called after bind.
     */
    public void setDeletePostLiveData(MutableLiveData<ItemMaterialPostBean> deletePostLiveData) {
        this.deletePostLiveData = deletePostLiveData;
    }

    public void setModifyPostLiveData(MutableLiveData<ItemMaterialPostBean> modifyPostLiveData) {
        this.modifyPostLiveData = modifyPostLiveData;
    }

    public void setShowReasonLiveData(MutableLiveData<ItemMaterialPostBean> showReasonLiveData) {
        this.showReasonLiveData = showReasonLiveData;
    }
}
