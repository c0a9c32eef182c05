/*
 * Collects the addresses the app calls or opens as public static final String fields, grouped by
 * feature: materials and growth, user and login, store control, cashier, product detail, coupons,
 * cart, statistics, and a nested WebUrls class holding a second set of page addresses. Most fields
 * join a base taken from HostUrls with a fixed path, and a few are complete literals. Fields that
 * contain %s, %1$s or %2$d are templates for java.util.Formatter, filled by callers through
 * String.format with arguments in placeholder order. No field reads another field of this class,
 * so declaration order never changes a value, and nothing here holds mutable state.
 */
package app.constants;

import com.quarinex.socialeb.host.HostConfig.HostUrls;

/**
 * Has only constants and one nested class, so there is no instance state to set up. Each String is
 * fixed no later than class initialization. A base read from HostUrls is therefore captured once
 * rather than looked up on each request, and a change to a host takes effect only through HostUrls
 * or a rebuild.
 */
public class ApiUrls {
    /**
     * 特卖商详
     */
    public static final String cocEndpoint = "https://coc.mall.example/do";
    /**
     * 获取商详详细信息
     * param
     *      goods_id 商品id
     */
    public static final String mediaDetailUrl = "https://api.appc.mall.example?cmd=sqmediadetail&goods_id=%s";
    /**
     * 攻略页面
     */
    public static final String strategyPageUrl = HostUrls.CMS_CEKID_HOST + "publish/982/gonglue.html";
    /**
     * 素材发布
     */
    public static final String materialPublishUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/material/publish.do";
    /**
     * 历史素材--删除
     */
    public static final String materialDeleteUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/material/delete.do";
    /**
     * 历史素材--我的素材
     */
    public static final String myMaterialUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/material/myMaterial.do";
    /**
     * 素材--sku专属
     */
    public static final String skuMaterialUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/material/querySkuMaterial.do";
    /**
     * 素材--店铺精选
     */
    public static final String storeMaterialUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/material/queryStoreMaterial.do";
    /**
     * 素材--素材池
     */
    public static final String materialPoolUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/material/queryMaterialPool.do";
    /**
     * 计算水滴
     */
    public static final String calcGrowthUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/growth/calcGrowthApp.do";
    /**
     * 我的水滴
     */
    public static final String myGrowthUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/growth/myGrowth.do";
    /**
     * 首页-查询用户身份信息
     */
    public static final String socialInfoUrl = HostUrls.USER_HOST + "user4mmz/GetSocialInfo";

    /**
     * 首页-获取邀请码等相关信息
     */
    public static final String inviteCodeInfoUrl = HostUrls.USER_HOST + "user4mmz/GetInviteCodeInfo";
    /**
     * 设置邀请来源
     */
    public static final String addInviterUrl = HostUrls.USER_HOST + "user4mmz/AddInviter";
    /**
     * 检查店小铺全选是否完整
     */
    public static final String checkShopQsUrl = HostUrls.USER_HOST + "user4mmz/CheckShopQs";
    /**
     * 修改用户基本信息
     */
    public static final String modifyBasicUserInfoUrl = HostUrls.USER_HOST + "user4mmz/ModifyBasicUserInfo";

