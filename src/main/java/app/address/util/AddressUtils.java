/*
 * Static helpers for the address screens: keyword highlighting, jumps to system location or app
 * settings, soft keyboard and focus control for the map address picker, and string work on names
 * and region codes. isSpecialCity and extractCityCode parse ids of the form
 * province_city_district, which AddressCacheManager uses to derive the cached city code.
 * filterAllowedChars applies AddressInputWatcher's address rule to a whole string and drops every
 * character it rejects.
 */
package app.address.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.hhc.R;
import com.quarinex.socialeb.ui.address.activity.AddressSelectByAMapActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressUtils {
    /**
     * 高亮关键字
     */
    public static SpannableStringBuilder highlightKeyword(Context context, String keyword, String address) {
        // A null context or empty address gives an empty builder; an empty or absent keyword
        // leaves the text uncolored.
        if (context == null || TextUtils.isEmpty(address)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(address);
        if (TextUtils.isEmpty(keyword)) {
            return spannableStringBuilder;
        }

        if (!address.contains(keyword)) {
            return spannableStringBuilder;
        }

        // The span color is looked up from resources; a failure here is logged and the uncolored
        // text is returned.
        try { //highlight keyword
            int keyWordLength = keyword.length();
            // Only the first occurrence is colored: "路" in "中山路1号" spans [2, 3).
            int keyWordIndex = address.indexOf(keyword);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color._121212)), keyWordIndex, keyWordLength + keyWordIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return spannableStringBuilder;
    }

    /**
     * 打开定位设置界面
     */
    public static void openLocationSettings(Context context) {
        // If location services are already on, this opens the app's own details page instead of
        // the system location settings.
        if (isLocationEnabled(context)) {
            openAppSettings(context);
        } else {
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // screen.
            locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(locationIntent);
        }
    }

    /**
     * 检查定位服务是否可用
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) return false;
            // Either the GPS provider or the network provider being on counts as enabled; any
            // exception counts as disabled.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    private static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Builds a package:<name> URI that points the details screen at this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        context.startActivity(localIntent);
    }

    /**
     * 设置软键盘输入状态
     *
     * @param activity AddressSelectByAMapActivity实例
     * @param editText 输入框
     * @param visible  是否显示
     */
    public static void setSoftInputVisible(AddressSelectByAMapActivity activity, EditText editText, boolean visible) {
        if (activity == null || editText == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        if (visible) {
            // Showing targets the view itself, while hiding needs the token of the window the view
            // is attached to.
            inputMethodManager.showSoftInput(editText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 去除城市名称中的"市"字后缀
     * 例如："南京市" -> "南京"
     *
     * @param city 城市名称
     * @return 去除"市"后的城市名称
     */
    public static String trimCitySuffix(String city) {
        if (TextUtils.isEmpty(city)) {
            return "";
        }
        // The length check keeps a lone "市" as is instead of returning an empty string.
        if (city.endsWith(AddressConstants.CITY_SUFFIX) && city.length() > 1) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * 焦点输入框，弹出键盘
     */
    public static void focusInput(AddressSelectByAMapActivity activity, EditText et_searchconsignee) {
        if (et_searchconsignee == null) return;

        // A view must be focusable, and focusable in touch mode on a touch screen, for
        // requestFocus to take it.
        et_searchconsignee.setFocusable(true);
        et_searchconsignee.setFocusableInTouchMode(true);
        et_searchconsignee.requestFocus();

        et_searchconsignee.findFocus();
        et_searchconsignee.setCursorVisible(true);
        AddressUtils.setSoftInputVisible(activity, et_searchconsignee, true);
    }

    /**
     * 取消焦点输入框，关闭键盘
     */
    public static void unfocusInput(AddressSelectByAMapActivity activity, EditText et_searchconsignee) {
        if (et_searchconsignee == null) return;

        et_searchconsignee.setFocusable(false);
        et_searchconsignee.setCursorVisible(false);
        AddressUtils.setSoftInputVisible(activity, et_searchconsignee, false);
    }

    /**
     * 将地址组件用下划线连接成字符串
     * 例如：省份 城市 区县 -> 省份_城市_区县
     *
     * @param part1 第一部分
     * @param part2 第二部分
     * @param part3 第三部分
     * @return 用下划线连接的字符串
     */
    public static String joinWithUnderscore(String part1, String part2, String part3) {
        // Plain concatenation: a null part appears as the text "null".
        return part1 + "_" + part2 + "_" + part3;
    }

    /**
     * 连接完整地址字符串
     *
     * @param province 省份
     * @param city     城市
     * @param district 区县
     * @param street   街道
     * @return 完整地址字符串
     */
    public static String concatAddress(String province, String city, String district, String street) {
        // If any of the first three parts is null, only street is returned, exactly as given.
        if (province == null || city == null || district == null) {
            return street;
        }
        return province + city + district + street;
    }

    /**
     * 构建地址标签
     *
     * @param addressType 地址类型
     * @param address     地址内容
     * @return 地址标签，超过30个字符时只返回地址内容
     */
    public static String buildAddressLabel(String address, String addressType) {
        // Arguments are address first, then type.
        if (address == null || addressType == null) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(addressType).append(" ").append(address);

        // The limit counts type, space and address together. Type "公司" with a 28-character address
        // gives 31, so only the address is returned; with 27 characters it gives 30 and the full
        // label is kept.
        if (stringBuffer.length() > 30) {
            return address;
        }
        return stringBuffer.toString();

    }

    /**
     * 判断是否为直辖市
     *
     * @param cityCode 地区编码
     * @return 是否为直辖市
     */
    public static boolean isSpecialCity(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return false;
        }
        // 直辖市编码以110000、120000、310000、500000开头
        String specialCityCodes = "^(110000|120000|310000|500000)\\w*$";
        // The trailing \w* lets any digits, letters or underscores follow the four codes, so
        // "110000_110100_110105" matches while "320000_320100_320102" does not.
        Pattern pattern = Pattern.compile(specialCityCodes);
        Matcher matcher = pattern.matcher(cityCode);
        return matcher.matches();
    }

    /**
     * 从地区编码中正则获取城市编码
     * - 直辖市：取第一个_前的数字，例如 110000_110100_110105 → 110000
     * - 其他地区：取前两个_之间的数字，例如 320000_320100_320102 → 320100
     *
     * @param cityCode 地区编码（格式：省编码_城市编码_区县编码）
     * @return 城市编码
     */
    public static String extractCityCode(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) return AnalyticsUtil.safeString(null);

        // 判断是否为直辖市
        boolean specialCity = isSpecialCity(cityCode);

        // 根据是否为直辖市设置不同的提取组
        // 直辖市：第1组是城市编码（110000_110100_110105 → 110000）
        // 其他地区：第2组是城市编码（320000_320100_320102 → 320100）
        int groupIndex = specialCity ? 1 : 2;
        // Trace: in "110000_110100_110105", (\d+)(_) matches "110000_", so group 1 is "110000". In
        // "320000_320100_320102", (_)(\d+)(_) first matches "_320100_", so group 2 is "320100".
        String regex = specialCity
                ? "(\\d+)(_)"        // 直辖市正则：提取第一个_前的数字
                : "(_)(\\d+)(_)";    // 其他地区正则：提取第二个_前的数字

        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cityCode);

        // 找到匹配项则取对应分组的值，否则为null
        String findCityCode = matcher.find() ? matcher.group(groupIndex) : null;
        // An id with no underscore, such as "320000", matches neither pattern, so null is passed
        // to AnalyticsUtil.safeString.
        return AnalyticsUtil.safeString(findCityCode);
    }

    /**
     * 提取文本中的第一段数字
     *
     * @param text 需要匹配内容
     */
    public static String extractFirstNumber(String text) {
        if (TextUtils.isEmpty(text)) return AnalyticsUtil.safeString(null);
        String regex = "(\\d+)";//匹配文本数字内容
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text); //获取Matcher对象

        String findCityCode = null;
        // Only the first run of digits counts: "12栋3单元" gives "12".
        if (matcher.find()) {
            findCityCode = matcher.group(1);
        }
        return AnalyticsUtil.safeString(findCityCode);
    }

    /**
     * 过滤输入字符串，只保留允许的字符
     * 允许中文、英文、数字、部分符号
     *
     * @param text 输入文本
     * @return 过滤后的文本
     */
    public static String filterAllowedChars(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Keeps only the characters AddressInputWatcher accepts for addresses: "A座#1$" becomes
            // "A座#1".
            if (AddressInputWatcher.isAddressChar(ch)) {
                filtered.append(ch);
            }
        }
        return filtered.toString();
    }
}
