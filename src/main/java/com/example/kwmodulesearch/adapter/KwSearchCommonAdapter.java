/*
 * Shows CMS category entries in one of two modes fixed at construction: title mode shows only a
 * text label, and the other mode shows an image with its text. The label and the image container
 * both report clicks to CommonClickListener with the link and title saved at the last bind.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.List;

public class KwSearchCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CMSHotDefaultKeyBean.CategoryBean> categories;
    private CommonClickListener listener;
    private LayoutInflater inflater;
    /**
     * Applies to every row; it cannot change after construction.
     */
    private boolean titleMode;

    public KwSearchCommonAdapter(Context context, List<CMSHotDefaultKeyBean.CategoryBean> categoryBeans, boolean isTitle, CommonClickListener commonClickListener) {
        categories = categoryBeans;
        listener = commonClickListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleMode = isTitle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.kwsearch_common_item, parent, false);
        return new KwSearchCommonAdapter.CommonViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            ((CommonViewHolder)holder).bind(categories.get(position),titleMode);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ConstraintLayout container;
        private ImageView image;
        private TextView contentView;
        private TextView titleView;
        private CommonClickListener listener;
        private Context context;
        private String link;
        private String title;

        CommonViewHolder(View itemView, CommonClickListener commonClickListener) {
            super(itemView);
            this.listener = commonClickListener;
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.tv_common_title);
            contentView = itemView.findViewById(R.id.tv_common);
            image = itemView.findViewById(R.id.iv_common);
            container = itemView.findViewById(R.id.cl_common);
            container.setOnClickListener(this);
            titleView.setOnClickListener(this);
        }

        /**
         * Hides the other mode's view so a recycled holder shows only one form. Link and title are
         * saved for onClick, which has no access to the bean.
         */
        public void bind(CMSHotDefaultKeyBean.CategoryBean categoryBean,boolean isTitle){
            if(isTitle){
                container.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(formatTitle(categoryBean.getTitle()));
            }else {
                container.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                contentView.setText(categoryBean.getTitle());
                ImageLoader2.displayImage(context, categoryBean.getImage(), image,-1);
            }
            link = categoryBean.getLink();
            title = categoryBean.getTitle();
        }

        @Override
        public void onClick(View v) {
            // The container and the label share this listener; the id check limits clicks to those
            // two views.
            if(v.getId() == R.id.cl_common||v.getId() == R.id.tv_common_title){
                listener.onItemClick(link,title);
            }
        }

        // 四个字的标题拆成两行显示
        private String formatTitle(String content){
            // A null title passes through as null, and lengths other than four are returned as is.
            // Length counts UTF-16 chars, so "ABCD" becomes "AB\nCD".
            if (content == null){
                return null;
            }else if(content.length() == 4){
                return content.substring(0,2)+"\n"+content.substring(2,4);
            }else {
                return content;
            }
        }
    }

    /**
     * Receives the link and title of the tapped entry; either may be null if the bean's fields
     * are.
     */
    public interface CommonClickListener{
        void onItemClick(String link, String title);
    }
}