    /**
     * 获取下级信息列表
     */
    public static final String subListUrl = HostUrls.USER_HOST + "user4mmz/GetSubList";
    /**
     * 店账户accumulateAccount
     */
    public static final String accumulateAccountUrl = HostUrls.CPNS_CEKID_HOST + "rebate/getAccumulateAccount.do";
    /**
     * @desc 店铺掌控-最新一次提交sku
     */
    public static final String storeCtrLoadUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/storeCtr/load.do";
    /**
     * @desc 店铺掌控-查询sku和上下架信息
     */
    public static final String storeCtrListSkuUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/storeCtr/listSku.do";
    /**
     * @desc 店铺掌控-保存sku上下架信息
     */
    public static final String storeCtrSaveUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/storeCtr/save.do";
    /**
     * @desc 店铺掌控-设置sku上架
     */
    public static final String storeCtrSetSkuUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/storeCtr/setSku.do";
    /**
     * @desc 店铺掌控-调整sku排序信息
     */
    public static final String storeCtrSortSkuUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/storeCtr/sortSku.do";
    /**
     * @desc 查询sku的优选信息
     */
    public static final String storeCtrListSkuStateUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/storeCtr/listSkuState.do";
    /**
     * @desc 店铺掌控-官方配置json
     */
    public static final String shopJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/shop.json";
    /**
     * 绩效
     */
    public static final String performanceRewardsUrl = HostUrls.CPNS_CEKID_HOST + "cpns-web/rewards/queryPerformanceRewards.do";
    /**
     * 奖励规则
     */
    public static final String rewardRuleUrl = HostUrls.CPNS_CEKID_HOST + "cpns-web/rewards/queryRewardRule.do";
    /**
     * 奖励
     */
    public static final String mineRewardUrl = HostUrls.YOU_CEKID_HOST + "mine/reward";
    /**
     * 首页json数据
     */
    public static final String apphomeJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/apphome.json";
    /**
     * 任务查询
     */
    public static final String bstaskQueryUrl = HostUrls.MSGBOX_CEKID_HOST + "msgbox-web/bstask/query.do";
    /**
     * 任务领取
     */
    public static final String bstargetReceiveUrl = HostUrls.MSGBOX_CEKID_HOST + "msgbox-web/bstarget/receive.do";
    /**
     * 自动化任务入口点击
     */
    public static final String bstargetClickUrl = HostUrls.MSGBOX_CEKID_HOST + "msgbox-web/bstarget/click.do";
    /**
     * 获取隐私信息
     */
    public static final String privateInfoUrl = HostUrls.USER_HOST + "user/GetPrivateInfoByUid";
    /**
     * 同意隐私协议
     */
    public static final String agreePrivatePoliciesUrl = HostUrls.USER_HOST + "user/AgreePrivatePolicies";
    /**
     * 隐私政策json
     */
    public static final String privacyPolicyJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/privacyPolicy.json";
    /**
     * 我的页面json配置
     */
    public static final String mineConfigUrl = HostUrls.CMS_CEKID_HOST + "publish/982/mineConfig.json";
    /**
     * 任务列表
     */
    public static final String taskListUrl = HostUrls.CPNS_CEKID_HOST + "cpns-web/task/getTaskList.do";
    /**
     * 获取社交关系
     */
    public static final String socialRelationshipUrl = HostUrls.USER_HOST + "user4mmz/GetSocialRelationship";
    /**
     * Another CMS-published JSON config read from the same publish/982 folder as its neighbours.
     * The path is fixed and has no placeholder, so it is used as is; renaming the file on the
     * server means editing only this literal.
     */
    public static final String dianzhaoJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/dianzhao.json";
    /**
     * 粉丝返现
     */
    public static final String fansJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/fans.json";
    /**
     * 微信QRCode
     */
    public static final String weixinJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/weixin.json";
    /**
     * 销售收益
     */
    public static final String saleEarningsUrl = HostUrls.CPNS_CEKID_HOST + "rebate/saleEarnings";
    /**
     * 月销售额
     */
    public static final String salesByMonthUrl = HostUrls.CPNS_CEKID_HOST + "rebate/salesByMonth";
    /**
     * 权益返利指导图
     */
    public static final String kaidianJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/kaidian.json";
    /**
     * 邀请新粉最新
     */
    public static final String inviteFansJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/inviteFans.json";
    /**
     * 邀请开店"礼包"
     */
    public static final String SUPER_GIFT_CMS_URL = HostUrls.CMS_CEKID_HOST + "publish/982/InviteStorekeeperGifts.json";
    /**
     * 邀请开店"攻略"最新
     */
    public static final String inviteStorekeeperStrategyJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/InviteStorekeeperStrategy.json";
    /**
     * 邀请开店"头图"板块最新
     */
    public static final String inviteStorekeeperHeaderJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/InviteStorekeeperHeader.json";
    /**
     * 订单数量
     */
    public static final String appQueryNumUrl = HostUrls.ORDER_HOST + "query/appquerynum";
    /**
     * 商品详情
     */
    public static final String goodsDetailUrl = HostUrls.YOU_CEKID_HOST + "goods/detail.html";
    /**
     * 分粉详情页
     */
    public static final String shareFansTransferUrl = HostUrls.YOU_CEKID_HOST + "social-apt/share_fans_transfer_page.html";
    /**
     *积分玩法
     */
    public static final String introductionUrl = HostUrls.YOU_CEKID_HOST + "shop/#/introduction";

    /**
     *邀请开店--邀请
     */
    public static final String shopUrl = HostUrls.YOU_CEKID_HOST + "shop/#/shop";
    /**
     * 统一认证
     */
    public static final String uniformAuthUrl = HostUrls.W_CEKID_HOST +
            "account/uniformAuth.html?certscene=5&source=2&type=1&cmd=share&sharetype=0";
    /**
     * 我的营销
     */
    public static final String mineSalesUrl = HostUrls.YOU_CEKID_HOST + "mine/sales?status=%s";
    /**
     * 实名认证
     */
    public static final String realNameInfoUrl = HostUrls.USER_HOST + "user/GetUserRealNameInfo";

    /**
     * --------------------------------------------收银台-------------------------------------------
     */
    /**
     * 收银台数据
     */
    public static final String cashierJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/992/cashier.json";
    /**
     * 收银台接口:cashier_query_new.php
     */
    public static final String cashierQueryUrl = HostUrls.PAY_HZW_HOST + "cashier/cashier_query_new.php?%s";
    /**
     * 收银台接口: cashier_request.php
     */
    public static final String cashierRequestUrl = HostUrls.PAY_HZW_HOST + "cashier/cashier_request.php?%s";
    /**
     * 收银台接口: cashier_order_query.php
     */
    public static final String cashierOrderQueryUrl = HostUrls.PAY_HZW_HOST + "cashier/cashier_order_query.php?uid=%s&orderid=%s&partnerid=%s&platformid=1";
    /**
     * 收银台接口: cashier_notify.php
     * @desc 代表支付结果
     */
    public static final String cashierNotifyUrl = HostUrls.PAY_HZW_HOST + "cashier/cashier_notify.php?provider_payment_id=%s&uid=%s";
    /**
     * 收银台接口: authcode_query.php
     * @desc 获取认证信息
     */
    public static final String authcodeQueryUrl = HostUrls.PAY_HZW_HOST + "cashier/authcode_query.php?%s";
    /**
     * 红包注册
     */
    public static final String registerRpUrl = HostUrls.COC_HZW_HOST + "rp/register";
    /**
     * 支付成功json
     */
    public static final String payCompleteJsonUrl = HostUrls.CMS_HOST + "publish/998/paycomplete.json";
    /**
     * 查看全部订单
     */
    public static final String orderListTotalUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-list.html#/total?cmd=share&sharetype=0&refresh=no";

