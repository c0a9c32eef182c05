/*
 * Shows a bottom sheet listing the gifts of one promotion, either read-only (limit 0) or as a pick
 * list capped at limit items. onCreate restores the gifts and options from the arguments and
 * records which gifts arrive already flagged, both as the baseline selectedGifts and, in pick
 * mode, as the working chosenGifts list. GiftAdapter binds each gift and edits chosenGifts and
 * each gift's select flag as the user taps check marks. On confirm, onClick compares chosenGifts
 * with the baseline: an unchanged pick just closes, read-only mode opens the promotion page, and a
 * changed pick is serialized and sent through sendGiftSelection, whose result is broadcast as a
 * CartSelectChangeEvent.
 */
package com.quarinex.socialeb.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.EventProvider;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CartSelectChangeEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.cart.model.CartBaseInfo;
import com.quarinex.socialeb.ui.cart.model.CartGiftInfo;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.WrapLinearLayoutManager;

import services.AppServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.account.Account;
import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.cart.helper.CartHelper;
import app.network.ProductRequests;

public class GiftSelectDialog extends KidDialogFragment implements View.OnClickListener {

    /**
     * The adapter binds this same list instance and changes the select flags of its items in
     * place, so it always reflects the current pick.
     */
    private List<CartGiftInfo> giftInfos;
    private int limit;//0->查看//大于0为选择
    private String pmid;
    /**
     * Gifts whose select flag was 1 when the dialog was created; nothing changes it afterwards,
     * and onClick only uses it as the baseline to compare chosenGifts against.
     */
    private List<CartGiftInfo> selectedGifts;
    /**
     * Working selection in pick mode, seeded in onCreate, topped up while rows bind and edited by
     * check-mark taps; its contents are exactly what submitSelection sends.
     */
    private List<CartGiftInfo> chosenGifts = new ArrayList<>();
    private ImageView closeView;
    private TextView confirmTv;
    private int channelId;
    private int entityId;
    private TextView typeTv;
    private TextView titleTv;
    private TextView warningTv;
    private String type;
    private String title;
    private String url;

    /**
     * Supplies the id for the CartSelectChangeEvent and for re-login. It is not in the arguments
     * Bundle, so a fragment the system recreates has none, and both uses are skipped by their null
     * checks.
     */
    private EventProvider eventProvider;
    private ProductRequests request;
    /**
     * Selects the buy variant: the warning uses huan_gou_format, rows show the promotion price
     * instead of a count, and requests pass type 3 instead of 2.
     */
    private boolean buy;

    public void setEventProvider(EventProvider eventProvider) {
        this.eventProvider = eventProvider;
    }

