// Stand-in for the maker's CMS template engine: the CMS 4 view factory: module view classes come from the registered view tables.
package com.quarinex.template;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.template.view.CmsViewFake;

public class CmsViewFactoryImpl2 extends CmsViewFactory {
    @Override
    public boolean isCmsView(int type, String packageName) {
        return KWTemplate.findView(String.valueOf(type)) != null;
    }

    @Override
    public RecyclerView.ViewHolder createView(Context context, int type, String packageName) {
        View view = null;
        Class<? extends View> cls = KWTemplate.findView(String.valueOf(type));
        if (cls != null) {
            try {
                view = cls.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                Log.w("CmsViewFactory", "module view " + type, e);
            }
        }
        return RecyclerViewHolder.create(context, view != null ? view : new CmsViewFake(context));
    }
}