    /**
     * 待付款
     */
    public static final String orderWaitPayUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-list.html#/waitPay?cmd=share&sharetype=0&refresh=no";
    /**
     * 待收货
     */
    public static final String orderWaitTransUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-list.html#/waitTrans?cmd=share&sharetype=0&refresh=no";
    /**
     * 待提货
     */
    public static final String orderWaitClaimUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-list.html#/waitClaim?cmd=share&sharetype=0&refresh=no";
    /**
     * 待评价
     */
    public static final String orderWaitEvalUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-list.html#/waitEval?cmd=share&sharetype=0&refresh=no";
    /**
     * 退款/售后单查询
     */
    public static final String refundServiceUrl = HostUrls.YOU_CEKID_HOST
            + "refund/refund-service.html?cmd=share&sharetype=0&refresh=no";
    /**
     * 优惠券
     */
    public static final String couponUrl = HostUrls.YOU_CEKID_HOST
            + "mine/coupon?cmd=share&sharetype=0&refresh=no";
    /**
     * 微信QRCode
     */
    public static final String wechatQrCodeJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/wechatQRCode.json";
    /**
     * 审核拿单配置
     */
    public static final String reviewConfigJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/reviewConfig.json";
    /**
     * Built on its own address host constant rather than the user or CMS bases used nearby. The
     * path has no query and no placeholder, so any parameters the service needs must be supplied
     * by the caller outside this string.
     */
    public static final String allAddressUrl = HostUrls.ADDRESS_HZW_HOST + "addressview/getalladdress";
    /**
     * 店钻页面
     */
    public static final String mineGrowthUrl = HostUrls.YOU_CEKID_HOST + "mine/growth";
    /**
     * 门店收益
     */
    public static final String storeIncomeUrl = HostUrls.YOU_CEKID_HOST + "mine/store-income";
    /**
     * 绑定验证码登录
     */
    public static final String loginByBindInfoUrl = HostUrls.USER_HOST + "user/LoginByBindInfo";
    /**
     * 登录-无需注册
     */
    public static final String loginByVerifyCodeUrl = HostUrls.USER_HOST + "user4mmz/LoginByVerifyCode";
    /**
     * 微信登录
     */
    public static final String wechatLoginUrl = HostUrls.USER_HOST + "user4wechat/WechatLogin";
    /**
     * 密码登录，忘记密码
     */
    public static final String forgetPasswdUrl = HostUrls.USER_HOST + "user/ForgetPasswdEx";
    /**
     * 短信注册
     */
    public static final String registerByBindInfoUrl = HostUrls.USER_HOST + "user/RegisterByBindInfo";
    /**
     * 微信注册
     */
    public static final String wechatRegisterUrl = HostUrls.USER_HOST + "user/WechatRegister";
    /**
     * 获取用户信息
     */
    public static final String userInfoUrl = HostUrls.USER_HOST + "userinfo/GetUserInfo";

    /**
     * Built from the same host constant and the same user4mmz/GetSocialInfo path as socialInfoUrl,
     * so the two fields hold equal strings. They are separate literals, though: editing one leaves
     * the other unchanged, and callers of each must be updated on their own.
     */
    public static final String mmzSocialInfoUrl = HostUrls.USER_HOST + "user4mmz/GetSocialInfo";

    /**
     * 登陆界面，判断是否需要图形验证码
     */
    public static final String isNeedPictureVerifyCodeUrl = HostUrls.VC_HZW_HOST + "sendverifycode/IsNeedShowPictureVerifyCode";

    /**
     * 获取图形验证码ucode
     */
    public static final String ucodeNumberUrl = HostUrls.VERIFYCODE_HOST + "ucode-web/ucode/getNumber.do";
    /**
     * 发送短信验证码
     */
    public static final String sendVerifyCodeUrl = HostUrls.VC_HZW_HOST + "sendverifycode/sendverifycode";
    /**
     * 改绑定手机号，获取短信验证码接口【原手机号】
     */
    public static final String sendVerifyCodeByUidUrl = HostUrls.VC_CEKID_HOST + "sendverifycode/sendverifycodebyuid";
    /**
     * 退出登录
     */
    public static final String logoutUrl = HostUrls.USER_HOST + "user/Logout";
    /**
     * 发送实名信息到服务器以进行认证
     */
    public static final String confirmUserUrl = HostUrls.USER_HOST + "user4mmz/ConfirmUser";
    /**
     * 修改昵称、头像
     */
    public static final String modifyUserInfoUrl = HostUrls.USER_HOST + "user/ModifyBasicUserInfo";

