/*
 * Binds the gridview child of CmsView70006 to mGridView as a required GridView and clears it in
 * unbind. A second unbind throws because the target is already null.
 */
package com.quarinex.socialeb.ui.home.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class CmsView70006_ViewBinding implements Unbinder {
  private CmsView70006 target;

  public CmsView70006_ViewBinding(CmsView70006 target) {
    this(target, target);
  }

  public CmsView70006_ViewBinding(CmsView70006 target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    CmsView70006 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
