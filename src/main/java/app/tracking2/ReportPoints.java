/*
 * Maps screen class names to ReportPoint entries, each holding a six-digit page code. The map is
 * built on the first lookup and then kept in a static field. Callers pass a fragment's or
 * activity's fully qualified class name to getReportPoint, and get null for any class not
 * registered.
 */
package app.tracking2;

import androidx.collection.ArrayMap;

import com.quarinex.component.function.statistic.ReportPoint;
import com.quarinex.socialeb.ui.address.activity.AddressAddActivity;
import com.quarinex.socialeb.ui.address.activity.AddressListActivity;
import com.quarinex.socialeb.ui.cart.fragment.CartFragment;
import com.quarinex.socialeb.ui.home.activity.ProductSearchKeyActivity;
import com.quarinex.socialeb.ui.home.fragment.MMZHomeFragment;
import com.quarinex.socialeb.ui.home.fragment.Mine2Fragment;
import com.quarinex.socialeb.ui.invitation.fragment.KwInvitationConfirmFragment;
import com.quarinex.socialeb.ui.invitation.fragment.KwInvitationDefaultFragment;
import com.quarinex.socialeb.ui.invitation.fragment.KwInvitationInputFragment;
import com.quarinex.socialeb.ui.login.fragment.BindPhoneFragment;
import com.quarinex.socialeb.ui.login.fragment.LoginCodeFragment;
import com.quarinex.socialeb.ui.login.fragment.RegisterFragment;
import com.quarinex.socialeb.ui.material.MMZMaterialListFragment;
import com.quarinex.socialeb.ui.material.MMZMyMaterialActivity;
import com.quarinex.socialeb.ui.material.MMZPublishMaterialFragment;
import com.quarinex.socialeb.ui.mine.activity.PersonalActivity;
import com.quarinex.socialeb.ui.mine.activity.SettingActivity;
import com.quarinex.socialeb.ui.mine.activity.UploadQrcodeActivity;
import com.quarinex.socialeb.ui.product.fragment.ProductDetailFragment;
import com.quarinex.socialeb.ui.share.fragment.QrcodeBaseFragment;
import com.quarinex.socialeb.ui.shop.fragment.KwFansGiftPacksFragment;
import com.quarinex.socialeb.ui.shop.fragment.KwProductDragSortFragment;
import com.quarinex.socialeb.ui.shop.fragment.KwShopManagerFragment;
import com.quarinex.socialeb.ui.shop.fragment.KwShopPreviewFragment;
import com.quarinex.socialeb.ui.shop.fragment.KwShopSettingFragment;
import com.quarinex.socialeb.ui.shop.fragment.MMZInvitingOpenShopFragment;
import com.quarinex.socialeb.ui.splash.activity.SplashActivity;
import com.quarinex.socialeb.ui.quataro.activity.MMZTotalTaskListActivity;
import com.quarinex.socialeb.ui.quataro.activity.MMZTotalTaskRewardActivity;
import com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoActivity;
import com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoRankListActivity;
import com.quarinex.socialeb.ui.quataro.activity.MMZMySaleRankActivity;

public class ReportPoints {

    /**
     * Stays null until the first getReportPoint call.
     */
    private static ArrayMap<String, ReportPoint> reportPoints;

    public static ReportPoint getReportPoint(String name) {
        // The map is built once and reused afterwards; calling buildReportPoints directly returns
        // a fresh map each time.
        if (reportPoints == null) {
            reportPoints = buildReportPoints();
        }
        // Returns null for any name not registered in buildReportPoints.
        return reportPoints.get(name);
    }

