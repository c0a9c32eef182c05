/*
 * Renders one CMS image-list module as a custom ViewGroup that positions up to six reused
 * ImageViews by hand. setData copies margins, item padding, fixed height and the layout code from
 * the model's style, computes each item's height-to-width ratio and resets the children. onMeasure
 * then writes a width and height into each item, and onLayout reads those sizes back to place the
 * images in equal columns, a one-plus-two grid or a two-plus-one grid. Because the item list
 * carries these sizes between the two passes, measurement must run before layout. Clicks go
 * through the CmsViewListener for navigation, reporting and optional tracking.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.cms4.cms4model.MMZCms4Model20001;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.core.auchor.IAnchorListener;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.style.ContainerStyleEntity;
import com.quarinex.template.model.style.ItemStyleEntity;
import com.quarinex.template.view.Cms4View;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import app.cms.listener.TrackingCmsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表View
 */
public class MMZCms4View20001 extends ViewGroup implements IAnchorListener, Cms4View {

    /**
     * Receives image-loading requests during layout and click, report and tracking events; while
     * it is null, no images are requested and clicks do nothing.
     */
    private CmsViewListener mCmsViewListener;
    /**
     * Pool of six ImageViews built once by initViews and reused across rebinds; a child's index in
     * the pool matches the index of the item it shows.
     */
    private List<ImageView> childViews = new ArrayList<>();
    private MMZCms4Model20001 cms4Model20001;
    private String layoutStyle;
    /**
     * Container margins in pixels, in left, top, right, bottom order, applied to this view's own
     * MarginLayoutParams.
     */
    private int[] containerMargin = new int[4];
    /**
     * Per-item padding in pixels, in left, top, right, bottom order; only the column layouts read
     * it.
     */
    private int[] itemPadding = new int[4];
    /**
     * Pixel height used as the whole view height for layout code "6".
     */
    private int itemFixedHeight;
    /**
     * Items bound from the model; onMeasure writes a width and height into each one, and the
     * layout methods read them back.
     */
    private List<MMZCms4Model20001.ItemData.Item> items;

    public MMZCms4View20001(Context context) {
        this(context, null);
    }

