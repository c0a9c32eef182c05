/*
 * Maps a numeric CMS template type to a View class by name and creates it through reflection.
 * findCmsViewClass first tries packageName + ".CmsView" + type, then the CmsView interface's
 * canonical name + type. isCmsView reports whether either lookup succeeds. buildCmsView and
 * createView build the class through its single-Context constructor and fall back to CmsViewFake
 * when no class is found or construction fails. createView also wraps the resulting view in a
 * RecyclerViewHolder.
 */
package com.quarinex.socialeb.ui.home.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.template.CmsViewFactory;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewFake;

public class DefaultCmsViewFactory extends CmsViewFactory {

    @Override
    public boolean isCmsView(int type, String packageName) {
        return this.findCmsViewClass(type, packageName) != null;
    }

    public View buildCmsView(Context context, int type, String packageName) {
        View view = null;
        try {
            Class<? extends View> cmsViewClass = this.findCmsViewClass(type, packageName);
            if (cmsViewClass != null) {
                // Requires a public constructor taking only a Context. A missing constructor, a
                // constructor that throws, or a found class that is not a View (the cast fails)
                // all land in the catch and yield CmsViewFake.
                view = (View) cmsViewClass.getConstructor(Context.class).newInstance(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view == null) {
            view = new CmsViewFake(context);
        }
        return view;
    }

    @Override
    public RecyclerView.ViewHolder createView(Context context, int type, String packageName) {
        View view = null;
        try {
            Class<? extends View> cmsViewClass = this.findCmsViewClass(type, packageName);
            if (cmsViewClass != null) {
                view = (View) cmsViewClass.getConstructor(Context.class).newInstance(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view == null) {
            view = new CmsViewFake(context);
        }
        return RecyclerViewHolder.create(context, view);
    }

    private Class<? extends View> findCmsViewClass(int tpl_type, String packageName) {
        String className = null;

        if (packageName != null) {
            // Example: packageName "com.quarinex.socialeb.ui.home.view" and type 70001 give
            // "com.quarinex.socialeb.ui.home.view.CmsView70001"; a null packageName skips this
            // first lookup.
            className = packageName + ".CmsView" + tpl_type;
        }
        // 先在传入的包中查找 CmsView + 类型
        Class<?> cmsViewClass;
        if (className != null) {
            try {
                cmsViewClass = Class.forName(className);
                return (Class<? extends View>) cmsViewClass;
            } catch (ClassNotFoundException e) {
            }
        }

        // 找不到时回退到 CmsView 接口名 + 类型
        String defaultPackageName = CmsView.class.getCanonicalName();
        try {
            cmsViewClass = Class.forName(defaultPackageName + tpl_type);
            return (Class<? extends View>) cmsViewClass;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
