/*
 * Fills the screen shown after a payment: a payment-info card, a heading for recommendations,
 * recommended product rows and an end marker. Each item's getOrder() value is its view type, and
 * onCreateViewHolder creates a holder only for 9, 11, 17 and 12. Taps on the pay card's redIV
 * image and its mVgStoreMasterWx row go to an OnShareClickListener. Taps on a recommended product
 * go to an OnProductClickListener with the product's skuid. onBindViewHolder binds only instances
 * of the nested ViewHolder, so a null holder from an unknown type is never bound.
 */
package com.quarinex.appcashier.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.model.CashierPaySuccessDianZongModel;
import com.quarinex.appcashier.model.PaySucBtnModel;
import com.quarinex.appcashier.model.RecommendRespModel;
import com.quarinex.appcashier.util.Utils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.component.view.SimpleContentView;
import com.quarinex.component.view.recommend.KwRecommendView;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel.RecommendModel;
import com.quarinex.component.view.recommend.RecommendProductListener;

import com.quarinex.socialeb.util.ImageLoader2;

/**
 * Both listener interfaces are passed in by the screen that owns the adapter and held for every
 * holder created later.
 */
public class PayRecommentAdapter extends ItemAdapter<AdapterItem> {
    private Context mContext;
    private OnProductClickListener mListener;
    private LayoutInflater mInflater;
    private OnShareClickListener mShareListener;

