/*
 * Application entry point that wires the app's shared modules into AppServices. onCreate records
 * the singleton and starts push in every process, then stops unless this is the main process. Only
 * the main process runs init. init builds three named alpha Task objects and calls their run
 * methods one after another on the calling thread: main (account and device info), internal
 * (network, router, analytics, H5, cashier, share, app links, flow tracking) and other (crash
 * reporting, images, logging, uploads, push, router, subject, templates, AI). It then posts
 * FINISH_ALL to initLiveData. A PublishSubject lets other code post SOCIAL_CHANGED to rebuild and
 * re-register the network config.
 */
package com.quarinex.socialeb.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.alpha.Task;
import com.quarinex.appcashier.manager.KWCashierConfigManager;
import com.quarinex.appcashier.manager.KWModuleCashier;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.component.h5.H5Callbacks;
import com.quarinex.component.h5.H5Config;
import com.quarinex.component.h5.H5ConfigFactory;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.AppLaunchReporter;
import com.quarinex.component.util.Logger;
import com.quarinex.fileupdownload.FileUploadManager;
import com.quarinex.fileupdownload.file.upload.KWUploadVersion;
import com.quarinex.fileupdownload.file.upload.Uploader;
import com.quarinex.flow.FlowConfig;
import com.quarinex.kidim.cmd.ImCmdValue;
import com.quarinex.kwmodulepopshop.BrivaLorConfig;
import com.quarinex.kwmoduleai.ai.KWAIModule;
import com.quarinex.kwmoduleshare.KwSharer;
import com.quarinex.monitor.MonitorConfig;
import com.quarinex.router.RouterConfig;
import com.quarinex.router.RouterInitializer;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.init.AlwaysPostValueLiveData;
import com.quarinex.socialeb.app.init.InitProgress;
import com.quarinex.socialeb.cms4.MMZCmsModelRoot;
import com.quarinex.socialeb.cms4.MMZCmsViewRoot;
import com.quarinex.socialeb.internal.EventUrlInterceptor;
import com.quarinex.socialeb.internal.KWCmdForCashier;
import com.quarinex.socialeb.internal.KWCmdForH5;
import com.quarinex.socialeb.internal.KWCmdForLogin;
import com.quarinex.socialeb.internal.KWCmdForSearchKeyBrivaLor;
import com.quarinex.socialeb.internal.KWCmdForSearchPopResult;
import com.quarinex.socialeb.internal.KWCmdForShare;
import com.quarinex.socialeb.internal.KWCmdForSocialLogin;
import com.quarinex.socialeb.internal.KWCmdForUpdate;
import com.quarinex.socialeb.internal.KWCmdForSearchKey;
import com.quarinex.socialeb.internal.KWCmdForProduct;
import com.quarinex.socialeb.internal.KWCmdForCart;
import com.quarinex.socialeb.internal.KWCmdForPopShop;
import com.quarinex.socialeb.internal.KwCmdForHome;
import com.quarinex.socialeb.internal.MiniProgramRouteHandler;
import com.quarinex.socialeb.internal.SearchUrlRewriter;
import com.quarinex.socialeb.ui.base.ModuleInitCallback;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.share.fragment.QrcodeBaseFragment;
import com.quarinex.socialeb.util.AppConstants;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.HZWSocialJsHandler;
import com.quarinex.socialeb.util.HeaderManager;
import com.quarinex.socialeb.util.PushJumpHandler;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.template.KWTemplate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import app.account.AccountManager;
import analytics.AnalyticsConfig;
import app.constants.ApiUrls;
import applinks.AppLinks;
import appproxy.AppProxyConfig;
import services.AppServices;
import config.ConfigManager;
import community.header.CommunityHeaders;
import interceptor.UrlInterceptorConfig;
import log.LogUtil;
import media.MediaUploader;
import mediacallback.MediaListener;
import mediaupload.MediaUploaderConfig;
import monitoring.MonitorCallback;
import network.NetConfig;
import push.PushHelper;
import push.PusherConfig;
import push.UserTracker;
import statistics.StatisticsHelper;
import toast.ToastCallback;
import toast.ToastConfig;
import app.tracking2.ReportPoints;
import update.UpdateInfo;
import updater.UpdateConfig;
import upload.UploadBuilder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppContext extends MultiDexApplication {

    /**
     * Assigned in onCreate before the process check, so getInstance returns this object in every
     * process once onCreate has started.
     */
    public static AppContext mInstance;

    /**
     * Delivers only keys posted after initSubject subscribes, so a key posted before init reaches
     * that step is dropped. Secondary processes never subscribe.
     */
    private PublishSubject<String> subject = PublishSubject.create();
    /**
     * Key the subscriber in initSubject reacts to by rebuilding the network config. Any other key
     * is ignored.
     */
    public static final  String        SOCIAL_CHANGED = "social_changed";

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // On Android the main process name equals the package name, while extra processes carry a
        // suffix after a colon. Comparing the two is what picks out the main process below.
        String packageName = this.getPackageName();
        String processName = AnalyticsUtil.getProcessName(this);
        // Runs before the process filter, so push setup happens in every process, with that
        // process's name passed along.
        PushHelper.init(this.getApplicationContext(), processName, false);

        // only the main process runs the full initialization
        if (!TextUtils.equals(processName, packageName)) {
            return;
        }

        Logger.setDebug(false);

        init();
    }

    public static AppContext getInstance() {
        return mInstance;
    }

    /**
     * Initialized with the object, so it exists before init runs. It receives FINISH_ALL only once
     * init completes, and only in the main process.
     */
    public final AlwaysPostValueLiveData<InitProgress> initLiveData = new AlwaysPostValueLiveData<>();

    private void init() {

        // Final alias so the anonymous Task subclasses below can reach the Application.
        final Application app = this;
        initCrashHandler(app);

        // Set up before any task, so config lookups made later (phone number, visit key, exposure
        // switch) find the store ready.
        ConfigManager.init(app);

        Task mainTask = new Task("main") {
            @Override
            public void run() {
                // The returned account is discarded. The call touches the account before later
                // steps, such as initPusher, read its uid.
                AccountManager.getInstance().getAccount();

                // Later steps read the device id and version name from ScreenUtil, so this must
                // stay in the first task.
                initDeviceUtil(app);
            }
        };

        Task internalTask = new Task("internal") {

            @Override
            public void run() {
                // Builds and registers all service configs first. App links and flow tracking
                // follow, using the same ScreenUtil values.
                initInternal(app);

                initAppLinks(app);

                initTrack(app);
            }
        };

        Task otherTask = new Task("other") {
            @Override
            public void run() {
                initBugly(app);

                initImageLoader(app);

                initDebugConfig();

                initUniversalMedia();

                StatisticsHelper.init(app);
                StatisticsHelper.initContext((Context) app);

                initPusher(app);

                initAopStatistics();

                initAppLaunchTimeReport();

                initPusher(app);

                initRouter(app);

                // Called once here. Each extra call would add another subscriber, and each
                // SOCIAL_CHANGED would then rebuild the network config once per subscriber.
                initSubject(app);

                initTemplate(app);

                // Needs the application to build its delegate, and runs after the template engine
                // is set up.
                initBrivaLor(app);

                initAI(app);
            }
        };

        Log.e("INIT", "memory recreate ");


        // The tasks are only run, never handed to a scheduler, so they execute sequentially on the
        // main thread in this order. An exception in any step propagates out of onCreate, and
        // FINISH_ALL is then never posted.
        mainTask.run();

        internalTask.run();

        otherTask.run();

        // Reached only after all three tasks returned normally.
        initLiveData.postValue(InitProgress.FINISH_ALL);
    }

    /**
     * Builds the flow-tracking config and registers it with AppServices. The flush interval 60 *
     * 60 * 1000 equals 3,600,000 ms, one hour. Sample rate is 0.8 and batch size 500.
     */
    private void initTrack(Application app) {
        FlowConfig flowConfig = new FlowConfig.Builder()
                .setApplication(app)
                .setPlatform("1")
                .setSource("9")
                .setChannel(AppUtils.getChannel(app))
                .setDeviceId(ScreenUtil.getInstance().getDeviceId())
                .setDebug(false)
                .setReportEnabled(true)
                .setSampleRate(0.8f)
                .setBatchSize(500L)
                .setFlushInterval(60 * 60 * 1000L)
                .build();

        AppServices.getInstance().register(flowConfig);
    }

    /**
     * Installs a factory that FileUploadManager uses to create uploaders on demand.
     * TextUtils.isEmpty treats null and "" alike, so a call with a null fileType, appName or
     * module gets "dynamicpic", "android-dynamic" or "shequ". Given values such as fileType
     * "video" pass through unchanged.
     */
    private void initUniversalMedia() {
        // 设置文件上传所需信息
        FileUploadManager.getInstance()
                .setApplication(AppContext.this)
                .setUploaderFactory(new FileUploadManager.UploaderFactory() {
                    @Override
                    public Uploader createUploader(Context context, String appName, String module, String fileType, int salesPlatformId, KWUploadVersion version , boolean compress) {
                        UploadBuilder.Builder builder = new UploadBuilder.Builder()
                                .setContext(context)
                                .setSourceType(salesPlatformId)
                                .setVersion(KWUploadVersion.V1)
                                .setCompress(compress)
                                .setFileType(TextUtils.isEmpty(fileType) ? "dynamicpic" : fileType)
                                .setToken("")
                                .setImsHost("ims.mall.example")
                                .setAppDataHost("appdata.portal.example")
                                .setAppName(TextUtils.isEmpty(appName) ? "android-dynamic" : appName)
                                .setModule(TextUtils.isEmpty(module) ? "shequ" : module);
                        return builder.build();
                    }

                    @Override
                    public MediaUploader createMediaUploader(Context context, boolean compress, MediaListener listener) {
                        // Media uploaders receive only the caller's context, compress flag and
                        // listener, plus a fixed empty token.
                        return new MediaUploaderConfig.Builder()
                                .setContext(context)
                                .setCompress(compress)
                                .setListener(listener)
                                .setToken("")
                                .build();
                    }
                });
    }

    private void initBugly(Context context) {
        // The strategy carries the build channel, so crash reports are grouped per distribution
        // channel. Debug mode is off.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(AppUtils.getChannel(context));
        CrashReport.initCrashReport(context, "", false, strategy);
    }

    private void initImageLoader(Context context) {
        // One placeholder drawable serves for loading, empty URIs and failures. RGB_565 stores 2
        // bytes per pixel instead of ARGB_8888's 4. IN_SAMPLE_POWER_OF_2 decodes at sizes reduced
        // by powers of two.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.goods_image_loading)
                .showImageForEmptyUri(R.drawable.goods_image_loading)
                .showImageOnFail(R.drawable.goods_image_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        // The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order loads the most
        // recently requested images first. Thread priority is NORM_PRIORITY - 2, which is 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY -2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(options)
                .build();

        ImageLoader.getInstance().init(config);
    }

    private void initDebugConfig() {
        // Turns off verbose, debug and info logging from LogUtil.
        LogUtil.enableVerbose = false;
        LogUtil.enableDebug = false;
        LogUtil.enableInfo = false;
    }

    private void initDeviceUtil(Context context) {
        ScreenUtil.getInstance().init(context);
    }

    private void initCrashHandler(Application application) {
    }

    private void initInternal(final Application app) {
        // The cookie generator delegates request signing to HeaderManager. This builder's settings
        // are repeated in initSubject, so a change here must be made there too.
        NetConfig netConfig = new NetConfig.Builder(app)
                .setCookieGenerator(new NetRequest.CookieGenerator() {
                    @Override
                    public Map<String, String> generateCookies(Map<String, String> params) {
                        return HeaderManager.getInstance().signParams(params);
                    }
                })
                .setHeaderGenerator(new NetRequest.HeaderGenerator() {
                    @Override
                    public Map<String, String> generateHeaders(Map<String, String> params) {
                        Map<String, String> headers = new HashMap<>();
                        // Any Throwable from adding community headers is printed and swallowed.
                        // The request then proceeds with whatever headers were added, possibly an
                        // empty map.
                        try {
                            CommunityHeaders.addCommunityHeaders(headers, params,"");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        return headers;
                    }
                })
                .setTimeout(15000)
                .setBaseUrl("")
                .setVersionName(ScreenUtil.getInstance().getVersionName())
                .build();

        UrlInterceptorConfig urlInterceptorConfig = new UrlInterceptorConfig.Builder()
                .setInterceptor(new EventUrlInterceptor())
                .build();

        // Registers the router's command handlers in the order listed, and names MMZHomeActivity
        // as the home activity.
        RouterConfig routerConfig = new RouterConfig.Builder()
                .setScheme("")
                .setApplication(app)
                .setHandler(new ModuleInitCallback())
                .setHomeActivity(MMZHomeActivity.class.getName())
                .addCmd(new KWCmdForLogin())
                .addCmd(new KwCmdForHome())
                .addCmd(new KWCmdForSocialLogin())
                .addCmd(new KWCmdForCashier())
                .addCmd(new KWCmdForH5())
                .addCmd(new KWCmdForSearchPopResult())
                .addCmd(new KWCmdForSearchKeyBrivaLor())
                .addCmd(new KWCmdForShare())
                .addCmd(new KWCmdForUpdate())
                .addCmd(new ImCmdValue())
                .addCmd(new MiniProgramRouteHandler(""))
                .addCmd(new SearchUrlRewriter())
                .addCmd(new KWCmdForSearchKey())
                .addCmd(new KWCmdForProduct())
                .addCmd(new KWCmdForCart())
                .addCmd(new KWCmdForPopShop())
                .build();

        // Analytics shares the channel and device id used by flow tracking. Report points are
        // built from ReportPoints.
        AnalyticsConfig analyticsConfig = new AnalyticsConfig.Builder(app)
                .setPlatformId("1")
                .setAppType("4")
                .setChannel(AppUtils.getChannel(app))
                .setDeviceId(ScreenUtil.getInstance().getDeviceId())
                .setDebug(false)
                .setReportPoints(ReportPoints.buildReportPoints())
                .build();

        // Registered below as the host that feature modules call back into for account, config and
        // share values.
        SocialHostImpl hostImpl = new SocialHostImpl(app);

        // Exposes the current account to the proxy layer through AccountInfoImpl.
        AppProxyConfig proxyConfig = new AppProxyConfig.Builder().setAuthAccount(new AccountInfoImpl()).build();

        // The JS handler and these callbacks define what H5 pages may do and which headers they
        // receive.
        H5Config h5Config = new H5ConfigFactory.Builder()
                .setApplication(app)
                .setJsHandler(new HZWSocialJsHandler())
                .setH5Callbacks(new H5Callbacks() {
                    @Override
                    public List<String> getDomains() {
                        List<String> domains = new ArrayList<>();
                        // The leading dot makes the entry apply to every subdomain of
                        // portal.example.
                        domains.add(".portal.example");
                        domains.add("");
                        return domains;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers for H5 requests come from HeaderManager on each call.
                        return HeaderManager.getInstance().buildSubscribeParams();
                    }

                    @Override
                    public List<String> getCookieDomains() {
                        return new ArrayList<>();
                    }

                    @Override
                    public String getExtraInfo() {
                        return "";
                    }

                    @Override
                    public List<String> getDisableRefreshDomains() {
                        // Returns null, while getCookieDomains returns an empty list. Readers of
                        // these callbacks must handle both.
                        return null;
                    }
                }).build();


        // Toasts from modules go to ToastHelper. The context argument is not used.
        ToastCallback toastConfig = new ToastConfig.Builder()
                .setToastCallback(new ToastCallback() {
                    @Override
                    public void showToast(Context context, String toast) {
                        ToastHelper.showToast(toast);
                    }

                    @Override
                    public void showToastRes(Context context, int res) {
                        ToastHelper.showToastRes(res);
                    }
                })
                .build();

        // The update checker reads version data from the given JSON URL. The app name and icon are
        // used for its UI.
        UpdateInfo updateConfig = new UpdateConfig.Builder()
                .setAppName(R.string.app_name)
                .setIcon(R.mipmap.ic_launcher)
                .setUrl("https://cms.portal.example/publish/982/version2017.json")
                .build();

        new KWCashierConfigManager.Builder()
                .setUrl("https://cms.portal.example/publish/992/sjdsCashier.json").setPlatformId(Integer.parseInt("1")).build();

        // Every cashier endpoint comes from ApiUrls, so endpoints are changed there rather than
        // here.
        KWModuleCashier kwModuleCashier = new KWModuleCashier.Builder()
                .setUrl(ApiUrls.cashierJsonUrl)
                .setQueryUrl(ApiUrls.cashierQueryUrl)
                .setPayUrl(ApiUrls.cashierRequestUrl)
                .setPaySuccessNoticeUrl(ApiUrls.cashierNotifyUrl)
                .setRedPacketInfoUrl(ApiUrls.registerRpUrl)
                .setShareBtnAfterPayUrl(ApiUrls.payCompleteJsonUrl)
                .setQueryOrderDetailsUrl(ApiUrls.cashierOrderQueryUrl)
                .setBxhGetVerificationCodeUrl(ApiUrls.authcodeQueryUrl)
                .setPlatformId(Integer.parseInt("1")).build();

        // Its Sina redirect URL and scope match SocialHostImpl.getThirdAccount, so both places
        // must stay in step.
        ShareBuilder shareBuilder = new KwSharer.Builder()
                .setContext(app)
                .setAppCode("")
                .setDefaultTitle("快来一起看看我的剁手清单")
                .setDefaultContent("童趣园旗下社群电商平台")
                .setDefaultDrawable(R.drawable.im_hzwmall)
                .setWxAppId(AppConstants.ThirdPartyConfig.WECHAT_APP_ID)
                .setSinaAppId("")
                .setSinaRedirectUrl("http://sns.whalecloud.com/sina2/callback")
                .setSinaScope("email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write")
                .setFragmentSelf(null)
                .setFragmentPoster2(new QrcodeBaseFragment())
                .setShareKeyProvider(new ShareBuilder.KeyProvider() {
                    @Override
                    public Observable<String> getKey(Map<String, String> params) {
                        // Emits a single empty string for any params.
                        return Observable.just("");
                    }
                })
                .build();

        // Registers the eleven objects built above in one chain. This comes after all of them are
        // fully built.
        AppServices.getInstance()
                .register(netConfig)
                .register(urlInterceptorConfig)
                .register(routerConfig)
                .register(analyticsConfig)
                .register(hostImpl)
                .register(proxyConfig)
                .register(h5Config)
                .register(toastConfig)
                .register(updateConfig)
                .register(shareBuilder)
                .register(kwModuleCashier);

    }

    private void initAppLinks(Context context) {
        AppLinks.init(context);

        // App links are initialized but then disabled, so they stay off until something enables
        // them.
        AppLinks.getInstance().setEnabled(false);
    }

    private void initAopStatistics() {
        // Network monitoring is on; crash and ANR capture are off. The version code comes from
        // ScreenUtil.
        new MonitorConfig.Builder()
                .setApplication(getInstance())
                .setCrashEnabled(false)
                .setAnrEnabled(false)
                .setNetworkEnabled(true)
                .setVersionCode(ScreenUtil.getInstance().getVersionCode())
                .setCallback(new MonitorCallback())
                .build();
    }

    private void initAppLaunchTimeReport() {
        AppLaunchReporter
                .setAppLaunchTimeReporterCallback(new AppLaunchReporter.Callback() {

                    // Forwards plain launch times to the Kibanaer reporter from AppServices.
                    @Override
                    public void onLaunchTime(long time) {
                        AppServices.getInstance().getKibanaer().reportLaunchTime(time);
                    }

                    @Override
                    public void onLaunchTime(long time, boolean optimized) {
                        // Reports to the optimized-launch metric whatever the optimized flag's
                        // value.
                        AppServices.getInstance().getKibanaer().reportOptimizedLaunchTime(time);
                    }

                });
    }

    private void initPusher(Application app) {
        // Stores the push config in the static UserTracker.pusher. The uid is read from the
        // account present at call time.
        UserTracker.pusher = new PusherConfig.Builder(app)
                .setIcon(R.drawable.ic_launcher)
                .setAppId("")
                .setAppKey("")
                .setDeviceId(ScreenUtil.getInstance().getDeviceId())
                .setOnlineMode(true)
                .setUid(AccountManager.getInstance().getAccount().getUid())
                .setJumpHandler(new PushJumpHandler())
                .setLogEnabled(false)
                .setNotifyEnabled(true)
                .build();
    }

    private void initRouter(final Application app) {
        RouterInitializer.init(app);
    }

    private void initSubject(final Context context) {
        // Without a scheduler, the handler runs on whichever thread calls onNext. The empty error
        // consumer means an error ends the subscription without any report.
        subject.subscribe(key -> {
            switch (key) {
                case SOCIAL_CHANGED:
                    // Rebuilds a network config with the same settings as initInternal and
                    // registers it again. The cookie and header generators are recomputed for the
                    // changed social state.
                    NetConfig netConfig = new NetConfig.Builder(context)
                            .setCookieGenerator(params -> HeaderManager.getInstance().signParams(params))
                            .setHeaderGenerator(params -> {
                                Map<String, String> headers = new HashMap<>();
                                try {
                                    CommunityHeaders.addCommunityHeaders(headers, params,"");
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                                return headers;
                            })
                            .setTimeout(15000)
                            .setBaseUrl("")
                            .setVersionName(ScreenUtil.getInstance().getVersionName())
                            .build();

                    AppServices.getInstance().register(netConfig);
                    break;
            }
        }, e -> {
        });

    }

    /**
     * Callers post SOCIAL_CHANGED via onNext to trigger the rebuild above.
     */
    public Subject<String> getSubject() {
        return subject;
    }

    private void initBrivaLor(Application app) {
        BrivaLorConfig.setConfig(new BrivaLorDelegate(app));

    }

    private void initAI(Application app) {
        // AI模块：注册为AI服务和管家宿主，启动语音和热词
        KWAIModule aiModule = new KWAIModule(app);
        AppServices.getInstance().register(aiModule);
        aiModule.startAIModule(app, "", ApiUrls.aiHotWordsJsonUrl);
    }


    private void initTemplate(Application app) {

        // 初始化社群模板引擎
        KWTemplate.init(app);
        // 注册强引擎模板
        KWTemplate.getCmsViewRoot().add(0, new MMZCmsViewRoot());
        // 注册强模板数据模型
        KWTemplate.getModelRoots().add(0, new MMZCmsModelRoot());
    }

    /**
     * Returns the class name of the top activity in the most recent task, or null when the task
     * list is null. Since Android 5.0, getRunningTasks returns only the caller's own tasks.
     */
    private String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            return cn.getClassName();
        } else {
            return null;
        }
    }
}