    public MMZCms4View20001(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMZCms4View20001(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Margin params are set up front so initViews can cast getLayoutParams() to
        // MarginLayoutParams and write the container margins.
        ViewGroup.MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML carry margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void setData(CmsModel cmsModel, CmsAdapter cmsAdapter) {

        // Any other model type is ignored, leaving the view's current state unchanged.
        if (cmsModel instanceof MMZCms4Model20001) {
            this.cms4Model20001 = (MMZCms4Model20001) cmsModel;
            MMZCms4Model20001.Style style = cms4Model20001.getStyle();
            String containerColor = null;
            if (style != null) {
                layoutStyle = style.getLayout();
                if (style.getContainer() != null) {
                    ContainerStyleEntity container = style.getContainer();
                    // Each style dimension is turned into pixels by CmsUtil.convertPx before it is
                    // stored.
                    containerMargin[0] = CmsUtil.convertPx(getContext(), container.getMarginLeft());
                    containerMargin[1] = CmsUtil.convertPx(getContext(), container.getMarginTop());
                    containerMargin[2] = CmsUtil.convertPx(getContext(), container.getMarginRight());
                    containerMargin[3] = CmsUtil.convertPx(getContext(), container.getMarginBottom());
                    containerColor = container.getBackgroundColor();
                }

                if (style.getItem() != null) {
                    ItemStyleEntity item = style.getItem();
                    itemPadding[0] = CmsUtil.convertPx(getContext(), item.getPaddingLeft());
                    itemPadding[1] = CmsUtil.convertPx(getContext(), item.getPaddingTop());
                    itemPadding[2] = CmsUtil.convertPx(getContext(), item.getPaddingRight());
                    itemPadding[3] = CmsUtil.convertPx(getContext(), item.getPaddingBottom());
                }

                itemFixedHeight = CmsUtil.convertPx(getContext(), style.getFixedHeight());
            }

            // An empty or unset layout code falls back to "1", a single full-width column.
            if (TextUtils.isEmpty(layoutStyle)) {
                layoutStyle = "1";
            }

            // Without a container style, containerColor stays null and the transparent fallback is
            // passed instead.
            setBackgroundColor(CmsUtil.convertColor(containerColor, Color.TRANSPARENT));

            if (cms4Model20001.getData() != null && cms4Model20001.getData().getList() != null) {
                items = cms4Model20001.getData().getList();
            }
            // Runs even when the list is null, so children are still detached and the margins
            // refreshed.
            initViews();
        }
    }

    private void initViews() {
        // Ratios are computed first because onMeasure multiplies each item's width by its ratio.
        if (items != null) {
            for (MMZCms4Model20001.ItemData.Item item : items) {
                calculateRatio(item);
            }
        }

        // The first bind creates six images with FIT_XY so each one fills the rectangle it is
        // given in layout; later binds only detach the existing images, and the layout methods add
        // back as many as they need.
        if (childViews.isEmpty()) {
            for (int i = 0; i < 6; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                childViews.add(imageView);
            }
        } else {
            int size = childViews.size();
            for (int i = 0; i < size; i++) {
                View view = childViews.get(i);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        }

        // Container margins go onto this view's own params, and setLayoutParams also requests a
        // new layout.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = containerMargin[0];
        layoutParams.topMargin = containerMargin[1];
        layoutParams.rightMargin = containerMargin[2];
        layoutParams.bottomMargin = containerMargin[3];
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the spec size whatever its mode, and children are never measured; their bounds
        // come straight from layout() calls in onLayout.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = getMaxItemHeight(maxWidth);
        setMeasuredDimension(maxWidth, maxHeight);
    }

    private int getMaxItemHeight(int parentWidth) {
        int maxItemHeight = 0;

        // An empty or absent list gives height 0, so the module collapses.
        if (items == null || items.isEmpty()) {
            return maxItemHeight;
        }

        boolean isNormal = false;
        if (layoutStyle != null) {
            // For column layouts the code is the column count, except "9", which means six
            // columns.
            if (TextUtils.equals(layoutStyle, "1")
                    || TextUtils.equals(layoutStyle, "2")
                    || TextUtils.equals(layoutStyle, "3")
                    || TextUtils.equals(layoutStyle, "4")
                    || TextUtils.equals(layoutStyle, "5")
                    || TextUtils.equals(layoutStyle, "9")) {
                isNormal = true;
                int column = Integer.parseInt(layoutStyle);
                if (TextUtils.equals(layoutStyle, "9")) {
                    //9 按6列布局
                    column = 6;
                }
                // Example: width 1080, three columns and left and right padding of 10 each gives
                // 360 - 20 = 340 per image; a ratio of 0.5 then gives a height of 170.
                float childItemWidth = ((float) parentWidth / column) - itemPadding[0] - itemPadding[2];
                int childItemW = floatCastInt(childItemWidth);
                int index = 0;
                // Only the first `column` items are sized, since a single row is shown; the
                // tallest of them sets the row height.
                for (MMZCms4Model20001.ItemData.Item item : items) {
                    int height = floatCastInt(item.getRatio() * childItemW);
                    item.setHeight(height);
                    item.setWidth(childItemW);

                    if (height > maxItemHeight) {
                        maxItemHeight = height;
                    }
                    index++;
                    if (column == index) {
                        break;
                    }
                }

                // Top and bottom item padding are added once to the tallest image.
                maxItemHeight = maxItemHeight + itemPadding[1] + itemPadding[3];

            } else if (TextUtils.equals(layoutStyle, "7")
                    || TextUtils.equals(layoutStyle, "8")) {
                isNormal = true;
                // Codes "7" and "8" size each of the first three items to half the width with no
                // padding, and the tallest of them becomes the view height.
                int childItemWidth = floatCastInt(parentWidth / 2f);
                int index = 0;
                for (MMZCms4Model20001.ItemData.Item item : items) {

                    int height = floatCastInt(item.getRatio() * childItemWidth);
                    item.setHeight(height);
                    item.setWidth(childItemWidth);

                    if (height > maxItemHeight) {
                        maxItemHeight = height;
                    }
                    index++;
                    if (3 == index) {
                        break;
                    }
                }

            } else if (TextUtils.equals(layoutStyle, "6")) {
                // Code "6" takes the fixed height from the style directly.
                maxItemHeight = itemFixedHeight;
                isNormal = true;
            }

            // A known layout that yields zero, such as zero ratios or a zero fixed height, falls
            // back to 300 converted to pixels; unknown codes keep 0.
            if (isNormal && maxItemHeight == 0) {
                maxItemHeight = CmsUtil.convertPx(getContext(), 300);
            }


        }

        return maxItemHeight;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Dispatches on the same codes as getMaxItemHeight, with "9" turned into six columns.
        if (TextUtils.equals(layoutStyle, "1")
                || TextUtils.equals(layoutStyle, "2")
                || TextUtils.equals(layoutStyle, "3")
                || TextUtils.equals(layoutStyle, "4")
                || TextUtils.equals(layoutStyle, "5")
                || TextUtils.equals(layoutStyle, "9")) {
            String layoutStyleLocal = layoutStyle;
            if (TextUtils.equals(layoutStyle, "9")) {
                //9 按6列布局
                layoutStyleLocal = "6";
            }
            layoutNColumn(Integer.parseInt(layoutStyleLocal));
        } else if (TextUtils.equals(layoutStyle, "7")) {
            layoutOnePlusTwo();
        } else if (TextUtils.equals(layoutStyle, "8")) {
            layoutTwoPlusOne();
        } else if (TextUtils.equals(layoutStyle, "6")) {
        }

    }

    /**
     * 布局n列水平布局
     */
    private void layoutNColumn(int column) {
        if (items == null) {
            return;
        }
        // The measured height bounds each image vertically, and images start below the top
        // padding.
        int height = getMeasuredHeight();
        int size = items.size();
        int leftWidth = 0;
        int top = itemPadding[1];
        int bottom = height - itemPadding[1];
        int index = 0;
        while (true) {
            int position = index + 1;
            // Stops after `column` images or when the items run out, whichever comes first; column
            // is at most six, which matches the pool size.
            if (position <= column) {
                if (position > size) {
                    break;
                }

                MMZCms4Model20001.ItemData.Item item = items.get(index);

                ImageView imageView = childViews.get(index);
                // The item is stored as a tag so the shared click listener can find it.
                imageView.setTag(R.id.cms4View20001, item);
                imageView.setOnClickListener(onClickListener);

                ViewGroup parent = (ViewGroup) imageView.getParent();
                // Only images detached by initViews are added back, so repeated layout passes add
                // no duplicates.
                if (parent == null) {
                    addView(imageView);
                }

                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Params are reset only when the sizes change, since setLayoutParams requests
                // another layout pass; the last column gets MATCH_PARENT.
                if (lp.height != item.getHeight() || lp.width != item.getWidth()) {
                    lp.height = item.getHeight();
                    lp.width = index == column - 1 ? -1 : item.getWidth();
                    imageView.setLayoutParams(lp);
                }

                // The first image starts after the left padding; each later one starts at the
                // previous right edge plus the right padding and its own left padding.
                leftWidth = index == 0 ?
                        leftWidth + itemPadding[0] :
                        leftWidth + itemPadding[0] + itemPadding[2];

                // Example with width 1080, three columns, padding 10 and item width 340: the
                // bounds are 10–350, 370–710 and 730–1080, with the last one stretched to the full
                // width.
                int right = index == column - 1
                        ? getWidth()
                        : leftWidth + item.getWidth();

                imageView.layout(leftWidth, top, right, bottom);
                // 下一项从当前项右边开始
                leftWidth = right;

                // An image load is requested on every layout pass.
                if (mCmsViewListener != null) {
                    mCmsViewListener.onCmsViewDisplayImage(imageView, item.getImage(), ImageSizeType.LARGE, 0);
                }

                index = position;
            } else {
                break;
            }
        }
    }

    /**
     * 1+2布局，第一个占左侧，第2，3个在右侧上下各占一半
     */
    private void layoutOnePlusTwo() {
        if (items == null) {
            return;
        }

        // The two right-hand images split the measured height in halves.
        int rowHeight = getMeasuredHeight();
        int rowRight = getWidth();
        int leftWidth = 0;
        int top = 0;
        int bottom = 0;
        int size = items.size();
        int maxCount = 3;

        // With bottom still 0, rowHeight is unchanged and bottom becomes the full measured height.
        rowHeight = rowHeight - bottom;
        bottom = rowHeight + top;

        // Example: a height of 401 gives singleHeight = floatCastInt(200.5) = 201.
        int singleHeight = floatCastInt((bottom + top) / 2f);

        int index = 0;
        while (true) {
            int position = index + 1;
            if (position <= maxCount) {
                if (position > size) {
                    break;
                }
                MMZCms4Model20001.ItemData.Item item = items.get(index);

                ImageView imageView = childViews.get(index);
                ViewGroup parent = (ViewGroup) imageView.getParent();
                if (parent == null) {
                    addView(imageView);
                }

                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.height = item.getHeight();
                lp.width = item.getWidth();
                imageView.setLayoutParams(lp);

                // Item 0 spans the left column from 0 to its own width at full height; items 1 and
                // 2 run from that edge to the right edge, with tops at 0 and singleHeight (0–201
                // and 201–402 in the example).
                switch (index) {
                    case 0:
                        leftWidth = leftWidth + item.getWidth();
                        imageView.layout(0, top, leftWidth, rowHeight);
                        break;
                    case 1:
                        top = top + singleHeight * (index - 1);
                        bottom = top + singleHeight;
                        imageView.layout(leftWidth, top, rowRight, top + singleHeight);
                        break;
                    case 2:
                        top = top + singleHeight * (index - 1);
                        bottom = top + singleHeight;
                        imageView.layout(leftWidth, top, rowRight, top + singleHeight);
                        break;
                    default:
                        break;
                }

                if (mCmsViewListener != null) {
                    mCmsViewListener.onCmsViewDisplayImage(imageView, item.getImage(), ImageSizeType.LARGE, 0);
                }
                imageView.setTag(R.id.cms4View20001, item);
                imageView.setOnClickListener(onClickListener);
                index = position;
            } else {
                break;
            }
        }
    }


    /**
     * 2+1布局，前两个在左侧上下排列，第3个在右侧
     */
    private void layoutTwoPlusOne() {
        if (items == null) {
            return;
        }

        int rowHeight = getMeasuredHeight();
        int rowRight = getWidth();
        int leftWidth = 0;
        int top = 0;
        int bottom = 0;
        int size = items.size();
        int maxCount = 3;

        rowHeight = rowHeight - bottom;
        bottom = rowHeight + top;

        // As in the one-plus-two layout, the height is split into halves.
        int singleHeight = floatCastInt((bottom + top) / 2f);

        int index = 0;
        while (true) {
            int position = index + 1;
            if (position <= maxCount) {
                if (position > size) {
                    break;
                }
                MMZCms4Model20001.ItemData.Item item = items.get(index);

                ImageView imageView = childViews.get(index);
                ViewGroup parent = (ViewGroup) imageView.getParent();
                if (parent == null) {
                    addView(imageView);
                }

                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.height = item.getHeight();
                lp.width = item.getWidth();
                imageView.setLayoutParams(lp);

                // Items 0 and 1 stack in the left column with tops at 0 and singleHeight; item 2
                // runs from the left column's edge to the right edge, from 0 down to the bottom
                // left by item 1, which is twice singleHeight (402 for a height of 401).
                if (index > 1) {
                    imageView.layout(leftWidth, 0, rowRight, bottom);
                } else {
                    leftWidth = item.getWidth();
                    top = top + singleHeight * index;
                    bottom = top + singleHeight;
                    imageView.layout(0, top, leftWidth, top + singleHeight);
                }

                if (mCmsViewListener != null) {
                    mCmsViewListener.onCmsViewDisplayImage(imageView, item.getImage(), ImageSizeType.LARGE, 0);
                }
                imageView.setTag(R.id.cms4View20001, item);
                imageView.setOnClickListener(onClickListener);
                index = position;
            } else {
                break;
            }
        }
    }

    /**
     * 获取点击位置描述
     */
    private String getRowColumn(MMZCms4Model20001.ItemData.Item item) {
        // Returns a 1-based "row_column" string derived from the item's index; with three columns,
        // index 4 gives "2_2".
        if (TextUtils.equals(layoutStyle, "1")
                || TextUtils.equals(layoutStyle, "2")
                || TextUtils.equals(layoutStyle, "3")
                || TextUtils.equals(layoutStyle, "4")
                || TextUtils.equals(layoutStyle, "5")
                || TextUtils.equals(layoutStyle, "9")) {
            int column = Integer.parseInt(layoutStyle);
            if (TextUtils.equals(layoutStyle, "9")) {
                //9 按6列布局
                column = 6;
            }
            return (item.getIndex() / column + 1) + "_" + (item.getIndex() % column + 1);
        } else if (TextUtils.equals(layoutStyle, "7")) {
            // For "7", indices 0, 1 and 2 give "1_1", "1_2" and "2_2".
            int index = item.getIndex();
            int rowIndex = index / 2 + 1;
            int columnIndex = index % 2 + 1;
            return rowIndex + "_" + (index != 2 ? columnIndex : 2);
        } else if (TextUtils.equals(layoutStyle, "8")) {
            // For "8", index 0 gives "1_1", and index 1 is forced to "2_1".
            int index = item.getIndex();
            int rowIndex = index / 2 + 1;
            int columnIndex = index % 2 + 1;
            //第2个做特殊处理
            rowIndex = index != 1 ? rowIndex : 2;
            columnIndex = index != 1 ? columnIndex : 1;
            return rowIndex + "_" + columnIndex;
        }
        // Other codes divide by one, so the row is index + 1 and the column is always 1.
        return (item.getIndex() / 1 + 1) + "_" + (item.getIndex() % 1 + 1);
    }

    /**
     * A single listener is shared by all images; it reads the item back from the tag set during
     * layout.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.cms4View20001);
            if (mCmsViewListener != null && tag != null && tag instanceof MMZCms4Model20001.ItemData.Item) {
                MMZCms4Model20001.ItemData.Item item = (MMZCms4Model20001.ItemData.Item) tag;

                // Navigation with the item's link happens first, then reporting.
                mCmsViewListener.onCmsViewClickListener(cms4Model20001, item.getLink(), false);

                // A missing title falls back to the module's default label.
                String title = TextUtils.isEmpty(item.getTitle()) ? "图片列表" : item.getTitle();
                String rowColumn = getRowColumn(item);
                String extra = CmsUtil.getReportParams(cms4Model20001.getModuleId() + "", cms4Model20001.get_id(),
                        cms4Model20001.getIndex() + "", rowColumn, title, null);
                // The reported position is 1-based.
                mCmsViewListener.onCmsReportEvent(cms4Model20001, item.getIndex() + 1, title, extra);


                // Tracking fires only when the listener also implements TrackingCmsListener, with
                // the same row/column, title and extra params.
                if (mCmsViewListener instanceof TrackingCmsListener) {
                    TrackingCmsListener trackingCmsListener = (TrackingCmsListener) mCmsViewListener;
                    trackingCmsListener.onTrackEvent(cms4Model20001, item, rowColumn, title, extra);
                }
            }
        }
    };

    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {
        // The listener must be set before layout for images to load.
        mCmsViewListener = cmsViewListener;
    }

    /**
     * 计算宽高比例
     */
    private void calculateRatio(MMZCms4Model20001.ItemData.Item item) {
        // Null items are skipped.
        if (item == null) {
            return;
        }

        // CmsUtil.calculateWH returns the width at [0] and the height at [1] for the image value,
        // and the original sizes are stored truncated to ints.
        float[] whs = CmsUtil.calculateWH(item.getImage());

        float w = whs[0];
        float h = whs[1];

        item.setOriginHeight((int) h);
        item.setOriginWidth((int) w);

        // A zero width leaves the existing ratio untouched, avoiding division by zero.
        if (w == 0) {
            return;
        }
        // The ratio is height over width; for example, 600 by 300 gives 0.5.
        item.setRatio(h / w);

    }

    /**
     * An anchor set from outside is ignored, because the anchor is read from the model.
     */
    @Override
    public void setCurrentAnchor(String anchor) {

    }

    @Override
    public String getCurrentAnchor() {
        // Returns null when no model or no setting is bound.
        return cms4Model20001 != null && cms4Model20001.getSetting() != null ? cms4Model20001.getSetting().getAnchor() : null;
    }

    @Override
    public boolean isSplitFirstItem() {
        // Returns true when no model is bound.
        return cms4Model20001 != null ? cms4Model20001.isSplitFirstItem() : true;
    }

    /**
     * 4舍5入，强转为int
     */
    private int floatCastInt(float d) {
        // Adds 0.5 and then truncates, which rounds half up for non-negative values: 200.5 becomes
        // 201 and 170.4 becomes 170.
        return (int) (d + 0.5f);
    }
}
