/*
 * Provides a CmsView that is an empty LinearLayout: it inflates nothing and ignores both its
 * listener and every model bound to it.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

public class Cms4View70009 extends LinearLayout implements CmsView {

	/**
	 * Unlike the other two constructors, this one calls super directly, but all three leave the
	 * same empty view.
	 */
	public Cms4View70009(Context context) {
		super(context);
	}

	public Cms4View70009(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Cms4View70009(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setCmsViewListener(CmsViewListener listener) {
		// no use
	}

	/**
	 * The model and adapter are not read, so the view looks the same for any data.
	 */
	@Override
	public void setData(CmsModel model, CmsAdapter adapter) {
		// no use
	}

}
