/*
 * Supplies the fixed rows of a shop home list and maps each row to a view type, item spacing and
 * view holder. The fixed rows are sentinel bean instances owned by this helper and recognised by
 * reference, so any other bean, such as a loaded post, falls through to the recommend-post type. A
 * caller appends the top beans, its own posts, then the bottom bean, and the type from getItemType
 * is the viewType that createViewHolder switches on. Gaps are read from dimension resources once,
 * when the helper is constructed.
 */
package com.quarinex.socialeb.ui.shop.util;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.Component10004;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.view.ShopEmptyView;
import com.quarinex.socialeb.ui.shop.view.ShopRecommendHeaderView;
import com.quarinex.socialeb.ui.shop.view.ShopTopOffsetView;
import com.quarinex.socialeb.ui.shop.viewholders.ShopBannerViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMainBaseViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMainMixHeaderViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMyTeamViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopOrderViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopRecommendHeaderViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopRecommendPostViewHolder;
import com.quarinex.socialeb.util.DensityUtil;

import java.util.List;

public class ShopMainItemHelper {
    public static final int TYPE_MIX_HEADER = 100;
	public static final int TYPE_MY_TEAM = 102;
	public static final int TYPE_ORDER = 103;
    public static final int TYPE_BANNER = 104;
    public static final int TYPE_RECOMMEND_HEADER = 105;
    public static final int TYPE_RECOMMEND_POST = 106;
    public static final int TYPE_TOP_OFFSET = 107;
	public static final int TYPE_EMPTY = 108;

    /**
     * Rows are matched by identity, so a different bean instance with the same content is treated
     * as a post.
     */
    private final ItemMaterialPostBean mixHeaderBean = new ItemMaterialPostBean();//CmscardView
	private final ItemMaterialPostBean myTeamBean = new ItemMaterialPostBean();//绑定关系
    public final ItemMaterialPostBean orderBean = new ItemMaterialPostBean();//订单入口
    /**
     * Public but not added by addTopBeans, so a banner row appears only if a caller inserts this
     * instance itself.
     */
    public final ItemMaterialPostBean bannerBean = new ItemMaterialPostBean();//生意经
    public final ItemMaterialPostBean recommendHeaderBean = new ItemMaterialPostBean();//为你推荐
    private final ItemMaterialPostBean topOffsetBean = new ItemMaterialPostBean();
	public final ItemMaterialPostBean emptyBean = new ItemMaterialPostBean();




    /**
     * Resources are read through the app singleton at construction, and getDimension's pixel value
     * is truncated to an int.
     */
    private int gapSmall = (int) AppContext.getInstance().getResources().getDimension(R.dimen._10dp);
    private int gapMedium = (int) AppContext.getInstance().getResources().getDimension(R.dimen._20dp);
    private int gapLarge = (int) AppContext.getInstance().getResources().getDimension(R.dimen._40dp);
    private int sideSpacing = gapSmall;
    /**
     * Both side insets share the small gap.
     */
    private int rightSpacing = sideSpacing;

    private int gapTiny = (int) AppContext.getInstance().getResources().getDimension(R.dimen._8dp);


    public void addTopBeans(List<ItemMaterialPostBean> data) {
        // Fixes the order of the top rows: offset, mix header, my team, order, recommend header.
        // Each call appends the same instances again.
        data.add(topOffsetBean);
        data.add(mixHeaderBean);
		data.add(myTeamBean);
		data.add(orderBean);
        data.add(recommendHeaderBean);
    }

	public void addBottomBeans(List<ItemMaterialPostBean> data) {
		data.add(emptyBean);
	}

