/*
 * Renders a CmsModel70006 as a grid of image-and-title cells and reports a tapped cell to the
 * listener. Construction inflates the layout, binds the grid and attaches one ItemAdapter7006 for
 * the view's lifetime. setData then replaces the adapter's list, toggles the grid's visibility and
 * installs a click listener. The adapter's getView reuses recycled rows through an ItemViewTag
 * stored as each row's tag.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.CmsModel70006;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import java.util.ArrayList;
import java.util.List;

import app.cms.listener.ProductCmsListener;

public class CmsView70006 extends LinearLayout implements CmsView {

    /**
     * Holds the model from the latest setData; the click listener reads this field when a tap
     * happens.
     */
    CmsModel70006 mCmsModel70006;
    @BindView(R.id.gridview)
    GridView mGridView;

    private CmsViewListener mListener;

    ItemAdapter7006 mAdapter7006;

    List<CmsModel70006.DataBean> mDataBeans;

    int i = 0;

    public CmsView70006(Context context) {
        this(context, null);
    }

    public CmsView70006(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView70006(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.cms_view_70006, this);
        ButterKnife.bind(this);
        // The adapter is created once here, and later setData calls only replace its list.
        mAdapter7006 = new ItemAdapter7006(getContext());
        mGridView.setAdapter(mAdapter7006);
    }

    @Override
    public void setCmsViewListener(CmsViewListener viewListener) {
        this.mListener = viewListener;
    }

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        // The cast assumes the model is a CmsModel70006; any other type throws ClassCastException.
        mCmsModel70006 = (CmsModel70006) model;

        mDataBeans = mCmsModel70006.getData();
        mAdapter7006.setDataBeans(mDataBeans);

        // An empty list hides the grid with GONE, so the section takes no height. getData must not
        // return null, since size() is called on it.
        if (mDataBeans.size() == 0) {
            mGridView.setVisibility(GONE);
        } else {
            mGridView.setVisibility(VISIBLE);
        }

        // The listener is replaced on every setData and needs the CMS listener to be a
        // ProductCmsListener. For example, tapping the third cell passes getItem(2) from the
        // adapter's current list.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ProductCmsListener)mListener).onCmsModelClick(mCmsModel70006, mAdapter7006.getItem(position));
            }
        });
        // Asks the grid to measure again, since its item count may have changed.
        mGridView.requestLayout();
    }

    private static class ItemAdapter7006 extends BaseAdapter {

        Context mContext;

        List<CmsModel70006.DataBean> mDataBeans = new ArrayList<>();
        LayoutInflater mInflater;


        public ItemAdapter7006(Context mContext) {
            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
        }

        /**
         * The list is kept by reference. notifyDataSetChanged makes the grid ask again for the
         * count and the cell views.
         */
        public void setDataBeans(List<CmsModel70006.DataBean> beans){
            this.mDataBeans = beans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataBeans.size();
        }

        @Override
        public CmsModel70006.DataBean getItem(int position) {
            return mDataBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewTag mViewTag;
            // A null convertView means there is no recycled row, so one is inflated and its two
            // children are cached in a tag. Otherwise the cached tag is reused without
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cms_view_70006, null);
                mViewTag = new ItemViewTag(
                        (ImageView) convertView.findViewById(R.id.iv),
                        (TextView) convertView.findViewById(R.id.tv)
                );
                convertView.setTag(mViewTag);
            } else {
                mViewTag = (ItemViewTag) convertView.getTag();
            }
            CmsModel70006.DataBean itemInfoBean = mDataBeans.get(position);
            // Text and image are set on every call, so a recycled row never keeps the previous
            // item's content.
            mViewTag.mName.setText(itemInfoBean.getTitle());
            ImageLoader2.displayImage(mContext, itemInfoBean.getImage(), mViewTag.mIcon, R.drawable.icon_default_item_2);
            return convertView;
        }

        /**
         * Holds one row's icon and title, stored as that row's tag.
         */
        class ItemViewTag {
            protected TextView mName;
            protected ImageView mIcon;

            public ItemViewTag(ImageView mIcon, TextView mName) {
                this.mName = mName;
                this.mIcon = mIcon;
            }

        }
    }
}
