/*
 * Combines two account requests into the item list for the profile screen. getMineInfo zips the
 * total-price and available-money observables and emits one list once both have answered. No
 * schedulers or lifecycle binding are applied here, so the subscriber decides threading and
 * disposal.
 */
package app.home.presenter;

import androidx.collection.ArrayMap;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.home.model.UserAccountModel;
import com.quarinex.socialeb.ui.home.model.UserEntity;
import com.quarinex.socialeb.ui.home.model.UserTotalPriceModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.account.AccountManager;
import app.api.HomeApi;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineInfoPresenter extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {

    public MineInfoPresenter(MineContract.MineView view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
    }

    @Override
    public Observable<List<AdapterItem>> getMineInfo() {
        // zip waits for one item from each source. If either source errors, the combined stream
        // errors and no list is emitted.
        return Observable.zip(getUserTotalPrice(), getUserAvailableMoney(), new BiFunction<UserTotalPriceModel, UserAccountModel, List<AdapterItem>>() {
            @Override
            public List<AdapterItem> apply(UserTotalPriceModel userTotalPriceModel, UserAccountModel userAvailableMoneyModel) throws Exception {
                // The info item is always added, even when both responses report failure; in that
                // case it carries no data.
                UserEntity.UserInfo info = new UserEntity.UserInfo();
                // Success is read from errno == 0 here but from code == 0 for the account
                // response.
                if (userTotalPriceModel.getErrno() == 0) {
                    UserTotalPriceModel.UserTotalPriceData data = userTotalPriceModel.getData();
                    if (data != null) {
                        info.setTotalPriceData(data);
                    }
                }

                if (userAvailableMoneyModel.getCode() == 0){
                    UserAccountModel.UserAccountData data = userAvailableMoneyModel.getData();
                    if (data != null){
                        info.setAccountData(data);
                    }
                }

                // The order is fixed: info first, then the sales and customer management entries,
                // whatever the responses contained.
                List<AdapterItem> list = new ArrayList<>();
                list.add(info);
                list.add(new UserEntity.SalesManage());
                list.add(new UserEntity.CustomerManage());
                return list;
            }
        });
    }

    private Observable<UserTotalPriceModel> getUserTotalPrice() {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        return ApiClient.create(HomeApi.class).queryTotalPrice(params);

    }

    /**
     * accountCode is filled with the same uid as the uid parameter.
     */
    public Observable<UserAccountModel> getUserAvailableMoney() {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("skey",AccountManager.getInstance().getAccount().getSkey());
        params.put("appCode", "hzwsjds");
        params.put("accountCode", AccountManager.getInstance().getAccount().getUid());
        return ApiClient.create(HomeApi.class).queryAccount(params);
    }
}
