/*
 * Shows a collect toggle made of two stacked images, with one visible at a time according to
 * currentStatus. bind stores the product, shop and sku ids and shows the given status. For a
 * logged-in user it then asks ProductApi whether the item is collected and updates the image from
 * the answer. A click while logged in sends collectItem or removeCollectItem depending on the
 * status, and clicks stay disabled until the result or error arrives on the main thread. A
 * logged-out click, or an errno of 1024, opens login through the EventProvider.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.account.AccountManager;
import app.product.ProductApi;

import com.quarinex.component.base.EventProvider;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.CheckSkuListModel;
import com.quarinex.socialeb.ui.product.model.ShopSkuIds;
import com.quarinex.socialeb.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品收藏按钮
 */

public class AddProductView extends FrameLayout implements View.OnClickListener {
    /**
     * Both images sit in the same frame; for status 0 or 1, setCurrentStatus keeps exactly one of
     * them visible.
     */
    private ImageView collectedImage;
    private ImageView uncollectedImage;

    private Drawable uncollectedDrawable;
    private Drawable collectedDrawable;
    /**
     * Values other than 0 and 1 are stored but change neither image, and onClick then sends no
     * request.
     */
    private int currentStatus;//已经收藏的：0，未收藏的：1

    private String productId;
    private String shopId;
    private String skuCode;

    /**
     * This constructor reads no styled attributes, so both drawables stay null when it is used.
     */
    public AddProductView(Context context) {
        super(context);
        initViews();
        setOnClickListener(this);
    }

    public AddProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawables are read by index and must be loaded before initViews, which hands them to
        // the images; index 0 is the collected icon and index 1 the uncollected one.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AddProductView);
        this.uncollectedDrawable = array.getDrawable(1);
        this.collectedDrawable = array.getDrawable(0);
        array.recycle();