    /**
     * 获取免费开店结果接口
     */
    public static final String appSignUpResultJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/998/appSignUpResult.json";
    /**
     * 关注小铺
     */
    public static final String setAttentionStoreUrl = HostUrls.ATTENTION_HOST + "attention/SetAttentionStore";
    /**
     * 注册协议地址
     */
    public static final String xieyiUrl = HostUrls.CMS_CEKID_HOST + "publish/982/xieyi.html?cmd=share&sharetype=0";
    /**
     * 隐私保护协议地址
     */
    public static final String privacyAgreementUrl = HostUrls.CMS_CEKID_HOST + "publish/982/ysbhzc.html?cmd=share&sharetype=0";
    /**
     * 分销协议地址
     */
    public static final String distributionAgreementUrl = HostUrls.CMS_CEKID_HOST + "publish/982/fxxy.html?cmd=share&sharetype=0";
    /**
     * 推送配置
     */
    public static final String pushSwitchJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/pushswitch.json";
    /**
     * 推送列表
     */
    public static final String msgSwitchListUrl = HostUrls.MSG_HZW_HOST + "app/msgSwitch/queryList.do";
    /**
     * 推送开关
     */
    public static final String pushTypeSwitchUrl = HostUrls.MSG_HZW_HOST + "app/msgSwitch/pushTypeSwitch.do";
    /**
     * 校验原手机号
     */
    public static final String checkOriginMobileUrl = HostUrls.USER_HOST + "user/CheckOriginMobile";
    /**
     * 换绑手机号
     */
    public static final String modifyMobileUrl = HostUrls.USER_HOST + "user/ModifyMobile";
    /**
     * 注销用户
     */
    public static final String logoutRequestUrl = HostUrls.W_CEKID_HOST + "account/logoutRequest.html#/?cmd=share&sharetype=0";
    /**
     * 凭证小程序
     */
    public static final String publicityUrl = HostUrls.YOU_CEKID_HOST + "shop/#/publicity";
    /**
     * 小铺分销 分销基础配置
     */
    public static final String appShareJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/app_share.json";
    /**
     * 获取小程序码
     */
    public static final String wxaCodeUnlimitUrl = HostUrls.WXAPI_HOST + "out/hzw_mmz/wxa/getwxacodeunlimit";
    /**
     * 去分销/商品剔除商品数
     */
    public static final String commodityPoolCullingUrl = HostUrls.TF_CONTENT_HOST + "content/GetCommodityPoolInfoForCullingKill";

    /**
     * -----------------------------------------商品详情------------------------------------------
     */
    /**
     * @desc 获取商品sku的店铺信息
     */
    public static final String storeSkuDetailUrl =  HostUrls.ITEM_HZW_HOST + "item/getstoreskudetail";
    /**
     * @desc 评论
     */
    public static final String itemCommUrl = HostUrls.ITEM_HZW_HOST + "item/comm";
    /**
     * @desc sku加购
     */
    public static final String addProductOnLineUrl = HostUrls.CART_CEKID_HOST + "modify/AddProductOnLine";
    /**
     * @comment
     */
    public static final String commentLabelUrl = HostUrls.COMMENT_HOST + "mallcomment/GetCommentLabel";
    /**
     * Shares COMMENT_HOST and the mallcomment/ prefix with commentLabelUrl above and
     * essenceCommentUrl below. None of the three has a placeholder, so moving the comment service
     * means changing one HostUrls constant for all of them.
     */
    public static final String commentListUrl = HostUrls.COMMENT_HOST + "mallcomment/GetCommentList";
    /**
     * Differs from commentListUrl only in the final path segment. Any paging or filter values must
     * be sent outside the string, since it carries no query.
     */
    public static final String essenceCommentUrl = HostUrls.COMMENT_HOST + "mallcomment/GetEssenceComment";
    /**
     * @recommendsvc
     */
    public static final String rmdInGoodsDetailUrl = HostUrls.RECOMMEND_HZW_HOST + "recommendsvc/RmdInGoodsDetail";
    /**
     * Same host and recommendsvc/ prefix as rmdInGoodsDetailUrl, with only the Hot suffix on the
     * last segment added. The cart recommendation entries further down use RECOMMEND_CEKID_HOST
     * instead of RECOMMEND_HZW_HOST, so the two groups can resolve to different bases.
     */
    public static final String rmdInGoodsDetailHotUrl = HostUrls.RECOMMEND_HZW_HOST + "recommendsvc/RmdInGoodsDetailHot";
    /**
     * @desc 关注商品
     */
    public static final String setAttentionCommodityUrl = HostUrls.ATTENTION_HOST + "attention/SetAttentionCommodity";
    /**
     * Counterpart of setAttentionCommodityUrl, on the same ATTENTION_HOST with the same attention/
     * prefix. Only the verb in the last segment differs, so a caller picks one of the two fields
     * instead of passing a flag.
     */
    public static final String delAttentionCommodityUrl = HostUrls.ATTENTION_HOST + "attention/DelAttentionCommodity";
    /**
     * @desc 查询sku是否被关注
     */
    public static final String checkSkuListUrl = HostUrls.ATTENTION_HOST + "attention/CheckSkuList";
    /**
     * Sits in the publish/982 folder like the other CMS JSON configs but is built on CMS_HOST
     * rather than CMS_CEKID_HOST. It can therefore come from a different base than its siblings,
     * and a change to either host constant affects only its own group.
     */
    public static final String productDetailsAppJsonUrl = HostUrls.CMS_HOST + "publish/982/productdetails_app.json";
    /**
     * Uses POPAPI_HOST with a popapi-web/storeApi/ path and no placeholders, so the store to look
     * up is not encoded in the URL itself.
     */
    public static final String storeDetailUrl = HostUrls.POPAPI_HOST + "popapi-web/storeApi/detail.do";
    /**
     * @desc 普通商品加购
     */
    public static final String addProductOffLineUrl = HostUrls.CART_HZW_HOST + "modify/AddProductOffLine";
    /**
     * @desc 获取商品sku尺码信息
     */
    public static final String sizeInfoUrl = HostUrls.ITEM_CEKID_HOST + "item/GetSizeInfo";
    /**
     * @desc 问大家页面
     */
    public static final String problemsUrl = HostUrls.W_CEKID_HOST + "qa/problems/%s.html";
    /**
     * Two-argument form of problemsUrl. The first and second %s are joined by a hyphen in that
     * order, so String.format(problemsPairUrl, "12", "34") ends in qa/problems/12-34.html;
     * swapping the arguments yields a different page path.
     */
    public static final String problemsPairUrl = HostUrls.W_CEKID_HOST + "qa/problems/%s-%s.html";
    /**
     * @desc 分享赚钱
     */
    public static final String shareMoneyJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/998/sharemoney.json"; // 分享配置
    /**
     * @desc 商品详情-问大家
     */
    public static final String skuQaShortListUrl = HostUrls.SHORT_CEKID_HOST + "v1/skuqa/comment/short_list";

