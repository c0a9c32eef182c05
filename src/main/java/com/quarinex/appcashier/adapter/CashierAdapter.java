/*
 * Drives the cashier page list: each item reports a layout code through getOrder(), the adapter
 * inflates one of eleven row layouts for that code, and a matching holder binds the item's model
 * into its views. Click handling stays outside the adapter, since the holders only put tags on
 * views and forward taps to the listeners given to the constructor, or to the
 * CashierOnClickListener callbacks. Two holders also change their own model in place when tapped:
 * the more-pay-types toggle and the two-sided wallet amount picker. The adapter also keeps
 * selection state (card id and name, instalment total, promotion and amount strings, expand flag,
 * chosen pay type) that callers set and read back; none of the shown binding code reads these
 * fields.
 */
package com.quarinex.appcashier.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.activity.CashierActivity;
import com.quarinex.appcashier.activity.WalletAuthH5Activity;
import com.quarinex.appcashier.eventbus.PayTimeCountEvent;
import com.quarinex.appcashier.model.BxhDisableMsgModel;
import com.quarinex.appcashier.model.BxhPayModel;
import com.quarinex.appcashier.model.BxhPayTitleModel;
import com.quarinex.appcashier.model.BxhPromotionTypeModel;
import com.quarinex.appcashier.model.CashierDiscount;
import com.quarinex.appcashier.model.CashierMorePayModel;
import com.quarinex.appcashier.model.CashierRespModel;
import com.quarinex.appcashier.model.NormalPayModel;
import com.quarinex.appcashier.model.OrderAmountModel;
import com.quarinex.appcashier.model.TopTipModel;
import com.quarinex.appcashier.model.XbAmountModel;
import com.quarinex.appcashier.util.Utils;
import com.quarinex.appcashier.view.CashierDiscountView;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.IdProvider;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.util.DeviceUtils;

import gallery.GalleryUtil;

import services.AppServices;

import java.util.List;

/**
 * 收银台页面列表 adapter
 */
public class CashierAdapter extends ItemAdapter<AdapterItem> {
    /**
     * Used to inflate rows and handed to every holder that needs resources. Holders that open
     * dialogs cast it to CashierActivity, and the countdown row needs it to implement IdProvider,
     * so in practice it must be that activity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared by the more-pay-types row and the wallet amount row, which call it after updating
     * their own model.
     */
    private CashierOnClickListener mClickListener;
    /**
     * Set on the whole row of every normal pay method. The row carries its pay type under
     * tag_pay_type, and for pay type 32 it also carries card tags, so this single listener can
     * tell which row was tapped.
     */
    private View.OnClickListener mItemClickListener;
    /**
     * Set on each half of an instalment plan row. Each half is tagged with its pay type and its
     * instalment total.
     */
    private View.OnClickListener mBxhDetailClickListener;
    /**
     * Shown only for pay type 10000 when that row is selected and has detail; it is attached to
     * both the list icon and the amount text.
     */
    private View.OnClickListener mCardListIvClickListener;
    /**
     * Attached to the container of the instalment promotion row.
     */
    private View.OnClickListener mBxhPromotionIvClickListener;
    /**
     * May stay null; getOrderPayModel substitutes an empty model so callers never receive null.
     */
    private CashierRespModel.OrderPayModel mOrderPayModel;
    /**
     * Starts as "-1" from the constructor. The adapter only stores this value for callers.
     */
    private String mCurrentCardID;
    private String mCurrentCardName;
    private String mPromotionCfs;
    /**
     * Stays -1 until a caller stores a chosen instalment total.
     */
    private Integer mSelectedInstalmentTotal = -1;
    private String mSelectedTotalPayBack = "";
    private String mBxhPayAmount = "";
    /**
     * Only stored for callers. The more-pay-types row keeps its own expand flag in
     * CashierMorePayModel and does not read this one.
     */
    private boolean mIsExpand = false;
    /**
     * Defaults to 0 until setClickedPayType is called.
     */
    private int clickedPayType;//当前选中的支付方式

    /**
     * Each listener is one instance shared by every row of its kind. The listeners are handed to
     * holders only when holders are created, so they must be supplied here and cannot be swapped
     * later.
     */
    public CashierAdapter(Context context
            , View.OnClickListener itemClickListener
            , View.OnClickListener bxhDetailClickListener
            , View.OnClickListener cardListIvClickListener
            , View.OnClickListener bxhPromotionIvClickListener
            , CashierOnClickListener clickListener
    ) {
        this.mCurrentCardID = "-1";
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemClickListener = itemClickListener;
        mBxhDetailClickListener = bxhDetailClickListener;
        mCardListIvClickListener = cardListIvClickListener;
        mBxhPromotionIvClickListener = bxhPromotionIvClickListener;
        mClickListener = clickListener;
    }

    public void setOrderPayModel(CashierRespModel.OrderPayModel orderPayModel) {
        mOrderPayModel = orderPayModel;
    }

