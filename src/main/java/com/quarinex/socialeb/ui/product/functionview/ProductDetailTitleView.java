/*
 * Custom ViewGroup that lays title tabs side by side at a fixed 45.5dp height with 22dp gaps
 * between them. It starts with the titles 商品 and 详情, and setCommentTabVisible inserts or removes
 * 评论 at index 1. Each title maps to an id: 1041, 1042 or 1043. Clicking an unselected title stores
 * its id and forwards the click, while setViewSelect sets the selected state from an id. The two
 * are separate: onClick leaves selection untouched and setViewSelect leaves selectedId untouched.
 */
package com.quarinex.socialeb.ui.product.functionview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailTitleView extends ViewGroup implements View.OnClickListener {

	private View.OnClickListener clickListener;
	private List<String> titles;
	private int titleHeight;
	/**
	 * Id of the title last clicked or set through setSelectId; it is 0 until then.
	 */
	private int selectedId;

	public ProductDetailTitleView(Context context) {
		super(context);
		initTitles();
	}

	public ProductDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTitles();
	}

	public ProductDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTitles();
	}

	private void initTitles() {
		titleHeight = DensityUtil.dp2px(getContext(),(float) 45.5);
		titles = new ArrayList<>(3);
		titles.add("商品");
		titles.add("详情");
		setData(titles);
	}

	private void setData(List<String> titles) {
		if(titles == null) {
			return;
		}
		for(int i=0;i<titles.size();i++) {
			String title = titles.get(i);
			addTitleView(title, i);
		}


	}

	/**
	 * Each title is inserted at the given position, so position 1 places it between the first two.
	 * The click listener sits on the inner TextView, which onClick casts.
	 */
	private void addTitleView(String title, int position) {
		View container = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_title_item, this, false);
		addView(container, position);
		TextView titleView = (TextView) container.findViewById(R.id.tv_dynamic_title_name);
		titleView.setText(title);
		titleView.setOnClickListener(this);
	}

	public void setCommentTabVisible(boolean b) {
		// The comment tab counts as present when three or more titles exist.
		boolean hasComment =   getChildCount() >= 3;
		if(b && !hasComment) {
			addTitleView("评论", 1);
		} else if(!b && hasComment){
			for(int i=0;i<getChildCount();i++){
				TextView v = (TextView) getChildAt(i);
				if(TextUtils.equals(v.getText().toString(), "评论")) {
					removeView(v);
				}
			}
		}
	}

    public void setViewSelect(int selectId) {
		String select = null;
		// An unknown id leaves select null, and TextUtils.equals(null, text) is false for every
		// title, so all titles end up deselected.
		if(selectId == 1041){
			select = "商品";
		} else if(selectId == 1042) {
			select = "评论";
		} else if(selectId == 1043) {
			select = "详情";
		}
		for(int i=0;i<getChildCount();i++){
			TextView v = (TextView) getChildAt(i);
			v.setSelected(TextUtils.equals(select, v.getText().toString()));
		}
    }

	private int getIdByTitle(String title) {
		if(TextUtils.equals(title, "商品")) {
			return 1041;
		} else if(TextUtils.equals(title, "评论")) {
			return 1042;
		} else if(TextUtils.equals(title, "详情")) {
			return 1043;
		}
		// Unknown titles map to 0.
		return 0;
    }

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected title neither changes selectedId nor reaches the listener.
		if(v.isSelected()) {
			return;
		}
		TextView textView = (TextView ) v;
		selectedId = getIdByTitle(textView.getText().toString());
		if(this.clickListener != null){
			this.clickListener.onClick(v);
		}
	}

	public int getSelectId() {
		return selectedId;
	}

	public void setSelectId(int id) {
		selectedId = id;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// Width is the sum of the visible children plus one 22dp gap for each child after the
		// first, and gaps are counted over all children, gone ones included. For example, three
		// 60px titles at 3x density give 180 + 2 × 66 = 312px.
		for(int index=0; index<getChildCount(); index++) {
			View child = getChildAt(index);
			if(child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width += child.getMeasuredWidth();
		}
		width += (getChildCount() > 0 ? getChildCount() - 1 : 0) * DensityUtil.dp2px(getContext(), 22);
		setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Places visible children left to right from x = 0, each at the top and at its measured
		// size, moving right by that width plus 22dp.
		int leftPos = 0;
		for(int index=0; index<getChildCount(); index++){
			View child = getChildAt(index);
			if(child.getVisibility() == GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			child.layout(leftPos, 0, leftPos + width, height);
			leftPos += (width + DensityUtil.dp2px(getContext(), 22));
		}
	}

}