    /**
     * @desc POP店信息
     */
    public static final String storeComponentListUrl = HostUrls.POPMANAGE_HOST + "pop-manage/api/store/queryComponentList.do";
    /**
     * @desc 到货提醒
     */
    public static final String arrivalNoticeUserOrderUrl = HostUrls.CRM_HZW_HOST + "crm-web/skuArrivalNoticeInterface/userOrder.do";
    /**
     * @desc 领取优惠券
     */
    public static final String receiveCouponUrl = HostUrls.COUPON_CEKID_HOST + "coupon4detail/ReceiveCoupon";
    /**
     * @GetAvailableCoupons
     */
    public static final String availableCouponsUrl = HostUrls.COUPON_CEKID_HOST + "coupon4detail/GetAvailableCoupons";
    /**
     * @ShowAvailableCoupons
     */
    public static final String showAvailableCouponsUrl = HostUrls.COUPON_CEKID_HOST + "coupon4detail/ShowAvailableCoupons";
    /**
     * @desc 优惠券列表
     */
    public static final String couponListUrl = HostUrls.KAPI_HOST + "KOPC-action/coupon4sku/getCouponList.do";
    /**
     * @desc 兑换券列表
     */
    public static final String couponExchangeUrl = HostUrls.KAPI_HOST + "KOPC-action/inter/exchange4app.do";
    /**
     * On CLS_CEKID_HOST under cls-web/appInterface/, a host used by no other field here. The fixed
     * path takes no format arguments.
     */
    public static final String storeWithSAUrl = HostUrls.CLS_CEKID_HOST + "cls-web/appInterface/getStoreWithSAForShop.do";
    /**
     * @desc GetSingleInfo
     */
    public static final String singleInfoUrl = HostUrls.PROMOTION_HZW_HOST + "pm4search/GetSingleInfo";
    /**
     * Shares PROMOTION_HZW_HOST and the pm4search/ prefix with singleInfoUrl and couponInfoUrl, so
     * all three move together if that host constant changes.
     */
    public static final String buyAHuanBUrl = HostUrls.PROMOTION_HZW_HOST + "pm4search/GetBuyAHuanB"; // 买A换B规则
    /**
     * Declared among the product-detail promotion entries but built on STOREAPP_CEKID_HOST with
     * the mmzstore/ prefix, like the material and storeCtr addresses. Its position in the file has
     * no effect on its value.
     */
    public static final String kidsShareRentUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/lend/querySkuLend.do"; // 共享租赁
    /**
     * @desc 购物车优惠券接口
     */
    public static final String cartCouponsUrl = HostUrls.COUPON_HZW_HOST + "coupon4cart/GetCoupons";
    /**
     * @desc 购物车领取优惠券
     */
    public static final String cartReceiveCouponUrl = HostUrls.COUPON_HZW_HOST + "coupon4cart/ReceiveCoupon";
    /**
     * @desc 猜你喜欢
     */
    public static final String rmdInCustomUrl = HostUrls.RECOMMEND_CEKID_HOST + "recommendsvc/RmdInCustom";
    /**
     * @desc 推荐1-购物车空态
     */
    public static final String rmdInShoppingEmptyUrl = HostUrls.RECOMMEND_CEKID_HOST + "recommendsvc/RmdInShopingEmpty";
    /**
     * @desc 推荐2-购物车非空态
     */
    public static final String rmdInShoppingNonEmptyUrl = HostUrls.RECOMMEND_CEKID_HOST + "recommendsvc/RmdInShoppingNonEmpty";
    /**
     * @desc 商品详情-相关分享
     */
    public static final String feedsSearchUrl = HostUrls.APPDYN_HOST + "app/v1/feeds/search";