    public PayRecommentAdapter(Context context, OnProductClickListener listener, OnShareClickListener shareListener) {
        mContext = context;
        mListener = listener;
        mShareListener = shareListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected int onGetItemViewType(int position) {
        return getItem(position).getOrder();
    }

    @Override
    protected ItemAdapter.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // There is no default branch, so a view type outside 9, 11, 12 and 17 leaves viewHolder
        // null.
        switch (viewType) {
            // 支付信息
            case 9:
                viewHolder = new PayViewHolder(
                        mInflater.inflate(R.layout.item_pay_payinfo, parent, false), mShareListener);
                break;
            // 推荐标题
            case 11:
                viewHolder = new RecomendTipViewHolder(
                        mInflater.inflate(R.layout.item_cashier_recommend_head, parent, false));
                break;

            // 推荐商品
            case 17:
                // Product rows are built in code as a KwRecommendView rather than inflated, which
                // RecomendViewHolder needs in order to set its view field.
                viewHolder = new RecomendViewHolder(new KwRecommendView(parent.getContext()), mListener);
                break;

            // 推荐结束
            case 12:
                viewHolder = new RecomendEndViewHolder(
                        mInflater.inflate(R.layout.item_pay_recommend_end, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(int position, ItemAdapter.ViewHolder holder) {
        // The instanceof test also rejects null, so unknown view types are never bound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(getItem(position));
        }
    }

    /**
     * Receives only the sku id of a tapped recommended product.
     */
    public interface OnProductClickListener {
        void onProductClick(String skuid);
    }

    /**
     * One callback per tappable area of the payment card: the redIV image and the mVgStoreMasterWx
     * row.
     */
    public interface OnShareClickListener {
        void onShareClick();
        void onDianZongWxClick();
    }


    /**
     * The holder is its own click handler and sends taps to the OnShareClickListener by the id of
     * the view tapped.
     */
    public static class PayViewHolder extends ViewHolder implements View.OnClickListener {
        private TextView price;
        private TextView orderCode;
        private TextView time;
        private TextView payment;
        private TextView discount;
        private ImageView redIV;

        private ViewGroup mVgStoreMasterWx;
        private TextView mWxDescTv;

        private SimpleContentView scv;

        private Context context;
        private View space;
        private LinearLayout mLlPayment;
        private LinearLayout mLlDiscount;
        private OnShareClickListener listener;

        public PayViewHolder(View itemView, OnShareClickListener listener) {
            super(itemView);
            this.listener = listener;
            this.context = itemView.getContext();
            price = (TextView) itemView.findViewById(R.id.tv_price);
            orderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            payment = (TextView) itemView.findViewById(R.id.tv_order_payment);
            discount = (TextView) itemView.findViewById(R.id.tv_order_discount);
            redIV = (ImageView) itemView.findViewById(R.id.red_iv);
            mLlPayment = itemView.findViewById(R.id.ll_layout_payment);
            mLlDiscount = itemView.findViewById(R.id.ll_layout_discount);

            mVgStoreMasterWx = itemView.findViewById(R.id.rl_dian_zong_wx);
            mWxDescTv = itemView.findViewById(R.id.iv_dian_zong_title_desc);

            scv = (SimpleContentView) itemView.findViewById(R.id.success_view);
            space = itemView.findViewById(R.id.more_space);
            // Both click targets are registered once here, not on each bind, since the handler
            // reads the listener field at click time.
            redIV.setOnClickListener(this);
            mVgStoreMasterWx.setOnClickListener(this);
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof RecommendRespModel.PayModelStub) {
                RecommendRespModel.PayModelStub model = (RecommendRespModel.PayModelStub) item;

                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        String.format(context.getString(R.string.cashier_price_no_space), Utils.getUnitYuan(model.getPrice())));
                // The span covers only the first character of the formatted price (index 0 up to
                // 1), so that character is drawn at 10sp converted to pixels while the rest keeps
                // the TextView's size.
                ssb.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setText(ssb);

                orderCode.setText(model.getOrdercode());
                time.setText(Utils.getDateString(model.getTime()));
                // The empty string is appended to turn the value into a String before it fills the
                // format.
                payment.setText(String.format(context.getString(R.string.cashier_price_no_space),
                        Utils.getUnitYuan(model.getPayment()) + ""));
                discount.setText("-￥" + Utils.getUnitYuan(model.getDiscount()));
                // The payment row is set to GONE on every bind, whatever text was set above.
                mLlPayment.setVisibility(View.GONE);
                final boolean isShowDiscount = model.getDiscount() > 0;
                // The discount row shows only for a value above zero; a discount of 0 or less
                // hides it.
                mLlDiscount.setVisibility(isShowDiscount ? View.VISIBLE : View.GONE);
                CashierPaySuccessDianZongModel dianZongModel = model.getCashierPaySuccessDianZongModel();
                if (dianZongModel != null) {
                    mVgStoreMasterWx.setVisibility(View.VISIBLE);
                    PaySucBtnModel.RuQunInfo ruQunInfo = dianZongModel.getRuQunInfo();
                    // title或desc为空，隐藏
                    if (TextUtils.isEmpty(ruQunInfo.getTitle()) || TextUtils.isEmpty(ruQunInfo.getDesc())) {
                        mWxDescTv.setVisibility(View.GONE);
                    } else {
                        mWxDescTv.setVisibility(View.VISIBLE);
                        // 处理字色
                        ssb = new SpannableStringBuilder(ruQunInfo.getTitle() + ruQunInfo.getDesc());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color._3F3F3F));
                        // The color covers only the title part of the joined text; with title
                        // "abc" and description "de" the text is "abcde" and only indices 0 to 3,
                        // "abc", take color _3F3F3F.
                        ssb.setSpan(foregroundColorSpan, 0, ruQunInfo.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mWxDescTv.setText(ssb);
                    }

                } else {
                    mVgStoreMasterWx.setVisibility(View.GONE);

                }

                RecommendRespModel.RedShareInfo redshareInfo = model.getRedShareInfo();
                if (redshareInfo != null) {
                    redIV.setVisibility(View.VISIBLE);
                    // The image URL goes through ImageLoader2.formatUrl before being loaded into
                    // redIV.
                    ImageLoader2.displayImage(ImageLoader2.formatUrl(redshareInfo.getImage()), redIV);
                } else {
                    redIV.setVisibility(View.GONE);
                    // Clearing the bitmap keeps a reused holder from showing an image left from an
                    // earlier bind.
                    redIV.setImageBitmap(null);
                }

                // The extra space is shown only when there is no red share info but there is a
                // mVgStoreMasterWx row; the other three combinations hide it.
                space.setVisibility(redshareInfo == null && dianZongModel != null ? View.VISIBLE : View.GONE);

                // The success view is given the "pay/" folder, the "pay.json" name and the
                // pay-success string again on every bind.
                scv.setEmptyData("pay/", "pay.json", context.getString(R.string.cashier_pay_success));
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps on either target are ignored.
            if (listener != null) {
                int id = v.getId();
                if (id == R.id.red_iv) {
                    listener.onShareClick();
                } else if (id == R.id.rl_dian_zong_wx) {
                    listener.onDianZongWxClick();
                }
            }
        }
    }


    public static class RecomendViewHolder extends ViewHolder {
        private KwRecommendView view;
        private Context context;
        private OnProductClickListener mListener;

        public RecomendViewHolder(View itemView, OnProductClickListener listener) {
            super(itemView);
            context = itemView.getContext();
            // The field stays null if some other view is passed in; the adapter always passes a
            // KwRecommendView.
            if (itemView instanceof KwRecommendView) {
                view = (KwRecommendView) itemView;
            }
            mListener = listener;
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof RecommendModel) {
                RecommendModel model = (RecommendModel) item;
                // The built-in title is hidden and the left and right padding are set to _10dp
                // each, with no top or bottom padding.
                view.setTitleVisible(false);
                view.setRecPadding(context.getResources().getDimensionPixelOffset(R.dimen._10dp), 0,
                        context.getResources().getDimensionPixelOffset(R.dimen._10dp), 0);
                view.setData(model, new RecommendProductListener() {
                    @Override
                    public void onProductClick(RecommendModel model) {
                        // A tap is forwarded only if a listener is set, the tapped model is
                        // non-null and its skuid is not empty.
                        if (mListener != null && model != null && !TextUtils.isEmpty(model.getSkuid())) {
                            mListener.onProductClick(model.getSkuid());
                            // The click record's last value joins skuid, position and msgid with
                            // underscores; skuid "A1", position 3 and msgid "m" give "A1_3_m".
                            StatisticsUtils.trackClick("130101", "001", "10020", "", "20482",
                                    model.getSkuid() + "_" + model.getPosition() + "_" + model.getMsgid());
                        }
                    }
                }, 7);
            }
        }
    }


    /**
     * The heading holder takes its content from its inflated layout and keeps the no-op bind.
     */
    public static class RecomendTipViewHolder extends ViewHolder {
        private TextView tip;

        RecomendTipViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Base for every holder here; its bindView does nothing unless a subclass overrides it.
     */
    public static class ViewHolder extends ItemAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(AdapterItem item) {

        }
    }


    public static class RecomendEndViewHolder extends ViewHolder {
        private TextView end;

        public RecomendEndViewHolder(View itemView) {
            super(itemView);
            end = itemView.findViewById(R.id.tv_recomment_end);
            // The end text is set once at creation, as the end row has no data to bind.
            end.setText(R.string.cashier_recommend_end);
        }
    }
}
