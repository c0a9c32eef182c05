/*
 * Binds the home fragment's views by resource id into its fields and wires two of them, the iv_msg
 * and home_search views, to the fragment's onViewClicked through debounced click listeners. The
 * constructor does every lookup at once and fails on the first id missing from source or bound to
 * a view of the wrong class. unbind reverses this by nulling each field and detaching both
 * listeners, and it can run only once.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MMZHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is how a second unbind
   * is detected.
   */
  private MMZHomeFragment target;

  /**
   * Kept separately because unbind nulls the fragment's own fields before it detaches the
   * listeners.
   */
  private View ivMsgView;
  private View homeSearchView;

  public MMZHomeFragment_ViewBinding(final MMZHomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is absent, and the type check
    // rejects a view of another class.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // The listener captures the constructor's target parameter, not the field, so only removing
    // the listener in unbind stops the view from holding the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The search area must be a ConstraintLayout and has the same click routing as iv_msg.
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onViewClicked'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ConstraintLayout.class);
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining lookups get no listener, and unbind only nulls them.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'linSearch'", LinearLayout.class);
    target.imgSearchFlag = Utils.findRequiredViewAsType(source, R.id.img_search_flag, "field 'imgSearchFlag'", ImageView.class);
    target.imgPageBg = Utils.findRequiredViewAsType(source, R.id.page_bg, "field 'imgPageBg'", ImageView.class);
    target.mirrHeaderLayout = Utils.findRequiredViewAsType(source, R.id.mirr_header_layout, "field 'mirrHeaderLayout'", StickyHeaderLayout.class);
  }

  @Override
  public void unbind() {
    MMZHomeFragment target = this.target;
    // Clearing this.target before anything else makes every later call to unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlLayout = null;
    target.llRoot = null;
    target.stStateLayout = null;
    target.rootView = null;
    target.ivMsg = null;
    target.homeSearch = null;
    target.tvSearch = null;
    target.linSearch = null;
    target.imgSearchFlag = null;
    target.imgPageBg = null;
    target.mirrHeaderLayout = null;

    // Detaching the listeners stops clicks from reaching the fragment after its fields are gone.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
  }
}