    /**
     * @desc 用户评论
     */
    public static final String livingCommentingUrl = HostUrls.LC_CEKID_HOST + "lc4commodity/FetchLivingCommenting";

    /**
     * 电商平台分类
     */
    public static final String popCategoryUrl = HostUrls.W_CEKID_HOST + "pop/category.html?popid=%s";

    /**
     * 库存查询,商详和分销通用
     */
    public static final String skuInventoryUrl = HostUrls.INVENTORY_HOST + "inventory4app/GetSkuInventory";
    /**
     * 购物车
     */
    public static final String addOmniProductUrl = HostUrls.CART_CEKID_HOST + "omnimodify/AddOmniProduct"; //线上加购
    /**
     * Online half of a pair with the next field; both use CART_CEKID_HOST and modify/, and only
     * the OnLine/OffLine suffix differs. The earlier add-to-cart pair is split across hosts
     * instead: addProductOnLineUrl uses CART_CEKID_HOST while addProductOffLineUrl uses
     * CART_HZW_HOST.
     */
    public static final String updatePresentOnLineUrl = HostUrls.CART_CEKID_HOST + "modify/UpdatePresentOnLine"; //赠品转换 （线上）
    /**
     * Offline half of the pair above, on the same host as its online twin, unlike the add-product
     * pair.
     */
    public static final String updatePresentOffLineUrl = HostUrls.CART_CEKID_HOST + "modify/UpdatePresentOffLine"; //赠品转换 （线下）
    /**
     * @desc 立即购买
     */
    public static final String orderConfirmUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-confirm.html?kwtarget=blank&cmd=share&sharetype=0&refresh=no&skuid=%1$s&buycount=%2$d";
    /**
     * Same page and flags as orderConfirmUrl without the skuid and buycount parameters, so it
     * needs no formatting. The templated form uses indexed placeholders where %2$d needs an
     * integral argument: String.format(orderConfirmUrl, "1001", 2) ends in skuid=1001&buycount=2,
     * while passing the count as a String makes String.format throw
     * IllegalFormatConversionException.
     */
    public static final String orderConfirmPlainUrl = HostUrls.YOU_CEKID_HOST
            + "order/order-confirm.html?kwtarget=blank&cmd=share&sharetype=0&refresh=no";
    /**
     * @desc 资质证明
     */
    public static final String qualificationUrl = HostUrls.YOU_CEKID_HOST
            + "goods/qualification.html?is_self=%s&cooper_id=%s&sale_model=%s&is_global=%s&cmd=share&sharetype=0&refresh=no";

    /**
     * 开屏页广告
     */
    public static final String appAdvertisementJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/appAdverment.json";

    /**
     * @desc 双好入口提醒
     */
    public static final String tabConfigJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/201906tabConfig.json";

    /**
     * Another fixed publish/982 JSON on CMS_CEKID_HOST, with no placeholder, read in the same way
     * as the tab and search configs.
     */
    public static final String aiHotWordsJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/aiHotWords.json";
    /**
     * 优惠券
     */
    /*未点击券*/
    public static final String couponInfoUrl = HostUrls.PROMOTION_HZW_HOST + "pm4search/GetCouponInfo";
    /**
     * A page on W_CEKID_HOST with no query or placeholder. It differs from couponInfoUrl just
     * above, which is a pm4search service call on PROMOTION_HZW_HOST.
     */
    public static final String couponDetailUrl = HostUrls.W_CEKID_HOST + "coupon/coupon-detail.html";

    //buried point
    public static final String convertUrl = HostUrls.CPNS_CEKID_HOST + "api/v1/convert";

