/*
 * Pages a list of recommended products across a ViewPager, with each page showing one run of
 * columns products built by RecommendViewPagerItem. The page count is the number of pages needed,
 * except that it drops to four once more than four full pages exist. When more pages follow, the
 * first page is wrapped together with a marker image, which hideRecommendMark can hide later.
 */
package com.quarinex.socialeb.ui.product.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.functionview.RecommendViewPagerItem;
import com.quarinex.socialeb.ui.product.model.RecommendProList;

import java.util.ArrayList;
import java.util.List;

public class RecommendProAdapter extends PagerAdapter {
    private int columns;
    private List<RecommendProList> proList;
    private View.OnClickListener clickListener;
    private Context context;
    private int itemWidth;
    private String sourceName;
    private ImageView recommendMark;


    public RecommendProAdapter(Context context, List<RecommendProList> proList,int columns, View.OnClickListener clickListener,String sourceName){
        this.context = context;
        this.proList = proList;
        this.clickListener = clickListener;
        this.columns = columns;
        this.sourceName = sourceName;
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 3 - 2; //平分屏幕宽，减去分割线
    }

    public void setData(List<RecommendProList> list) {
        // Appends to the current list instead of replacing it, and that list is the same object
        // that was passed to the constructor.
        this.proList.addAll(list);
        notifyDataSetChanged();
    }

    public RecommendProList getProduct(int position) {
        if (proList == null) {
            return null;
        }
        return proList.get(position);
    }

    @Override
    public int getCount() {
        int hasRemainder=0;
        if(this.proList.size()%columns!=0){
            hasRemainder=1;
        }
        // Worked with columns 3: 10 items make 3 full pages plus a partial one, so 4 pages. 15
        // items make 5 full pages, which is cut to 4. 13 items make 4 full pages, which is not
        // above the limit, plus a partial page, so 5 pages.
        return proList != null ? proList.size() / columns > 4 ? 4 : proList.size()/columns+hasRemainder : 0;
    }

    public int getDataCount() {
        return proList == null ? 0 : proList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,  Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecommendViewPagerItem item = new RecommendViewPagerItem(context);
        List<RecommendProList> subList = new ArrayList<>();
        // Page p covers indices p*columns through p*columns+columns-1, clipped to the list size.
        // With columns 3, page 1 holds items 3 to 5.
        int t = position * columns;
        for (int j = t; j < position * columns + columns; j++) {
            if (j < proList.size()) {
                subList.add(proList.get(j));
            }
        }

        item.setData(position == 0,columns, subList, sourceName, clickListener);
        // The returned object is the view actually added, either the wrapper or the item, and it
        // is what isViewFromObject compares and destroyItem removes.
        if (position == 0 && getCount()>1) {
            FrameLayout parent = new FrameLayout(context);
            parent.addView(item);
            parent.addView(createRecommendMark());
            container.addView(parent);
            return parent;
        }
        container.addView(item);
        return item;
    }

    private ImageView createRecommendMark() {
        // Only the mark created most recently is kept, and hideRecommendMark acts on that one.
        recommendMark = new ImageView(context);
        recommendMark.setImageResource(R.drawable.product_detail_recommend_img);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        recommendMark.setLayoutParams(params);
        return recommendMark;
    }

    public void hideRecommendMark() {
        if (recommendMark != null) {
            recommendMark.setVisibility(View.GONE);
        }
    }
}
