/*
 * Shows one row per baby profile plus "add" rows, using view type 2 for entries whose isAdd() is
 * true and 1 for all others. A regular row is selected when its bid matches the selected baby.
 * Tapping a regular row toggles it and reports the new choice, or null, to BabyView. An add row
 * calls requestLogin(117) when the user is not logged in, and otherwise passes a copy of the list
 * to addBaby. Both kinds of click post a tracking event that carries the current search keyword
 * when one is set.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.SearchConfig;
import com.example.kwmodulesearch.model.BabyInfo;
import com.example.kwmodulesearch.mvp.BabyView;
import com.example.kwmodulesearch.util.BabyBinder;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.TrackUtil;
import com.quarinex.component.base.ItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KwSearchBabyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BabyInfo selected;
    private Context context;
    private BabyView presenter;
    private List<BabyInfo> babies;

    public KwSearchBabyAdapter(Context context, BabyInfo selected, List<BabyInfo> babies,BabyView presenter) {
        this.context = context;
        this.presenter = presenter;
        updateData(selected,babies);
    }

    /**
     * Replaces the references without notifying, so the caller must refresh the list for the
     * change to show.
     */
    public void updateData(BabyInfo selected, List<BabyInfo> babies){
        this.selected = selected;
        this.babies = babies;
    }

    @Override
    public int getItemViewType(int position) {
        if(babies.get(position).isAdd()){
            return 2;
        }else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the add-baby layout and holder.
        if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.kwsearch_baby_item, parent, false);
            return new BabyViewHolder(view,presenter);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.kwsearch_baby_empty_item, parent, false);
            return new EmptyBabyViewHolder(view,presenter);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Add rows only need the list itself, which they copy on click.
        if(holder instanceof KwSearchBabyAdapter.BabyViewHolder){
            ((BabyViewHolder)holder).bind(babies.get(position),selected);
        }else if(holder instanceof EmptyBabyViewHolder){
            ((EmptyBabyViewHolder)holder).setBabies(babies);
        }
    }

    @Override
    public int getItemCount() {
        return babies.size();
    }

    /**
     * Returns the baby last passed to updateData; row clicks report to the presenter but do not
     * change this field.
     */
    public BabyInfo getSelect() {
        return selected;
    }

    private static class BabyViewHolder extends ItemAdapter.ViewHolder implements View.OnClickListener{
        private TextView infoView;
        private BabyInfo baby;
        private BabyView presenter;

        BabyViewHolder(View view,BabyView presenter) {
            super(view);
            this.presenter = presenter;
            infoView = view.findViewById(R.id.baby_info);
            infoView.setOnClickListener(this);
        }

        /**
         * A null selection leaves the row unselected. Otherwise the rows are compared by bid with
         * TextUtils.equals, so two null bids also count as a match.
         */
        public void bind(BabyInfo info,BabyInfo select){
            if(select == null){
                infoView.setSelected(false);
            }else if(TextUtils.equals(select.getBid(),info.getBid())){
                infoView.setSelected(true);
            }else{
                infoView.setSelected(false);
            }
            baby = info;
            BabyBinder.bindBabyInfo(info, infoView);
        }

        @Override
        public void onClick(View v) {
            // The view's own selected flag decides the toggle. Deselecting reports null, and
            // selecting reports this row's baby.
            if(v.getId() == R.id.baby_info){
                if(v.isSelected()){
                    presenter.onBabySelected(null);
                    v.setSelected(false);
                }else {
                    presenter.onBabySelected(baby);
                    v.setSelected(true);
                }
                Map<String, String> trackMap = new HashMap<>();
                // The keyword is added only when a SearchConfig instance exists and its keyword is
                // non-empty; otherwise an empty map is posted.
                if (SearchConfig.getInstance()!=null&&!TextUtils.isEmpty(SearchConfig.getInstance().getKewWord())){
                    trackMap.put("keyword", SearchConfig.getInstance().getKewWord());
                }
                TrackUtil.INSTANCE.postResultClickEventId("200390",trackMap);
            }
        }
    }

    private static class EmptyBabyViewHolder extends ItemAdapter.ViewHolder implements View.OnClickListener{

        private BabyView presenter;
        private List<BabyInfo> babies;

        EmptyBabyViewHolder(View view,BabyView presenter) {
            super(view);
            this.presenter = presenter;
            view.setOnClickListener(this);
        }

        /**
         * Refreshed on each bind so that a click copies the adapter's current list.
         */
        void setBabies(List<BabyInfo> data){
            this.babies = data;
        }

        @Override
        public void onClick(View v) {
            if (!SearchUtils.isLogin()) {
                presenter.requestLogin(117);
            } else {
                // The copy holds every entry, add entries included, so addBaby can change its list
                // without touching the adapter's list.
                ArrayList info = new ArrayList<>(babies);
                presenter.addBaby(info);
            }
            Map<String, String> trackMap = new HashMap<>();
            if (SearchConfig.getInstance()!=null&&!TextUtils.isEmpty(SearchConfig.getInstance().getKewWord())){
                trackMap.put("keyword", SearchConfig.getInstance().getKewWord());
            }
            TrackUtil.INSTANCE.postResultClickEventId("200388",trackMap);
        }
    }

}
