/*
 * Shows a bottom sheet of coupons grouped by component, loaded page by page through
 * ProductCartPresenter, and lets the user claim a group's coupons. onCreate requests page 1. The
 * presenter replies through notifyEvent or notifyError. addComponents flattens each
 * ComponentListResult into the shared couponItems list as one header row (type 1) followed by that
 * group's coupon rows (type 2). CouponAdapter reads the same list for both the row type and the
 * bound data, so list index and adapter position match. The page field is shared by the first
 * fetch, the load-more listener and the paging check.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.util.MoneyUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.base.BaseV4DialogFragment;
import com.quarinex.socialeb.ui.product.model.CouponComponentGroup;
import com.quarinex.socialeb.ui.product.model.ComponentListResult;
import com.quarinex.socialeb.ui.product.model.CouponInfo;
import com.quarinex.socialeb.ui.product.model.CouponItem;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.recyclerview.LoadMoreRecyclerView;

import app.product.ProductCartPresenter;
import app.product.ProductEventCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券详细信息
 */
public class PopCouponDialog extends BaseV4DialogFragment implements ProductEventCodes {

    /**
     * Load-more list whose footer state is driven by finishLoadingMore and setEnableLoadingMore in
     * the result callbacks.
     */
    private LoadMoreRecyclerView recyclerView;
    private CouponAdapter adapter;
    /**
     * Flattened rows in display order, created in onCreate and grown by addComponents; a header's
     * index here is also the position used when claiming.
     */
    private List<CouponItem> couponItems;

    /**
     * Next page to request, starting at 1; it is sent to the presenter as a string and advanced in
     * notifyEvent only while more rows remain.
     */
    int page = 1;
    private String cooperId;
    private ProductCartPresenter presenter;

    /**
     * The id is stored in the arguments bundle so onCreate can read it back under the same
     * "cooper_id" key.
     */
    public static PopCouponDialog newInstance(String cooperId) {
        Bundle args = new Bundle();
        args.putString("cooper_id", cooperId);
        PopCouponDialog fragment = new PopCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        // Relies on newInstance having set the arguments bundle.
        cooperId = getArguments().getString("cooper_id");
        couponItems = new ArrayList<>();
        // The presenter calls back into this fragment and is detached in onDestroy.
        presenter = new ProductCartPresenter(this);
        // The first page is fetched as soon as the fragment is created; the loading indicator
        // started next is cleared by whichever callback answers.
        presenter.fetchPopCoupons(cooperId, page + "");
        showLoading();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_coupon_detail_dialog, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Makes the sheet at least as wide as the display.
        view.setMinimumWidth(dm.widthPixels);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.getLayoutParams().width = ScreenUtil.getScreenWidth();
        // The list takes three fifths of the screen height, for example 1152 px on a 1920 px
        // screen.
        recyclerView.getLayoutParams().height = ScreenUtil.getScreenHeight() * 3 / 5;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadingMoreListener(new LoadMoreRecyclerView.OnLoadingMoreListener() {

            @Override
            public void onLoadingMore() {
                // Reuses page, which notifyEvent has already advanced past the last loaded page.
                presenter.fetchPopCoupons(cooperId, page + "");
            }
        });

        view.findViewById(R.id.close).setOnClickListener(clickListener);
        view.findViewById(R.id.ok).setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.close || id == R.id.ok) {
                PopCouponDialog.this.dismiss();
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window win = dialog.getWindow();
        final WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on every pause, so it does not outlive leaving the screen.
        this.dismiss();
    }

    @Override
    public void onDestroy() {
        // Clears the activity's progress indicator in case no callback arrived, then detaches the
        // presenter from this fragment.
        hideLoading();
        presenter.detach();
        super.onDestroy();
    }

    protected void showLoading() {
        final Activity activity = getActivity();
        // The indicator belongs to the host activity and is changed only when that activity is a
        // BaseActivity that is not finishing.
        if (!activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingProgress();
        }
    }

    protected void hideLoading() {
        final Activity activity = getActivity();
        if (!activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingProgress();
        }
    }

    @Override
    public void notifyResult(int code, Object result) {

    }

    @Override
    public void notifyEvent(int code, Object result) {
        // Every reply ends the loading indicator, whatever its code; codes not listed below are
        // ignored.
        hideLoading();
        switch (code) {
            case 1004:
                ComponentListResult componentListResult = (ComponentListResult) result;
                if (componentListResult == null) {
                    break;
                }
                // The paging check counts ten entries per page. With totalNum 25: page 1 gives 10
                // < 25, so page becomes 2. Page 2 gives 20 < 25, so page becomes 3. Page 3 gives
                // 30 >= 25, which turns load-more off while page stays 3.
                if (page * 10 >= componentListResult.getTotalNum()) {
                    recyclerView.setEnableLoadingMore(false);
                } else {
                    page++;
                }
                // The footer is reset before the rows are appended, on the last page as on earlier
                // ones.
                recyclerView.finishLoadingMore(true);
                addComponents(componentListResult);
                break;
            case 1006:
                // A successful claim only shows a toast; the header row keeps its status text.
                ToastHelper.showToast(getContext(), "领取成功");
                break;
        }
    }