    /**
     * Compares references in order, and anything unmatched, including null, is a recommend post.
     */
    public int getItemType(ItemMaterialPostBean bean) {
        if (bean == mixHeaderBean) {
            return TYPE_MIX_HEADER;
        } else if (bean == myTeamBean) {
            return TYPE_MY_TEAM;
		} else if (bean == orderBean) {
            return TYPE_ORDER;
        } else if (bean == bannerBean) {
            return TYPE_BANNER;
        } else if (bean == recommendHeaderBean) {
            return TYPE_RECOMMEND_HEADER;
        } else if (bean == topOffsetBean) {
            return TYPE_TOP_OFFSET;
		} else if (bean == emptyBean){
			return TYPE_EMPTY;
		} else {
            return TYPE_RECOMMEND_POST;
        }
    }

    public void getItemOffsets(Rect outRect, ItemMaterialPostBean bean, boolean isLastPost) {
        // Defaults are the small gap on the sides and top and none below; the branches below
        // override these per row.
        outRect.left = sideSpacing;
        outRect.right = rightSpacing;
        outRect.top = gapSmall;
        outRect.bottom = 0;

        // The mix header spans the full width with no top gap.
        if (bean == mixHeaderBean) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;

        } else if (bean == bannerBean) {
            outRect.top = gapTiny;
            outRect.bottom = gapSmall;

        } else if (bean == recommendHeaderBean) {
            outRect.bottom = 0;
            outRect.top = gapSmall;
            outRect.left = 0;
            outRect.right = 0;

        } else if (bean == orderBean) {
            outRect.bottom = gapSmall;

        } else if (bean == topOffsetBean) {
            outRect.bottom = 0;
            outRect.top = 0;
        } else if (bean == emptyBean){
			outRect.bottom = 0;
			outRect.top = 0;
		}

        // Post spacing is set after the identity branches. Example: three posts get the small gap
        // under the first two and the large gap under the last, with no top gap on any.
        if (getItemType(bean) == TYPE_RECOMMEND_POST && !isLastPost) {
            outRect.bottom = gapSmall;
            outRect.top = 0;
        }
        if (getItemType(bean) == TYPE_RECOMMEND_POST && isLastPost) {
            outRect.bottom = gapLarge;
            outRect.top = 0;
        }
    }

    public ShopMainBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A viewType that matches no constant falls through to the recommend-post holder.
        if (viewType == TYPE_MIX_HEADER) {
            View view = inflater.inflate(R.layout.layout_shop_mix_header, parent, false);
            return new ShopMainMixHeaderViewHolder(view);
		} else if (viewType == TYPE_MY_TEAM) {
			View view = inflater.inflate(R.layout.layout_shop_myteam, parent, false);
			return new ShopMyTeamViewHolder(view);
        } else if (viewType == TYPE_ORDER) {
            View view = inflater.inflate(R.layout.layout_shop_order, parent, false);
            return new ShopOrderViewHolder(view);
        } else if (viewType == TYPE_BANNER) {
            Component10004 componentView = new Component10004(parent.getContext());
            // The height of 200 is raw pixels, not dp.
            componentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 200));
            return new ShopBannerViewHolder(componentView);
        } else if (viewType == TYPE_TOP_OFFSET) {
            // The top-offset and empty rows use the base holder directly with no dedicated
            // subclass.
            return new ShopMainBaseViewHolder(new ShopTopOffsetView(parent.getContext()));
		} else if (viewType == TYPE_EMPTY) {
			// Example: a 2000px parent with a 60px status bar and 146dp at density 3 (438px) gives
			// 1502px. The height is worked out once, when the holder is created.
			int emptyHeight = parent.getHeight() - DensityUtil.getStatusBarHeight(parent.getContext()) - DensityUtil.dip2px(parent.getContext(), 146.0F);
			return new ShopMainBaseViewHolder(new ShopEmptyView(parent.getContext(), emptyHeight));
        } else if (viewType == TYPE_RECOMMEND_HEADER) {
            return new ShopRecommendHeaderViewHolder(new ShopRecommendHeaderView(parent.getContext()));
        } else {
            View view = inflater.inflate(R.layout.item_recommend_material_post, parent, false);
            return new ShopRecommendPostViewHolder(view);
        }
    }


}
