/*
 * Drives the address list, add, edit and delete screens. Each method sends a request through
 * AddressRequests, sorts the reply by errno and passes the result to the AddressView set with
 * setCallback. Errno 0 is success, and 1024 means the login has lapsed. Any other code becomes a
 * KidException carrying the server's errmsg, or a fallback string when errmsg is empty. Add, edit
 * and delete share AddressCallback. It reports a page view when the request starts and hides
 * loading before each method's own reply handling runs.
 */
package app.address;

import android.content.Context;
import android.text.TextUtils;

import app.account.Account;
import app.account.AccountManager;
import app.address.network.AddressRequests;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressPresenter {

    /**
     * Used only to look up the fallback error strings when the server sends no errmsg.
     */
    private Context context;
    private AddressRequests api;
    /**
     * The list reply reads this field when it arrives, so calling detachCallback before that point
     * silences the list's calls to the view.
     */
    private AddressView callback;

    public AddressPresenter(Context context) {
        this.context = context;
        api = new AddressRequests();
    }

    public void setCallback(AddressView callback) {
        this.callback = callback;
    }

    public void detachCallback() {
        callback = null;
    }

    /**
     * pn and rn are not sent with the request; they are handed back unchanged with the reply.
     * pageCallback is told of start and failure here, while on success the view receives it to
     * finish the page itself.
     */
    public void loadAddressList(final int pn, final int rn, final PageCallback pageCallback) {
        api.fetchAddressList(new NetRequest.ResponseCallback<AddressRespModel>() {
            @Override
            public void onStart() {
                // Unlike AddressCallback, starting a list load reports no page view.
                pageCallback.onStart();
            }

            @Override
            public void onSuccess(AddressRespModel resp) {
                switch (resp.getErrno()) {
                    case 0:
                        if (callback != null) {
                            callback.onAddressListLoaded(pn, rn, resp, pageCallback);
                        }
                        break;
                    // The view is told of the lapsed login first, then the page is failed so
                    // pageCallback does not stay waiting.
                    case 1024:
                        if (callback != null) {
                            callback.onLoginRequired(AddressView.REPORT_CODE_LOGOUT);
                        }
                        // pageCallback still fails here, but showError runs only if this exception
                        // carries a non-empty message.
                        onFail(new KidException());
                        break;
                    default:
                        // Example: errno 5 with an empty errmsg fails with the
                        // get_address_list_fail string; with errmsg set, that text is used
                        // instead.
                        onFail(new KidException(TextUtils.isEmpty(resp.getErrmsg()) ? context.getString(R.string.get_address_list_fail) : resp.getErrmsg()));
                }
            }

            @Override
            public void onFail(KidException e) {
                // Runs even when no view is attached, so the paging state always gets an end
                // signal.
                pageCallback.onFail(e);
                if (null != callback && !TextUtils.isEmpty(e.getMessage())) {
                    callback.showError(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the new address with the account uid and skey, the visit key and the client IP.
     * addrtype is fixed at "0" in add, edit and delete.
     */
    public void addAddress(final String name, final String mobile, final String address, final String region, final String property) {
        Map<String, String> params = new HashMap<>();
        Account account = AccountManager.getInstance().getAccount();
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("cltip", ScreenUtil.getInstance().getIp());
        params.put("addrtype", "0");
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("region", region);
        params.put("property", property);
        api.addAddress(params, new AddressCallback<AddressRespModel>(callback) {
            @Override
            public void onSuccess(AddressRespModel resp) {
                // Hides loading first, so loading is already hidden when each branch below runs.
                super.onSuccess(resp);
                switch (resp.getErrno()) {
                    case 0:
                        // The success reply supplies only the new addrid. The rest of the entity
                        // is rebuilt from the arguments, with region stored as regionid.
                        AddressRespModel.AddressEntity response = new AddressRespModel.AddressEntity();
                        response.setAddrid(resp.getAddrid());
                        response.setRegionid(region);
                        response.setAddress(address);
                        response.setName(name);
                        response.setMobile(mobile);
                        response.setProperty(property);
                        if (callback != null) {
                            callback.onAddressAdded(response);
                        }
                        break;
                    case 1024:
                        if (callback != null) {
                            callback.onLoginRequired(AddressView.REPORT_CODE_ADD_LOGOUT);
                        }
                        // Unlike the list, no onFail follows, so no error message is shown for a
                        // lapsed login.
                        break;
                    case 3488:
                        // Errno 3488 always shows the address_add_limit string and ignores errmsg.
                        onFail(new KidException(context.getString(R.string.address_add_limit)));
                        break;
                    default:
                        onFail(new KidException(TextUtils.isEmpty(resp.getErrmsg()) ? context.getString(R.string.address_add_fail) : resp.getErrmsg()));
                }
            }
        });
    }

    /**
     * params holds the edited fields and is filled in place with the auth fields. It must
     * therefore be mutable, and the caller will see the added keys.
     */
    public void editAddress(final AddressRespModel.AddressEntity addressEntity, final Map<String, String> params) {
        Account account = AccountManager.getInstance().getAccount();
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("cltip", ScreenUtil.getInstance().getIp());
        params.put("addrtype", "0");
        api.modifyAddress(params, new AddressCallback<RespModel>(callback) {
            @Override
            public void onSuccess(RespModel resp) {
                super.onSuccess(resp);
                switch (resp.getErrno()) {
                    case 0:
                        if (callback != null) {
                            // Passes back the caller's entity as given, not server data, so it
                            // must already hold the edited values.
                            callback.onAddressEdited(addressEntity);
                        }
                        break;
                    case 1024:
                        if (callback != null) {
                            callback.onLoginRequired(AddressView.REPORT_CODE_EDIT_LOGOUT);
                        }
                        break;
                    default:
                        onFail(new KidException(TextUtils.isEmpty(resp.getErrmsg()) ? context.getString(R.string.address_edit_fail) : resp.getErrmsg()));
                }
            }
        });
    }

    /**
     * Only the entity's addrid and the auth fields are sent; on success the same entity is
     * returned to the view.
     */
    public void deleteAddress(final AddressRespModel.AddressEntity address) {
        Map<String, String> params = new HashMap<>();
        params.put("addrid", address.getAddrid());
        Account account = AccountManager.getInstance().getAccount();
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("cltip", ScreenUtil.getInstance().getIp());
        params.put("addrtype", "0");
        api.deleteAddress(params, new AddressCallback<RespModel>(callback) {
            @Override
            public void onSuccess(RespModel resp) {
                super.onSuccess(resp);
                switch (resp.getErrno()) {
                    case 0:
                        if (callback != null) {
                            callback.onAddressDeleted(address);
                        }
                        break;
                    case 1024:
                        if (callback != null) {
                            callback.onLoginRequired(AddressView.REPORT_CODE_DELETE_LOGOUT);
                        }
                        break;
                    default:
                        onFail(new KidException(TextUtils.isEmpty(resp.getErrmsg()) ? context.getString(R.string.address_delete_fail) : resp.getErrmsg()));
                }
            }
        });
    }

    /**
     * Shared reply handler for the write calls. It keeps the view given at construction, so
     * calling detachCallback later does not clear it for a request already sent.
     */
    static class AddressCallback<T> implements NetRequest.ResponseCallback<T> {

        private AddressView callback;

        public AddressCallback(AddressView callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            if (callback != null) {
                // A page view is reported each time a write request starts.
                callback.reportPageView();
            }
        }

        @Override
        public void onSuccess(T resp) {
            if (callback != null) {
                callback.hideLoading();
            }
        }

        @Override
        public void onFail(KidException e) {
            if (callback != null) {
                // On the error path after super.onSuccess, hideLoading runs a second time before
                // the message is shown.
                callback.hideLoading();
                callback.showError(e.getMessage());
            }
        }
    }
}
