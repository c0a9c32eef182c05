/*
 * Binds PropertyView's annotated fields by looking up each id under a source view and casting it
 * to the field's type, then clears them again on unbind.
 */
package com.quarinex.socialeb.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class PropertyView_ViewBinding implements Unbinder {
  private PropertyView target;

  /**
   * Uses the target itself as the source, so the ids must belong to views inside the PropertyView.
   */
  public PropertyView_ViewBinding(PropertyView target) {
    this(target, target);
  }

  public PropertyView_ViewBinding(PropertyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // string names the field in that error.
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TypeFaceTextView.class);
    target.tvPropertyNameSecond = Utils.findRequiredViewAsType(source, R.id.tv_property_name_second, "field 'tvPropertyNameSecond'", TypeFaceTextView.class);
    target.tvPropertyValue = Utils.findRequiredViewAsType(source, R.id.tv_property_value, "field 'tvPropertyValue'", TypeFaceTextView.class);
    target.ivPropertyValueCircle = Utils.findRequiredViewAsType(source, R.id.iv_property_value_circle, "field 'ivPropertyValueCircle'", ImageViewPlus.class);
    target.ivPropertyValueRectangle = Utils.findRequiredViewAsType(source, R.id.iv_property_value_rectangle, "field 'ivPropertyValueRectangle'", ImageView.class);
    target.ivPropertyNameIcon = Utils.findRequiredViewAsType(source, R.id.iv_property_name_icon, "field 'ivPropertyNameIcon'", ImageView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    PropertyView target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, PropertyView's null checks turn its setters into no-ops and make its
    // getters return empty strings.
    target.tvPropertyName = null;
    target.tvPropertyNameSecond = null;
    target.tvPropertyValue = null;
    target.ivPropertyValueCircle = null;
    target.ivPropertyValueRectangle = null;
    target.ivPropertyNameIcon = null;
    target.bottomLine = null;
  }
}
