/*
 * Loads a store's category navigation and its best-selling products for a fragment, using the
 * PopServiceBase from ApiProvider.get(). Each request is bound to the fragment's lifecycle, run on
 * the IO scheduler and answered on the main thread. There the response becomes either a list of
 * AdapterItem rows for SortView or an error message. If the configured service does not override a
 * method, its empty Observable completes without either callback firing.
 */
package app.brivalor.presenter;

import app.brivalor.api.ApiProvider;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortPresenter {

    /**
     * Ties each request to the fragment so that RxLifecycle disposes it at the matching teardown
     * event.
     */
    private LifecycleProvider<FragmentEvent> lifecycleProvider;
    /**
     * May be null, so every callback checks it first.
     */
    private SortView sortView;

    public SortPresenter(LifecycleProvider<FragmentEvent> lifecycleProvider, SortView sortView) {
        this.lifecycleProvider = lifecycleProvider;
        this.sortView = sortView;
    }

    /**
     * With PopServiceImpl, storeID is sent as the sellerId query parameter.
     */
    public void loadStoreNav(String storeID) {
        ApiProvider.get().getStoreNavigation(storeID)
                .compose(lifecycleProvider.<PsdSortListResultBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PsdSortListResultBean>() {
                    @Override
                    public void accept(PsdSortListResultBean result) throws Exception {
                        // The list always starts with a PsdSortAllModel row before any navigation
                        // entries, so a store with 5 navigation entries yields 6 items.
                        List<AdapterItem> list = new ArrayList<>();
                        list.add(new PsdSortModel.PsdSortAllModel());
                        // Only code 1001 with non-null data and a non-null navigation list counts
                        // as loaded, and each failing check reports result.getMsg().
                        if (result.getCode() == 1001) {
                            if (result.getData() != null) {
                                List<PsdSortListResultBean.DataBean.StoreNavListBean> dataBeans = result.getData()
                                        .getStoreNavList();
                                if (dataBeans != null) {
                                    // The StoreNavListBean entries are added directly, which
                                    // compiles only because they are AdapterItem rows themselves.
                                    list.addAll(dataBeans);
                                    if (sortView != null) {
                                        sortView.onStoreNavLoaded(list);
                                    }
                                } else {
                                    if (sortView != null) {
                                        sortView.onNavError(result.getMsg());
                                    }
                                }
                            } else {
                                if (sortView != null) {
                                    sortView.onNavError(result.getMsg());
                                }
                            }
                        } else {
                            if (sortView != null) {
                                sortView.onNavError(result.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport failures share onNavError with server-side rejections, and the
                        // message may be null.
                        if (sortView != null) {
                            sortView.onNavError(throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Builds one search request that sorts on areaSaleCountTemp with flag false, limits results to
     * this store through skuCooperatorId and asks for 20 rows.
     */
    public void loadTopProducts(String storeID) {
        Map<String, String> map = new HashMap<>(16);
        SearchRequestBean bean = new SearchRequestBean();
        List<SearchRequestBean.SoftInfo> softInfoList = new ArrayList<>();
        SearchRequestBean.SoftInfo softInfo = new SearchRequestBean.SoftInfo();
        softInfo.setFlag(false);
        softInfo.setSortField("areaSaleCountTemp");
        softInfoList.add(softInfo);
        bean.setSortInfos(softInfoList);
        bean.setSkuCooperatorId(storeID);
        bean.setRows("20");
        // The whole request bean is serialized with fastjson into the single form field wd, which
        // is the only entry in the map.
        map.put("wd", JSON.toJSONString(bean));
        ApiProvider.get()
                .searchProducts(map)
                .compose(lifecycleProvider.<SearchResponseBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchResponseBean>() {
                    @Override
                    public void accept(SearchResponseBean result) throws Exception {
                        // Success needs errorCode "0", and even then a missing content block
                        // reports result.getMsg() as an error.
                        if (result.getErrorCode().equals("0")) {
                            List<AdapterItem> list = new ArrayList<>();
                            if (result.getContent() != null) {
                                List<SearchResponseBean.ProductRow> products = result.getContent().getProducts().getRows();
                                // A null or empty product list sends no callback at all.
                                if (products != null && !products.isEmpty()) {
                                    // The list is a title row, then up to 10 product rows, then a
                                    // closing row. For example, 15 products give the title, 10
                                    // rows and a PsdSortMoreModel (12 items), while 7 products
                                    // give the title, 7 rows and a PsdSortBottomModel (9 items).
                                    list.add(new PsdSortModel.PsdSortTop10TitleModel());
                                    // Exactly 10 products take the else branch, so they end with
                                    // the bottom row, not the more row.
                                    if (products.size() > 10) {
                                        for (int i = 0; i < 10; i++) {
                                            PsdSortModel.PsdSortTop10Model model
                                                    = new PsdSortModel.PsdSortTop10Model();
                                            model.setRow(products.get(i));
                                            // The position is the zero-based index among the rows
                                            // shown, from 0 to at most 9.
                                            model.setPosition(i);
                                            list.add(model);
                                        }
                                        list.add(new PsdSortModel.PsdSortMoreModel());
                                    } else {
                                        for (int i = 0; i < products.size(); i++) {
                                            PsdSortModel.PsdSortTop10Model model
                                                    = new PsdSortModel.PsdSortTop10Model();
                                            model.setRow(products.get(i));
                                            model.setPosition(i);
                                            list.add(model);
                                        }
                                        list.add(new PsdSortModel.PsdSortBottomModel());
                                    }
                                    if (sortView != null) {
                                        sortView.onTopProductsLoaded(list);
                                    }
                                }
                            } else {
                                if (sortView != null) {
                                    sortView.onTopProductsError(result.getMsg());
                                }
                            }
                        } else {
                            if (sortView != null) {
                                sortView.onTopProductsError(result.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request, HTTP and parse failures arrive here with a message that may be
                        // null.
                        if (sortView != null) {
                            sortView.onTopProductsError(throwable.getMessage());
                        }
                    }
                });
    }


}