        initViews();
        setOnClickListener(this);
    }

    /**
     * Adds the collected image first and the uncollected one on top, and starts in the uncollected
     * look whatever currentStatus holds.
     */
    private void initViews() {
        collectedImage = new ImageView(getContext());
        uncollectedImage = new ImageView(getContext());

        collectedImage.setScaleType(ImageView.ScaleType.CENTER);
        uncollectedImage.setScaleType(ImageView.ScaleType.CENTER);

        collectedImage.setImageDrawable(collectedDrawable);
        uncollectedImage.setImageDrawable(uncollectedDrawable);

        addView(collectedImage);
        addView(uncollectedImage);

        collectedImage.setVisibility(View.GONE);
        uncollectedImage.setVisibility(View.VISIBLE);
    }

    /**
     * The field is stored before the images change, so the next onClick picks the request that
     * matches what is shown.
     */
    private void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        switch (currentStatus) {
            case 0:
                collectedImage.setVisibility(View.VISIBLE);
                uncollectedImage.setVisibility(View.GONE);
                break;
            case 1:
                collectedImage.setVisibility(View.GONE);
                uncollectedImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    private EventProvider eventProvider;

    /**
     * After release, gotoLogin does nothing, so neither a logged-out click nor an errno of 1024
     * opens login.
     */
    public void release() {
        eventProvider = null;
    }

    public void setEventProvider(EventProvider eventProvider) {
        this.eventProvider = eventProvider;
    }

    public void setStatus(int status) {
        setCurrentStatus(status);
    }

    /**
     * Skipped when logged out, which leaves whatever status bind set. The request runs on the io
     * scheduler and delivers on the main thread, because both handlers change view visibility.
     */
    private void checkSkuCollected(final String productId, final String shopId, String skuCode) {
        if (!AccountManager.getInstance().isLogin()) return;

        ProductApi.checkSku(productId, shopId, skuCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckSkuListModel>() {
                    @Override
                    public void accept(CheckSkuListModel checkSkuListModel) throws Exception {
                        handleCheckResult(checkSkuListModel, productId);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleCheckError(throwable);
                    }
                });
    }

    /**
     * A non-zero errno, missing data or a missing sku list all mean not collected. The match
     * compares each returned id with productId parsed as an int, so a non-numeric productId throws
     * here. With errno 0 and no match, the status becomes not collected.
     */
    private void handleCheckResult(CheckSkuListModel model, String productId) {
        if (model.getErrno() == 0) {
            ShopSkuIds shopSkuIds = model.getData();
            if (shopSkuIds == null) {
                setStatus(1);
                return;
            }
            int[] skus = shopSkuIds.getSkus();
            if (skus == null) {
                setStatus(1);
                return;
            }
            int id = Integer.parseInt(productId);
            for (int skuId : skus) {
                if (skuId == id) {
                    setStatus(0);
                    return;
                }
            }
            setStatus(1);
        } else {
            setStatus(1);
        }
    }

    /**
     * Any failed check shows the uncollected image. With RxJava's lambda subscriber, an exception
     * thrown inside handleCheckResult, such as from the int parse, is also routed here.
     */
    private void handleCheckError(Throwable throwable) {
        setStatus(1);
    }

    /**
     * Unlike a tap, a logged-out call returns silently instead of opening login; otherwise it runs
     * the same path as a click.
     */
    public void toggleCollect() {
        if (!AccountManager.getInstance().isLogin()) return;
        onClick(this);
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        // Clickable is switched off before each request and back on in every result and error
        // handler, so a second tap cannot send a duplicate request while one is pending.
        switch (currentStatus) {
            case 0:/*已收藏*/
                setClickable(false);
                ProductApi.removeCollectItem(productId, shopId, skuCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RespModel>() {
                            @Override
                            public void accept(RespModel model) throws Exception {
                                onDeleteResult(model);
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onDeleteError(throwable);
                            }
                        });
                break;
            // Status 1 sends a collect request; on success the view flips to status 0.
            case 1:/*未收藏*/
                setClickable(false);
                ProductApi.collectItem(productId, shopId, skuCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RespModel>() {
                            @Override
                            public void accept(RespModel model) throws Exception {
                                onCollectResult(model);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onCollectError(throwable);
                            }
                        });
                break;
        }
    }

    /**
     * Errno 0 marks the item collected, reports a click and shows a success toast. Errno 1024
     * opens login and leaves the status unchanged. Any other errno shows the failure toast.
     */
    private void onCollectResult(RespModel model) throws Exception {
        setClickable(true);
        if (model.getErrno() == 0) {
            setCurrentStatus(0);
            trackClick("20456", productId);
            ToastHelper.showToastRes(getContext(), R.string.product_collect_success);
        } else if (model.getErrno() == 1024) {
            gotoLogin();
        } else {
            ToastHelper.showToastRes(getContext(), R.string.product_collect_fail);
        }
    }

    /**
     * A failed request leaves the status as it was, so the next tap retries the collect.
     */
    private void onCollectError(Throwable throwable) throws Exception {
        setClickable(true);
        ToastHelper.showToastRes(getContext(), R.string.product_collect_fail);
    }

    /**
     * Handles removal the same way as onCollectResult, except that errno 0 switches to uncollected
     * and no click is reported.
     */
    private void onDeleteResult(RespModel model) throws Exception {
        setClickable(true);
        if (model.getErrno() == 0) {
            setCurrentStatus(1);
            ToastHelper.showToastRes(getContext(), R.string.product_delete_collect_success);
        } else if (model.getErrno() == 1024) {
            gotoLogin();
        } else {
            ToastHelper.showToastRes(getContext(), R.string.product_delete_collect_fail);
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        setClickable(true);
        ToastHelper.showToastRes(getContext(), R.string.product_delete_collect_fail);
    }

    /**
     * openLogin needs the id from the EventProvider, so without one nothing happens.
     */
    private void gotoLogin() {
        if (eventProvider != null) {
            RouteNavigator.openLogin(getContext(), eventProvider.provideId(), 68);
        }
    }

    /**
     * The productId field is always sent, and trackClick's only caller also passes productId as
     * studioDetailId, so the id appears twice in the report.
     */
    private void trackClick(String modelBId, String studioDetailId) {
        StatisticsUtils.reportClick("090101", "001", "10008", productId, modelBId, studioDetailId);
    }

    /**
     * Shows the given status at once and stores the ids that onClick later sends. It then starts
     * the server check, which may replace the status when it answers.
     */
    public void bind(int status, String productId, String shopId, String skuCode) {
        setCurrentStatus(status);
        this.productId = productId;
        this.shopId = shopId;
        this.skuCode = skuCode;
        checkSkuCollected(productId, shopId, skuCode);
    }
}
