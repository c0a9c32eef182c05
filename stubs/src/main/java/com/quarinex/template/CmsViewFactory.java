// Stand-in for the maker's CMS template engine: creates the row view for a module type.
package com.quarinex.template;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CmsViewFactory {
    public abstract boolean isCmsView(int type, String packageName);

    public abstract RecyclerView.ViewHolder createView(Context context, int type, String packageName);
}
