/*
 * Receives SortPresenter's results on the main thread: ready-built AdapterItem lists for
 * categories and top products, or an error message that may be null.
 */
package app.brivalor.presenter;

import com.quarinex.component.base.AdapterItem;

import java.util.List;

public interface SortView {
    //分类加载成功
    void onStoreNavLoaded(List<AdapterItem> list);

    //分类加载失败
    void onNavError(String message);

    //畅销商品加载成功
    void onTopProductsLoaded(List<AdapterItem> list);

    //畅销商品汇总加载失败
    void onTopProductsError(String message);
}
