/*
 * Connects the views of one material list item to the fields of a MyMaterialListViewHolder. The
 * constructor looks up each of nine views by id inside source and assigns it to the matching
 * field; unbind later clears those fields and the stored target, and may run only once per
 * binding.
 */
package com.quarinex.socialeb.ui.material.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MyMaterialListViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the holder; the first unbind sets it to null.
     */
    private MyMaterialListViewHolder target;

    public MyMaterialListViewHolder_ViewBinding(MyMaterialListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // requested class, naming the field in its message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvPicContainer = Utils.findRequiredViewAsType(source, R.id.nine_pics, "field 'rvPicContainer'", RecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvModify'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    }

    @Override
    public void unbind() {
        MyMaterialListViewHolder target = this.target;
        // A second unbind finds target already null and fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvContent = null;
        target.rvPicContainer = null;
        target.tvDate = null;
        target.tvDelete = null;
        target.tvModify = null;
        target.tvReason = null;
    }
}
