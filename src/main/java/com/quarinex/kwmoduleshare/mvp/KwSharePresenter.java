/*
 * Builds the share panel's server requests from a ShareEntity and turns each reply into the value
 * the caller needs. Every public method starts from kwEntityParams, which makes a fresh map per
 * call, then adds its own keys. It then creates the service through ApiClient and converts the
 * reply with map. No request state is kept between calls, so the methods can run in any order.
 * Nothing here sets schedulers; the subscriber picks the threads.
 */
package com.quarinex.kwmoduleshare.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmoduleshare.model.KwCmsWeChatResponseModel;
import com.quarinex.kwmoduleshare.model.KwEchoResponseModel;
import com.quarinex.kwmoduleshare.model.KwKeyRespModel;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.service.KwActiveService;
import com.quarinex.kwmoduleshare.service.KwDigitalService;
import com.quarinex.kwmoduleshare.service.KwEchoService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * The share panel's requests: poster background, coded scene, title and icon, share key.
 */
public class KwSharePresenter {

    private final Context context;

    public KwSharePresenter(Context context) {
        this.context = context;
    }

    /**
     * Collects the entity's common link and object fields, and kwPut drops any that are null or
     * empty. For example, an entity with link "a" and an empty token yields a map with link=a and
     * no token key.
     */
    private Map<String, String> kwEntityParams(ShareEntity entity) {
        Map<String, String> params = new HashMap<>();
        kwPut(params, "link", entity.getLink());
        kwPut(params, "linkType", entity.getLinkType());
        kwPut(params, "linkId", entity.getLinkId());
        kwPut(params, "objectId", entity.getObjectId());
        kwPut(params, "objectType", String.valueOf(entity.getObjectType()));
        kwPut(params, "secondType", entity.getSecondType());
        kwPut(params, "token", entity.getToken());
        return params;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an absent value leaves its key out
     * instead of sending it blank.
     */
    private static void kwPut(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /** The poster background image; type "2" asks for the mini-program code, "1" for the QR code. */
    public Observable<byte[]> getPicture(String type, ShareEntity entity) {
        Map<String, String> params = kwEntityParams(entity);
        // type is put directly, not through kwPut, so it stays in the map even when empty. page
        // and scene follow the usual skip-if-empty rule.
        params.put("type", type);
        kwPut(params, "page", entity.getPage());
        kwPut(params, "scene", entity.getScene());
        return ApiClient.create(KwDigitalService.class).getPostBackground(params)
                .map(new Function<ResponseBody, byte[]>() {
                    @Override
                    public byte[] apply(ResponseBody body) throws Exception {
                        // bytes() reads the whole image body into memory and closes it, so the
                        // Observable emits one complete array.
                        return body.bytes();
                    }
                });
    }

    /** The coded scene for the entity's scene, or "" when there is none. */
    public Observable<String> modifyScene(ShareEntity entity) {
        Map<String, String> params = kwEntityParams(entity);
        kwPut(params, "scene", entity.getScene());
        return ApiClient.create(KwEchoService.class).getScene(params)
                .map(new Function<KwEchoResponseModel, String>() {
                    @Override
                    public String apply(KwEchoResponseModel model) {
                        // RxJava 2 rejects null emissions, so a reply without data becomes ""
                        // instead of an error.
                        return model.getData() == null ? "" : model.getData();
                    }
                });
    }

    /** The entity with the title and icon that the server gives for its link, where it gives them. */
    public Observable<ShareEntity> replaceIconAndTitle(final ShareEntity entity) {
        // Only the common entity fields are sent; page and scene are not added here.
        return ApiClient.create(KwDigitalService.class).getShareWeChatInfo(kwEntityParams(entity))
                .map(new Function<KwCmsWeChatResponseModel, ShareEntity>() {
                    @Override
                    public ShareEntity apply(KwCmsWeChatResponseModel model) {
                        // Changes the caller's entity in place and returns that same instance. A
                        // missing or empty title or icon keeps the entity's current value, and a
                        // reply without data returns the entity unchanged.
                        KwCmsWeChatResponseModel.Data data = model.getData();
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getTitle())) {
                                entity.setTitle(data.getTitle());
                            }
                            if (!TextUtils.isEmpty(data.getIcon())) {
                                entity.setIcon(data.getIcon());
                            }
                        }
                        return entity;
                    }
                });
    }

    /** The share key for the entity. */
    public Observable<String> kwQueryShareKey(ShareEntity entity) {
        return ApiClient.create(KwActiveService.class).kwQueryShareKey(kwEntityParams(entity))
                .map(new Function<KwKeyRespModel, String>() {
                    @Override
                    public String apply(KwKeyRespModel model) {
                        // Null is handled as in modifyScene: a missing key comes back as "", so
                        // subscribers must test for empty, not null.
                        return model.getData() == null ? "" : model.getData();
                    }
                });
    }
}
