/*
 * Mediates between CartView and CartApi. Each load method first resolves a delivery address
 * through AddressCacheManager, then posts a cart request for that region. It uses the coupon call
 * for logged-in users and the tip call for guests. The response's errno decides which view method
 * runs. The view is attached with setView and detached with clearView, and callbacks check it for
 * null so responses that arrive after detachment are dropped. One lazily created CartApi is shared
 * by all requests, which lets cancelRequests reach them through it.
 */
package cart;

import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.cart.fragment.CartFragmentParent;
import com.quarinex.socialeb.ui.cart.model.CartMiniData;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;

import app.account.Account;
import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import cart.api.CartApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CartPresenter {
    /**
     * This is null until setView and after clearView; view calls below guard against null.
     */
    private CartView view;
    /**
     * Created on first use by any public method and reused afterwards.
     */
    private CartApi request;

    public void setView(CartView view) {
        this.view = view;
    }

    /**
     * Call this when the view goes away, so that later callbacks find null and skip it.
     */
    public void clearView() {
        this.view = null;
    }

    /**
     * 加载购物车全部数据
     */
    public void loadCartData(CartFragmentParent fragment) {
        // The request is created here, before the address lookup, so it is already set when the
        // lookup's subscriber uses it.
        if (request == null) {
            request = new CartApi();
        }

        // Built before the address lookup so the subscriber below can hand it to either cart call.
        NetRequest.ResponseCallback callback = new HttpCallback<CartMiniData>() {
            @Override
            public void onSuccess(CartMiniData data) {
                // Errno 0 shows the full cart and 1024 is reported as error code 0. Any other
                // errno is ignored.
                switch (data.getErrno()) {
                    case 0:
                        if (view != null) {
                            view.showCartData(data);
                        }
                        break;
                    case 1024:

                        if (view != null) {
                            view.showErrorCode(0);
                        }
                        break;
                    // Other codes reach neither the data methods nor the error methods of the
                    // view.
                    default:
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                if (view != null) {
                    view.showError(e.getMessage());
                }
            }
        };


        // The cart call waits for the address because the address's region id is part of the
        // request.
        AddressCacheManager.getInstance().loadCachedOrRemoteAddress()
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        AccountManager accountManager = AccountManager.getInstance();
                        Account account = accountManager.getAccount();
                        // Logged-in users get the coupon variant with uid and skey; guests send
                        // only the region id.
                        if (accountManager.isLogin()) {
                            request.postCartGetCoupon(account.getUid(), account.getSkey(), addressEntity.getRegionid(), callback);
                        } else {
                            request.postCartTip(addressEntity.getRegionid(), callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // No cart request is sent, so the lookup error goes to the view.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.showError(throwable.getMessage());
                        }
                    }
                });

    }


    /**
     * 加载购物车数据
     */
    public void loadCartBatch(CartFragmentParent fragment) {
        // Same flow as loadCartData; only the success target differs.
        if (request == null) {
            request = new CartApi();
        }

        // This is the callback for the summary load, shared by both cart calls below.
        NetRequest.ResponseCallback callback = new HttpCallback<CartMiniData>() {
            @Override
            public void onSuccess(CartMiniData data) {
                // On errno 0 this shows the summary rather than the full cart; 1024 and other
                // codes are handled as in loadCartData.
                switch (data.getErrno()) {
                    case 0:
                        if (view != null) {
                            view.showCartSummary(data);
                        }
                        break;
                    case 1024:

                        if (view != null) {
                            view.showErrorCode(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                if (view != null) {
                    view.showError(e.getMessage());
                }
            }
        };

        // The address lookup, threading and login split are identical to loadCartData.
        AddressCacheManager.getInstance().loadCachedOrRemoteAddress()
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        AccountManager accountManager = AccountManager.getInstance();
                        Account account = accountManager.getAccount();
                        if (accountManager.isLogin()) {
                            request.postCartGetCoupon(account.getUid(), account.getSkey(), addressEntity.getRegionid(), callback);
                        } else {
                            request.postCartTip(addressEntity.getRegionid(), callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.showError(throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * 加载购物车数据
     */
    public void loadCartList(CartFragmentParent fragment) {
        // Third variant of the same flow; success goes to showCartList.
        if (request == null) {
            request = new CartApi();
        }
        NetRequest.ResponseCallback callback = new HttpCallback<CartMiniData>() {
            @Override
            public void onSuccess(CartMiniData data) {
                switch (data.getErrno()) {
                    case 0:
                        if (view != null) {
                            view.showCartList(data);
                        }
                        break;
                    case 1024:

                        if (view != null) {
                            view.showErrorCode(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                if (view != null) {
                    view.showError(e.getMessage());
                }
            }
        };

        // This is the same address-then-cart flow as loadCartData, with the same login split and
        // address error handling.
        AddressCacheManager.getInstance().loadCachedOrRemoteAddress()
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        AccountManager accountManager = AccountManager.getInstance();
                        Account account = accountManager.getAccount();
                        if (accountManager.isLogin()) {
                            request.postCartGetCoupon(account.getUid(), account.getSkey(), addressEntity.getRegionid(), callback);
                        } else {
                            request.postCartTip(addressEntity.getRegionid(), callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.showError(throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Fetches tip info directly, without an address lookup or lifecycle binding.
     */
    public void getCartTipInfo() {
        if (request == null) {
            request = new CartApi();
        }
        request.getCartTip(new HttpCallback<CartTipModel>() {
            @Override
            public void onSuccess(CartTipModel model) {
                // Both the model and its data are null-checked before the view sees them.
                if (null != model) {
                    final CartTipModel.CartTipInfo tipInfo = model.getData();
                    if (null != tipInfo && null != view) {
                        view.showCartTip(tipInfo);
                    }
                }
            }
        });
    }


    /**
     * If nothing was requested yet, a fresh CartApi is created just to call cancel on it.
     */
    public void cancelRequests() {
        if (this.request == null) {
            request = new CartApi();
        }
        request.cancel();
    }

}
