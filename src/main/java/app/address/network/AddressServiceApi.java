package app.address.network;

import com.quarinex.socialeb.ui.address.model.AddressServiceModel;

import io.reactivex.Observable;

public interface AddressServiceApi {

    /**
     * No address is fixed here; each call passes the full url.
     */
    @ra.f_2
    Observable<AddressServiceModel> fetchAddressService(@ra.y_2 String url);
}
