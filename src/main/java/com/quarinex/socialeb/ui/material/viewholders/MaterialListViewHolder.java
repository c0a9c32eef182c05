/*
 * Shows one material post in the public list: author name and avatar, an optional official tag,
 * text, a three-column picture grid, publish date, and share and save buttons. Share and save taps
 * post the currently bound item into LiveData objects supplied by the adapter, so the listeners,
 * created once per holder, always report the latest bind(). The picture adapter is also created
 * once and refilled on each bind.
 */
package com.quarinex.socialeb.ui.material.viewholders;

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
import com.quarinex.socialeb.ui.material.helpers.PostWhiteType;
import com.quarinex.socialeb.util.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MaterialListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Computed once when the class loads, from the application's resources, so AppContext must be
     * initialized before the first holder is created.
     */
    private static final int itemSpacing = (int) AppContext.getInstance().getResources().getDimension(R.dimen.dp_6);

    @BindView(R.id.iv_author)
    ImageView ivAvatar;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.nine_pics)
    RecyclerView rvPicContainer;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private final PicGridAdapter picAdapter;
    private ItemMaterialPostBean post;

    private MutableLiveData<ItemMaterialPostBean> sharePostLiveData;
    private MutableLiveData<ItemMaterialPostBean> savePostLiveData;

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until the adapter sets this LiveData, share taps are ignored; the same holds for
            // save below.
            if (sharePostLiveData != null) {
                sharePostLiveData.setValue(post);
            }
        }
    };
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (savePostLiveData != null) {
                savePostLiveData.setValue(post);
            }
        }
    };

    public MaterialListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        picAdapter = new PicGridAdapter();
        // The column count 3 is given to both the layout manager and the spacing decoration, and
        // the two must match.
        rvPicContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        rvPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, true));
        rvPicContainer.setAdapter(picAdapter);
        tvShare.setOnClickListener(shareClickListener);
        tvSave.setOnClickListener(saveClickListener);
    }

    public void bind(ItemMaterialPostBean post) {
        this.post = post;
        tvAuthorName.setText(post.getNickname());
        ImageLoader2.loadAvatar(itemView.getContext(), post.getPhoto(), ivAvatar, R.drawable.icon_default_avatar);
        picAdapter.setItems(post.getDetailList());
        tvContent.setText(post.getShowedContent());
        tvDate.setText(formatDate(post.getPublishTime()));

        // Only the official white type shows the tag; every other value hides it, so a recycled
        // row does not keep the previous post's tag.
        if (post.getWhiteType() == PostWhiteType.OFFICIAL.type) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        //含有视频不显示分享按钮
        if (post.getShowedVideo().size() > 0) {
            tvShare.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous post's state.
            tvShare.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A new formatter is made on each call because SimpleDateFormat holds mutable state; the
     * pattern keeps only month and day, with no year or time.
     */
    private String formatDate(long timestamp) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(timestamp));
    }

    public void setSharePostLiveData(MutableLiveData<ItemMaterialPostBean> liveData) {
        this.sharePostLiveData = liveData;
    }

    public void setSavePostLiveData(MutableLiveData<ItemMaterialPostBean> liveData) {
        this.savePostLiveData = liveData;
    }
}
