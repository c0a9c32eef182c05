/*
 * Feeds a RecyclerView of mixed sales sections and picks each row's layout and holder from the
 * getOrder value of its AdapterItem. getItemViewType returns that order, and buildViewHolder maps
 * orders 0 to 4 to the coupon, seckill, promotion, hot-title and hot-more-goods holders.
 * onBindViewHolder then hands the item to that holder's bind. The context, inflater, listener and
 * fragment manager given to the constructor are shared by the holders that need them, so clicks
 * from the nested coupon and seckill lists come back through one PsdSalesListener.
 */
package com.quarinex.kwmodulepopshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.PsdCouponListModel;
import com.quarinex.kwmodulepopshop.bean.PsdSeckillModel;

import java.util.ArrayList;
import java.util.List;

public class PsdSalesAdapter extends RecyclerView.Adapter<PsdSalesAdapter.ViewHolder> {

    private Context context;

    /**
     * Rows in display order. The list is created once in the constructor and only grown by
     * setData, so a position indexes it directly.
     */
    private List<AdapterItem> items;

    private LayoutInflater inflater;

    private PsdSalesListener listener;

    /**
     * Passed to PsdPromotionViewHolder so its ViewPager adapter can manage the promotion page
     * fragments.
     */
    private FragmentManager fragmentManager;


    public PsdSalesAdapter(Context context, FragmentManager fragmentManager, PsdSalesListener listener) {

        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.fragmentManager = fragmentManager;
        // The inflater is looked up once here and reused by buildViewHolder for every row type.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }






    /**
     * Appends after any rows already held instead of replacing them, so passing the same list
     * twice shows each row twice. A null list throws from addAll. No notify call happens here, so
     * the RecyclerView learns of the new rows only through a later notify or adapter attach.
     */
    public void setData(List<AdapterItem> items) {

        this.items.addAll(items);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public AdapterItem getItem(int position) {

        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {

        // The order doubles as the view type and must be 0 to 4 for buildViewHolder to build a
        // holder. For example, an item whose order is 3 gets the hot-recommendation title row.
        return items.get(position).getOrder();
    }



    /**
     * Click callbacks raised inside the sales rows. The holders shown here check for a null
     * listener before calling it.
     */
    public interface PsdSalesListener {
        void onSeckillItemClick();
        void onSalesHeaderClick();
        void onHotMoreGoodsClick();
    }


    /**
     * Base holder for every sales row. Its bind does nothing, so rows with no per-item data, such
     * as the hot title, need not override it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {

            super(itemView);
        }

        public void bind(AdapterItem item){}

    }

    /**
     * Maps the view type to a layout and holder: 0 coupon, 1 seckill, 2 promotion tabs, 3 hot
     * title, 4 hot more-goods. Any other value returns null.
     */
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new CouponViewHolder(context, inflater.inflate(R.layout.layout_psd_sales_coupon, parent, false), listener);
                break;
            case 1:
                viewHolder = new SecKillViewHolder(context, inflater.inflate(R.layout.layout_psd_seckill, parent, false), listener);
                break;
            case 2:
                viewHolder = new PsdPromotionViewHolder(fragmentManager, inflater.inflate(R.layout.layout_psd_promotion, parent, false));
                break;
            case 3:
                viewHolder = new PsdHotTitleViewHolder(inflater.inflate(R.layout.layout_psd_hot_title, parent, false));
                break;
            case 4:
                viewHolder = new PsdHotMoreGoodsViewHolder(inflater.inflate(R.layout.item_psd_more_goods, parent, false), listener);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    /**
     * Shows coupons in a vertical XLinearLayout, fed by a CouponAdapter that is built on each bind
     * and given the shared listener.
     */
    public static class CouponViewHolder extends ViewHolder {


        private Context context;

        private XLinearLayout container;
        private PsdSalesListener listener;

        public CouponViewHolder(Context context, View itemView, PsdSalesListener listener) {
            super(itemView);

            this.context = context;
            this.listener = listener;

            container = (XLinearLayout) itemView.findViewById(R.id.lin_psd_coupon);
            // Orientation is set once at creation, so every later bind lays coupons out top to
            // bottom.
            container.setOrientation(LinearLayout.VERTICAL);

        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);


            ArrayList<PsdCouponListModel> lsCoupon = new ArrayList<>();

            // A new adapter on each bind replaces whatever the recycled container showed for an
            // earlier position.
            CouponAdapter adapter = new CouponAdapter(context, R.layout.item_psd_sales_coupon, lsCoupon, listener);
            container.setAdapter(adapter);
        }
    }


    /**
     * Shows seckill products in a nested horizontal RecyclerView whose adapter forwards item
     * clicks to the shared listener.
     */
    public static class SecKillViewHolder extends ViewHolder {

        private Context context;

        private RecyclerView recyclerView;
        private PsdSalesListener listener;

        public SecKillViewHolder(Context context, View itemView, PsdSalesListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_seckill);
            // The layout manager is attached once here, because the nested list cannot lay out
            // without one. Only the adapter changes per bind.
            LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);

            List<PsdSeckillModel> seckillModels = new ArrayList<>();
            // A fresh seckill adapter per bind, so a recycled holder does not keep the previous
            // position's adapter.
            PsdSalesSeckillAdapter seckillAdapter = new PsdSalesSeckillAdapter(context, listener);
            recyclerView.setAdapter(seckillAdapter);
            seckillAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 热卖推荐标题
     */
    public static class PsdHotTitleViewHolder extends ViewHolder {


        public PsdHotTitleViewHolder(View itemView) {
            super(itemView);
        }

    }



    /**
     * Pairs a TabLayout with a ViewPager. The titles and fragments lists go to the pager adapter
     * and supply the tab labels and pages.
     */
    public static class PsdPromotionViewHolder extends ViewHolder {

        private TabLayout tabLayout;
        private ViewPager viewPager;
        private PsdPromotionViewPagerAdapter pagerAdapter;

        private FragmentManager fragmentManager;
        private List<String> titles = new ArrayList<>();
        private List<Fragment> fragments = new ArrayList<>();

        public PsdPromotionViewHolder(FragmentManager fragmentManager, View itemView) {
            super(itemView);

            this.fragmentManager = fragmentManager;

            tabLayout = (TabLayout) itemView.findViewById(R.id.tab_promotion);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_promotion);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);

            pagerAdapter = new PsdPromotionViewPagerAdapter(fragmentManager, titles, fragments);
            viewPager.setAdapter(pagerAdapter);

            // setupWithViewPager builds the tabs from the pager adapter's page titles, so it has
            // to run after setAdapter.
            tabLayout.setupWithViewPager(viewPager);
            // Selecting a tab moves the pager to the same index. Unselect and reselect need no
            // action.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    /**
     * Row holding one image whose taps are reported through onHotMoreGoodsClick.
     */
    public static class PsdHotMoreGoodsViewHolder extends ViewHolder {

        private ImageView moreGoodsImage;
        private PsdSalesListener listener;

        public PsdHotMoreGoodsViewHolder(View itemView, PsdSalesListener listener) {
            super(itemView);

            this.listener = listener;
            moreGoodsImage = (ImageView) itemView.findViewById(R.id.img_more_goods);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);

            bindClickListener();
        }

        /**
         * setOnClickListener replaces any earlier handler, so calling this on each bind still
         * leaves one handler on the image.
         */
        public void bindClickListener() {

            moreGoodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener the tap is ignored.
                    if (listener != null) {
                        listener.onHotMoreGoodsClick();
                    }

                }
            });
        }

    }


}
