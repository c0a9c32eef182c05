/*
 * Shows a buy-one-swap-one screen with a main product row, a count that can be stepped up and
 * down, and a fragment listing the swap gifts, then submits the choice either as a cart change or
 * as a new cart add. The start path, used from the cart, passes the product, gifts, limit and ids
 * in a bundle and binds them at once. The startForResult path passes only rule ids, loads the rule
 * from the network and maps its gift entries into ProductGiftModel items before binding. Both
 * paths keep the ids in fields that the OK handler reads later, and fromCart decides whether OK
 * calls changeCart or addToCart. Load failures switch to an error view whose button text decides
 * between reloading and going back.
 */
package com.quarinex.socialeb.ui.cart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.base.IdProvider;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CartSelectChangeEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.cart.fragment.CartChangeBuyFragment;
import com.quarinex.socialeb.ui.cart.model.CartBaseInfo;
import com.quarinex.socialeb.ui.cart.model.CartChangeItem;
import com.quarinex.socialeb.ui.product.model.CartChangeBuyMainProductModel;
import com.quarinex.socialeb.ui.product.model.KWBuyAHuanBModel;
import com.quarinex.socialeb.ui.product.model.KWProductAddCartModel;
import com.quarinex.socialeb.ui.product.model.ProductGiftModel;
import com.quarinex.socialeb.ui.product.model.SelectSpecificationModel;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.account.Account;
import app.account.AccountManager;

import app.address.util.AddressCacheManager;

import app.network.ProductRequests;

import app.product.ProductApi;

import app.cart.helper.CartHelper;

/**
 * 购物车内加车页面
 *
 */
