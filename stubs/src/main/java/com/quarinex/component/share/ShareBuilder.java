// Stand-in for the maker's component library: the share panel's builder contract and the contracts of the parts it hosts.
package com.quarinex.component.share;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.json.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public interface ShareBuilder {

    /** Channel titles and icons (string and drawable resources) by channel code. */
    interface ShareSkin {
        int getTitleRes(String channel);

        int getIconRes(String channel);
    }

    interface ShareClickListener {
        void onChannelClick(String channel, String content);
    }

    /** Supplies the share key for the entity's params. */
    interface KeyProvider {
        Observable<String> getKey(Map<String, String> params);
    }

    /** A header or footer that decides, through the subject, whether the share may go on. */
    interface SubjectBinder {
        void bindSubject(PublishSubject<Boolean> subject);
    }

    /** A poster that renders the image to share for a channel. */
    interface ShareCallback {
        Observable<byte[]> kwRequestBeforeShare(String channel);
    }

    /** Marks a fragment that can stand as the poster of the share panel. */
    interface SharePoster {
    }

    /** A poster that is handed the share entity (its @Expose fields as JSON) and extras. */
    interface ShareEntityPoster {
        void kwPostShareEntity(JSONObject shareEntity, Bundle extras);
    }

    /** A poster that is handed the entity, the channel click listener and the result subject. */
    interface ShareEntityActionPoster {
        void postShareEntity(JSONObject shareEntity, Bundle extras, ShareClickListener clickListener,
                             PublishSubject<Integer> resultSubject);
    }

    ShareBuilder setTitle(String title);

    ShareBuilder setContent(String content);

    ShareBuilder setLink(String link);

    ShareBuilder setIcon(String icon);

    ShareBuilder setBigIcon(String icon);

    ShareBuilder setImageBytes(byte[] bytes);

    ShareBuilder setPromotion(String promotion);

    ShareBuilder setSubText(String subText);

    ShareBuilder setLabel(String label);

    ShareBuilder setUserName(String userName);

    ShareBuilder setPath(String path);

    ShareBuilder setMiniType(int type);

    ShareBuilder setPage(String page);

    ShareBuilder setScene(String scene);

    ShareBuilder setLinkType(String type);

    ShareBuilder setLinkId(String linkId);

    ShareBuilder setToken(String token);

    ShareBuilder setObjectId(String objectId);

    ShareBuilder setObjectType(int objectType);

    ShareBuilder setSecondType(String secondType);

    ShareBuilder setShortLink(String shortLink);

    ShareBuilder setChannel(String channel);

    ShareBuilder setBusiness(String business);

    ShareBuilder setShareHeader(Fragment header);

    ShareBuilder setShareFooter(Fragment footer);

    ShareBuilder setExtraFragment(Fragment fragment);

    ShareBuilder setExtras(Bundle extras);

    ShareBuilder setShareSkin(ShareSkin shareSkin);

    ShareBuilder share2QrCode();

    ShareBuilder share2WeChat();

    ShareBuilder share2WeChatCircle();

    ShareBuilder share2Sina();

    ShareBuilder share2Qq();

    ShareBuilder share2IM();

    ShareBuilder share2Bbs();

    ShareBuilder share2Copy();

    ShareBuilder share2LongBitmap();

    ShareBuilder share2Invitation();

    ShareBuilder share2Video();

    ShareBuilder share2Material();

    ShareBuilder setClickListener(ShareClickListener clickListener);

    void doRkShare(FragmentManager fm, RKSimpleShareModel model);

    /** Shows the panel; emits 1 shared, 2 cancelled, 3 failed. */
    Observable<Integer> share(FragmentManager fragmentManager);

    Observable<Integer> share(FragmentManager fragmentManager, LifecycleProvider<ActivityEvent> lifecycleProvider);
}
