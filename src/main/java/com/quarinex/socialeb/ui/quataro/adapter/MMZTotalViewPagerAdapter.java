/*
 * Supplies ViewPager pages, one per result model, each a freshly inflated layout holding a grid.
 * Pages are created empty in instantiateItem, and a grid is filled only when the pager makes that
 * page primary, through the PageGridBinder registered with setInitViewImpl. The inflated view
 * itself serves as the page key, which is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleDataModel;
import com.quarinex.socialeb.view.MyGridView;

import java.util.List;

public class MMZTotalViewPagerAdapter extends PagerAdapter {

    private List<MMZTotalCommSaleDataModel.ContentBean.ResultBean> data;
    private Context context;
    private PageGridBinder callback;

    public MMZTotalViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MMZTotalCommSaleDataModel.ContentBean.ResultBean> data) {
        this.data = data;
    }

    public void setInitViewImpl(PageGridBinder callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager may be attached before setData runs.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_total_sale_viewpager, null);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager can call setPrimaryItem again for the same page, so bindGrid may run several
        // times per page. With no binder registered, the grids stay empty.
        View view = (View) object;
        MyGridView gridView = view.findViewById(R.id.gridView);

        if (callback != null) {
            // The flag is true only for the first page and false for every other page.
            if (position == 0) {
                callback.bindGrid(gridView, data.get(position), true);
            } else {
                callback.bindGrid(gridView, data.get(position), false);
            }
        }
    }

    //初始化视图
    public interface PageGridBinder {
        void bindGrid(MyGridView myGridView, MMZTotalCommSaleDataModel.ContentBean.ResultBean model, boolean savedInstance);
    }
}