    /**
     * 购物车
     */
    public static final String shoppingCartJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/shoppingcart.json"; //购物车配置
    //显示购物车
    public static final String showCartOnLineUrl =  HostUrls.CART_CEKID_HOST + "app/ShowCartOnLine";
    /**
     * Shares the app/ prefix with showCartOnLineUrl. The two mini entries that follow replace app/
     * with mini/ and keep the same ShowCartOnLine/ShowCartOffLine endings, giving four show-cart
     * addresses on one host.
     */
    public static final String showCartOffLineUrl =  HostUrls.CART_CEKID_HOST + "app/ShowCartOffLine";
    /**
     * Mini variant of showCartOnLineUrl; the only difference is the mini/ path prefix.
     */
    public static final String miniShowCartOnLineUrl =  HostUrls.CART_CEKID_HOST + "mini/ShowCartOnLine";
    public static final String miniShowCartOffLineUrl =  HostUrls.CART_CEKID_HOST + "mini/ShowCartOffLine";
    //可售条件发生变化
    public static final String modifyProductOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/ModifyProductOnLine";
    /**
     * From here down, each cart change comes as an OnLine/OffLine pair on CART_CEKID_HOST under
     * modify/, differing only in that suffix. A caller that settles the mode once can take the
     * matching field of every pair.
     */
    public static final String modifyProductOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/ModifyProductOffLine";
    //增加数量
    public static final String addCountOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/AddCountOnLine";
    /**
     * Adding and reducing a count are separate endpoints rather than one setter with a signed
     * amount. Neither string carries a quantity, so the amount and the item travel outside the
     * URL.
     */
    public static final String addCountOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/AddCountOffLine";
    //减数量
    public static final String reduceCountOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/ReduceCountOnLine";
    /**
     * Offline reduce; it follows the same naming as the add pair, so both count changes switch
     * together when the mode changes.
     */
    public static final String reduceCountOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/ReduceCountOffLine";
    //删除商品
    public static final String deleteProductOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/DeleteProductOnLine";
    /**
     * Deletion uses its own pair, distinct from the count reductions above, so lowering a count
     * does not reuse these addresses.
     */
    public static final String deleteProductOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/DeleteProductOffLine";
    //选中商品
    public static final String selectProductOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/SelectProductOnLine";
    /**
     * Single-item selection, offline; the unselect pair below mirrors it with an Un prefix on the
     * path.
     */
    public static final String selectProductOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/SelectProductOffLine";
    //取消选中商品
    public static final String unSelectProductOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/UnSelectProductOnLine";
    /**
     * Offline unselect. Along with the select pair it gives four addresses per mode direction,
     * none of them parameterised.
     */
    public static final String unSelectProductOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/UnSelectProductOffLine";
    //全选商品
    public static final String selectAllOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/SelectAllOnLine";
    /**
     * Select-all is separate from per-item selection, so a whole-cart toggle does not loop over
     * selectProduct calls in the URL layer.
     */
    public static final String selectAllOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/SelectAllOffLine";
    //取消全选
    public static final String unSelectAllOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/UnSelectAllOnLine";
    /**
     * Offline counterpart of unSelectAllOnLineUrl, closing the select-all pair.
     */
    public static final String unSelectAllOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/UnSelectAllOffLine";
    //更新主商品
    public static final String updateMainPdtOnLineUrl =  HostUrls.CART_CEKID_HOST + "modify/UpdateMainPdtOnLine";
    /**
     * Last OnLine/OffLine pair in the cart group. Like the others it is on CART_CEKID_HOST, so a
     * change to that one HostUrls constant moves every cart modify address together.
     */
    public static final String updateMainPdtOffLineUrl =  HostUrls.CART_CEKID_HOST + "modify/UpdateMainPdtOffLine";



    /**
     * 小铺数据播报
     *
     */
    public static final String statisticsBroadcastJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/statisticsBroadcast.json";
    /**
     * This line and the nine after it share the STOREAPP_CEKID_HOST base with the
     * mmzstore/totalTool/ prefix and take no placeholders. Moving that service means changing the
     * shared prefix in each of the ten literals.
     */
    public static final String socialAndMerchantCountUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/querySocialAndMerchantCount.do";    //获取社群和店铺的数量
    public static final String recentSocialAchievementUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryRecentSocialAchievement.do";   //获取社群最近业绩
    public static final String recentTrendsUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryRecentTrends.do";               //获取近期业绩趋势
    /**
     * The participation and reward rankings that follow use the same queryTask...RankingList
     * naming, differing only in the middle word.
     */
    public static final String taskParticipationRankingUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryTaskParticipationRankingList.do";   //查询任务参与度排行榜
    public static final String taskRewardRankingUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryTaskRewardRankingList.do";      //查询任务回报排行榜
    /**
     * The next field adds Detail to this path; the two are separate endpoints rather than one with
     * a detail flag.
     */
    public static final String commodityTransactionRankingUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryCommodityTransactionRankingList.do";  //查询商品成交排行榜
    public static final String commodityTransactionDetailRankingUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryCommodityTransactionDetailRankingList.do";  //查询商品成交详细排行榜
    public static final String merchantAchievementUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/queryMerchantAchievement.do";         //查询店铺业绩
    /**
     * Ranking list and platform rank for the same achievement data are separate paths; the next
     * field ends in Rank instead of RankingList.
     */
    public static final String socialAchievementRankingUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/querySocialAchievementRankingList.do";   //查询社群成交排行榜
    /**
     * Last of the ten totalTool entries. Any period or filter arguments must go outside the URL,
     * since none of the ten carry a query.
     */
    public static final String socialAchievementPlatformRankUrl = HostUrls.STOREAPP_CEKID_HOST + "mmzstore/totalTool/querySocialAchievementPlatformRank.do"; //查询社群成交平台排名

    /**
     * 首页搜索栏
     */
    public static final String searchPageConfigJsonUrl = HostUrls.CMS_CEKID_HOST + "publish/982/searchPageConfig.json";


    /***
     * 分销
     */
    public static final String groupBuyItemUrl = HostUrls.YOU_CEKID_HOST + "group-buy/#/item?";//分销-商品

    /**
     * Native调起h5页面的url
     */
    public static class WebUrls {
        /**
         * POP店铺详情
         */
        public static final String brivaLorDetailUrl = "https://w.shop.example?cmd=popshopdetail&popId=%s";
        /**
         * 门店精选-客服人员列表
         */
        public static final String imkTalkUrl = HostUrls.IM_CEKID_HOST + "r.html?pageSource=%s&brandId=%s&categoryId=%s&shopId=%s&skuId=%s&targetId=%s&appCode=hzwsjds&cmd=imktalk";

