/*
 * Feeds a product's comment list to a RecyclerView. There are two row types: a tag row for type
 * 1998 and a comment row for every other type, and comment rows bind only type 1999 models. Every
 * incoming list after the first is treated as starting with a header that is already shown:
 * setItems and appendItems drop its element 0. The adapter's items list is shared with the tag
 * row's click listener. A tap on a tag clears every row after index 0 and posts the chosen tag
 * through EventBusHelper. Each holder binds through IProductDetailViewHolder.setData.
 */
package com.quarinex.socialeb.ui.product.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.product.model.ProductItemModel;

import com.quarinex.album.model.Photo;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.view.flowlayout.FlowLayout;
import com.quarinex.component.view.flowlayout.TagAdapter;
import com.quarinex.component.view.flowlayout.TagFlowLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.KWCommentTagModel;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.ui.product.view.RowFlowLayout;
import com.quarinex.socialeb.ui.product.view.VideoAndImageGridView;
import com.quarinex.socialeb.ui.product.viewholder.IProductDetailViewHolder;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.preview.Video;
import com.quarinex.socialeb.view.CustomRatingbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {

    private List<ProductItemModel> items = new ArrayList<ProductItemModel>();
    private int[] levelResIds;

    /**
     * Copies each resource id from the ProductCommentUserLevel array, with 0 for an entry that is
     * not a resource, then recycles the TypedArray as the API requires.
     */
    public CommentsAdapter(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.ProductCommentUserLevel);
        int len = array.length();
        levelResIds = new int[len];
        for (int i = 0; i < levelResIds.length; i++) {
            levelResIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
    }

    @Override
    public int getItemViewType(int position) {
        // Each model chooses its own row type, which createItemViewHolder then maps to a holder.
        return items.get(position).getModelType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public IProductDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Only 1998 gets the tag layout. Every other type gets the comment layout, whose setData
        // ignores anything that is not 1999.
        if (viewType == 1998) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_comment_tag, parent, false);
            return new TagViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_comments_item, parent, false);
        return new CommentViewHolder(v);
    }

    /**
     * The first non-empty list is kept by reference, not copied. Each later list loses its first
     * element and the rest is appended. For example, with 5 rows held and a new list of 4, rows 5
     * to 7 are added and notifyItemRangeInserted(8 - 3 = 5, 3) is sent.
     */
    public void setItems(List<ProductItemModel> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items == null || this.items.isEmpty()) {
                this.items = items;
                notifyDataSetChanged();
            } else {
                // A later list of size 1 holds only its leading element, so nothing is added.
                if (items.size() > 1) {
                    this.items.addAll(items.subList(1, items.size()));
                    notifyItemRangeInserted(this.items.size() - (items.size() - 1), items.size() - 1);
                }
            }
        }
    }

    /**
     * Uses the same skip-the-first rule as setItems but refreshes everything. An empty current
     * list is appended to rather than replaced.
     */
    public void appendItems(List<ProductItemModel> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items != null) {
                this.items.addAll(items.subList(1, items.size()));
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only returns IProductDetailViewHolder
        // subclasses.
        bindItem((IProductDetailViewHolder) holder, position);
    }

    public void bindItem(IProductDetailViewHolder holder, int position) {
        ProductItemModel item = items.get(position);
        holder.setData(item);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Binds one comment: avatar, nickname, score, time, text, up to nine media items, a merchant
     * reply and an additional comment.
     */
    class CommentViewHolder extends IProductDetailViewHolder {

        private View topLine;// 顶部线
        private ImageView avatarImage;// 头像
        private TextView nameText, timeText, contentText, replyTitleText, replyContentText, additionalTimeText, additionalContentText;
        private VideoAndImageGridView mediaGrid;
        private CustomRatingbar scoreBar;
        private Context context;


        CommentViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            topLine = itemView.findViewById(R.id.top_line);
            avatarImage = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name);
            timeText = (TextView) itemView.findViewById(R.id.time);
            contentText = (TextView) itemView.findViewById(R.id.content);
            mediaGrid = (VideoAndImageGridView) itemView.findViewById(R.id.ll_image);
            replyTitleText = (TextView) itemView.findViewById(R.id.reply_title);
            replyContentText = (TextView) itemView.findViewById(R.id.reply_content);
            scoreBar = (CustomRatingbar) itemView.findViewById(R.id.comment_score);
            additionalTimeText = (TextView) itemView.findViewById(R.id.additional_comment_time);
            additionalContentText = (TextView) itemView.findViewById(R.id.additional_comment_content);
        }

        @Override
        public void setData(ProductItemModel data) {
            // Comment holders can be given other model types; these are skipped because the cast
            // below needs a CommentModel.
            if (data.getModelType() != 1999) {
                return;
            }
            KWProductCommentInfo.CommentModel item = (KWProductCommentInfo.CommentModel) data;
            topLine.setVisibility(View.GONE);
            // The avatar URL is resized to 96x96 and drawn rounded with radius 70, with the circle
            // logo as the placeholder.
            String url = ImageLoader2.resizeUrl(item.getUser_image(), 96, 96);
            DisplayImageOptions op = ImageLoader2.buildDisplayOptions(R.drawable.im_head_logo_circle, new RoundedBitmapDisplayer(70));
            ImageLoader2.display(url, avatarImage, op);
            nameText.setText(item.getUser_nickname());
            // Integer division halves the score: for example, a score of 9 gives a count of 4.
            scoreBar.setCount(item.getScore() / 2);
            timeText.setText(item.getComment_time());
            contentText.setText(item.getContent());
            // Holders are reused, so visibility is set in both branches; otherwise a row could
            // keep the hidden state of an earlier comment.
            if (TextUtils.isEmpty(item.getContent())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }
            ArrayList<Photo> resultList = new ArrayList<>();
            //添加视频展示
            if (!TextUtils.isEmpty(item.getVideo_urls()) && !TextUtils.isEmpty(item.getVideo_cover())) {
                Video video = new Video();
                video.type = 1;
                video.setMediaUri(Uri.parse(item.getVideo_urls()));
                video.imagePath = item.getVideo_cover();
                video.duration = item.getVideo_duration();
                video.autoPlay = true;
                resultList.add(video);
            }
            List<String> urlList = item.getImage_urls();
            // Images are added as type 0, and the loop stops once the grid has 9 items in total,
            // video included. For example, a video plus 12 images shows the video and 8 images.
            for (int m = 0; urlList != null && m < urlList.size(); m++) {
                String tempUl = urlList.get(m);
                Photo photo = new Photo();
                photo.imagePath = tempUl;
                photo.type = 0;
                resultList.add(photo);
                if (resultList.size() >= 9) {
                    break;
                }
            }
            mediaGrid.setData(resultList);

            //附加评价,服务商回复
            replyTitleText.setVisibility(View.GONE);
            // Both reply views are hidden first because rows are reused; they come back only for a
            // non-empty merchant reply below.
            this.replyContentText.setVisibility(View.GONE);

            // With no replies, the additional-comment views are hidden and binding ends here.
            List<KWProductCommentInfo.Replies> additionalCommentAndReplies = item.getReplies();
            if (additionalCommentAndReplies == null || additionalCommentAndReplies.isEmpty()) {
                additionalTimeText.setVisibility(View.GONE);
                additionalContentText.setVisibility(View.GONE);
                return;
            }

            KWProductCommentInfo.Replies serverReply = null;
            KWProductCommentInfo.Replies additionalReply = null;
            // Type 1 is taken as the merchant reply and type 2 as the additional comment. If there
            // are several of a type, the last one wins, and null entries are skipped.
            for (int o = 0; o < additionalCommentAndReplies.size(); o++) {
                KWProductCommentInfo.Replies r = additionalCommentAndReplies.get(o);
                if (r != null) {
                    if (r.getReply_type() == 1) {
                        serverReply = r;
                    }
                    if (r.getReply_type() == 2) {
                        additionalReply = r;
                    }
                }
            }
            if (serverReply != null && !TextUtils.isEmpty(serverReply.getReply_content())) {
                replyTitleText.setVisibility(View.VISIBLE);
                this.replyContentText.setVisibility(View.VISIBLE);
                // The title string is formatted with the replier's name.
                replyTitleText.setText(String.format(context.getString(R.string.product_server_reply), serverReply.getReplier()));
                this.replyContentText.setText(serverReply.getReply_content());
            }
            // Reset on every bind. The additional comment shows only when both its content and its
            // time are non-empty.
            additionalTimeText.setVisibility(View.GONE);
            additionalContentText.setVisibility(View.GONE);
            if (additionalReply != null && !TextUtils.isEmpty(additionalReply.getReply_content()) && !TextUtils.isEmpty(additionalReply.getReply_time())) {
                additionalTimeText.setText(additionalReply.getReply_time());
                additionalContentText.setText(additionalReply.getReply_content());
                additionalTimeText.setVisibility(View.VISIBLE);
                additionalContentText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the comment filter tags in a RowFlowLayout with an expand/collapse button. Tapping a
     * tag clears the comment rows and posts that tag as an event.
     */
    class TagViewHolder extends IProductDetailViewHolder {
        private RowFlowLayout rowFlowLayout;
        private ImageView moreButton;
        private TagAdapter tagAdapter;
        private Context context;
        private List<KWCommentTagModel.Tag> tags;

        /**
         * Listeners are attached once here. They read the tags field, so a click uses whatever
         * list the latest setData assigned.
         */
        TagViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            moreButton = (ImageView) itemView.findViewById(R.id.comment_more);
            rowFlowLayout = (RowFlowLayout) itemView.findViewById(R.id.row_flow_layout);
            tags = new ArrayList<>();
            setListeners();
        }

        @Override
        public void setData(ProductItemModel data) {
            if (data.getModelType() != 1998) {
                return;
            }
            KWCommentTagModel.TagData taginfo = (KWCommentTagModel.TagData) data;
            // The tags are rebuilt only when the model is flagged for refresh. The flag is cleared
            // at once, so a later rebind of the same model, such as after scrolling, keeps the
            // current tags and selection.
            if (!taginfo.isRefreshData()) {
                return;
            }
            taginfo.setRefreshData(false);
            this.rowFlowLayout.removeAllViews();
            tags = taginfo.getLabel_list();
            tagAdapter = new TagAdapter<KWCommentTagModel.Tag>(tags) {

                @Override
                public View getView(FlowLayout parent, int position, KWCommentTagModel.Tag tag) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_tags_item, TagViewHolder.this.rowFlowLayout, false);
                    TextView tv = (TextView) itemView;
                    // A count over 999 uses the tag_count_more string with the label only;
                    // otherwise tag_count gets both label and count. For example, 1000 uses the
                    // first form and 999 the second.
                    tv.setText(tag.getComment_count() > 999 ? String.format(context.getString(R.string.tag_count_more), tag.getLabel_content()) : String.format(context.getString(R.string.tag_count), tag.getLabel_content(), tag.getComment_count()));
                    return tv;

                }
            };
            this.rowFlowLayout.setAdapter(tagAdapter);
            // After each rebuild, the first tag is selected.
            tagAdapter.setSelectedList(0);
        }

        public void setListeners() {
            // The layout is given the more button to control.
            this.rowFlowLayout.setShowMoreBtn(this.moreButton);
            this.rowFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Clears every row after index 0, keeping only the tag row. For example, with
                    // 21 rows, removeCount is 20 and rows 1 to 20 are removed, then the tapped tag
                    // is posted. Returning true marks the tap as handled.
                    int removeCount = items.size() - 1;
                    List<ProductItemModel> removeItems = new ArrayList<>();
                    for (int i = 1; i < items.size(); i++) {
                        removeItems.add(items.get(i));
                    }
                    items.removeAll(removeItems);
                    notifyItemRangeRemoved(1, removeCount);
                    EventBusHelper.post(tags.get(position));
                    return true;
                }
            });
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the layout reports expanded, the row limit becomes Integer.MAX_VALUE;
                    // otherwise it drops to 2. The button image is swapped each way.
                    if (rowFlowLayout.isExpanded()) {
                        rowFlowLayout.setCurrRow(Integer.MAX_VALUE);
                        moreButton.setImageResource(R.drawable.comment_content_shouqi);
                    } else {
                        rowFlowLayout.setCurrRow(2);
                        moreButton.setImageResource(R.drawable.comment_content_zhankai);
                    }
                }
            });
        }
    }


}
