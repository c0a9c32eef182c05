/*
 * Bottom-sheet dialog where the user picks a product variant and quantity, then adds it to the
 * cart, buys it, or hands the choice to caller-supplied listeners. onCreate reads the factory
 * arguments. onViewCreated binds views and requests detail for the starting sku, which
 * detailCallback renders. The first good reply fills AttrLinearLayout with the related skus and
 * requests size info. Each complete selection that comes back through onSkuInfoRefreshed swaps
 * skuId and requests detail again. The confirmed flag decides in onDestroy whether a dismiss event
 * with the current choice is posted.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ProductAddToCartEvent;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.product.activity.MMZAnimationImageActivity;
import com.quarinex.socialeb.ui.product.model.PD_Pminfo;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.SelectSpecificationModel;
import com.quarinex.socialeb.ui.product.model.SizeInfoModel;
import com.quarinex.socialeb.ui.product.model.SpecDialogDismissOutsideEvent;
import com.quarinex.socialeb.ui.product.view.AttrLinearLayout;
import com.quarinex.socialeb.ui.product.view.KWNumberPlusOrMinusView;
import com.quarinex.socialeb.ui.product.view.KWSpecificationBottomView;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;

import app.address.util.AddressCacheManager;

import app.product.ProductCartPresenter;

/**
 * Listens both to its own clicks (bottom button, close, product image) and to selection changes
 * from AttrLinearLayout.
 */
public class SpecificationsDialog extends KidDialogFragment implements View.OnClickListener, AttrLinearLayout.OnRefreshProductInfoListener {
    private AttrLinearLayout attrLayout;
    /**
     * Starts as the sku passed in and is replaced by each fully selected sku, so later detail
     * requests and the main image follow the current choice.
     */
    private String skuId;
    private SelectSpecificationModel specModel;
    private ImageView productImage;
    private TextView priceText;
    private TextView nameText;
    private KWSpecificationBottomView bottomView;
    private ProgressBar loadingBar;
    private KWNumberPlusOrMinusView numberView;
    private TextView stockStatusText;
    /**
     * When true, the first detail reply preselects the attributes of the starting sku; when false
     * the attribute layout gets no preselection.
     */
    private boolean showSpec;
    private TextView selectedSpecText;
    private ProductDetailModel productDetail;
    /**
     * Copied from each detail reply and sent along with the add-to-cart request.
     */
    private int isSkuCombined;
    private View numberSelectView;
    private String leftTitle;
    private String rightTitle;
    /**
     * Used only when the bottom button carries the "left" or "right" tag; set on the instance, not
     * stored in the arguments bundle.
     */
    private SpecSelectListener leftClickListener;
    private SpecSelectListener rightClickListener;
    private ProductCartPresenter presenter;
    /**
     * Set when an enabled bottom button is tapped; onDestroy posts the dismiss event only while it
     * is still false.
     */
    private boolean confirmed;
    /**
     * Starting quantity; -1 when the dialog was built without one, from the default used in
     * onCreate.
     */
    private int buyNum;

    /**
     * Receives the selected sku and the quantity from the number view when a left- or right-tagged
     * button is tapped.
     */
    public interface SpecSelectListener {
        void onSelected(PD_RelatedSkuList pdRelatedSkuList, int number);
    }

    /**
     * No custom titles or listeners, so the bottom view falls back to the add-to-cart and buy-now
     * labels.
     */
    public static SpecificationsDialog newInstance(String skuId, boolean showSpec, SelectSpecificationModel specModel) {
        return newInstance(null, null, null, null, skuId, showSpec, specModel);
    }

    /**
     * Titles and model go into the arguments bundle; no buy_num is stored, so onCreate falls back
     * to -1.
     */
    public static SpecificationsDialog newInstance(String leftTitle, SpecSelectListener leftClickListener, String rightTitle, SpecSelectListener rightClickListener, String skuId, boolean showSpec, SelectSpecificationModel specModel) {
        SpecificationsDialog dialog = new SpecificationsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("skuid", skuId);
        bundle.putBoolean("show_spec", showSpec);
        bundle.putParcelable("specification_model", specModel);
        bundle.putString("left_title", leftTitle);
        bundle.putString("right_title", rightTitle);
        dialog.setArguments(bundle);
        dialog.setLeftClickListener(leftClickListener);
        dialog.setRightClickListener(rightClickListener);
        return dialog;
    }

