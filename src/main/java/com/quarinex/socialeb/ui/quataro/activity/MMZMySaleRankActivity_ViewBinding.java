/*
 * Binds MMZMySaleRankActivity's three view fields by looking up required views in a source view,
 * and clears them again on unbind. unbind can succeed only once: it nulls target, so a second call
 * throws IllegalStateException.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

public class MMZMySaleRankActivity_ViewBinding implements Unbinder {
  private MMZMySaleRankActivity target;

  public MMZMySaleRankActivity_ViewBinding(MMZMySaleRankActivity target) {
    // Uses the window's decor view as the source, so the activity's content layout must already be
    // set for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public MMZMySaleRankActivity_ViewBinding(MMZMySaleRankActivity target, View source) {
    this.target = target;

    target.tvRankData = Utils.findRequiredViewAsType(source, R.id.tv_rank_data, "field 'tvRankData'", TextView.class);
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MMZMySaleRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRankData = null;
    target.stStateLayout = null;
    target.flContent = null;
  }
}