        /**
         * 订单回话-客服
         */
        public static final String orderTalkUrl = HostUrls.IM_HZW_HOST + "r.html?pageSource=%s&orderId=%s&shopId=%s&skuId=%s&targetId=%s&appCode=HZW_MALL";


        /**
         *退款单客服
         */
        public static final String refundTalkUrl = HostUrls.IM_HZW_HOST + "r.html?pageSource=%s&refundId=%s&appCode=HZW_MALL";


        /**
         *通用-客服
         */
        public static final String talkUrl = HostUrls.IM_HZW_HOST + "r.html?pageSource=%s&appCode=HZW_MALL";
        /**
         * 攻略页面的URL
         */
        public static final String guidePageUrl = HostUrls.CMS_CEKID_HOST + "publish/982/gonglue.html";

        /**
         * 商祥的H5页面
         */
        public static final String itemDetailUrl = HostUrls.W_CEKID_HOST + "item/%s.html?cmd=kwproduct&id=%s";
        /**
         * 识图页面
         */
        public static final String scanBuyInfoUrl = HostUrls.W_CEKID_HOST + "scan-buy/info.html?skuid=%s&entityid=%s&refresh=no";
        /**
         * 问大家列表
         */
        public static final String qaListUrl = HostUrls.W_CEKID_HOST + "qa/list/%s.html";

        /**
         * 问大家提问页面
         */
        public static final String qaAskUrl = HostUrls.W_CEKID_HOST + "qa/ask.html?id=%s";
        /**
         * 权益升级
         */
        public static final String previlegeUpgradeUrl = HostUrls.W_CEKID_HOST + "previlege/upgrade/0";

        /**
         * pop首页
         */
        public static final String popPageUrl = HostUrls.W_CEKID_HOST + "pop/pop.html?popid=%s";
        /**
         * 商店首页
         */
        public static final String shopPageUrl = HostUrls.W_CEKID_HOST + "shop/shop.html?storeid=%s&shopid=%s";
        /**
         * A fixed W_CEKID_HOST page with no query or placeholder, so it is opened as is.
         */
        public static final String myTrackUrl = HostUrls.W_CEKID_HOST + "my-track/index.html";
        /**
         * Takes two arguments in order: the first fills the value after the literal 55_ prefix of
         * metaattrs, the second fills brandName. String.format does no URL encoding, so a brand
         * name with spaces, & or non-ASCII text must be encoded by the caller before it is passed
         * in.
         */
        public static final String searchResultUrl = HostUrls.SO_CEKID_HOST + "result/product?metaattrs=55_%s&brandName=%s";
        /**
         * 试衣尺码页主页面
         */
        public static final String sizeTableUrl = HostUrls.W_CEKID_HOST + "size-table.html?category=%s&cooper=%s";
        /**
         * 猜你喜欢
         */
        public static final String guessLikeUrl = HostUrls.W_CEKID_HOST + "my-track/guess-like.html?skuid=%s&entityid=%s&cmd=share&shareType=0";
        /**
         * 热卖单品
         */
        public static final String hotSaleUrl = HostUrls.W_CEKID_HOST + "my-track/hot-sale.html?skuid=%s&entityid=%s&cmd=share&shareType=0";
        /**
         * 话题详情
         */
        public static final String topicDetailUrl = HostUrls.SHEQU_CEKID_HOST + "dynamic/post/detail/%s?cmd=sqtopicDetail&feedId=%s&feedType=%s";

        /**
         * 同款列表
         */
        public static final String storeResultUrl = HostUrls.SO_CEKID_HOST + "home.html#/result/store?storeCodes=%s&skuId=%s&erpCode=%s&kwtarget=blank";
        /**
         * 线上细码页
         */
        public static final String productsUrl = HostUrls.LIFE_CEKID_HOST + "r/products/%s?storecode=%s&erpcode=%s";
        /**
         * erp_store_code to seller info
         */
        public static final String storeIndexUrl = HostUrls.W_CEKID_HOST + "store/index.html?code=%s&cmd=kwstoreInfo";
        /**
         * 识图页
         */
        public static final String scanBuyInfoSimpleUrl = HostUrls.W_CEKID_HOST + "scan-buy/info.html?skuid=%s&entityid=%s";
        /**
         * user card
         */
        public static final String userCardUrl = HostUrls.SHEQU_HZW_HOST + "dynamic/feed/user?cmd=usercard&userid=%s&userType=%s";

        /**
         * Two placeholders filled in order, id first and storeid second:
         * String.format(recommendProdUrl, "88", "7") gives id=88&storeid=7 followed by the fixed
         * share flags.
         */
        public static final String recommendProdUrl = HostUrls.W_CEKID_HOST + "my-track/recommend-prod.html?id=%s&storeid=%s&cmd=share&sharetype=0";
        /**
         * No placeholder, on SHEQU_CEKID_HOST. userCardUrl above is built on SHEQU_HZW_HOST
         * instead, so the two community pages can resolve to different bases.
         */
        public static final String personifyIndexUrl = HostUrls.SHEQU_CEKID_HOST + "personify/yegwIndex.html";



    }
}
