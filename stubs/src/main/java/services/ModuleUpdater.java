// Stand-in for the maker's app updater (AppServices.getModuleUpdater()).
// Reads the version JSON named in the registered UpdateInfo, compares its versionCode with the installed one and
// opens the "kwcmdupdate" route (link, content, force, key_next_version_desc, key_title) when a newer version is
// offered.
package services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.net.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Url;
import update.UpdateInfo;

public class ModuleUpdater {
    interface VersionApi {
        @GET
        Observable<String> get(@Url String url);
    }

    private final UpdateInfo info;

    ModuleUpdater(UpdateInfo info) {
        this.info = info;
    }

    public int getHeadImageRes() {
        return info.getIcon();
    }

    public int getAvatarRes() {
        return info.getIcon();
    }

    private static long installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The offered version as a JSON object (the reply's "data" when present). */
    private Observable<JSONObject> fetch() {
        return ApiClient.create(VersionApi.class).get(info.getUrl())
                .map(body -> {
                    JSONObject obj = JSON.parseObject(body);
                    JSONObject data = obj == null ? null : obj.getJSONObject("data");
                    return data != null ? data : (obj == null ? new JSONObject() : obj);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static long offeredVersion(JSONObject v) {
        return v.containsKey("versionCode") ? v.getLongValue("versionCode") : v.getLongValue("version");
    }

    /** Emits true when a newer version is offered; then opens the update screen. */
    public Observable<Boolean> checkUpdate(final Activity activity) {
        return fetch().map(v -> {
            boolean newer = offeredVersion(v) > installedVersion(activity);
            String link = !TextUtils.isEmpty(v.getString("link")) ? v.getString("link") : v.getString("url");
            if (newer && !TextUtils.isEmpty(link)) {
                Bundle extras = new Bundle();
                extras.putString("link", link);
                extras.putString("content", v.getString("content"));
                extras.putString("force", v.getString("force"));
                extras.putString("key_next_version_desc", v.getString("nextVersionDesc"));
                extras.putString("key_title", v.getString("title"));
                AppServices.getInstance().getRouter().routeTo(activity, "kwcmdupdate", extras);
            }
            return newer;
        });
    }

    /** Emits true when the installed version is the latest offered. */
    public Observable<Boolean> checkVersion(final Activity activity) {
        return checkUpdate(activity).map(newer -> !newer);
    }
}
