/*
 * Keeps one current delivery address as Gson JSON in ConfigManager under "key_address_cache", and
 * copies its city name and code into AppPreferences on every write. Both write helpers do their
 * work inside an Observable map, so nothing is stored until something subscribes; saveAddress and
 * setFourthAddress subscribe on the io scheduler themselves. Reads go through
 * loadCachedOrRemoteAddress, which uses the cache when it holds a valid third-level address and
 * otherwise fetches the server's default address and caches it. Failures on the read path end as
 * an empty entity, not an error.
 */
package app.address.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.address.model.DefaultAddressRespModel;
import com.quarinex.socialeb.util.AppPreferences;

import app.account.Account;
import app.account.AccountManager;
import app.address.network.AddressApi;
import config.ConfigManager;
import configdata.ConfigRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddressCacheManager {
    /**
     * This is the same key that the reads and writes below pass to ConfigRequest as a literal.
     */
    private final String cacheKey = "key_address_cache";
    /**
     * Set once in the constructor; the public methods that read or write it check it for null
     * first.
     */
    private ConfigManager cache;

    // 静态内部类单例
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes this lazy and
         * thread-safe without locking.
         */
        static AddressCacheManager instance = new AddressCacheManager();
    }

    private AddressCacheManager() {
        cache = ConfigManager.getInstance();
    }

    public static AddressCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 异步保存地址到缓存，并更新当前城市
     */
    public void saveAddress(final String regionId, final String province, final String city, final String district) {
        // Any missing part drops the request silently, and the caller gets no signal.
        if (cache == null
                || TextUtils.isEmpty(regionId)
                || TextUtils.isEmpty(province)
                || TextUtils.isEmpty(city)
                || TextUtils.isEmpty(district)) return;
        // Subscribing is what runs the map that writes the cache. The io scheduler keeps the Gson
        // encoding and the ConfigManager write off the caller's thread, and both consumers are
        // empty, so results and errors are discarded.
        buildAddressObservable(regionId, province, city, district)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * Unlike saveAddress, this returns the pending write for the caller to subscribe to and
     * schedule. If any part is missing, it emits a fresh empty entity and stores nothing.
     */
    public Observable<AddressRespModel.AddressEntity> resolveAddress(String regionId, String province, String city, String district) {
        if (cache == null
                || TextUtils.isEmpty(regionId)
                || TextUtils.isEmpty(province)
                || TextUtils.isEmpty(city)
                || TextUtils.isEmpty(district)) return Observable.just(new AddressRespModel.AddressEntity());
        return buildAddressObservable(regionId, province, city, district);
    }

    /**
     * 封装地址实体对象，更新当前城市并写入缓存
     */
    private Observable<AddressRespModel.AddressEntity> buildAddressObservable(final String regionId, final String province, final String city, final String district) {
        if (TextUtils.isEmpty(regionId)) return Observable.just(new AddressRespModel.AddressEntity());

        // Wrapping regionId in just plus map defers building the entity and both writes until
        // subscription.
        return Observable.just(regionId)
                .map(new Function<String, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(String s) throws Exception {
                        // Runs at subscription time on the subscriber's thread. The city code is
                        // derived from regionId: "320000_320100_320102" gives "320100".
                        AddressRespModel.AddressEntity entity = new AddressRespModel.AddressEntity();
                        entity.setRegionid(regionId);
                        entity.setCityCode(AddressUtils.extractCityCode(regionId));
                        entity.setProvince(province);
                        entity.setCity(city);
                        entity.setDistrict(district);

                        // 更新当前城市后写入缓存
                        updateCurrentCity(entity.getOnlyCity(), entity.getCityCode());
                        // Preferences are updated before this save, so if the save throws, the
                        // current city has already changed while the error reaches the subscriber.
                        cache.save(new ConfigRequest("key_address_cache", new Gson().toJson(entity)));
                        return entity;
                    }
                });
    }

    /**
     * 异步缓存地址，并更新当前城市
     */
    public void setFourthAddress(final AddressRespModel.AddressEntity fourthAddress) {
        // Entities failing valid() are ignored without any callback.
        if (cache == null || fourthAddress == null || !fourthAddress.valid()) return;
        // Follows the same fire-and-forget pattern as saveAddress: io thread, with result and
        // errors dropped.
        cacheAddressEntity(fourthAddress)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity addressBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 静默处理错误
                    }
                });
    }

    /**
     * 更新地址，并获取当前地址状态
     */
    public Observable<AddressRespModel.AddressEntity> updateAddress(AddressRespModel.AddressEntity fourthAddress) {
        // Returns the pending write for the caller to schedule. Invalid input emits an empty
        // entity and leaves the cache and preferences untouched.
        if (cache == null || fourthAddress == null || !fourthAddress.valid()) {
            return Observable.just(new AddressRespModel.AddressEntity());
        }

        return cacheAddressEntity(fourthAddress);
    }

    /**
     * 缓存地址数据
     */
    private Observable<AddressRespModel.AddressEntity> cacheAddressEntity(final AddressRespModel.AddressEntity addressEntity) {
        if (cache == null || addressEntity == null || !addressEntity.valid()) {
            return Observable.just(new AddressRespModel.AddressEntity());
        }

        return Observable.just(addressEntity)
                .map(new Function<AddressRespModel.AddressEntity, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(AddressRespModel.AddressEntity entity) throws Exception {
                        // The lambda uses the captured addressEntity, which is the same object
                        // just emitted, so the caller receives the stored instance.
                        updateCurrentCity(addressEntity.getOnlyCity(), addressEntity.getCityCode());
                        cache.save(new ConfigRequest("key_address_cache", new Gson().toJson(addressEntity)));
                        return addressEntity;
                    }
                });
    }

    /**
     * Stores the two values separately, so readers of AppPreferences see the city of the last
     * cached address.
     */
    private void updateCurrentCity(String city, String cityCode) {
        AppPreferences.setCurrentCity(city);
        AppPreferences.setCurrentCityCode(cityCode);
    }

    /**
     * 获取当前地址
     */
    public Observable<AddressRespModel.AddressEntity> getCurrentAddress() {
        // May emit an empty entity when neither the cache nor the server yields an address;
        // ensureDefaultAddress returns a filled one.
        return loadCachedOrRemoteAddress();
    }

    /**
     * 获取当前地址，无有效地址时返回默认地址
     */
    public Observable<AddressRespModel.AddressEntity> ensureDefaultAddress() {
        return loadCachedOrRemoteAddress()
                .map(new Function<AddressRespModel.AddressEntity, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(AddressRespModel.AddressEntity fourthAddress) throws Exception {
                        // 无有效地址时使用默认地址（南京市玄武区）
                        if (fourthAddress.valid()) return fourthAddress;
                        // The fallback mutates the emitted entity in place and is not written to
                        // the cache. Its city code comes out as "320100", extracted from
                        // "320000_320100_320102".
                        fourthAddress.setRegionid(AddressConstants.DEFAULT_REGION_ID);
                        fourthAddress.setCityCode(AddressUtils.extractCityCode(AddressConstants.DEFAULT_REGION_ID));
                        fourthAddress.setProvince(AddressConstants.DEFAULT_PROVINCE);
                        fourthAddress.setCity(AddressConstants.NANJING_CITY);
                        fourthAddress.setDistrict(AddressConstants.XUANWU_DISTRICT);
                        return fourthAddress;
                    }
                });
    }

    /**
     * 获取当前地址，无有效地址时返回默认地址
     */
    public Observable<AddressRespModel.AddressEntity> ensureDefaultAddressAsync() {
        // Applies the same fallback mapping as ensureDefaultAddress; the subscriber decides which
        // thread runs it.
        return loadCachedOrRemoteAddress()
                .map(new Function<AddressRespModel.AddressEntity, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(AddressRespModel.AddressEntity fourthAddress) throws Exception {
                        // 无有效地址时使用默认地址（南京市玄武区）
                        if (fourthAddress.valid()) return fourthAddress;
                        fourthAddress.setRegionid(AddressConstants.DEFAULT_REGION_ID);
                        fourthAddress.setCityCode(AddressUtils.extractCityCode(AddressConstants.DEFAULT_REGION_ID));
                        fourthAddress.setProvince(AddressConstants.DEFAULT_PROVINCE);
                        fourthAddress.setCity(AddressConstants.NANJING_CITY);
                        fourthAddress.setDistrict(AddressConstants.XUANWU_DISTRICT);
                        return fourthAddress;
                    }
                });
    }

    /**
     * 读取缓存地址中的城市编码
     */
    @Deprecated
    public String getCachedCityCode() {
        // Reads synchronously on the caller's thread. A failed read, a parse error or a null parse
        // result each end in null.
        if (cache == null) return null;
        try {
            String json = cache.read(new ConfigRequest("key_address_cache"));
            return new Gson().fromJson(json, AddressRespModel.AddressEntity.class).getCityCode();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 读取缓存地址，如果缓存中没有有效的三级地址，则请求默认地址接口
     */
    public Observable<AddressRespModel.AddressEntity> loadCachedOrRemoteAddress() {
        if (cache == null) return Observable.just(new AddressRespModel.AddressEntity());

        return readCachedAddress()
                .flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<AddressRespModel.AddressEntity>>() {
                    @Override
                    public ObservableSource<AddressRespModel.AddressEntity> apply(AddressRespModel.AddressEntity address) throws Exception {
                        // A cached entity with a valid third-level address is used as is. Anything
                        // else, including the empty entity readCachedAddress emits on failure,
                        // triggers a server fetch.
                        if (address.hasValidThirdAddress()) return Observable.just(address);
                        return fetchRemoteAddress();
                    }
                })
                .onErrorReturn(new Function<Throwable, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(Throwable throwable) throws Exception {
                        // Any error in this chain becomes an empty entity, so subscribers see
                        // onNext, not onError.
                        return new AddressRespModel.AddressEntity();
                    }
                });
    }

    private Observable<AddressRespModel.AddressEntity> readCachedAddress() {
        if (cache == null) return Observable.just(new AddressRespModel.AddressEntity());
        return Observable.just(cache)
                .map(new Function<ConfigManager, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(ConfigManager configManager) throws Exception {
                        // The read runs at subscription time, on whatever thread the subscriber
                        // chose.
                        String json = configManager.read(new ConfigRequest("key_address_cache"));
                        // If the stored JSON parses to null (for example, empty text), RxJava 2's
                        // map rejects the null value with an error, and onErrorReturn below turns
                        // that into an empty entity.
                        return new Gson().fromJson(json, AddressRespModel.AddressEntity.class);
                    }
                })
                .onErrorReturn(new Function<Throwable, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(Throwable throwable) throws Exception {
                        return new AddressRespModel.AddressEntity();
                    }
                });
    }

    public Observable<AddressRespModel.AddressEntity> fetchRemoteAddress() {
        // Only the fixed fields go in here. uid and skey are added at subscription time, so the
        // account is read when the request actually runs.
        Map<String, Object> emitter = new HashMap<>();
        emitter.put("addrtype", AddressConstants.TYPE_HOME + "");
        emitter.put("version", AddressConstants.DEFAULT_VERSION);
        return Observable.just(emitter)
                .flatMap(new Function<Object, ObservableSource<AddressRespModel.AddressEntity>>() {
                    @Override
                    public ObservableSource<AddressRespModel.AddressEntity> apply(Object o) throws Exception {
                        Map<String, String> params = (Map<String, String>) o;
                        Account account = AccountManager.getInstance().getAccount();
                        // Missing credentials fail the chain before any request is sent; the final
                        // onErrorReturn turns that into an empty entity.
                        if (TextUtils.isEmpty(account.getUid()) || TextUtils.isEmpty(account.getSkey())) {
                            throw new KidException();
                        }
                        params.put("uid", account.getUid());
                        params.put("skey", account.getSkey());
                        // The Retrofit call is cold, so the POST is sent only when flatMap
                        // subscribes to this inner Observable.
                        return ApiClient.create(AddressApi.class).getDefaultAddressRemote(params)
                                .map(new Function<DefaultAddressRespModel, AddressRespModel.AddressEntity>() {
                                    @Override
                                    public AddressRespModel.AddressEntity apply(DefaultAddressRespModel defaultAddressRespModel) throws Exception {
                                        // A non-zero errno fails with the server's message, and
                                        // data failing valid() fails without one; both end as an
                                        // empty entity.
                                        if (defaultAddressRespModel.getErrno() != 0) {
                                            throw new KidException(defaultAddressRespModel.getErrmsg());
                                        } else {
                                            AddressRespModel.AddressEntity address = defaultAddressRespModel.getData();
                                            if (!address.valid()) throw new KidException();
                                            return address;
                                        }
                                    }
                                });
                    }
                })
                .map(new Function<AddressRespModel.AddressEntity, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        // Caches the fetched address on the io scheduler in a separate
                        // subscription, so this emission does not wait for the write.
                        setFourthAddress(addressEntity);
                        return addressEntity;
                    }
                }).onErrorReturn(new Function<Throwable, AddressRespModel.AddressEntity>() {
                    @Override
                    public AddressRespModel.AddressEntity apply(Throwable throwable) throws Exception {
                        return new AddressRespModel.AddressEntity();
                    }
                });

    }
}
