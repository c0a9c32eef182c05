package app.network;

import com.quarinex.socialeb.ui.product.model.ScanStoreModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.k_2;
import ra.o_2;
import ra.y_2;

/**
 * Every call here sends its fields with the form-encoded UTF-8 content type declared above.
 */
public interface ScanStoreApi {
    @e_2
    @k_2(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o_2
    Observable<ScanStoreModel> queryScanStore(@y_2 String cmd, @d_2 Map<String, String> map);
}