public class CartChangeBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys inside the "change_buy" bundle; startForResult also writes the plain keys "skuid",
     * "entity_id" and "channel_id", which loadFromBundle reads back.
     */
    private static final String keyProductInfo = "key_product_info";
    private static final String keyProductTitle = "key_product_title";
    private static final String keyPromotionId = "key_promotion_id";
    private static final String keyMainSkuId = "key_main_sku_id";
    private static final String keyGlistInfo = "key_glist_info";
    private static final String keyFromCart = "key_from_cart";
    private static final String keyGlistLimit = "key_glist_limit";
    private static final String keyGlistEntityId = "key_glist_entity_id";
    private static final String keyGlistChannelId = "key_glist_channel_id";
    private static final String keyRuleId = "key_rule_id";
    private static final String keyRuleType = "key_rule_type";
    private static final String keyEventId = "key_event_id";

    /**
     * Created only when a non-empty gift list arrives; OK is ignored while it is null.
     */
    private CartChangeBuyFragment fragment;
    private TextView titleView;
    private TextView numView;
    private View mainLayout;
    private View errorView;

    private ProductRequests requestHelper;
    private CartChangeBuyMainProductModel mainProduct;

    /**
     * Count of the main product changed by the plus and minus buttons; set from the rule's
     * condition number after a load and sent by addToCart.
     */
    private int buyNum;
    /**
     * True selects the cart-change flow, false the load-then-add flow; it also decides the OK
     * label and the result set in onBackPressed.
     */
    private boolean fromCart;
    /**
     * Gift selection limit handed to the fragment; taken from the bundle on the cart path and
     * replaced by the rule's limit after a load.
     */
    private int limitNum;
    //原商品ID
    private String skuId;
    /**
     * On the cart path this holds the promotion id from the bundle.
     */
    private String ruleId;
    /**
     * Kept as strings; sendChangeRequest parses them back to int, and on the cart path they are
     * made with String.valueOf from the bundle's ints.
     */
    private String entityId;
    private String channelId;

    /**
     * Request code used by startForResult; onBackPressed sets RESULT_OK under it when leaving from
     * the stock-change error.
     */
    public static final int requestCode = 1;


    /**
     * Opens the screen from the cart with everything already known, so no network load follows;
     * entityId and channelId go in as ints here, unlike in startForResult.
     */
    public static void start(Context context, CartChangeBuyMainProductModel mainProduct, ArrayList<ProductGiftModel> gifts, String title, boolean fromCart, int limitNum, String promotionId, String skuId, int entityId, int channelId) {

        Intent intent = new Intent(context, CartChangeBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(keyProductInfo, mainProduct);
        bundle.putString(keyProductTitle, title);
        bundle.putSerializable(keyGlistInfo, gifts);
        bundle.putBoolean(keyFromCart, fromCart);
        bundle.putInt(keyGlistLimit, limitNum);
        bundle.putString(keyPromotionId, promotionId);
        bundle.putString(keyMainSkuId, skuId);
        bundle.putInt(keyGlistEntityId, entityId);
        bundle.putInt(keyGlistChannelId, channelId);
        // The cart waits for the pick under its own screen's id.
        bundle.putInt(keyEventId, context instanceof IdProvider ? ((IdProvider) context).provideId() : 0);
        intent.putExtra("change_buy", bundle);
        context.startActivity(intent);

    }

    /**
     * Opens the screen outside the cart: only ids and the rule type are passed, and the gifts and
     * limits are fetched in loadFromBundle. The caller gets the result under requestCode.
     */
    public static void startForResult(Activity activity, CartChangeBuyMainProductModel mainProduct, boolean fromCart, String skuId, String ruleId, String ruleType, String entityId, String channelId) {

        Intent intent = new Intent(activity, CartChangeBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(keyProductInfo, mainProduct);
        bundle.putBoolean(keyFromCart, fromCart);
        bundle.putString("skuid", skuId);
        bundle.putString(keyRuleId, ruleId);
        bundle.putString(keyRuleType, ruleType);
        bundle.putString("entity_id", entityId);
        bundle.putString("channel_id", channelId);
        intent.putExtra("change_buy", bundle);
        activity.startActivityForResult(intent, requestCode);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_change_buy);
        requestHelper = new ProductRequests();
        readIntent(getIntent());

    }

    /**
     * Without the "change_buy" bundle nothing is bound, not even the title bar.
     */
    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("change_buy");
        if (bundle == null) {
            return;
        }
        initTitleBarWithTitleRes(R.id.layout_titlebar, R.string.huangou);
        fromCart = bundle.getBoolean(keyFromCart);
        limitNum = bundle.getInt(keyGlistLimit);
        titleView = findViewById(R.id.cart_change_title);
        mainLayout = findViewById(R.id.cart_change_main_rl);
        errorView = findViewById(R.id.interface_wrong_view);
        // The retry button is wired once here; what it does depends on the text showError gave it.
        findViewById(R.id.tv_load_again).setOnClickListener(this);
        if (fromCart) {
            bindCartBundle(bundle);
        } else {
            loadFromBundle(bundle);
        }
    }

    private void bindCartBundle(Bundle bundle) {
        // The main layout is hidden on the cart path, while the product row and gifts are still
        // bound below.
        mainLayout.setVisibility(View.GONE);

        titleView.setText(bundle.getString(keyProductTitle, ""));
        entityId = String.valueOf(bundle.getInt(keyGlistEntityId));
        channelId = String.valueOf(bundle.getInt(keyGlistChannelId));
        ruleId = bundle.getString(keyPromotionId);
        skuId = bundle.getString(keyMainSkuId);

        // Each extra is checked by type, so a missing or wrong-typed value skips its binding
        // instead of failing the cast.
        if (bundle.getSerializable(keyProductInfo) != null && bundle.getSerializable(keyProductInfo) instanceof CartChangeBuyMainProductModel) {
            bindProduct((CartChangeBuyMainProductModel) bundle.getSerializable(keyProductInfo));
        }
        if (bundle.getSerializable(keyGlistInfo) != null && bundle.getSerializable(keyGlistInfo) instanceof ArrayList) {
            showGifts((ArrayList<ProductGiftModel>) bundle.getSerializable(keyGlistInfo));
        }

    }

    /**
     * Fills the fields from the startForResult keys, then loads the rule; the reload button calls
     * this again with the same bundle, so each retry repeats the whole request.
     */
    private void loadFromBundle(Bundle bundle) {
        mainProduct = (CartChangeBuyMainProductModel) bundle.getSerializable(keyProductInfo);
        skuId = bundle.getString("skuid");
        ruleId = bundle.getString(keyRuleId);
        entityId = bundle.getString("entity_id");
        channelId = bundle.getString("channel_id");

        showLoadingProgress();

        loadProductInfo(ruleId, bundle.getString(keyRuleType), skuId, entityId, channelId);
    }

    /**
     * The OK, minus and plus listeners are attached even when no gifts are shown, and outside the
     * cart path the OK label switches to the add-to-cart text.
     */
    private void showGifts(ArrayList<ProductGiftModel> gifts) {
        if (gifts != null && !gifts.isEmpty()) {
            fragment = CartChangeBuyFragment.newInstance(gifts, limitNum);
            // commitAllowingStateLoss lets the replace go through when this runs from an async
            // callback after the state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        }
        TextView tvOK = findViewById(R.id.cart_change_ok);
        if (!fromCart) {
            tvOK.setText(getString(R.string.add_to_cart));
        }
        tvOK.setOnClickListener(this);

        findViewById(R.id.cart_change_icon_delete).setOnClickListener(this);
        findViewById(R.id.cart_change_icon_add).setOnClickListener(this);
    }

    /**
     * Fills the product row; the count shows the minimum purchase number, which after a load
     * equals the rule's condition number.
     */
    private void bindProduct(CartChangeBuyMainProductModel mainProduct) {
        if (mainProduct == null) {
            return;
        }
        findViewById(R.id.cart_change_select).setSelected(true);
        CartHelper.loadImage(activityContext, mainProduct.getPic(), (ImageView) findViewById(R.id.cart_change_iv));
        ((TextView) findViewById(R.id.cart_change_name)).setText(mainProduct.getTitle());
        ((TextView) findViewById(R.id.cart_change_spec)).setText(mainProduct.getAttr());
        ((TextView) findViewById(R.id.cart_change_price)).setText(StringUtils.formatAmount(mainProduct.getSell()));
        numView = findViewById(R.id.cart_change_num);
        numView.setText(String.valueOf(mainProduct.getMinPurchaseNum()));
    }

    /**
     * 错误状态展示语
     */
    private void showError(String errorText, String buttonText) {
        // Only the two texts are set; onClick and onBackPressed later compare the button text with
        // R.string.reload and no_search_result_return_tip to pick an action.
        errorView.setVisibility(View.VISIBLE);
        TextView errorTextView = findViewById(R.id.tv_desc);
        TextView backView = findViewById(R.id.tv_load_again);
        errorTextView.setText(errorText);
        backView.setText(buttonText);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (R.id.cart_change_ok == id) {
            // With no gifts the fragment was never created, so nothing is submitted.
            if (fragment == null) {
                return;
            }
            if (fromCart) {
                changeCart(fragment.getProductStr());
            } else {
                addToCart();
            }
        } else if (id == R.id.cart_change_icon_delete) {
            // Steps down by the product's multiplier and undoes the step when it drops below the
            // minimum. Example: minimum 2, multiplier 2, count 4 gives 2; one more press gives 0,
            // which is undone back to 2.
            buyNum -= mainProduct.getMultiplierAddOrMinus();
            if (buyNum < mainProduct.getMinPurchaseNum()) {
                buyNum += mainProduct.getMultiplierAddOrMinus();
                return;
            }
            numView.setText(String.valueOf(buyNum));
        } else if (id == R.id.cart_change_icon_add) {
            // Steps up and undoes the step when it passes getNum. Example: getNum 6, multiplier 2,
            // count 6 gives 8, which is undone, so the display stays at 6.
            buyNum += mainProduct.getMultiplierAddOrMinus();
            if (buyNum > mainProduct.getNum()) {
                buyNum -= mainProduct.getMultiplierAddOrMinus();
                return;
            }
            numView.setText(String.valueOf(buyNum));
        } else if (id == R.id.tv_load_again) {
            TextView retryText = (TextView) v;
            // The text set by showError tells a retry (errno 1) from a go-back (errno 2); the
            // plain failure view keeps whatever text the button already had.
            if (TextUtils.equals(retryText.getText().toString(), getString(R.string.reload))) {

                errorView.setVisibility(View.GONE);
                showLoadingProgress();
                loadFromBundle(getIntent().getBundleExtra("change_buy"));
            } else if (TextUtils.equals(retryText.getText().toString(), getString(R.string.no_search_result_return_tip))) {
                onBackPressed();
            }
        }
    }


    private void loadProductInfo(String ruleId, String ruleType, String mainSkuId, String entityId, String channelId) {

        // Fetches the rule, maps it on the io thread and binds on the main thread; bindToLifecycle
        // drops the result once the activity ends.
        ProductApi.loadBuyAndSwapRule(ruleId, ruleType, mainSkuId, entityId, channelId)
                .map(new Function<KWBuyAHuanBModel, KWBuyAHuanBModel>() {
                    @Override
                    public KWBuyAHuanBModel apply(KWBuyAHuanBModel buyAHuanBModel) throws Exception {
                        // A gift list is only built for errno 0 with data; in every other case the
                        // list is not set here, and showGifts skips the fragment when it is null
                        // or empty.
                        if (buyAHuanBModel.getErrno() == 0) {
                            KWBuyAHuanBModel.BuyAHuanBData data = buyAHuanBModel.getData();
                            if (data == null) {
                                return buyAHuanBModel;
                            }
                            List<KWBuyAHuanBModel.GifInfo> gifts = data.getGiftInfoList();
                            if (gifts != null && !gifts.isEmpty()) {
                                ArrayList<ProductGiftModel> productGifts = new ArrayList<>();
                                // Each non-null entry becomes one gift at count 1, with stock and
                                // selection limit both set to the gift's own quantity.
                                for (KWBuyAHuanBModel.GifInfo gift : gifts) {
                                    if (gift == null) {
                                        continue;
                                    }
                                    ProductGiftModel product = new ProductGiftModel();
                                    product.setName(gift.getGiftName());
                                    product.setId(gift.getSkuId());
                                    product.setPic(gift.getGiftPic());
                                    product.setPmPrice(gift.getPrice());
                                    product.setNum(1);
                                    product.setAttr(gift.getAttrText());
                                    product.setStock(gift.getGiftNum());
                                    product.setLimitNum(gift.getGiftNum());
                                    product.setSource(gift.getGiftType());
                                    // Only gift type 1 carries a pop sku code; parseInt throws on
                                    // a non-numeric code, which ends the chain in the error
                                    // consumer and shows the error view.
                                    if (gift.getGiftType() == 1) {
                                        product.setPopSkuCode(Integer.parseInt(gift.getPopSkuCode()));
                                    }
                                    productGifts.add(product);
                                }
                                buyAHuanBModel.setProductGiftList(productGifts);
                            }
                        }
                        return buyAHuanBModel;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CartChangeBuyActivity.this.<KWBuyAHuanBModel>bindToLifecycle())
                .subscribe(new Consumer<KWBuyAHuanBModel>() {
                    @Override
                    public void accept(KWBuyAHuanBModel response) throws Exception {
                        hideLoadingProgress();
                        // Hidden first so a successful reload clears an earlier failure view.
                        errorView.setVisibility(View.GONE);
                        if (response.getErrno() == 0) {
                            KWBuyAHuanBModel.BuyAHuanBData data = response.getData();
                            if (data != null) {
                                // The rule's limit replaces the bundle value before showGifts
                                // passes it to the fragment.
                                limitNum = data.getLimitNum();
                                // The starting buy count and the minimum both come from the rule's
                                // condition number, which is also shown in the count and the
                                // title.
                                buyNum = data.getConditionNum();
                                mainProduct.setMinPurchaseNum(data.getConditionNum());
                                titleView.setText(String.format(getString(R.string.product_purchase_num_tip), data.getConditionNum()));
                            }
                            // The product and gifts are still bound when data is null, using the
                            // bundle model's own values.
                            bindProduct(mainProduct);
                            showGifts(response.getProductGiftList());
                        } else if (response.getErrno() == 1) {
                            showError(getString(R.string.scan_store_error), getString(R.string.reload));
                        } else if (response.getErrno() == 2) {
                            showError(getString(R.string.product_stock_change), getString(R.string.no_search_result_return_tip));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingProgress();
                        // Network or mapping failures show the error view with its current texts.
                        errorView.setVisibility(View.VISIBLE);

                    }
                });
    }


    /**
     * Builds one comma-separated string: the main sku with buyNum and type "1", then each selected
     * gift with its count, type "9" and the main sku as its parent. Each entry is followed by a
     * comma, so the string ends with one.
     */
    private void addToCart() {
        List<CartChangeItem> selectedModels = fragment.getSelectModels();
        // An empty selection only shows a toast and sends nothing.
        if (selectedModels == null || selectedModels.isEmpty()) {
            ToastHelper.showToastSafe(activityContext, activityContext.getString(R.string.cart_change_no_select));
            return;
        }
        StringBuilder productStr = new StringBuilder();
        productStr.append(ProductApi.joinCartFields(skuId, String.valueOf(buyNum), null, "1", null, null, null, null));
        productStr.append(",");
        for (CartChangeItem gift : selectedModels) {
            if (gift == null) {
                continue;
            }
            productStr.append(ProductApi.joinCartFields(String.valueOf(gift.getId()), String.valueOf(gift.getNum()), null, "9", skuId, null, null, null));
            productStr.append(",");
        }

        SelectSpecificationModel product = new SelectSpecificationModel();
        product.setEntityid(entityId);
        product.setChannelid(channelId);
        product.setProvideId(provideId());
        // On errno 0 the screen closes; any other errno shows the server message and keeps the
        // screen open for another try.
        ProductApi.addToCartOnConflict(productStr.toString(), product, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CartChangeBuyActivity.this.<KWProductAddCartModel>bindToLifecycle())
                .subscribe(new Consumer<KWProductAddCartModel>() {
                    @Override
                    public void accept(KWProductAddCartModel response) throws Exception {
                        if (response.getErrno() == 0) {
                            ToastHelper.showToastSafe(activityContext, "加入购物车成功");
                            finish();
                        } else {
                            ToastHelper.showToastSafe(activityContext, response.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastSafe(activityContext, "加入购物车失败");
                    }
                });
    }


    /**
     * productStr comes from the fragment's own encoding, not from the one built in addToCart.
     */
    private void changeCart(String productStr) {
        // onStart shows the loader, and both onSuccess and onFail hide it.
        HttpCallback<CartBaseInfo> callback = new HttpCallback<CartBaseInfo>() {
            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo response) {
                hideLoadingProgress();
                switch (response.getErrno()) {
                    case 0:
                        String errmsg = response.getErrmsg();
                        if (!TextUtils.isEmpty(errmsg)) {
                            ToastHelper.showToastSafe(activityContext, errmsg);
                        }
                        // The event carries the id stored by start, so the screen that opened this
                        // one can match it; the bundle is read again from the intent here.
                        EventBus.post(new CartSelectChangeEvent(getIntent().getBundleExtra("change_buy").getInt(keyEventId), response));
                        finish();
                        break;
                    // 需要重新登录
                    case 1024:
                        // errno 1024 starts a re-login and leaves this screen open.
                        reLogin(provideId(), 0);
                        break;
                    default:
                        ToastHelper.showToastSafe(activityContext, response.getErrmsg());
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                hideLoadingProgress();
                ToastHelper.showToastSafeRes(activityContext, R.string.network_error);
            }
        };

        sendChangeRequest(productStr, ruleId, callback);
    }


    /**
     * 请求加入购物车
     */
    private void sendChangeRequest(final String productInfo, final String ruleId, final NetRequest.ResponseCallback<CartBaseInfo> callback) {

        // The default address is resolved first because its region id goes into both requests; the
        // promotion type is fixed at 9, the same type addToCart uses for gifts.
        AddressCacheManager.getInstance()
                .ensureDefaultAddress()
                .compose(CartChangeBuyActivity.this.<AddressRespModel.AddressEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addr) throws Exception {
                        // Logged-in users change their cart with uid and skey; others only query
                        // the promotion sku with otherwise the same arguments.
                        if (AccountManager.getInstance().isLogin()) {
                            Account account = AccountManager.getInstance().getAccount();
                            requestHelper.addPromotionToCart(account.getUid(), account.getSkey(), ruleId, 9, productInfo == null ? "" : productInfo,
                                    Integer.parseInt(entityId), Integer.parseInt(channelId), addr.getRegionid(), skuId, callback);
                        } else {
                            requestHelper.queryPromotionSku(ruleId, 9, productInfo == null ? "" : productInfo,
                                    Integer.parseInt(entityId), Integer.parseInt(channelId), addr.getRegionid(), skuId, callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed address lookup sends no request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Only when leaving from the stock-change error outside the cart path does the caller get
        // RESULT_OK; otherwise the default RESULT_CANCELED stays.
        if (errorView.isShown() &&
                TextUtils.equals(((TextView) findViewById(R.id.tv_load_again)).getText().toString(),
                        getString(R.string.no_search_result_return_tip)) && !fromCart) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requestHelper's pending requests when the screen goes away; the Rx chains are
        // ended separately by bindToLifecycle.
        if (requestHelper != null) {
            requestHelper.cancel();
            requestHelper = null;
        }
    }
}