    /**
     * Never returns null. When no model is set, each call builds a new empty model, so changes
     * made to the returned object are not kept.
     */
    public CashierRespModel.OrderPayModel getOrderPayModel() {
        return mOrderPayModel == null ? new CashierRespModel.OrderPayModel() : mOrderPayModel;
    }

    public int getClickedPayType() {
        return clickedPayType;
    }

    public void setClickedPayType(int clickedPayType) {
        this.clickedPayType = clickedPayType;
    }

    @Override
    protected ViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Matches the int against fixed codes 1 to 11, the same values onGetItemViewType takes
        // from each item's getOrder(). For example, an item whose getOrder() is 3 gets the
        // pay-method layout and a NormalViewHolder.
        if (position == 1) {
            final View view = mInflater.inflate(R.layout.item_cashier_top_tips, parent, false);
            viewHolder = new TopTipViewHolder(mContext, view);
        } else if (position == 2) {
            final View view = mInflater.inflate(R.layout.item_cashier_order_amount, parent, false);
            viewHolder = new OrderAmountViewHolder(view, mContext);
        } else if (position == 3) {
            final View view = mInflater.inflate(R.layout.item_cashier_way, parent, false);
            viewHolder = new NormalViewHolder(mContext, view, mItemClickListener, mCardListIvClickListener);
        } else if (position == 4) {
            final View view = mInflater.inflate(R.layout.item_cashier_bxh_title, parent, false);
            viewHolder = new BxhTitleViewHolder(mContext, view);
        } else if (position == 5) {
            final View view = mInflater.inflate(R.layout.item_cashier_bxh_detail, parent, false);
            viewHolder = new BxhViewHolder(mContext, view, mBxhDetailClickListener);
        } else if (position == 6) {
            final View view = mInflater.inflate(R.layout.item_cashier_bxh_promotion_type, parent, false);
            viewHolder = new BxhPromotionTypeViewHolder(view, mBxhPromotionIvClickListener);
        } else if (position == 7) {
            final View view = mInflater.inflate(R.layout.item_cashier_bxh_disable_msg, parent, false);
            viewHolder = new BxhDisableMsgViewHolder(view);
        } else if (position == 8) {
            // Code 8 pairs the spacer layout with OrderAmountViewHolder. That holder only binds
            // OrderAmountModel items, so for any other item the spacer row stays as inflated.
            final View view = mInflater.inflate(R.layout.item_cashier_space, parent, false);
            viewHolder = new OrderAmountViewHolder(view, mContext);
        } else if (position == 9) {
            final View view = mInflater.inflate(R.layout.item_cashier_other_pay_type_title, parent, false);
            viewHolder = new OtherPayTypeTitleViewHolder(view);
        } else if (position == 10) {
            final View view = mInflater.inflate(R.layout.item_cashier_more_pay_type, parent, false);
            viewHolder = new MorePayTypeViewHolder(view, mClickListener);
        } else if (position == 11) {
            final View view = mInflater.inflate(R.layout.item_cashier_xing_bei_amount, parent, false);
            viewHolder = new XbAmountTypeViewHolder(view, mClickListener);
        }
        // Any code outside 1 to 11 leaves the holder null, and onBindViewHolder then skips binding
        // it.
        return viewHolder;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The layout code comes from the item, not from its position, so items sharing a
        // getOrder() value reuse the same holder type. An item must report a code between 1 and 11
        // to get a row.
        return getItem(position).getOrder();
    }

    @Override
    protected void onBindViewHolder(int i, ItemAdapter.ViewHolder viewHolder) {
        // Skips the null holder produced by an unmatched layout code.
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).bindView(getItem(i));
        }
    }

    /**
     * 获取选中的其他支付方式
     */
    public Integer getSelectOtherPayType() {
        CashierRespModel.OrderPayModel orderPayModel = getOrderPayModel();
        if (orderPayModel== null) {
            return 0;
        }
        // Utils picks the selected other pay type from the order model. When no model has been
        // set, Utils receives an empty model.
        return Utils.getSelectOtherPayType(orderPayModel);
    }

    public String getCurrentCardID() {
        return mCurrentCardID;
    }

    public void setCurrentCardID(String currentCardID) {
        mCurrentCardID = currentCardID;
    }

    public void setCurrentCardName(String mCurrentCardName) {
        this.mCurrentCardName = mCurrentCardName;
    }

    public String getCurrentCardName() {
        return mCurrentCardName;
    }

    public Integer getSelectedInstalmentTotal() {
        return mSelectedInstalmentTotal;
    }

    public void setSelectedInstalmentTotal(Integer selectedInstalmentTotal) {
        mSelectedInstalmentTotal = selectedInstalmentTotal;
    }

    public String getPromotionCfs() {
        return mPromotionCfs;
    }

    public void setPromotionCfs(String promotionCfs) {
        mPromotionCfs = promotionCfs;
    }

    public String getSelectedTotalPayBack() {
        return mSelectedTotalPayBack;
    }

    public void setSelectedTotalPayBack(String selectedTotalPayBack) {
        mSelectedTotalPayBack = selectedTotalPayBack;
    }

    public String getBxhPayAmount() {
        return mBxhPayAmount;
    }

    public void setBxhPayAmount(String bxhPayAmount) {
        mBxhPayAmount = bxhPayAmount;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setExpand(boolean expand) {
        mIsExpand = expand;
    }

    /**
     * Stored for callers only; no shown binding code reads it.
     */
    private String mXbParam;

    public String getXbParam() {
        return mXbParam;
    }

    public void setXbParam(String xbParam) {
        mXbParam = xbParam;
    }

    /**
     * Stored for callers only, like mXbParam.
     */
    private String mSeType;

    public String getSeType() {
        return mSeType;
    }

    public void setSeType(String seType) {
        mSeType = seType;
    }

    /**
     * 订单金额
     */
    private static class OrderAmountViewHolder extends ViewHolder {
        /**
         * Also serves the spacer layout (code 8), where binding does nothing unless the item is an
         * OrderAmountModel.
         */
        private TextView amountTv;
        private Context context;
        private View timeCountView;
        private TextView timeCountTextView;

        OrderAmountViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
            timeCountView = view.findViewById(R.id.ll_time_counter);
            timeCountTextView = (TextView) view.findViewById(R.id.tv_time);
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof OrderAmountModel) {
                final OrderAmountModel model = (OrderAmountModel) item;
                GalleryUtil galleryUtil = AppServices.getInstance().getGalleryUtil();
                // A color of 0 means no theme override, so the layout's own text color stays.
                if (galleryUtil != null && galleryUtil.getSumTextColor() != 0) {
                    amountTv.setTextColor(galleryUtil.getSumTextColor());
                }
                amountTv.setText(model.getAmount());
                // The countdown shows only when the theme enables it, time is left, and the
                // context can give an id. Otherwise the view is hidden, so a recycled row drops
                // any earlier countdown.
                if (galleryUtil != null && galleryUtil.isShowTimeCount()
                        && model.getTimeLeft() > 0 && context instanceof IdProvider) {
                    timeCountView.setVisibility(View.VISIBLE);
                    // The event carries the page id, the remaining time and the TextView itself,
                    // so whoever handles the event can write the countdown into this row.
                    EventBus.post(new PayTimeCountEvent(((IdProvider) context).provideId(), model.getTimeLeft(), timeCountTextView));
                } else {
                    timeCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 普通支付
     */
    private static class NormalViewHolder extends ViewHolder implements CashierDiscountView.ClickCallBack {
        /**
         * Row click listener shared with every normal pay row; it reads the tags set in bindView.
         */
        View.OnClickListener mListener;
        /**
         * Used only for the card list icon and amount of pay type 10000.
         */
        View.OnClickListener mCardListener;
        Context mContext;
        //-- normal pay type
        ViewGroup cashierItemRL;
        TextView selTv;
        ImageView payImage;
        TextView nameTv;
        TextView leftTv;
        TextView amountTv;

        ViewGroup discountVg;
        CashierDiscountView discountVgA;
        CashierDiscountView discountVgB;
        CashierDiscountView discountVgC;

        TextView openTv;
        ImageView cardListTv;
        View lineNormal;
        View line4Discount;
        ImageView unionExtraIv;
        /**
         * Icon width and height in pixels, read once per holder and passed to the image loader.
         */
        int dp30;

        NormalViewHolder(Context context, View view, View.OnClickListener onClickListener,
                         View.OnClickListener cardListener) {
            super(view);
            mListener = onClickListener;
            mCardListener = cardListener;
            mContext = context;
            cashierItemRL = (ViewGroup) view.findViewById(R.id.cashier_Item_RL);
            selTv = (TextView) view.findViewById(R.id.sel_tv);
            payImage = (ImageView) view.findViewById(R.id.pay_image);
            nameTv = (TextView) view.findViewById(R.id.account_name_tv);
            leftTv = (TextView) view.findViewById(R.id.account_left_tv);
            amountTv = (TextView) view.findViewById(R.id.pay_amount_tv);

            discountVg = view.findViewById(R.id.discount_ll);
            discountVgA = view.findViewById(R.id.discount_a);
            discountVgB = view.findViewById(R.id.discount_b);
            discountVgC = view.findViewById(R.id.discount_c);

            openTv = (TextView) view.findViewById(R.id.pay_open_tv);
            cardListTv = (ImageView) view.findViewById(R.id.card_list_tv);
            lineNormal = view.findViewById(R.id.line_one);
            line4Discount = view.findViewById(R.id.line_two);
            unionExtraIv = view.findViewById(R.id.union_extra_iv);
            dp30 = mContext.getResources().getDimensionPixelOffset(R.dimen._30dp);
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof NormalPayModel) {
                final NormalPayModel model = (NormalPayModel) item;
                int payType = model.getPayType();

                // Enabled state, listener and pay-type tag are set on every bind because holders
                // are recycled between pay methods.
                cashierItemRL.setEnabled(model.isEnable());
                cashierItemRL.setOnClickListener(mListener);
                cashierItemRL.setTag(R.id.tag_pay_type, model.getPayType());

                payImage.setEnabled(model.isEnable());
                selTv.setEnabled(model.isEnable());
                selTv.setSelected(model.isSelected());
                // Restores the default selector first. This undoes any theme icon that a previous
                // bind applied to the recycled view, and the override is applied again near the
                // end of bindView.
                selTv.setBackgroundResource(R.drawable.icon_wallet_selector);

                // Disabled rows load the greyed icon URL. getIconResource is passed alongside it
                // for the image loader.
                final String iconUrl = model.isEnable() ? model.getIcon() : model.getIconUnable();
                Utils.kwCashierShowProductImg(iconUrl, payImage,
                        model.getIconResource(), dp30, dp30);
                nameTv.setText(model.getName());
                leftTv.setText(model.getLeft());
                // The balance text is hidden for other pay types and whenever it is empty.
                leftTv.setVisibility(model.isOtherPayType() || TextUtils.isEmpty(model.getLeft())
                        ? View.GONE : View.VISIBLE);

                int oneItemWidth;
                int twoItemWidth;
                int threeItemWidth;
                List<CashierDiscount> discountList = model.getDiscountList();
                if (discountList != null && !discountList.isEmpty()) {
                    // Widths for one, two or three discount chips: the row's fixed 83dp side space
                    // is taken out, and one 5dp gap per extra chip. For example, a 1080 px screen
                    // at density 3 (83dp = 249 px, 5dp = 15 px) gives 831, (1080-249-15)/2 = 408
                    // and (1080-249-30)/3 = 267.
                    oneItemWidth = DeviceUtils.getScreenWidth()
                            - mContext.getResources().getDimensionPixelOffset(R.dimen._83dp);
                    twoItemWidth = (int) ((DeviceUtils.getScreenWidth()
                            - mContext.getResources().getDimensionPixelOffset(R.dimen._83dp)
                            - mContext.getResources().getDimensionPixelOffset(R.dimen._5dp)) / 2.0);
                    threeItemWidth = (int) ((DeviceUtils.getScreenWidth()
                            - mContext.getResources().getDimensionPixelOffset(R.dimen._83dp)
                            - mContext.getResources().getDimensionPixelOffset(R.dimen._5dp) * 2) / 3.0);
                    int size = discountList.size();//使用优惠个数
                    // Pay type 60 ignores the list length. It shows only the first discount when
                    // not selected, and none (the default case) when selected.
                    if (model.getPayType() == 60) {
                        size = model.isSelected()? 0 : 1;
                    }
                    // Only 1, 2 or 3 chips are laid out. A count of 0 or more than 3 falls to
                    // default and hides the whole discount area.
                    switch (size) {
                        case 1:
                            discountVg.setVisibility(View.VISIBLE);
                            discountVgA.setVisibility(View.VISIBLE);
                            discountVgB.setVisibility(View.GONE);
                            discountVgC.setVisibility(View.GONE);
                            // Passing this as the callback routes chip taps to onItemClick, which
                            // shows that chip's description.
                            discountVgA.setData(oneItemWidth, discountList.get(0).getDiscountInfo()
                                    , discountList.get(0).getDiscountDesc(), this);
                            break;
                        case 2:
                            discountVg.setVisibility(View.VISIBLE);
                            discountVgA.setVisibility(View.VISIBLE);
                            discountVgB.setVisibility(View.VISIBLE);
                            discountVgC.setVisibility(View.GONE);
                            discountVgA.setData(twoItemWidth, discountList.get(0).getDiscountInfo()
                                    , discountList.get(0).getDiscountDesc(), this);
                            discountVgB.setData(twoItemWidth, discountList.get(1).getDiscountInfo()
                                    , discountList.get(1).getDiscountDesc(), this);
                            break;
                        case 3:
                            discountVg.setVisibility(View.VISIBLE);
                            discountVgA.setVisibility(View.VISIBLE);
                            discountVgB.setVisibility(View.VISIBLE);
                            discountVgC.setVisibility(View.VISIBLE);
                            discountVgA.setData(threeItemWidth, discountList.get(0).getDiscountInfo()
                                    , discountList.get(0).getDiscountDesc(), this);
                            discountVgB.setData(threeItemWidth, discountList.get(1).getDiscountInfo()
                                    , discountList.get(1).getDiscountDesc(), this);
                            discountVgC.setData(threeItemWidth, discountList.get(2).getDiscountInfo()
                                    , discountList.get(2).getDiscountDesc(), this);
                            break;
                        default:
                            discountVg.setVisibility(View.GONE);
                            discountVgA.setVisibility(View.GONE);
                            discountVgB.setVisibility(View.GONE);
                            discountVgC.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    discountVg.setVisibility(View.GONE);
                }

                // Exactly one divider shows: the discount-style line when chips are visible,
                // otherwise the normal line.
                if (discountVg.getVisibility() == View.VISIBLE) {
                    lineNormal.setVisibility(View.GONE);
                    line4Discount.setVisibility(View.VISIBLE);
                } else {
                    lineNormal.setVisibility(View.VISIBLE);
                    line4Discount.setVisibility(View.GONE);
                }

                // The amount shows when the row is selected and has an amount, or when getPaid()
                // is positive, even if the row is unselected.
                final boolean isNeedShowAmount = model.isSelected() && !TextUtils.isEmpty(model.getAmount());
                final boolean isCouponIn = model.getPaid() > 0;
                // When only getPaid() is positive, the text set may be empty.
                if (isCouponIn || isNeedShowAmount) {
                    amountTv.setText(model.getAmount());
                    amountTv.setVisibility(View.VISIBLE);
                } else {
                    amountTv.setVisibility(View.GONE);
                }

                // Resets every type-specific widget before the branches below. A recycled row that
                // last showed, say, pay type 66 would otherwise keep its open button.
                openTv.setVisibility(View.GONE);
                cardListTv.setVisibility(View.GONE);
                amountTv.setOnClickListener(null);
                unionExtraIv.setVisibility(View.GONE);

                // For pay type 10000, the card list icon and the amount text open the card list,
                // but only while the row is selected and has detail.
                if (10000 == payType) {
                    selTv.setBackgroundResource(R.drawable.icon_wallet_selector);
                    if (model.isSelected() && model.isHasDetail()) {
                        cardListTv.setVisibility(View.VISIBLE);
                        cardListTv.setOnClickListener(mCardListener);
                        amountTv.setOnClickListener(mCardListener);
                    } else {
                        cardListTv.setVisibility(View.GONE);
                        amountTv.setOnClickListener(null);
                    }
                } else if (1000 == payType) {
                    selTv.setBackgroundResource(R.drawable.icon_wallet_selector);
                } else if (32 == payType) {
                    // 卡券业务样式
                    cashierItemRL.setTag(R.id.tag_card_id, model.getCardId());
                    cashierItemRL.setTag(R.id.tag_card_name, model.getCardNo());
                } else if (66 == payType) {
                    // Returning early here, or in the 60 and 68 branches, also skips the theme
                    // selector override at the end of bindView.
                    if (openTv == null) return;
                    if (mContext == null) return;
                    openTv.setText(mContext.getString(R.string.open_now));
                    // The open button shows only while the method is not yet open.
                    openTv.setVisibility(model.isOpen() ? View.GONE : View.VISIBLE);
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the click with a fixed event code through Utils, then shows
                            // the method's ad description in a dialog.
                            Utils.kwCashierReportClick("200120", null);
                            // The dialog needs mContext to be a CashierActivity for its fragment
                            // manager; any other context makes the cast throw when tapped.
                            ConfirmDialogMaodou.newInstance(model.getAdDesc(),
                                    mContext.getString(R.string.i_know), null)
                                    .show(((CashierActivity) mContext).getSupportFragmentManager(), null);
                        }
                    });
                } else if (60 == payType) {
                    if (openTv == null || mContext == null) return;
                    // Uses the server button name when given, and otherwise the default activate
                    // label.
                    openTv.setText(TextUtils.isEmpty(model.getButtonName()) ?
                            mContext.getString(R.string.active_now) : model.getButtonName());
                    openTv.setVisibility(model.isOpen() ? View.GONE : View.VISIBLE);
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.kwCashierReportClick("200120", null);
                            // Opens the button URL from the model in WalletAuthH5Activity.
                            WalletAuthH5Activity.
                                    startActivity(mContext, model.getButtonUrl());
                        }
                    });
                } else if (68 == payType) {
                    if (openTv == null || mContext == null) {
                        return;
                    }
                    openTv.setText(TextUtils.isEmpty(model.getButtonName()) ?
                            mContext.getString(R.string.active_now) : model.getButtonName());
                    openTv.setVisibility(model.isOpen() ? View.GONE : View.VISIBLE);
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same dialog as pay type 66, but no click is reported.
                            ConfirmDialogMaodou.newInstance(model.getAdDesc(),
                                    mContext.getString(R.string.i_know), null)
                                    .show(((CashierActivity) mContext).getSupportFragmentManager(), null);
                        }
                    });
                } else if (3 == payType || 15 == payType) {
                    // Uses the name text's paint to measure the union text and its second part,
                    // and renders them into unionExtraIv.
                    Utils.kwSetMeasureText(nameTv.getPaint(), unionExtraIv, model.getUnionText(),
                            model.getUnionSeText());
                    unionExtraIv.setVisibility(View.VISIBLE);
                }

                // Applied last so that a themed selector wins over the defaults set above. A
                // drawable id of 0 or less means no override.
                GalleryUtil galleryUtil = AppServices.getInstance().getGalleryUtil();
                if (galleryUtil != null && galleryUtil.getSelectIconDrawable() > 0) {
                    selTv.setBackgroundResource(galleryUtil.getSelectIconDrawable());
                }
            }
        }

        @Override
        public void onItemClick(String discountDesc) {
            // An empty description shows no dialog, so chips without a description do nothing when
            // tapped.
            if (TextUtils.isEmpty(discountDesc)) {
                return;
            }
            // Like the other dialogs, this requires mContext to be a CashierActivity.
            ConfirmDialogMaodou.newTitledInstance(mContext.getString(R.string.cashier_discount_title), discountDesc,
                    mContext.getString(R.string.cashier_discount_i_know), null)
                    .show(((CashierActivity) mContext).getSupportFragmentManager(), null);
        }
    }

    /**
     * 分期支付 title
     */
    private static class BxhTitleViewHolder extends ViewHolder {
        private TextView bxhAmountTv;
        private Context mContext;

        BxhTitleViewHolder(Context context, View view) {
            super(view);
            bxhAmountTv = (TextView) view.findViewById(R.id.bxh_amount);
            mContext = context;
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof BxhPayTitleModel) {
                final BxhPayTitleModel model = (BxhPayTitleModel) item;
                // The amount goes through Utils.getRedText, which styles it using the context.
                bxhAmountTv.setText(Utils.getRedText(model.getAmount(), mContext));
            }
        }
    }

    /**
     * 分期支付 details
     */
    private static class BxhViewHolder extends ViewHolder {
        ViewGroup leftDetailVg;
        TextView leftTag;
        TextView leftInstalmentTv;
        TextView leftServiceChargeTv;
        ViewGroup rightDetailVg;
        TextView rightTag;
        TextView rightInstalmentTv;
        TextView rightServiceChargeTv;
        private View.OnClickListener mListener;
        private Context mContext;

        BxhViewHolder(Context context, View view, View.OnClickListener onClickListener) {
            super(view);
            leftDetailVg = (ViewGroup) view.findViewById(R.id.left_bxh_detail);
            rightDetailVg = (ViewGroup) view.findViewById(R.id.right_bxh_detail);
            leftInstalmentTv = (TextView) view.findViewById(R.id.left_cashier_instalment);
            leftServiceChargeTv = (TextView) view.findViewById(R.id.left_cashier_service_charge);
            rightInstalmentTv = (TextView) view.findViewById(R.id.right_cashier_instalment);
            rightServiceChargeTv = (TextView) view.findViewById(R.id.right_cashier_service_charge);
            leftTag = (TextView) view.findViewById(R.id.left_tag);
            rightTag = (TextView) view.findViewById(R.id.right_tag);
            mListener = onClickListener;
            mContext = context;
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof BxhPayModel) {
                final BxhPayModel model = (BxhPayModel) item;
                // The left model is dereferenced without a check, so every BxhPayModel must have
                // one. A null right model hides the right-hand half so a recycled row shows no
                // previous plan there.
                setDetailView(leftDetailVg, model.getPayType(),
                        leftInstalmentTv, leftServiceChargeTv, leftTag, model.getLeftModel());
                if (model.getRightModel() != null) {
                    rightDetailVg.setVisibility(View.VISIBLE);
                    setDetailView(rightDetailVg, model.getPayType(),
                            rightInstalmentTv, rightServiceChargeTv, rightTag, model.getRightModel());
                } else {
                    rightDetailVg.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void setDetailView(final ViewGroup rootVg, int payType, TextView instalmentTv,
                                   TextView serviceChargeTv,
                                   TextView tag,
                                   final BxhPayModel.BxhModel model) {
            // The shared listener reads the two tags below to learn which pay type and which plan
            // length was tapped.
            rootVg.setOnClickListener(mListener);
            rootVg.setTag(R.id.tag_pay_type, payType);
            rootVg.setTag(R.id.tag_instalment_total, model.getInstalmentTotal());
            // Utils applies selected or disabled styling to the container and both texts before
            // the texts are filled.
            Utils.kwBxhSetSelected(mContext, model.isSelect(), model.isEnable(), rootVg, instalmentTv, serviceChargeTv);
            // A disabled plan cannot be tapped, because disabling the view blocks its click
            // listener.
            rootVg.setEnabled(model.isEnable());

            // Utils builds the instalment text from the plan and its selected state.
            instalmentTv.setText(Utils.kwBxhGetSelectedText(model.isSelect(), model.getInstalment()));
            serviceChargeTv.setText(model.getServiceCharge());
            // An empty tag also hides the tag view, so a recycled half never shows an old tag.
            tag.setText(TextUtils.isEmpty(model.getTag()) ? "" : model.getTag());
            tag.setVisibility(TextUtils.isEmpty(model.getTag()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 顶部提示
     */
    private static class TopTipViewHolder extends ViewHolder {
        Context mContext;
        TextView tv;

        TopTipViewHolder(Context context, View view) {
            super(view);
            mContext = context;
            tv = (TextView) view.findViewById(R.id.tip_tv);
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof TopTipModel) {
                final TopTipModel model = (TopTipModel) item;
                // Shows the tip text from the model as it is; the layout is fixed.
                tv.setText(model.getTips());
            }
        }
    }

    /**
     * 分期优惠类型提示 viewHolder
     */
    private static class BxhPromotionTypeViewHolder extends ViewHolder {
        private ViewGroup bxhPromotionVg;
        private TextView bxhPromotionTypeTv;
        private View.OnClickListener mListener;

        BxhPromotionTypeViewHolder(View view, View.OnClickListener onClickListener) {
            super(view);
            bxhPromotionVg = (ViewGroup) view.findViewById(R.id.bxh_promotion_ll);
            bxhPromotionTypeTv = (TextView) view.findViewById(R.id.cashier_bxh_promotion_type_desc_tv);
            mListener = onClickListener;
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof BxhPromotionTypeModel) {
                final BxhPromotionTypeModel model = (BxhPromotionTypeModel) item;
                // The listener is set on every bind so the shared promotion listener stays on
                // recycled rows.
                bxhPromotionVg.setOnClickListener(mListener);
                bxhPromotionTypeTv.setText(model.getPromotionType());
            }
        }
    }

    /**
     * 分期支付 disableMsg ViewHolder
     */
    private static class BxhDisableMsgViewHolder extends ViewHolder {
        private TextView msgTv;

        BxhDisableMsgViewHolder(View view) {
            super(view);
            msgTv = (TextView) view.findViewById(R.id.bxh_promotion_disable_title_tv);
        }

        @Override
        public void bindView(final AdapterItem item) {
            super.bindView(item);
            if (item instanceof BxhDisableMsgModel) {
                final BxhDisableMsgModel model = (BxhDisableMsgModel) item;
                // Shows the model's disable message as it is.
                msgTv.setText(model.getDisableMsg());
            }
        }
    }

    /**
     * 其他支付方式分组
     */
    private static class OtherPayTypeTitleViewHolder extends ViewHolder {

        /**
         * Has no bindView override, so binding uses the base no-op and the row shows its layout
         * unchanged.
         */
        OtherPayTypeTitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 更多支付方式
     */
    private static class MorePayTypeViewHolder extends ViewHolder implements View.OnClickListener {

        private ViewGroup vg;
        private ImageView iv;
        private CashierOnClickListener mListener;

        /**
         * Each field holds its animator only while it runs: it is set in onAnimationStart and
         * cleared on end or cancel. This lets a tap in the other direction cancel it.
         */
        private Animator mUpAnimator;
        private Animator mDownAnimator;
        /**
         * The item from the last bind. The click handler flips its expand flag in place, and the
         * same object reaches the listener.
         */
        private CashierMorePayModel cashierMorePayModel;

        MorePayTypeViewHolder(View view, CashierOnClickListener clickListener) {
            super(view);
            vg = (ViewGroup) view.findViewById(R.id.cashier_more_pay);
            iv = (ImageView) view.findViewById(R.id.more_pay_iv);
            mListener = clickListener;
            // Registered once per holder; the click reads whichever model was bound last.
            vg.setOnClickListener(this);
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof CashierMorePayModel) {
                cashierMorePayModel = (CashierMorePayModel) item;
                // The arrow sits at 180 degrees when expanded and at 0 when collapsed, so the row
                // matches its model without animating on rebind.
                iv.setRotation(cashierMorePayModel.isExpand() ? 180.0f : 0.0f);
            }
        }

        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }
            int viewId = view.getId();
            // Does nothing until a model has been bound and a listener exists.
            if (R.id.cashier_more_pay == viewId && mListener != null && cashierMorePayModel != null) {
                boolean isExpand = cashierMorePayModel.isExpand();
                if (isExpand) {
                    // 收起
                    doDownAnimator();
                } else {
                    // 展开
                    doUpAnimator();
                }
                // Flipped before the callback, so onMorePayClick sees the new state, for example
                // true right after an expand tap.
                cashierMorePayModel.setExpand(!isExpand);
                mListener.onMorePayClick(cashierMorePayModel);
            }
        }

        private void doUpAnimator() {
            if (mDownAnimator != null && mDownAnimator.isRunning()) {
                mDownAnimator.cancel();
            }

            // Starts from the current rotation, so a collapse cut short partway continues from
            // that angle. For example, cancelled at 90 degrees, it animates 90 to 180 over 200 ms.
            Animator animator = ObjectAnimator.ofFloat(iv, "rotation", iv.getRotation(), 180f).setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mUpAnimator = animator;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mUpAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    mUpAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        }

        private void doDownAnimator() {
            if (mUpAnimator != null && mUpAnimator.isRunning()) {
                mUpAnimator.cancel();
            }

            // Mirror of doUpAnimator: it cancels a running expand and rotates from the current
            // angle back to 0 over 200 ms.
            Animator animator = ObjectAnimator.ofFloat(iv, "rotation", iv.getRotation(), 0f).setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mDownAnimator = animator;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mDownAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    mDownAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        }
    }

    /**
     * 星贝金额选择 viewHolder
     */
    private static class XbAmountTypeViewHolder extends ViewHolder implements View.OnClickListener {

        private ViewGroup vgLeft;
        private TextView tvAmountLeft;
        private TextView tvPromotionLeft;

        private ViewGroup vgRight;
        private TextView tvAmountRight;
        private TextView tvPromotionRight;

        /**
         * Models kept from the last bind. Taps change their selected flags in place, so a later
         * rebind shows the tapped state.
         */
        XbAmountModel.AmountModel leftModel;
        XbAmountModel.AmountModel rightModel;
        private CashierOnClickListener mListener;

        XbAmountTypeViewHolder(View view, CashierOnClickListener listener) {
            super(view);
            mListener = listener;

            vgLeft = (ViewGroup) view.findViewById(R.id.rl_xb_left);
            tvAmountLeft = (TextView) view.findViewById(R.id.tv_amount_left);
            tvPromotionLeft = (TextView) view.findViewById(R.id.tv_promotion_left);

            vgRight = (ViewGroup) view.findViewById(R.id.rl_xb_right);
            tvAmountRight = (TextView) view.findViewById(R.id.tv_amount_right);
            tvPromotionRight = (TextView) view.findViewById(R.id.tv_promotion_right);

            vgLeft.setOnClickListener(this);
            vgRight.setOnClickListener(this);
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof XbAmountModel) {
                XbAmountModel model = (XbAmountModel) item;
                leftModel = model.getLeftModel();
                rightModel = model.getRightModel();
                refreshView();
            }
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            final int viewId = v.getId();
            if (viewId == R.id.rl_xb_left) {
                // 左侧钱包
                if (leftModel == null) {
                    return;
                }
                // Tapping the side that is already selected changes nothing and sends no callback.
                if (leftModel.isSelect()) {
                    return;
                }
                // Selects this side and clears the other before redrawing, so only one side looks
                // selected. The listener then gets this side's key.
                leftModel.setSelected(1);
                rightModel.setSelected(0);
                refreshView();
                mListener.onXbWalletClick(leftModel.getKey());
            } else if (viewId == R.id.rl_xb_right) {
                // 右侧钱包
                if (rightModel == null) {
                    return;
                }
                if (rightModel.isSelect()) {
                    return;
                }
                // Same steps as the left branch, with the sides swapped.
                rightModel.setSelected(1);
                leftModel.setSelected(0);
                refreshView();
                mListener.onXbWalletClick(rightModel.getKey());
            }
        }

        /**
         * Redraws both sides from their models. It is called on bind and after each tap.
         */
        private void refreshView() {
            setCommonView(leftModel, vgLeft, tvAmountLeft, tvPromotionLeft);
            setCommonView(rightModel, vgRight, tvAmountRight, tvPromotionRight);
        }

        private void setCommonView(XbAmountModel.AmountModel model,
                                   ViewGroup vg,
                                   TextView tvAmount,
                                   TextView tvPromotion) {
            // A null model leaves that side's views as the previous bind set them.
            if (model != null) {
                vg.setSelected(model.isSelect());
                vg.setEnabled(model.isEnable());
                tvAmount.setText(model.getAmount());
                // Utils picks the amount color from the selected and enabled flags.
                Utils.kwSetXingBAmountColor(tvAmount, model.isSelect(), model.isEnable());
                tvPromotion.setText(model.getPromotion());
                // The promotion line is hidden when empty.
                tvPromotion.setVisibility(TextUtils.isEmpty(model.getPromotion()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Base holder for every row. The adapter calls bindView with the item, and each subclass
     * checks the item's type before using it.
     */
    static class ViewHolder extends ItemAdapter.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }

        /**
         * Default does nothing, which serves rows with static content such as the other pay types
         * title.
         */
        public void bindView(AdapterItem item) {
        }
    }

    /**
     * Implemented by the adapter's owner. Both callbacks run after the holder has already changed
     * its model and updated its own views.
     */
    public interface CashierOnClickListener {
        /**
         * 更多支付方式按钮
         *
         * @param model 更多支付方式数据
         */
        void onMorePayClick(CashierMorePayModel model);

        /**
         * 星贝钱包选择联动
         *
         * @param key 选中项的 key
         */
        void onXbWalletClick(int key);
    }
}
