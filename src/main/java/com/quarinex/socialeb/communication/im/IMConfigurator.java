/*
 * Builds the configuration for the bundled instant-messaging library and hands it, with the
 * Application, to IMManager. The user-info callback fetches the uid and skey from AccountManager
 * and the device id from ScreenUtil each time it is asked, and returns null, 0 or false for every
 * other field. Its monitor config watches the home activity for unread counts in message-box mode
 * and names LoginActivity. The open callback sends each URL the library wants opened through
 * RouteNavigator. A new IMConfig is built on every call to initKidIm.
 */
package com.quarinex.socialeb.communication.im;

import android.app.Application;
import android.content.Context;

import com.quarinex.kidim.external.IMKfParamCallback;
import com.quarinex.kidim.external.IMMonitorConfig;
import com.quarinex.kidim.external.IMOpenCallback;
import com.quarinex.kidim.external.IMUserInfoCallback;
import com.quarinex.kidim.external.KWIMUnreadMonitorType;
import com.quarinex.kidim.model.ConsultantInfo;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.util.ScreenUtil;

import app.account.AccountManager;

import imconfig.IMConfig;
import imconfig.IMManager;

import interceptor.UrlInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IMConfigurator {
    public static void initKidIm(Application application) {

        // A single list shared by every IMMonitorConfig returned below; getMonitorActivities hands
        // back this same instance each time, so the watched set is exactly MMZHomeActivity.
        List<Class> homeActivities = new ArrayList<>();
        homeActivities.add(MMZHomeActivity.class);
        // The builder receives two callbacks, one for user info and one for opening URLs, and
        // build() yields the IMConfig passed to IMManager at the end.
        IMConfig imConfig = new IMConfig.IMConfigBuilder()
                .setUserInfoCallback(new IMUserInfoCallback() {
                    @Override
                    public ConsultantInfo getConsultantInfo() {
                        return null;
                    }

                    @Override
                    public String getUserId() {
                        // The account is looked up on every call rather than cached, so the
                        // library always sees the uid and skey of whichever account AccountManager
                        // holds at that moment.
                        return AccountManager.getInstance().getAccount().getUid();
                    }

                    @Override
                    public String getSkey() {
                        return AccountManager.getInstance().getAccount().getSkey();
                    }

                    @Override
                    public String getDeviceId() {
                        return ScreenUtil.getInstance().getDeviceId();
                    }

                    @Override
                    public String getSiteUserId() {
                        return null;
                    }

                    @Override
                    public String getSiteToken() {
                        return null;
                    }

                    @Override
                    public String getDirect() {
                        return null;
                    }

                    @Override
                    public int getType() {
                        return 0;
                    }

                    @Override
                    public boolean isEnabled() {
                        return false;
                    }

                    @Override
                    public IMKfParamCallback getKfParamCallBack() {
                        return null;
                    }

                    @Override
                    public IMMonitorConfig getMonitorConfig() {
                        // Each call creates a new anonymous IMMonitorConfig with fixed answers:
                        // message-box unread monitoring, the shared home list, LoginActivity, no
                        // target activity, and isEnabled false.
                        return new IMMonitorConfig() {
                            @Override
                            public KWIMUnreadMonitorType getMonitorType() {
                                return KWIMUnreadMonitorType.MONITOR_TYPE_MSGBOX;
                            }

                            @Override
                            public List<Class> getMonitorActivities() {
                                return homeActivities;
                            }

                            @Override
                            public Class getLoginActivity() {
                                return LoginActivity.class;
                            }

                            @Override
                            public Class getTargetActivity() {
                                return null;
                            }

                            @Override
                            public boolean isEnabled() {
                                return false;
                            }
                        };
                    }
                }).setOpenCallback(new IMOpenCallback() {
                    @Override
                    public void onOpen(Context context, String title, String url, Map<String, String> param) {
                        // Only the url reaches RouteNavigator and both title and param are
                        // dropped. The ActivityAware wrapper passes on the library's Context and
                        // reports an id of 0.
                        RouteNavigator.openUrl(new UrlInterceptor.ActivityAware() {
                            @Override
                            public Context provideContext() {
                                return context;
                            }
                            @Override
                            public int provideId() {
                                return 0;
                            }
                        }, url);
                    }
                })
                .build();
        // The library receives the config only here, so callbacks set on the builder take effect
        // once this init call runs.
        IMManager.getInstance().init(application, imConfig);
    }
}
