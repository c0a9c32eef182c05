/*
 * Scrolling news strip. setData keeps the model's items that have non-empty titles and shows those
 * titles in an UpMarqueeView. Taps on the marquee or on the arrow button go to clickMarquee, which
 * reports the link of the title currently shown to the CmsViewListener.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.view.UpMarqueeView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.CmsModel70002;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动新闻
 */

public class CmsView70002 extends LinearLayout implements CmsView {
    public UpMarqueeView upTextView;
    public View line, bottomline;
    public ImageView icon;

    CmsViewListener cmsViewListener;

    CmsModel cmsModel;

    /**
     * infoList and strList are filled together in the same order, so marquee index i names
     * infoList entry i.
     */
    private ArrayList<CmsModel70002.DataBean> infoList = new ArrayList<>();
    private ArrayList<String> strList = new ArrayList<>();

    public Context context;
    public ImageView ivArrowRight;

    public CmsView70002(Context context) {
        this(context, null);
    }

    public CmsView70002(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsView70002(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout before they
     * are looked up by id.
     */
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cms_item_news, this);
        icon = (ImageView) view.findViewById(R.id.cms_icon);
        line = view.findViewById(R.id.cms_line);
        bottomline = view.findViewById(R.id.cms_bottom_line);
        upTextView = (UpMarqueeView) view.findViewById(R.id.cms_upmarquee);
        ivArrowRight = ((ImageView) view.findViewById(R.id.iv_btn_more));
        this.context = context;
    }


    @Override
    public void setCmsViewListener(CmsViewListener cmsViewListener) {
        this.cmsViewListener = cmsViewListener;
    }

    @Override
    public void setData(CmsModel data, CmsAdapter adapter) {
        // Models of another type are ignored, leaving the current lists, text and listeners in
        // place.
        if (!(data instanceof CmsModel70002)) {
            return;
        }
        // Both lists are cleared on each bind, so a reused view shows only the new model's items.
        infoList.clear();
        strList.clear();
        cmsModel = data;
        List<CmsModel70002.DataBean> list = ((CmsModel70002) data).getData().getData();
        if (list != null) {
            for (CmsModel70002.DataBean info : list) {
                // Items with empty titles are left out of both the marquee text and infoList.
                if (TextUtils.isEmpty(info.getTitle())) {
                    continue;
                }
                infoList.add(info);
                strList.add(info.getTitle());
            }

        }

        // Both listeners are set anew on each call, replacing the ones from earlier binds.
        ivArrowRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMarquee();
            }
        });

        upTextView.setMarqueeText(strList);
        upTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMarquee();
            }
        });

    }

    private void clickMarquee() {
        int currentIndex = upTextView.getCurrentIndex();
        // The index check covers an empty list and an index past the filtered items; in either
        // case the tap does nothing.
        if (infoList != null && currentIndex < infoList.size()) {
            String link = infoList.get(currentIndex).getLink();
            // Taps on an item without a link are not reported.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            if (cmsViewListener != null) {
                cmsViewListener.onCmsViewClickListener(cmsModel, link, false);
            }
        }
    }
}
