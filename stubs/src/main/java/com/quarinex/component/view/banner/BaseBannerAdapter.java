// Stand-in for the maker's component library: a PagerAdapter over banner items; getView builds and adds each page.
package com.quarinex.component.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T extends BannerItemData> extends PagerAdapter {

    protected List<T> mData = new ArrayList<>();
    protected BannerItemClickListener<T> itemClickListener;

    public BaseBannerAdapter(BannerItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public BaseBannerAdapter(List<T> data, BannerItemClickListener<T> listener) {
        this(listener);
        if (data != null) {
            mData.addAll(data);
        }
    }

    /** Builds the page for the item and adds it to the container. */
    public abstract View getView(ViewGroup container, int position, T item);

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position, mData.get(position));
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
