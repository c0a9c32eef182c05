/*
 * Fills one page of a product recommendation pager with up to columnCount cards and arranges them
 * in rows. setData inflates one card per data entry, with a placeholder view if data runs out, and
 * binds each card's image, name, price, click tag and hot-rank badge. onMeasure gives every card
 * the height of the first visible card and sizes the group to the full screen width and twice that
 * height. onLayout then places cards left to right and wraps to a new row when the remaining width
 * is too small.
 */
package com.quarinex.socialeb.ui.product.functionview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.model.RecommendProList;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;

import java.util.List;

public class RecommendViewPagerItem extends ViewGroup {

    private LayoutInflater inflater;
    private int itemWidth;
    /**
     * Also used as the modulus when building each card's click tag in bindItemView.
     */
    private int columnCount;   // 每个viewpager上的item个数
    /**
     * One listener shared by every card's child_root; the card is told apart by its tag.
     */
    private OnClickListener itemClickListener;
    /**
     * Ends each click tag and, when equal to "hot-viewpager", enables rank badges.
     */
    private String viewPagerTag;

    public RecommendViewPagerItem(Context context) {
        this(context, null);
    }

    public RecommendViewPagerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendViewPagerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for setData, which inflates a fresh card view for every slot.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A third of the screen width, so three cards fill a row; for example, 1080 px gives 360
        // px per card.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Loops over columnCount slots, not over data; for example, columnCount 6 with 4 entries binds
     * cards 0 to 3, then adds one no-more view at i = 4 and stops, leaving 5 children.
     */
    public void setData(boolean isHotRecommend, int columnCount, List<RecommendProList> data, String viewPagerTag, OnClickListener itemClickListener) {
        this.columnCount = columnCount; // 每个viewpager上item的个数
        this.viewPagerTag = viewPagerTag;
        this.itemClickListener = itemClickListener;
        // 给每一个item布局赋值
        for (int i = 0; i < columnCount; i++) {
            // 数据不足时，填充一个空布局
            if (i >= data.size()) {
                View noMoreView = inflater.inflate(R.layout.recommend_no_more_data, null);
                setItemWidth(noMoreView, itemWidth);
                this.addView(noMoreView);
                // Only one placeholder is added however many slots are left, because the loop ends
                // here.
                break;
            }
            RecommendProList itemData = data.get(i);
            View itemView = inflater.inflate(R.layout.product_detail_recommend_item, null);
            setItemWidth(itemView, itemWidth);
            bindItemView(isHotRecommend, itemView, i, itemData);
            this.addView(itemView);
        }
    }

    /**
     * onMeasure reads params.width back as an exact width, so each child needs these params before
     * measuring.
     */
    private void setItemWidth(View itemView, int itemWidth) {
        itemView.setLayoutParams(new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
    }

    private void bindItemView(final boolean hot, View itemView, final int itemPosition, final RecommendProList dataItemValue) {
        View child_root = itemView.findViewById(R.id.child_root);
        ImageView img = (ImageView) itemView.findViewById(R.id.img);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView price = (TextView) itemView.findViewById(R.id.price);
        ImageView hot_flag = (ImageView) itemView.findViewById(R.id.hot_flag);
        TextView market_price = (TextView) itemView.findViewById(R.id.market_price);
        ImageLoader2.display(ImageLoader2.resize(dataItemValue.getPicurl(), 300, 300), img);
        name.setText(dataItemValue.getSkuname());
        price.setText(StringUtils.formatAmount(dataItemValue.getSellprice()));
        // child_root, not the whole item view, receives the click.
        child_root.setOnClickListener(itemClickListener);
        // 推荐模块的每个商品绑定点击ID
        child_root.setTag(dataItemValue.getSkuid() + "_" + (itemPosition % columnCount + 1) + "_" + viewPagerTag);
        // 热门推荐显示排名角标
        if (hot && TextUtils.equals(viewPagerTag, "hot-viewpager")) {
            // The first three positions show rank images 1 to 3 and later ones hide the badge;
            // outside this branch the badge keeps its inflated visibility.
            if (itemPosition == 0) {
                hot_flag.setVisibility(VISIBLE);
                hot_flag.setImageResource(R.drawable.hot_recommend_no1);
            } else if (itemPosition == 1) {
                hot_flag.setVisibility(VISIBLE);
                hot_flag.setImageResource(R.drawable.hot_recommend_no2);
            } else if (itemPosition == 2) {
                hot_flag.setVisibility(VISIBLE);
                hot_flag.setImageResource(R.drawable.hot_recommend_no3);
            } else {
                hot_flag.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // h stays 0 until the first visible child is measured, so that child alone decides the
        // height every later child is forced to.
        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams params = child.getLayoutParams();
                if (h > 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                } else {
                    // With no height limit, the first child reports its natural content height.
                    child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    h = Math.max(child.getMeasuredHeight(), h);
                }
            }
        }
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Room for exactly two rows of height h; a third row would fall outside the measured
        // bounds.
        int height = 2 * h;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // left and top track where the next child goes; spaceWidth is the width still free in the
        // current row.
        int left = 0;
        int top = 0;
        int rowHeight = 0;
        int spaceWidth = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // With width 1080 and 360 px cards, cards go at left 0, 360 and 720, leaving
                // spaceWidth 0, so the fourth card fails this check and wraps.
                if (spaceWidth >= child.getMeasuredWidth()) {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    left += child.getMeasuredWidth();
                    spaceWidth = getMeasuredWidth() - left;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                } else {
                    // The new row starts below the tallest card placed so far; rowHeight is only
                    // raised in the first branch, never reset.
                    top += rowHeight;
                    child.layout(0, top, 0 + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    left = 0 + child.getMeasuredWidth();
                    spaceWidth = getMeasuredWidth() - left;
                }
            }
        }
    }
}