    /**
     * Same as the listener variant but also stores buy_num, used as the starting quantity while
     * the number view still reads 0.
     */
    public static SpecificationsDialog newInstanceWithBuyNum(String leftTitle, SpecSelectListener leftClickListener, String rightTitle, SpecSelectListener rightClickListener, String skuId, boolean showSpec, int buyNum, SelectSpecificationModel specModel) {
        SpecificationsDialog dialog = new SpecificationsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("skuid", skuId);
        bundle.putBoolean("show_spec", showSpec);
        bundle.putParcelable("specification_model", specModel);
        bundle.putString("left_title", leftTitle);
        bundle.putString("right_title", rightTitle);
        bundle.putInt("buy_num", buyNum);
        dialog.setArguments(bundle);
        dialog.setLeftClickListener(leftClickListener);
        dialog.setRightClickListener(rightClickListener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle bundle = getArguments();
        this.skuId = bundle.getString("skuid");
        this.showSpec = bundle.getBoolean("show_spec");
        this.specModel = bundle.getParcelable("specification_model");
        this.leftTitle = bundle.getString("left_title");
        this.rightTitle = bundle.getString("right_title");
        this.buyNum = bundle.getInt("buy_num", -1);
        // Built with a null argument; each call made from this dialog passes its own callback for
        // the result.
        presenter = new ProductCartPresenter(null);
    }

    /**
     * Handles every product detail reply, both the first one and those for each newly selected
     * sku.
     */
    private HttpCallback<ProductDetailModel> detailCallback = new HttpCallback<ProductDetailModel>() {
        @Override
        public void onStart() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(ProductDetailModel productDetailModel) {
            // Replies arriving while the dialog is not visible are dropped, and the loading bar is
            // left as it was.
            if (!isVisible()) {
                return;
            }
            loadingBar.setVisibility(View.GONE);
            // A nonzero errcode only hides the loading bar; nothing else is updated.
            if (productDetailModel.getErrcode() == 0) {
                // relatedSkus is null only before the first good reply, so attribute setup and the
                // size query run once; later replies just refresh price, name, stock and quantity.
                if (relatedSkus == null) {
                    relatedSkus = productDetailModel.getRelated_skulist();
                    ArrayList<PD_AttrList> attrlist = null;
                    //刚打开选择尺码的弹窗时，默认按照其自身的skuid为准，更新后规格属性
                    if (showSpec && relatedSkus != null) {
                        // No break: if several entries share the starting skuId, the attributes of
                        // the last one win.
                        for (PD_RelatedSkuList pd_relatedSkuList : relatedSkus) {
                            if (pd_relatedSkuList != null && TextUtils.equals(pd_relatedSkuList.getSkuid(), skuId)) {
                                attrlist = pd_relatedSkuList.getAttrlist();
                            }
                        }
                    }
                    // attrlist stays null when showSpec is false or no entry matches, so the
                    // layout starts without a preselected spec.
                    attrLayout.setData(skuId, attrlist, relatedSkus);
                    //加载相应规格
                    categoryId = productDetailModel.getCategory_id();
                    cooperId = productDetailModel.getCooper_id();
                    // categoryId and cooperId are saved first because sizeInfoCallback passes the
                    // same two ids to the layout.
                    presenter.queryCoupons(productDetailModel.getCategory_id(), productDetailModel.getCooper_id(), sizeInfoCallback);
                }
                numberSelectView.setVisibility(View.VISIBLE);
                PD_Pminfo pd_pminfo = productDetailModel.getPminfo();
                int price = pd_pminfo != null ? pd_pminfo.getMultiprice() : 0;//体验价
                int price1 = productDetailModel.getPrice();//商品价格
                // The promotion price is shown only if pminfo exists and is strictly lower: with
                // price 1990 and multiprice 1590 the text uses 1590; with equal values or no
                // pminfo it uses 1990. Both go through formatCents.
                if (pd_pminfo != null && price < price1) {
                    priceText.setText(String.format(getResources().getString(R.string.price_no_space), StringUtils.formatCents(price)));
                } else {
                    priceText.setText(String.format(getResources().getString(R.string.price_no_space), StringUtils.formatCents(price1)));
                }
                nameText.setText(productDetailModel.getName());
                isSkuCombined = productDetailModel.getIs_sku_combined();
                productDetail = productDetailModel;
                // The number view's stock comes from stockinfo, 0 when it is missing; the status
                // line reads getStockNum instead.
                int stockNum = productDetailModel.getStockinfo() != null ? productDetailModel.getStockinfo().getStock_num() : 0;
                updateStockStatus(productDetailModel);
                // Keeps the quantity already chosen across sku changes; only while the view reads
                // 0 is buyNum used, which is -1 when no quantity was passed.
                numberView.setInitData(productDetailModel.getBuy_min(), productDetailModel.getBuy_times(), productDetailModel.getBuy_max(), stockNum,
                        numberView.getNumber() != 0 ? numberView.getNumber() : buyNum, null);
                // Runs after relatedSkus is set, since loadMainImage looks up the current skuId in
                // that list.
                loadMainImage();
            }
        }

        @Override
        public void onFail(KidException e) {
            // Failures hide the bar and, with an attached activity, show a toast; unlike onSuccess
            // there is no visibility check.
            loadingBar.setVisibility(View.GONE);
            if (getActivity() != null) {
                ToastHelper.showToastSafe(getActivity(), "请求失败");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.select_product_size, container, false);
        // A minimum width equal to the screen width makes the frameless sheet span the display.
        root.setMinimumWidth(ScreenUtil.getScreenWidth());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productImage = (ImageView) view.findViewById(R.id.iv_product);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        selectedSpecText = (TextView) view.findViewById(R.id.tv_selected_spec);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        attrLayout = (AttrLinearLayout) view.findViewById(R.id.attr_layout);
        attrLayout.setOnRefreshProductInfo(this);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        stockStatusText = (TextView) view.findViewById(R.id.tv_stock_status);
        numberSelectView = view.findViewById(R.id.rl_number_select);
        bottomView = (KWSpecificationBottomView) view.findViewById(R.id.ll_bottom_view);
        numberView = (KWNumberPlusOrMinusView) view.findViewById(R.id.minus_or_plus_view);

        // Starts the detail request for the starting sku; the reply lands in detailCallback, which
        // relies on the views bound above.
        presenter.fetchCouponsForProduct(getContext(), this, skuId, detailCallback);

        // Custom titles are used if at least one is non-empty; otherwise the default cart and buy
        // labels, which handleButtonClick matches by text.
        if (TextUtils.isEmpty(leftTitle) && TextUtils.isEmpty(rightTitle)) {
            String cart = getString(R.string.add_to_cart);
            String buy = getString(R.string.buy_now);
            bottomView.setData(cart, buy, this);
        } else {
            bottomView.setData(leftTitle, rightTitle, this);
        }
        view.findViewById(R.id.select_close).setOnClickListener(this);
        productImage.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pins the window to the bottom and lets an outside touch cancel it; the changed
        // attributes are pushed back through onWindowAttributesChanged.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(attributes);
        return dialog;
    }

    //点击弹窗按钮 底部
    @Override
    public void onClick(View v) {
        // The spec button's selected state marks a complete selection; without it, a toast repeats
        // the prompt currently in selectedSpecText.
        if (v.getId() == R.id.tv_spec_btn) {
            if (v.isSelected()) {
                // Set before handling, so onDestroy skips the dismiss event even if the handler
                // returns early.
                confirmed = true;
                handleButtonClick(v);
            } else {
                Toast.makeText(getActivity(), selectedSpecText.getText().toString(), Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.select_close) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.iv_product) {
            // Opens the image viewer at the index of the image currently shown, as found by the
            // attribute layout.
            MMZAnimationImageActivity.startWithModels(getActivity(), attrLayout.findImageIndex(imageUrl), attrLayout.getImageList(), 0, false, false, -1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Reports a close without confirmation, but only if the button was enabled, with provider
        // id, current sku and quantity; specModel must be non-null here.
        if (!confirmed && bottomView.isEnabled()) {
            EventBus.post(new SpecDialogDismissOutsideEvent(
                    specModel.getProvideId(),
                    attrLayout.getSkuMode(),
                    numberView.getNumber()));
        }
        attrLayout.release();
        super.onDestroy();
    }

    //处理底部点击
    private void handleButtonClick(View view) {
        // Without a complete sku from the layout, the tap does nothing.
        PD_RelatedSkuList info = attrLayout.getSkuMode();
        if (info == null) {
            return;
        }
        TextView btnText = (TextView) view;
        // Dispatch checks the button text first, so custom titles equal to the add-to-cart or
        // buy-now strings take those branches before the tag checks.
        if (TextUtils.equals(btnText.getText(), getString(R.string.add_to_cart))) {
            placeOrder(info);
        } else if (TextUtils.equals(btnText.getText(), getString(R.string.buy_now))) {
            if (null != specModel) {
                // The cached expiry date gets an end-of-day time and is turned into days left; for
                // example, 45 days left blocks a gift pack for a non-fan, while 30 does not.
                SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
                int expiretime = -1;
                if (!TextUtils.isEmpty(socialInfo.expiretime)) {
                    expiretime = Integer.valueOf(DateUtil.getDaysLeft(socialInfo.expiretime + " 23:59:59"));
                }
                // Gift packs are refused to non-fans with more than 30 days left, as on the detail
                // page; no expiry date (-1) does not block.
                if (productDetail.isGiftPacks() && !AccountManager.getInstance().getAccount().isFans() && expiretime > 30) {
                    ToastHelper.showToastRes(getContext(), R.string.product_shoper_cannot_by_gift);
                    return;
                }
                // Opens the order page with the spec model's entity, channel and provider ids,
                // plus the selected sku and quantity.
                RouteNavigator.openFormattedH5(getActivity(), specModel.getEntityid(),
                        specModel.getChannelid(), info.getSkuid(), numberView.getNumber(), 0, 0, 0, specModel.getProvideId(), null,null, specModel.getFromEntityId());
            }
        } else if (TextUtils.equals((CharSequence) view.getTag(), "left")) {
            // Both tagged buttons dismiss first and only then invoke their listener.
            dismissAllowingStateLoss();
            if (leftClickListener != null) {
                leftClickListener.onSelected(info, numberView.getNumber());
            }
        } else if (TextUtils.equals((CharSequence) view.getTag(), "right")) {
            dismissAllowingStateLoss();
            if (rightClickListener != null) {
                rightClickListener.onSelected(info, numberView.getNumber());
            }
        }
    }

    //进购物车
    private void placeOrder(final PD_RelatedSkuList relatedSku) {
        // The default address is resolved on the io scheduler and the cart request goes out on the
        // main thread with its region id. On error, nothing is shown and no request is sent. The
        // subscription is bound to the fragment lifecycle.
        AddressCacheManager.getInstance().ensureDefaultAddress().compose(this.<AddressRespModel.AddressEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        // The quantity is read when the address arrives, not at the moment of the
                        // tap.
                        presenter.addToCart(relatedSku.getSkuid(), addressEntity.getRegionid(),
                                isSkuCombined, numberView.getNumber(), specModel, addToCartCallback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    //根据返回数据更新底部库存显示情况
    private void updateStockStatus(ProductDetailModel productModel) {
        // Tiers are checked in order. Stock of 0 or less gives out of stock. Stock of 1 to 9 gives
        // the remaining count. Otherwise, buy_max under 99 gives the limit tip in the highlight
        // color. Otherwise, buy_min above 1, then buy_times above 1, else the plenty-of-stock
        // text. For example, stock 50 with buy_max 5 gives the limit tip with 5.
        String stockStatus = "";
        int statusColor = AppContext.getInstance().getResources().getColor(R.color._2E2E2E);
        int stockNum = productModel.getStockNum();
        if (stockNum <= 0) {
            stockStatus = getActivity().getString(R.string.stock_out);
        } else if (stockNum < 10) {
            stockStatus = String.format(getActivity().getString(R.string.stock_last_number), stockNum);
        } else if (productModel.getBuy_max() < 99) {
            statusColor = AppContext.getInstance().getResources().getColor(R.color._FF397E);
            stockStatus = String.format(getActivity().getString(R.string.product_num_promotion_tip), productModel.getBuy_max());
        } else {
            if (productModel.getBuy_min() > 1) {
                stockStatus = String.format(getActivity().getString(R.string.product_buy_min), productModel.getBuy_min());
            } else if (productModel.getBuy_times() > 1) {
                // The format argument is getBt_state, not the buy_times value tested above.
                stockStatus = String.format(getActivity().getString(R.string.product_buy_time), productModel.getBt_state());
            } else {
                stockStatus = getActivity().getString(R.string.stock_number_more);
            }
        }
        stockStatusText.setText(stockStatus);
        stockStatusText.setTextColor(statusColor);
    }

    private void loadMainImage() {
        // Looks up the main image url of the current skuId on the computation scheduler and shows
        // it on the main thread, bound to the lifecycle.
        Observable.just(skuId).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                for (int i = 0; i < relatedSkus.size(); i++) {
                    PD_RelatedSkuList info = relatedSkus.get(i);
                    if (info != null && TextUtils.equals(info.getSkuid(), skuId)) {
                        return info.getMainurl();
                    }
                }
                // RxJava 2 does not let map emit null, so when no entry matches, the stream ends
                // in the empty error consumer and the shown image stays unchanged.
                return null;
            }
        }).compose(this.<String>bindToLifecycle()).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // Stored so a tap on the image can find its index in the gallery.
                        imageUrl = url;
                        ImageLoader2.displayImage(ImageLoader2.getResizedUrl(url, 200, 200), productImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onSkuInfoRefreshed(boolean readyToConvert, PD_RelatedSkuList skuInfo, final String suffix) {
        // Called by the attribute layout on each selection change; the bottom button is enabled
        // only when readyToConvert is true.
        bottomView.setEnable(readyToConvert);
        selectedSpecText.setText(String.format(getActivity().getResources().getString(R.string.product_spec_select), suffix));
        if (readyToConvert) {
            // skuId is swapped before the request, so the reply's loadMainImage shows the new
            // sku's image.
            skuId = skuInfo.getSkuid();
            presenter.fetchCouponsForProduct(getContext(), this, skuInfo.getSkuid(), detailCallback);
        }
    }

    @Override
    public void onTextInfoRefreshed(boolean readyToConvert, String prefix, String bindurl) {
        // Partial selection: updates the button state and the prompt text, and swaps the image
        // only when the chosen attribute supplies a url.
        bottomView.setEnable(readyToConvert);
        selectedSpecText.setText(String.format(getActivity().getResources().getString(R.string.product_part_spec), prefix));
        if (!TextUtils.isEmpty(bindurl)) {
            imageUrl = bindurl;
            ImageLoader2.displayImage(ImageLoader2.getResizedUrl(imageUrl, 200, 200), productImage);
        }
    }

    private String imageUrl;
    /**
     * Null until the first successful detail reply; that null test gates the one-time attribute
     * setup.
     */
    private List<PD_RelatedSkuList> relatedSkus;
    private String categoryId;
    private String cooperId;

    public void setLeftClickListener(SpecSelectListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(SpecSelectListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    //尺码显示
    private HttpCallback<SizeInfoModel> sizeInfoCallback = new HttpCallback<SizeInfoModel>() {
        @Override
        public void onSuccess(SizeInfoModel sizeInfoModel) {
            // Size info is applied only when getExist returns 1, using the ids saved in
            // detailCallback.
            if (sizeInfoModel.getExist() == 1) {
                attrLayout.setSpecSize(categoryId, cooperId);
            }
        }
    };
    //添加购物车回调
    private HttpCallback<String> addToCartCallback = new HttpCallback<String>() {
        @Override
        public void onStart() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String s) {
            loadingBar.setVisibility(View.GONE);
            PD_RelatedSkuList relatedSku = attrLayout.getSkuMode();
            // The event carries the provider id, the reply string, the selected sku and the
            // quantity; since confirmed is already true, the following dismiss posts nothing in
            // onDestroy.
            EventBus.post(new ProductAddToCartEvent(specModel.getProvideId(), s, relatedSku, numberView.getNumber(), 0));
            SpecificationsDialog.this.dismissAllowingStateLoss();
        }

        @Override
        public void onFail(KidException e) {
            loadingBar.setVisibility(View.GONE);
            // On failure, the exception message is shown and the dialog stays open.
            ToastHelper.showToastSafe(SpecificationsDialog.this.getActivity(), e.getMessage());
        }
    };
}
