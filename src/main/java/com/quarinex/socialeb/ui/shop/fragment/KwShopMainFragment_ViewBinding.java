/*
 * Binds views from a KwShopMainFragment layout into the fragment's fields and sends taps on three
 * of them to the fragment's onViewClicked. The constructor looks up each view by id in the given
 * source view, casts it to the field's type, and keeps its own references to the three clickable
 * views. unbind nulls every bound field on the fragment and detaches the three click listeners. It
 * may run only once, because a second call finds target already null and throws.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.StickyHeaderLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class KwShopMainFragment_ViewBinding implements Unbinder {
    private KwShopMainFragment target;
    /**
     * These clickable views are held here as well as on the fragment, so unbind can still remove
     * their listeners after it has nulled the fragment's fields.
     */
    private View viewIvMsg;
    private View viewIvShare;
    private View viewManagerEntrance;

    public KwShopMainFragment_ViewBinding(final KwShopMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field in its message, when the id is absent from the
        // layout, so every id bound here must exist in the fragment's layout.
        view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
        target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        viewIvMsg = view;
        // Each of the three listeners passes the tapped view to the same onViewClicked, which has
        // to tell them apart by id; the debouncing base ignores taps that come too quickly after
        // another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flBar = Utils.findRequiredViewAsType(source, R.id.fl_bar, "field 'flBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
        target.mStickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.mirr_header_layout, "field 'mStickyHeaderLayout'", StickyHeaderLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The view with id tv_manager_entrance is stored as imgQuataRoEntrance, and castView
        // throws unless that layout element is an ImageView.
        view = Utils.findRequiredView(source, R.id.tv_manager_entrance, "field 'imgQuataRoEntrance' and method 'onViewClicked'");
        target.imgQuataRoEntrance = Utils.castView(view, R.id.tv_manager_entrance, "field 'imgQuataRoEntrance'", ImageView.class);
        viewManagerEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bottomView is bound as a plain View with no cast, so any view type under bottom_line is
        // accepted.
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        KwShopMainFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of touching a
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMsg = null;
        target.flBar = null;
        target.ivShare = null;
        target.srlLayout = null;
        target.mStickyHeaderLayout = null;
        target.mRecyclerView = null;
        target.imgQuataRoEntrance = null;
        target.bottomView = null;
        target.tvTitle = null;

        // Removing the listeners stops the detached views from holding the anonymous listeners,
        // which capture the fragment.
        viewIvMsg.setOnClickListener(null);
        viewIvMsg = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewManagerEntrance.setOnClickListener(null);
        viewManagerEntrance = null;
    }
}
