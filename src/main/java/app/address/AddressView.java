package app.address;

import com.quarinex.component.base.PageCallback;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;

public interface AddressView {

    /**
     * Passed to onLoginRequired when the server replies with errno 1024. There is one
     * code each for list, add, delete and edit.
     */
    public static final int REPORT_CODE_LOGOUT = 20;
    public static final int REPORT_CODE_DELETE_LOGOUT = 22;
    public static final int REPORT_CODE_ADD_LOGOUT = 21;
    public static final int REPORT_CODE_EDIT_LOGOUT = 23;

    void onLoginRequired(int code);

    /**
     * Receives pn and rn exactly as they were passed to loadAddressList, so the view can tell
     * which page arrived.
     */
    void onAddressListLoaded(int pn, int rn, AddressRespModel response, PageCallback<AddressRespModel.AddressEntity> pageCallback);

    void onAddressAdded(AddressRespModel.AddressEntity response);

    void onAddressEdited(AddressRespModel.AddressEntity response);

    void onAddressDeleted(AddressRespModel.AddressEntity response);

    void showError(String errmsg);

    void hideLoading();

    void reportPageView();
}