    /**
     * Packs every option except eventProvider into the arguments so the framework can restore
     * them; gifts must be a Serializable List implementation such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static GiftSelectDialog newInstance(List<CartGiftInfo> gifts, int limit, boolean buy, String pmid, int entityId, int channelId, String type, String title, String url, EventProvider eventProvider) {
        Bundle args = new Bundle();
        args.putSerializable("infos", (Serializable) gifts);
        args.putInt("limit", limit);
        args.putBoolean("buy", buy);
        args.putString("pmid", pmid);
        args.putInt("entityid", entityId);
        args.putInt("channelid", channelId);
        args.putString("type", type);
        args.putString("title", title);
        args.putString("url", url);
        GiftSelectDialog popFragment = new GiftSelectDialog();
        popFragment.setArguments(args);
        popFragment.setEventProvider(eventProvider);
        return popFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the framework builds the dialog, for the
        // borderless bottom theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        request = new ProductRequests();
        Bundle args = getArguments();
        // Unchecked cast back from the Serializable stored by newInstance; a null list would make
        // the loop below throw, so callers must always pass a list.
        giftInfos = (List<CartGiftInfo>) args.getSerializable("infos");
        limit = args.getInt("limit");
        buy = args.getBoolean("buy");
        pmid = args.getString("pmid");
        entityId = args.getInt("entityid");
        channelId = args.getInt("channelid");
        type = args.getString("type");
        title = args.getString("title");
        url = args.getString("url");
        selectedGifts = new ArrayList<>();
        // In read-only mode chosenGifts stays empty here, which is why onClick treats limit <= 0
        // as unchanged without comparing the lists.
        for (CartGiftInfo gift : giftInfos) {
            if (gift.getSelect() == 1) {
                selectedGifts.add(gift);
                if (limit > 0) {
                    chosenGifts.add(gift);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_gift_select, container, false);
        // Forces the sheet to the full screen width so the bottom dialog does not shrink to its
        // content.
        rootView.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.id_recyclerview_horizontal);
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getContext(), 2);
        // Gifts scroll sideways in a single row.
        manager.setOrientation(WrapLinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        view.findViewById(R.id.gift_title_sub_rl).setOnClickListener(this);
        typeTv = view.findViewById(R.id.type_tv);
        titleTv = view.findViewById(R.id.title_tv);
        warningTv = view.findViewById(R.id.warning_tv);
        closeView = view.findViewById(R.id.close_tv);
        closeView.setOnClickListener(this);
        confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(this);
        // Pick mode with more gifts than may be picked, e.g. limit 2 of 5 gifts, shows the
        // formatted cap with 2; a limit covering every gift, e.g. 3 of 3, shows the generic
        // warning. Read-only mode shows the generic warning and turns confirm into the link to the
        // promotion.
        if (limit > 0) {
            if (limit < giftInfos.size()) {
                warningTv.setText(String.format(getString(buy ? R.string.huan_gou_format : R.string.gift_select_format), limit));
            } else {
                warningTv.setText(R.string.cart_gift_warning);
            }
            confirmTv.setText(R.string.ok);
        } else {
            warningTv.setText(R.string.cart_gift_warning);
            confirmTv.setText(R.string.cart_go_to_cou_dan);
        }
        typeTv.setText(type);
        CartHelper.setSuffixIcon(getActivity(), titleTv, title, "*");
        // The adapter gets limit as its maxCount and buy as showPrice.
        recyclerView.setAdapter(new GiftAdapter(giftInfos, limit, buy));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Anchors the window to the bottom edge; the attributes are edited in place on the live
        // window and reapplied via onWindowAttributesChanged.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 点击外部区域关闭
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_tv) {
            dismissAllowingStateLoss();
        } else if (id == R.id.confirm_tv) {
            // In pick mode the lists match only with equal size and every chosen gift in the
            // baseline: baseline {A,B} with chosen {B,A} matches, chosen {A} or {A,C} does not.
            // containsAll relies on the equality that CartGiftInfo defines.
            boolean sameList = limit <= 0 || (selectedGifts.size() == chosenGifts.size() && selectedGifts.containsAll(chosenGifts));
            if (sameList) {
                if (limit > 0) {
                    // 选择相同列表点击关闭
                    dismissAllowingStateLoss();
                } else {
                    // 查看、凑单
                    openPromotion();
                }
            } else {
                // 少件赠送、多件赠送、换购新的赠品需请求接口
                submitSelection();
            }
        } else if (id == R.id.gift_title_sub_rl) {
            // 查看更多、查看后者凑单都需跳转促销页
            openPromotion();
        }
    }

    /**
     * Serializes chosenGifts as id|num pairs joined by commas, e.g. gift 11 with num 1 and gift 12
     * with num 2 give "11|1,12|2"; substring drops the trailing comma. An empty pick leaves gifts
     * null, which sendGiftSelection turns into an empty string.
     */
    private void submitSelection() {
        String gifts = null;
        if (!chosenGifts.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (CartGiftInfo item : chosenGifts) {
                builder.append(item.getId()).append("|").append(item.getNum()).append(",");
            }
            gifts = builder.substring(0, builder.length() - 1);
        }
        sendGiftSelection(gifts, new HttpCallback<CartBaseInfo>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(CartBaseInfo cartBaseInfo) {
                hideLoading();
                // errno 0 shows any server message, closes and broadcasts the returned cart; 1024
                // closes and starts re-login; any other code only toasts the server message and
                // leaves the dialog open so the user can change the pick.
                int errno = cartBaseInfo.getErrno();
                switch (errno) {
                    case 0:
                        String msg = cartBaseInfo.getErrmsg();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastHelper.showToastSafe(getActivity(), msg);
                        }
                        dismissAllowingStateLoss();
                        if (eventProvider!=null) {
                            EventBus.post(new CartSelectChangeEvent(eventProvider.provideId(), cartBaseInfo));
                        }
                        break;
                    case 1024:
                        dismissAllowingStateLoss();
                        reLogin2();
                        break;
                    default:
                        ToastHelper.showToastSafe(getActivity(), cartBaseInfo.getErrmsg());
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                // Loading is hidden on both outcomes so the indicator shown in onStart is not left
                // on screen.
                hideLoading();
                ToastHelper.showToastSafeRes(getActivity(), R.string.network_error);
            }
        });
    }

    /**
     * Loads the current address first because both requests need its region id; the chain is bound
     * to this fragment's lifecycle, does the lookup on the io scheduler and issues the request on
     * the main thread. Logged-in users send uid and skey via addPromotionToCart, guests call
     * queryPromotionSku with the same remaining arguments. An address error reaches the empty
     * consumer, so the request is never made and the HttpCallback is never called.
     */
    private void sendGiftSelection(final String gifts, final NetRequest.ResponseCallback<CartBaseInfo> callback) {
        AddressCacheManager.getInstance().getCurrentAddress().compose(this.<AddressRespModel.AddressEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        if (AccountManager.getInstance().isLogin()) {
                            Account account = AccountManager.getInstance().getAccount();
                            request.addPromotionToCart(account.getUid(), account.getSkey(), pmid,
                                    buy ? 3 : 2, gifts == null ? "" : gifts, entityId, channelId,
                                    addressEntity.getRegionid(), "", callback);
                        } else {
                            request.queryPromotionSku(pmid,
                                    buy ? 3 : 2, gifts == null ? "" : gifts, entityId, channelId,
                                    addressEntity.getRegionid(), "", callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Asks the hosting BaseActivity to re-login with the provider's id; nothing happens when the
     * host is another activity type or no provider is set.
     */
    private void reLogin2() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            if (eventProvider != null) {
                ((BaseActivity) activity).reLogin(eventProvider.provideId(), 0);
            }
        }
    }

    /**
     * Both loading helpers act only when the host is a BaseActivity that is not finishing.
     */
    protected void showLoading() {
        Activity activity = getActivity();
        if (!activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingProgress();
        }
    }

    protected void hideLoading() {
        Activity activity = getActivity();
        if (!activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request helper when the fragment is destroyed and clears the reference.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void openPromotion() {
        // Without a url, opens search results for the promotion id; otherwise opens the url
        // through RouteNavigator.openH5.
        if (TextUtils.isEmpty(url)) {
            RouteNavigator.openHomeSearchResult(getActivity(), pmid);
        } else {
            RouteNavigator.openH5(getActivity(), url);
        }
    }

    /**
     * Binds each gift's picture, name, price or count, and in pick mode a check mark; it shares
     * chosenGifts with the dialog and mutates both that list and the gifts' select flags.
     */
    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CartGiftInfo> gifts;
        private int maxCount;
        private boolean showPrice;

        GiftAdapter(List<CartGiftInfo> gifts, int maxCount, boolean showPrice) {
            this.gifts = gifts;
            this.maxCount = maxCount;
            this.showPrice = showPrice;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.gift_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GiftViewHolder) {
                final CartGiftInfo gift = gifts.get(position);
                final GiftViewHolder viewHolder = (GiftViewHolder) holder;
                // A gift with zero stock gets the covering overlay and, in pick mode, no check
                // mark, so it cannot be picked here.
                viewHolder.alphaView.setVisibility(gift.getStock() == 0 ? View.VISIBLE : View.GONE);
                ImageView imageview = viewHolder.picView;
                ImageLoader2.display(ImageLoader2.resizeUrl(gift.getPic(), 200, 200), imageview);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // source 为1时经路由打开，否则打开商品详情
                        if (1 == gift.getSource()) {
                            // With no router registered the tap does nothing.
                            if (AppServices.getInstance().getRouter() != null) {
                                AppServices.getInstance().getRouter().openUri(getActivity(), String.format("https://api.mall.example?cmd=sqmediadetail&goods_id=%s", gift.getPopSkuCode()));
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                            intent.putExtra("skuid", String.valueOf(gift.getId()));
                            startActivity(intent);
                        }
                    }
                });
                viewHolder.nameTv.setText(gift.getName());
                TextView tvPrice = viewHolder.priceTv;
                String text;
                // Buy mode shows the promotion price in red, otherwise the gift count in black;
                // the span then sets only the first character of the formatted text to 12sp.
                if (showPrice) {
                    text = String.format(getString(R.string.price_no_space), StringUtils.formatAmount(gift.getPmPrice()));
                    tvPrice.setTextColor(getResources().getColor(R.color.main_color_red));
                } else {
                    text = String.format(getString(R.string.num_no_space), gift.getNum());
                    tvPrice.setTextColor(getResources().getColor(R.color.main_color_black));
                }
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getActivity(), 12F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(style);
                // A buy-mode gift with source 1 and promotion price 0 has its whole price text
                // replaced by the free label.
                if (gift.getPmPrice() == 0 && 1 == gift.getSource() && showPrice) {
                    tvPrice.setText(getString(R.string.cart_gift_free));
                }
                TextView tvGiftCheck = viewHolder.checkTv;
                if (maxCount > 0) {
                    tvGiftCheck.setVisibility(gift.getStock() == 0 ? View.GONE : View.VISIBLE);
                    // Binding re-adds any row flagged select == 1 to chosenGifts, keeping the list
                    // in step with flags that the swap path below sets before it rebinds every
                    // row.
                    if (gift.getSelect() == 1) {
                        if (!chosenGifts.contains(gift)) {
                            chosenGifts.add(gift);
                        }
                        tvGiftCheck.setSelected(true);
                    } else {
                        tvGiftCheck.setSelected(false);
                    }
                    tvGiftCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // count is read before any change. A checked mark unchecks and removes
                            // the gift; otherwise a full list with maxCount above 1 ignores the
                            // tap, a single-pick cap swaps the old gift out, and anything else
                            // adds the gift.
                            int count = chosenGifts.size();
                            if (v.isSelected()) {
                                v.setSelected(false);
                                chosenGifts.remove(gift);
                                gift.setSelect(0);
                            } else if (!chosenGifts.contains(gift)) {
                                if (maxCount > 1 && count == maxCount) {
                                    // 已选满，不再添加
                                } else if (maxCount == 1 && count == 1) {
                                    // 少件赠送互斥
                                    CartGiftInfo adapted = chosenGifts.get(0);
                                    // Swap: clear the flag on the item with the old gift's id,
                                    // replace the list with the tapped gift, set its flag by id,
                                    // then rebind every row so the old check mark clears and the
                                    // new one shows.
                                    for (CartGiftInfo item : gifts) {
                                        if (adapted.getId() == item.getId()) {
                                            item.setSelect(0);
                                            break;
                                        }
                                    }
                                    chosenGifts.clear();
                                    chosenGifts.add(gift);
                                    for (CartGiftInfo item : gifts) {
                                        if (item.getId() == gift.getId()) {
                                            item.setSelect(1);
                                            break;
                                        }
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    // Reached with maxCount above 1 and room left, or with
                                    // maxCount 1 and nothing chosen yet.
                                    chosenGifts.add(gift);
                                    gift.setSelect(1);
                                    v.setSelected(true);
                                }
                            }
                        }
                    });
                } else {
                    tvGiftCheck.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows.
            return gifts == null ? 0 : gifts.size();
        }

        class GiftViewHolder extends RecyclerView.ViewHolder {
            private ImageView picView;
            private TextView nameTv;
            private ViewGroup container;
            private TextView checkTv;
            private TextView priceTv;
            private View alphaView;

            GiftViewHolder(View itemView) {
                super(itemView);
                picView = itemView.findViewById(R.id.iv);
                nameTv = itemView.findViewById(R.id.tv);
                container = itemView.findViewById(R.id.layout);
                checkTv = itemView.findViewById(R.id.gift_check);
                priceTv = itemView.findViewById(R.id.tv1);
                alphaView = itemView.findViewById(R.id.alpha_view);
            }

        }

    }

}