    @Override
    public void notifyError(int code, Object result) {
        hideLoading();
        switch (code) {
            case 1005:
                // After a failed page load the footer is reset and load-more re-enabled, so the
                // next scroll retries the same page value.
                recyclerView.finishLoadingMore(true);
                recyclerView.setEnableLoadingMore(true);
                break;
            case 1007:
                ToastHelper.showToast(getContext(), "领取失败");
                // The error result is unboxed as the position of the header that was tapped, so it
                // must be an Integer within couponItems.
                int pos = (int) result;
                CouponItem will = couponItems.get(pos);
                // Changing the header's status makes onBindViewHolder disable its button on the
                // refresh that follows.
                will.status = "已领完";
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void addComponents(ComponentListResult result) {
        List<CouponComponentGroup> list = result.getComponentList();
        // A null component list adds nothing and skips the adapter refresh.
        if (list == null) {
            return;
        }
        for (CouponComponentGroup componentGroup : list) {
            List<CouponInfo> couponList = componentGroup.getCouponList();
            // Groups with no coupons get no header either; getCouponList is expected to be
            // non-null.
            if (couponList.size() < 1) {
                continue;
            }
            // 加一个组件类型头部
            CouponItem head = new CouponItem();
            // Types 1 and 2 are the view types that getItemViewType returns and onCreateViewHolder
            // switches on.
            head.type = 1;
            head.componentType = componentGroup.getComponentType();
            head.componentId = componentGroup.getComponentId();
            couponItems.add(head);
            // Coupon rows copy only the amount, rule and usage window; the claim target stays on
            // the header through componentId.
            for (CouponInfo couponInfo : couponList) {
                CouponItem couponItem = new CouponItem();
                couponItem.type = 2;
                couponItem.couponAmt = couponInfo.getCouponAmt();
                couponItem.userRule = couponInfo.getUserRule();
                couponItem.startUseTime = couponInfo.getStartUseTime();
                couponItem.endUseTime = couponInfo.getEndUseTime();
                couponItems.add(couponItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView couponMoney;
        public TextView couponCondition;
        public TextView timeCondition;

        public CouponViewHolder(View itemView) {
            super(itemView);
            couponMoney = (TextView) itemView.findViewById(R.id.coupon_money);
            couponCondition = (TextView) itemView.findViewById(R.id.coupon_condition);
            timeCondition = (TextView) itemView.findViewById(R.id.time_condition);
        }
    }


    class ComponentViewHolder extends RecyclerView.ViewHolder {
        public TextView couponButton;
        public TextView componentType;

        public ComponentViewHolder(View itemView) {
            super(itemView);
            componentType = (TextView) itemView.findViewById(R.id.component_type);
            couponButton = (TextView) itemView.findViewById(R.id.get_coupon_btn);
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the adapter position stored in onBindViewHolder.
                    int pos = (int) v.getTag();
                    CouponItem will = couponItems.get(pos);
                    // Only a header whose status reads "领券" sends a request; any other status
                    // makes the tap do nothing.
                    if (!will.status.equals("领券")) {
                        return;
                    }
                    showLoading();
                    // The position travels with the request so that a failure can mark this
                    // header.
                    presenter.receiveCoupon(pos, will.componentId);
                }
            });
        }
    }

    class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 1 or 2 yields null.
            if (viewType == 1) {
                View view = LayoutInflater.from(PopCouponDialog.this.getActivity()).inflate(R.layout.pop_coupon_detail_component, null);
                return new ComponentViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(PopCouponDialog.this.getActivity()).inflate(R.layout.pop_coupon_detail_item, null);
                return new CouponViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CouponItem item = couponItems.get(position);
            if (holder instanceof ComponentViewHolder) {
                ComponentViewHolder compHolder = (ComponentViewHolder) holder;
                compHolder.componentType.setText(item.componentType);
                compHolder.couponButton.setText(item.status);
                compHolder.couponButton.setTag(position);
                // The button is disabled only for the status "已领完", the value notifyError writes
                // after a failed claim; setEnabled runs both ways because holders are recycled.
                if (item.status.equals("已领完")) {
                    compHolder.couponButton.setEnabled(false);
                } else {
                    compHolder.couponButton.setEnabled(true);
                }
            } else if (holder instanceof CouponViewHolder) {
                CouponViewHolder couponHolder = (CouponViewHolder) holder;
                couponHolder.couponMoney.setText(MoneyUtils.formatMoney(item.couponAmt));
                couponHolder.couponCondition.setText(item.userRule);
                // Both dates are parsed from the raw strings and reformatted as year, month and
                // day before they fill the template string.
                couponHolder.timeCondition.setText(String.format(getContext().getString(R.string.pop_coupon_time_condition),
                        DateUtil.formatDate(DateUtil.parseDate(item.startUseTime), "yyyy年MM月dd日"),
                        DateUtil.formatDate(DateUtil.parseDate(item.endUseTime), "yyyy年MM月dd日")));
            }
        }

        @Override
        public int getItemCount() {
            return couponItems == null ? 0 : couponItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            CouponItem item = couponItems.get(position);
            return item.type;
        }
    }
}
