/*
 * Issues a GET to whatever full URL the caller passes and emits the parsed AddressServiceModel.
 */
package app.address.network;

import com.quarinex.socialeb.ui.address.model.AddressServiceModel;

import io.reactivex.Observable;

public interface AddressServiceApi {

    @retrofit2.http.GET
    Observable<AddressServiceModel> fetchAddressService(@retrofit2.http.Url String url);
}
