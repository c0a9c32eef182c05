/*
 * Validates phone numbers and loads the province list once, parsing it from stored service address
 * JSON or, when none is stored, from a bundled string resource.
 */
package cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.mine.model.ProvinceModel;
import com.quarinex.socialeb.util.AppPreferences;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProvinceRepository {

    private static List<ProvinceModel> provinces;

    /**
     * Accepts exactly eleven ASCII digits, so a value with a leading + or with spaces fails; a
     * null argument throws.
     */
    public static Boolean isValidPhone(String phoneNum) {
        if (phoneNum.length()==0) {
            return false;
        }
        Pattern p = Pattern.compile("^\\d{11}$");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    public static synchronized List<ProvinceModel> loadProvinces(Context context){
        if (provinces != null) {
            return provinces;
        }
        String serviceInfo = AppPreferences.getServiceAddressInfo();
        try {
            // A parse failure leaves provinces null, and because null is not cached, the next call
            // tries the parse again.
            provinces = JSON.parseArray(TextUtils.isEmpty(serviceInfo) ?
                            context.getString(R.string.addressJsonInfo) : serviceInfo
                    , ProvinceModel.class);
        } catch (Exception e) {
            provinces = null;
        }
        return provinces;
    }

}
