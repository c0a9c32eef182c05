/*
 * Shows a CmsModel70008 as a white vertical stack of horizontal rows, one row for each entry in
 * the model's data list, and each row shows that entry's cards as equal-weight SquareImageViews.
 * setData casts the model, then builds every row with its own XLinearLayout, adapter and click
 * listener and adds it to this view; calling it again with the same instance does nothing. Image
 * display, click handling and event reports all go through the CmsViewListener from
 * setCmsViewListener, and bindView loads no image while that listener is null.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.component.view.xlinearlayout.XLinearLayoutAdapter;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.socialeb.ui.home.model.CmsModel70008;
import com.quarinex.template.model.CmsImageLink;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import java.util.ArrayList;

/**
 * 首页卡片布局：横向模块
 */
public class CmsView70008 extends LinearLayout implements CmsView {


    /**
     * Receives image-display, click and report calls; while it is null, card clicks and bindView
     * image loading are skipped.
     */
    private CmsViewListener mListener;
    /**
     * Last model bound, compared by reference in setData so that the same instance is not rebuilt.
     */
    CmsModel70008 mData;
    public CmsView70008(Context context) {
        this(context, null);
    }

    public CmsView70008(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView70008(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Makes this view match the parent's width, wrap its height around its rows and stack the rows
     * vertically.
     */
    private void init(Context context) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setData(final CmsModel mModel, CmsAdapter adapter) {

        // The same instance means the rows already match it, so nothing is rebuilt or re-added;
        // two nulls also count as a match.
        if(mModel == mData){
            return;
        }


        // Old rows are dropped only when a previous model exists; on the first call the view has
        // no rows yet.
        if(mData != null && mData != mModel){
            removeAllViews();
        }
        this.mData = (CmsModel70008) mModel;
        if (mData.getData()!=null) {

            // Each entry is final so that the adapter below can read its rate whenever a cell is
            // bound, long after this loop ends.
            for (final CmsModel70008.DataEntity datas : mData.getData()) {
                XLinearLayout linear = new XLinearLayout(getContext());
                linear.setBackgroundColor(Color.WHITE);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                // Only CmsImageLink items are acted on: the listener first gets the whole model
                // with the card's link, then a report event with the card's position and title.
                linear.setOnItemClickListener(new XLinearLayout.OnItemClickListener() {
                    @Override
                    public void onItemClicked(View v, Object data, int position) {
                        if(data instanceof CmsImageLink){
                            CmsImageLink tag = (CmsImageLink) data;
                            if(mListener!=null && tag != null) {
                                mListener.onCmsViewClickListener(mData, tag.getLink(), false);
                                mListener.onCmsReportEvent(tag,position,tag.getTitle(),"0");
                            }
                        }
                    }
                });
                linear.setAdapter(new XLinearLayoutAdapter<CmsImageLink>(getContext(), 0) {

                    // For an idle SquareImageView, asks the listener to display it with the view's
                    // hash code as the image string, SMALL size and 8 as the last argument.
                    @Override
                    protected void handleIdleView(View v, ViewGroup parent) {
                        if (v instanceof SquareImageView) {
                            SquareImageView img = (SquareImageView) v;
                            mListener.onCmsViewDisplayImage(img,img.hashCode()+"", ImageSizeType.SMALL,8);
                        }
                    }

                    // A null item returns convertView unchanged. When isBind is true or there is
                    // nothing to reuse, a new FIT_XY image with zero width and weight 1 is made,
                    // so all cards in a row share its width equally. Otherwise convertView is
                    // reused and rescaled through the three-argument setScale. In both cases the
                    // second scale value is the reciprocal of the entry's rate; for example, rate
                    // 2 gives 0.5.
                    @Override
                    protected View bindView(int position, View convertView, ViewGroup parent, boolean isBind) {
                        CmsImageLink tag = getItem(position);
                        if (tag == null) {
                            return convertView;
                        }
                        SquareImageView squareImageView;
                        if (isBind || convertView == null) {
                            squareImageView = new SquareImageView(context);
                            squareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            squareImageView.setScale(0, 1.0F / datas.getRate());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.weight = 1;
                            squareImageView.setLayoutParams(lp);
                        } else {
                            squareImageView = (SquareImageView) convertView;
                            squareImageView.setScale(0, 1.0F / datas.getRate(), true);
                        }


                        // The requested size follows the number of cards in the row: 4 or more ask
                        // for SMALL, exactly 3 for MIDDLE, and 1 or 2 for LARGE.
                        if (mListener != null) {
                            int count = getCount();
                            if(count > 3){
                                mListener.onCmsViewDisplayImage(squareImageView,tag.getImage(), ImageSizeType.SMALL, 0);
                            }else if(count > 2){
                                mListener.onCmsViewDisplayImage(squareImageView,tag.getImage(), ImageSizeType.MIDDLE, 0);
                            }else{
                                mListener.onCmsViewDisplayImage(squareImageView,tag.getImage(), ImageSizeType.LARGE, 0);
                            }
                        }
                        return squareImageView;
                    }

                });

                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linear.setLayoutParams(params);


                // The adapter gets the entry's card list as is, and the row is appended below the
                // rows added earlier in this loop.
                ArrayList<CmsImageLink> list = datas.getCards();
                linear.getAdapter().setData(list);
                addView(linear);
            }
        }

    }



}
