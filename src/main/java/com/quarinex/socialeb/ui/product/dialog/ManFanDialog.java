/*
 * Shows a bottom sheet for one promotion: a title line with an optional link, then a vertical list
 * of coupons grouped under stage headings. newInstanceWithCoupons keeps the stage list in a field
 * and puts the title text, URL, rule id and hash_code into the arguments, which onCreate copies
 * back into fields. onViewCreated wires the header views and attaches an empty CouponAdapter.
 * loadCoupons then flattens the stages off the main thread and swaps the resulting rows into
 * items. The adapter picks TitleViewHolder or CouponViewHolder per row, depending on whether the
 * row carries a coupon model.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.product.model.CouponList;
import com.quarinex.socialeb.ui.product.model.CouponTitleItem;
import com.quarinex.socialeb.ui.product.model.Stage;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ManFanDialog extends BaseV4DialogFragment implements View.OnClickListener {

    private String titleDesc;
    private String pmUrl;
    private int ruleId;
    /**
     * Held only in this field and set by newInstanceWithCoupons; a fragment built from arguments
     * alone has no stages, so its list stays empty.
     */
    private List<Stage> stages;
    /**
     * Flattened rows read by the adapter. They are written only on the main thread by loadCoupons'
     * consumer and are null until then, which getItemCount treats as zero rows.
     */
    private List<CouponTitleItem> items;
    /**
     * View type for heading rows; it must differ from the default 0 returned for coupon rows.
     */
    private int titleViewType = 1;
    private CouponAdapter adapter;
    private int hashCode;

    public static ManFanDialog newInstance(Bundle args) {
        ManFanDialog fragment = new ManFanDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The stages go into a field and the other values into the Bundle; pmUrl may be null or empty
     * and ruleId may be 0, both meaning no destination.
     */
    public static ManFanDialog newInstanceWithCoupons(String titleDesc, int hashCode, String pmUrl, int ruleId, List<Stage> stages) {
        ManFanDialog fragment = new ManFanDialog();
        fragment.setStages(stages);
        Bundle data = new Bundle();
        data.putString("title_desc", titleDesc);
        data.putInt("hash_code", hashCode);
        data.putString("pm_url", pmUrl);
        data.putInt("rule_id", ruleId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleDesc = bundle.getString("title_desc");
            pmUrl = bundle.getString("pm_url");
            ruleId = bundle.getInt("rule_id");
            hashCode = bundle.getInt("hash_code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_manfan_dialog, container, false);
        // Full screen width in pixels, so the frameless sheet spans the screen.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        TextView typeView = view.findViewById(R.id.tv_promotion_type);
        TextView contentView = view.findViewById(R.id.tv_promotion_content);
        TextView linkBtn = view.findViewById(R.id.tv_link_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        View link_see_activity = view.findViewById(R.id.tv_see_activity);

        typeView.setText(R.string.manfan);
        contentView.setText(titleDesc);

        // The same URL-then-rule-id order as onClick decides whether the info text is tappable. A
        // non-empty URL or a positive rule id enables it and shows the link arrow and see-activity
        // button; otherwise the text is disabled and both are gone. A disabled view delivers no
        // clicks, so registering the listener afterwards does not make it tappable.
        if (!TextUtils.isEmpty(pmUrl)) {
            contentView.setTag(pmUrl);
            contentView.setEnabled(true);
            linkBtn.setVisibility(View.VISIBLE);
            link_see_activity.setVisibility(View.VISIBLE);
        } else if(ruleId > 0){
            contentView.setTag(ruleId);
            contentView.setEnabled(true);
            linkBtn.setVisibility(View.VISIBLE);
            link_see_activity.setVisibility(View.VISIBLE);
        } else {
            contentView.setEnabled(false);
            linkBtn.setVisibility(View.GONE);
            link_see_activity.setVisibility(View.GONE);
        }
        contentView.setOnClickListener(this);
        link_see_activity.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter field must be assigned first, since the result consumer calls
        // notifyDataSetChanged on it.
        loadCoupons();
    }

    private void setStages(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Bottom gravity plus cancel-on-outside-touch makes this a bottom sheet that closes when
        // the area above it is tapped.
        params.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet closes whenever the host pauses, for example after a click opens a web page or
        // search screen.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The heading text and see-activity button share one destination. A non-empty pmUrl opens
        // as a web page; otherwise a positive ruleId opens the search result for its decimal
        // string, e.g. 57 becomes "57".
        if (v.getId() == R.id.tv_see_activity || v.getId() == R.id.tv_promotion_content) {
            if (!TextUtils.isEmpty(pmUrl)) {
                RouteNavigator.openH5(getActivity(), pmUrl);
            } else if (ruleId > 0) {
                RouteNavigator.openHomeSearchResult(getActivity(), String.valueOf(ruleId));
            }
        } else if (v.getId() == R.id.close) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Heading row showing a stage's condition description.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public void setData(CouponTitleItem titleItem) {
            titleView.setText(titleItem.getTitle());
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView iconPrice;
        private TextView couponType;
        private TextView couponPrice;
        private TextView couponName;
        private TextView couponLimit;
        private TextView couponTime;

        /**
         * The coupon button in the shared card layout is hidden for this sheet.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            iconPrice = itemView.findViewById(R.id.icon_price);
            couponType = itemView.findViewById(R.id.tv_coupon_type);
            couponPrice = itemView.findViewById(R.id.tv_coupon_price);
            couponName = itemView.findViewById(R.id.tv_coupon_name);
            couponLimit = itemView.findViewById(R.id.tv_coupon_limit);
            couponTime = itemView.findViewById(R.id.tv_coupon_time);
            itemView.findViewById(R.id.tv_coupon_btn).setVisibility(View.GONE);
        }

        /**
         * Fills one coupon card from the row's coupon model; it is only called for rows where
         * getItemViewType found a non-null model.
         */
        public void setData(CouponTitleItem titleItem) {
            CouponList couponModel = titleItem.getCouponModel();
            // Global coupons get a formatted name whose first six characters are colored and set
            // to 12sp; the range is fixed, so the formatted string must be at least six characters
            // long or setSpan throws.
            if (couponModel.getIs_global() == 1) {
                SpannableString tip = new SpannableString(String.format(context.getString(R.string.coupon_of_global), couponModel.getCoupon_name()));
                tip.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tip.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), 12.0f)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponName.setText(tip);
            } else {
                couponName.setTextColor(ContextCompat.getColor(context, R.color._121212));
                couponName.setText(couponModel.getCoupon_name());
            }
            // All-channel coupons use the yellow price colors and badge; all others use the red
            // ones.
            if (couponModel.getIs_allchannel() == 1) {
                iconPrice.setTextColor(ContextCompat.getColor(context, R.color._FFB637));
                couponPrice.setTextColor(ContextCompat.getColor(context, R.color._FFB637));
                couponType.setBackgroundResource(R.drawable.icon_coupon_yellow_bg);
            } else {
                iconPrice.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));
                couponPrice.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));
                couponType.setBackgroundResource(R.drawable.icon_coupon_red_bg);
            }
            // Coupon type 0 is labeled with the manjian string, every other type with the cash
            // string.
            couponType.setText(couponModel.getCoupon_type() == 0 ? context.getString(R.string.coupon_type_manjian) : context.getString(R.string.coupon_type_cash));
            couponPrice.setText(StringUtils.formatAmount(Integer.valueOf(couponModel.getCoupon_amt())));
            // A positive minimum sale amount shows the reach-to-use text filled with that amount
            // after formatAmount; zero or less shows the any-type text instead.
            couponLimit.setText(couponModel.getCoupon_saleamt() > 0 ? String.format(context.getString(R.string.coupon_reach_to_use), StringUtils.formatAmount(couponModel.getCoupon_saleamt())) : context.getString(R.string.coupon_for_any_type));
            couponTime.setText(couponModel.getCoupon_date());
        }
    }

    class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Rows without a coupon model are headers. Coupon rows carry a coupon model and fall
            // back to the default type 0.
            if (items.get(position).getCouponModel() == null) {
                return titleViewType;
            } else {
                return super.getItemViewType(position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types come from getItemViewType: titleViewType inflates the heading layout, anything
            // else the coupon card.
            if (viewType == titleViewType) {
                return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.man_fan_title_item, parent,false));
            } else {
                return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.product_detail_coupon_item, parent,false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder)holder).setData(items.get(position));
            } else if(holder instanceof CouponViewHolder) {
                ((CouponViewHolder)holder).setData(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Zero until loadCoupons delivers, and zero for good when there are no stages.
            return items == null ? 0 : items.size();
        }
    }

    private void loadCoupons() {
        // Observable.just emits the stage list once; the filter drops a null or empty list, so
        // nothing is emitted and items stays null.
        Observable.just(stages)
                .filter(new Predicate<List<Stage>>() {
            @Override
            public boolean test(List<Stage> list) throws Exception {
                return list != null && !list.isEmpty();
            }
        }).map(new Function<List<Stage>, List<CouponTitleItem>>() {
            @Override
            public List<CouponTitleItem> apply(List<Stage> stages) throws Exception {
                // Flatten stages into a title row followed by its coupon rows
                List<CouponTitleItem> items = new ArrayList<>();
                // Stages without coupons add no heading. For stage A with two coupons, B with none
                // and C with one, the rows are A, coupon, coupon, C, coupon: five rows whose view
                // types are 1, 0, 0, 1, 0.
                for (Stage stage : stages) {
                    List<CouponList> couponList = stage.getCoupon_list();
                    if (couponList == null || couponList.isEmpty()) {
                        continue;
                    }
                    CouponTitleItem header = new CouponTitleItem();
                    header.setTitle(stage.getCondition_desc());
                    items.add(header);
                    for (CouponList couponList1 : couponList) {
                        CouponTitleItem item = new CouponTitleItem();
                        item.setCouponModel(couponList1);
                        items.add(item);
                    }
                }
                return items;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<CouponTitleItem>>bindToLifecycle())
                .subscribe(new Consumer<List<CouponTitleItem>>() {
                    @Override
                    public void accept(List<CouponTitleItem> list) throws Exception {
                        // This runs on the main thread because of observeOn, while the flattening
                        // ran on the io scheduler; the whole list is replaced, then the adapter is
                        // refreshed where view updates are allowed.
                        items = list;
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, leaving the list as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