    /**
     * Keys are Class.getName() values, so renaming or moving a screen class changes its key. Every
     * entry sets only the page code and passes null for the other two arguments.
     */
    public static ArrayMap<String, ReportPoint> buildReportPoints() {
        ArrayMap<String, ReportPoint> points = new ArrayMap<>();
        //用户登陆/注册/绑定手机号
        points.put(LoginCodeFragment.class.getName(), new ReportPoint(PageCodes.loginPageCode, null, null));
        points.put(RegisterFragment.class.getName(), new ReportPoint(PageCodes.registerPageCode, null, null));
        // Most codes are literals; only the login, register and invitation codes come from
        // PageCodes.
        points.put(BindPhoneFragment.class.getName(), new ReportPoint("100004", null, null));
        //开店邀请
        points.put(KwInvitationInputFragment.class.getName(), new ReportPoint("100005", null, null));//接受邀请
        // Shares code 100005 with the input fragment, so both screens report as the same page.
        points.put(KwInvitationConfirmFragment.class.getName(), new ReportPoint("100005", null, null)); //确认邀请
        // PageCodes.invitationPageCode is "100007".
        points.put(KwInvitationDefaultFragment.class.getName(), new ReportPoint(PageCodes.invitationPageCode, null, null));
        //首页
        points.put(MMZHomeFragment.class.getName(), new ReportPoint("100008", null, null));
        //专属店管理
        points.put(KwShopManagerFragment.class.getName(), new ReportPoint("100014", null, null));
        points.put(KwShopPreviewFragment.class.getName(), new ReportPoint("100015", null, null));
        points.put(KwShopSettingFragment.class.getName(), new ReportPoint("100016", null, null));
        points.put(KwProductDragSortFragment.class.getName(), new ReportPoint("100017", null, null)); //编辑
        // The key and value match the line above. ArrayMap.put replaces the earlier entry, so the
        // class is stored once.
        points.put(KwProductDragSortFragment.class.getName(), new ReportPoint("100017", null, null));//拖动
        points.put(MMZInvitingOpenShopFragment.class.getName(), new ReportPoint("100019", null, null));
        points.put(KwFansGiftPacksFragment.class.getName(), new ReportPoint("100020", null, null));
        //我的
        points.put(Mine2Fragment.class.getName(), new ReportPoint("100021", null, null));
        //设置
        points.put(SettingActivity.class.getName(), new ReportPoint("100022", null, null));
        points.put(PersonalActivity.class.getName(), new ReportPoint("100023", null, null));
        //收货地址
        points.put(UploadQrcodeActivity.class.getName(), new ReportPoint("100024", null, null)); //我的收款码
        // The list and add address screens get the consecutive codes 100025 and 100026.
        points.put(AddressListActivity.class.getName(), new ReportPoint("100025", null, null));
        points.put(AddressAddActivity.class.getName(), new ReportPoint("100026", null, null));
        //商品详情
        points.put(ProductDetailFragment.class.getName(), new ReportPoint("100030", null, null));
        //购物车页
        points.put(CartFragment.class.getName(), new ReportPoint("100031", null, null)); //购物车
        //搜索
        points.put(ProductSearchKeyActivity.class.getName(), new ReportPoint("100035", null, null));
        // Placed under the search heading, but it has its own code, 100085.
        points.put(SplashActivity.class.getName(), new ReportPoint("100085", null, null));
        //分享
        points.put(QrcodeBaseFragment.class.getName(), new ReportPoint("100088", null, null));
        //素材分享
        points.put(MMZMaterialListFragment.class.getName(), new ReportPoint("100032", null, null));//素材列表
        points.put(MMZPublishMaterialFragment.class.getName(), new ReportPoint("100033", null, null));//发布
        points.put(MMZMyMaterialActivity.class.getName(), new ReportPoint("100034", null, null));//我的
        // 营销工具
        points.put(MMZQuataRoActivity.class.getName(), new ReportPoint("100041", null, null));
        // Codes jump from 100042 to 100044; 100043 is not assigned in this map.
        points.put(MMZQuataRoRankListActivity.class.getName(), new ReportPoint("100042", null, null));
        points.put(MMZMySaleRankActivity.class.getName(), new ReportPoint("100044", null, null));
        points.put(MMZTotalTaskListActivity.class.getName(), new ReportPoint("100045", null, null));
        points.put(MMZTotalTaskRewardActivity.class.getName(), new ReportPoint("100046", null, null));

        // Returned as is; getReportPoint keeps this instance, so any later change to it shows up
        // in later lookups.
        return points;
    }
}
