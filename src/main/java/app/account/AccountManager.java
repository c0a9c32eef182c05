/*
 * Holds the process-wide signed-in account, loading it lazily from AppPreferences as fastjson text
 * and writing it back after each change. Server social info flows through applySocialInfo into the
 * Account, whether it arrives as JSON at sign-in or is fetched by refreshSocialInfo.
 * onAccountChanged then posts a sticky UserEvent, saves the account and records the phone number
 * in ConfigManager. Being signed in means only that the cached Account has a non-empty uid. logout
 * clears the profile, saves the cleared account and drops the in-memory copy, so the next
 * getAccount reloads it.
 */
package app.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.eventbus.BaseEvent;
import com.quarinex.socialeb.eventbus.UserEvent;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;

import app.constants.ApiUrls;
import config.ConfigManager;
import configdata.CartCountEvent;
import configdata.ConfigRequest;
import briroro.BriroRoService;
import push.UserTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccountManager {
    /**
     * Null until first read and again after logout, so always go through getAccount, which reloads
     * it from preferences.
     */
    private Account account;

    /**
     * Only called from InstanceHolder, so init runs once, when getInstance is first used.
     */
    private AccountManager() {
        init();
    }

    /**
     * The holder class is initialized by the JVM on first access, which gives one lazily built
     * instance with thread-safe initialization and no explicit locking.
     */
    public static AccountManager getInstance() {
        return InstanceHolder.instance;
    }

    public static String getCurrentUid() {
        AccountManager am = AccountManager.getInstance();
        Account account = am.getAccount();
        return account.getUid();
    }

    public static String getCurrentSkey() {
        AccountManager am = AccountManager.getInstance();
        Account account = am.getAccount();
        return account.getSkey();
    }

    private void init() {
        Account account = getAccount();
        // Posted as a sticky event before the login check, so subscribers that register later
        // still get the current account, signed in or not.
        postUserEvent(new UserEvent(account));

        if (!isLogin()) {
            return;
        }

        CrashReport.setUserId(account.getUid());
    }

    /**
     * Unlike updateAccount, this takes uid and skey from the parsed payload itself. Empty JSON is
     * ignored, and any parse or apply exception is caught and dropped, so the caller gets no
     * signal of failure.
     */
    public void loadSocialInfoJson(int accountType, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            SocialModel.SocialInfo info = JSON.parseObject(json, SocialModel.SocialInfo.class);
            applySocialInfo(accountType, info.uid, info.skey, info);

            if (UserTracker.instance != null) {
                UserTracker.instance.setUserId(info.uid);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the current account type, uid and skey and takes only profile fields from the new
     * info, so a refresh response cannot change who is signed in.
     */
    public void updateAccount(SocialModel.SocialInfo info) {
        Account account = getAccount();
        applySocialInfo(account.getAccountType(), account.getUid(), account.getSkey(), info);
    }

    private void applySocialInfo(int accountType, String uid, String skey, SocialModel.SocialInfo info) {
        // Caches the raw info under "social_info" through both JsonCacheUtils calls before the
        // account is touched.
        JsonCacheUtils.putCache("social_info", info);
        JsonCacheUtils.putPersistentCache("social_info", info);

        // Fields not assigned below, such as the merchant flag, paid-member level or identity
        // data, keep whatever value the Account already had.
        Account account = getAccount();
        account.setAccountType(accountType);
        account.setUid(uid);
        account.setSkey(skey);

        account.setIsMmzNew(info.getIsmmznew());

        account.setPhone(info.mobile);
        account.setProvince(info.province);
        account.setCity(info.city);
        account.setArea(info.district);
        account.setRegionid(info.regionid);
        account.setAvatar(info.photo);
        account.setName(info.nickname);
        account.setRegistertime(info.registertime);
        account.setInvitecode(info.invitecode);
        account.setSociallevel(info.sociallevel);
        account.setShopqs(info.shopqs);
        account.setEfftivetime(info.efftivetime);
        account.setExpiretime(info.expiretime);
        account.setWxqrcode(info.wxqrcode);
        account.setBindWechat(info.isBindWechat());
        // A missing inviter clears the stored code instead of keeping an earlier value.
        if (info.inviterinfo != null) {
            account.setMmzinviter(info.inviterinfo.getInvitecode());
        } else {
            account.setMmzinviter(null);
        }

        // Listeners are notified and the account is saved before the analytics and crash-report
        // user ids are updated.
        onAccountChanged(account);

        setAnalyticsUser(uid);
        CrashReport.setUserId(uid);
    }

    /**
     * Shared tail for every profile change: first the sticky event goes out, then the account is
     * persisted, then the phone is pushed to ConfigManager under "phone_num".
     */
    private void onAccountChanged(Account account) {
        postUserEvent(new UserEvent(account));
        saveAccount(account);
        trackPhone(account.getPhone());
    }

    private void trackPhone(String phone) {
        ConfigManager.getInstance().put(new ConfigRequest("phone_num", phone));
    }

    private void setAnalyticsUser(String uid) {
        if (UserTracker.instance != null) {
            UserTracker.instance.setUserId(uid);
        }
    }

    /**
     * fastjson maps the Account through its bean getters, so the accessor names in Account and
     * UserInfo shape the stored text.
     */
    private void saveAccount(Account account) {
        AppPreferences.setAccount(JSON.toJSONString(account));
    }

    private Account loadAccount() {
        // Falls back to a new, signed-out Account when parsing yields null, so getAccount never
        // returns null.
        Account account = JSON.parseObject(AppPreferences.getAccount(), Account.class);
        return account != null ? account : new Account();
    }

    public void logout() {
        Account account = getAccount();

        // Resetting clears uid and skey, so the account saved below reads as signed out on the
        // next load.
        account.reset();

        ConfigManager.getInstance().remove(new CartCountEvent("cart_store_count"));
        JsonCacheUtils.removeCache("invite_info");
        JsonCacheUtils.removeCache("shop_bar");

        // The tracker id is set to an empty string here and set again, to null, after saving.
        if (UserTracker.instance != null) {
            UserTracker.instance.setUserId("");
        }
        EventBus.post(new BaseEvent());

        saveAccount(account);
        if (UserTracker.instance != null) {
            UserTracker.instance.setUserId(null);
        }

        // Dropping the cached instance forces the next getAccount to reload the just-saved,
        // cleared account from preferences.
        this.account = null;
        // An empty UserEvent replaces the sticky event posted earlier, so later subscribers see no
        // account.
        postUserEvent(new UserEvent());
    }

    private void postUserEvent(UserEvent event) {
        EventBus.postSticky(event);
    }

    public Account getAccount() {
        if (account == null) {
            account = loadAccount();
        }
        return account;
    }

    public boolean isMerchant() {
        Account account = getAccount();
        return account.isMerchant();
    }

    /**
     * Only the uid is checked, so skey may still be empty; updateIdentity and refreshSocialInfo
     * require both.
     */
    public boolean isLogin() {
        return hasUid(getAccount());
    }

    private boolean hasUid(Account account) {
        return !TextUtils.isEmpty(account.getUid());
    }

    /**
     * Does nothing unless both uid and skey are present. Otherwise it stores the four identity
     * values and runs the usual change handling.
     */
    public void updateIdentity(String identityCard, String realName, String identityFrontPic, String identityReversePic) {
        Account account = getAccount();

        if (TextUtils.isEmpty(account.getUid()) || TextUtils.isEmpty(account.getSkey())) {
            return;
        }

        account.setIdentitycard(identityCard);
        account.setRealname(realName);
        account.setIdentityfrontpic(identityFrontPic);
        account.setIdentityreversepic(identityReversePic);

        onAccountChanged(account);
    }

    private static class InstanceHolder {
        static AccountManager instance = new AccountManager();
    }

    public void refreshSocialInfo() {
        Account account = getAccount();
        if (TextUtils.isEmpty(account.getUid()) || TextUtils.isEmpty(account.getSkey())) {
            return;
        }

        // The request runs on the io scheduler and its result is handled on the Android main
        // thread, where updateAccount applies it.
        ApiClient.create(BriroRoService.class).loginSocial(ApiUrls.socialInfoUrl, RequestParams.newObjectParams(2).addUid().addSkey().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SocialModel>() {
            @Override
            public void accept(SocialModel model) throws Exception {
                // A null model or payload leaves the account untouched; the error consumer below
                // also ignores failures.
                if (model == null || model.getData() == null) {
                    return;
                }
                AccountManager.this.updateAccount(model.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

    }
}
