/*
 * Connects MaterialListViewHolder's eight view fields to views found by id in the item layout and
 * releases them in unbind(). Each lookup throws if the id is missing or the view has a different
 * type. unbind() clears the holder reference first, so a second call throws IllegalStateException
 * instead of clearing twice.
 */
package com.quarinex.socialeb.ui.material.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MaterialListViewHolder_ViewBinding implements Unbinder {
  private MaterialListViewHolder target;

  public MaterialListViewHolder_ViewBinding(MaterialListViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAvatar'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The picture grid must be a RecyclerView, since the holder sets a layout manager, a
    // decoration and an adapter on it.
    target.rvPicContainer = Utils.findRequiredViewAsType(source, R.id.nine_pics, "field 'rvPicContainer'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvAuthorName = null;
    target.tvContent = null;
    target.rvPicContainer = null;
    target.tvDate = null;
    target.tvShare = null;
    target.tvSave = null;
    target.tvTag = null;
  }
}
