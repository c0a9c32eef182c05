/*
 * Supplies a grid with shortcut entries, each shown as a title and an image loaded from its URL.
 * Rows are recycled through convertView with a tagged holder, so a view is inflated only when none
 * is offered for reuse. setData must be called before the grid asks for a count.
 */
package com.quarinex.socialeb.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.mine.model.MMZMineCmsDataModel;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.List;

public class ShortcutGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setData; getCount reads its size directly.
     */
    private List<MMZMineCmsDataModel.DataBean.ShortCutBean> items;



    public ShortcutGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference without notifying the grid, so views change only when the grid
     * next redraws.
     */
    public void setData(List<MMZMineCmsDataModel.DataBean.ShortCutBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; its holder goes in the tag so
        // reuse skips the lookups.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.layout_item_mine_grid,null);
            viewHolder = new GridViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GridViewHolder) convertView.getTag();
        }


        // With an empty or missing list the recycled row is returned unchanged.
        if(items != null && items.size() > 0){

            MMZMineCmsDataModel.DataBean.ShortCutBean item = items.get(position);
            viewHolder.titleView.setText(item.getTitle());
            ImageLoader2.loadImage(context, item.getImage(), viewHolder.iconView, -1);


        }


        return convertView;
    }

    /**
     * Caches the icon and title lookups for one row.
     */
    class GridViewHolder{

        ImageView iconView;
        TextView titleView;

        public GridViewHolder(View root) {

            iconView = (ImageView) root.findViewById(R.id.img_icon);
            titleView = (TextView) root.findViewById(R.id.tv_text);
        }
    }
}
