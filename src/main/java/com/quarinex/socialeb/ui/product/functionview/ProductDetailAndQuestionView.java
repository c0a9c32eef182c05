/*
 * Horizontal tab strip with a picture-and-text detail tab and a common-question tab, plus an
 * optional qualification tab inserted between them. Clicking a tab selects it and deselects its
 * siblings. The clicked view is then tagged with the code from getSelectPosition and handed to the
 * listener set by setClickListener.
 */
package com.quarinex.socialeb.ui.product.functionview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;

public class ProductDetailAndQuestionView extends LinearLayout implements View.OnClickListener{

	private LayoutInflater inflater;
	private OnClickListener clickListener;

	public ProductDetailAndQuestionView(Context context) {
		super(context);
		initViews();
	}

	public ProductDetailAndQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ProductDetailAndQuestionView(Context context, AttributeSet attrs,
										int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	private void initViews() {
		this.setOrientation(HORIZONTAL);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, inflate returns this strip rather than the inflated item,
		// so both lookups below search the whole strip.
		View pictureTextDetailView = inflater.inflate(R.layout.product_detail_picture_text_title, this, true);
		View commonQuestionView = inflater.inflate(R.layout.product_detail_common_question_title, this, true);

		TextView detailView = (TextView) pictureTextDetailView.findViewById(R.id.detail);
		TextView questionView = (TextView) commonQuestionView.findViewById(R.id.common_question);
		detailView.setOnClickListener(this);
		questionView.setOnClickListener(this);
		// The detail tab starts out selected.
		detailView.setSelected(true);
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The qualification tab counts as present when the strip has three or more children. Showing
	 * it inserts the tab at index 1, between detail and question; hiding it removes the child
	 * whose text equals the qualification string.
	 */
	public void setQualificationVisible(boolean b) {
		boolean hasQualification =  getChildCount() >= 3;
		View
		view;
		if(b && !hasQualification) {
			view = inflater.inflate(R.layout.product_detail_qualification_title, this, false);
			addView(view, 1);
			TextView qualification = (TextView) view.findViewById(R.id.qualification);
			qualification.setOnClickListener(this);
		} else if(!b && hasQualification){
			for(int i=0;i<getChildCount();i++){
				TextView v = (TextView) getChildAt(i);
				if(TextUtils.equals(v.getText().toString(), getResources().getString(R.string.product_detail_qualification_text))) {
					removeView(v);
				}
			}
		}
	}

	/**
	 * Matches the first selected child's text against the detail, qualification and
	 * common-question strings, returning 1038, 1039 or 1040. It returns -1 when nothing is
	 * selected or the text matches none of them.
	 */
	public int getSelectPosition() {
		for(int i=0;i<getChildCount();i++){
			TextView v = (TextView) getChildAt(i);
			if(v.isSelected()) {
				String text = v.getText().toString();
				if(TextUtils.equals(text, getContext().getString(R.string.picture_text_detail))) {
					return 1038;
				} else if(TextUtils.equals(text, getContext().getString(R.string.product_detail_qualification_text))){
					return 1039;
				} else if(TextUtils.equals(text, getContext().getString(R.string.product_detail_common_question))) {
					return 1040;
				}
				break;
			}
		}
		return -1;
	}
	
	public void reset() {

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Each child is selected only when its id equals the clicked id, so a new selection clears
		// the old one.
		for(int i=0;i<getChildCount();i++){
			View child = getChildAt(i);
			child.setSelected(child.getId() == viewId);
		}

		if(viewId == R.id.detail || viewId == R.id.common_question || viewId == R.id.qualification){
			if(clickListener != null){
				// The tag is set before the listener runs, so the listener can read the chosen
				// tab's code from the view.
				v.setTag(getSelectPosition());
				clickListener.onClick(v);
			}
		}
	}
}
