/*
 * Fetches the butler settings and the scheduled popup messages over the network, converts them
 * into PromptSetting and PromptMessage lists, and passes those lists to the PromptManager
 * singleton. One shared instance holds a lazily created ButlerRemoteApi, and both fetch methods
 * call initApi before sending a request. The conversion runs inside an Observable on
 * Schedulers.io(), so PromptManager receives its lists off the main thread. getMessageList keeps
 * to at most one successful request per calendar day. It compares the date string stored through
 * ButlerPrefs with DateUtils.getCurrentYMD, and stores today's string only when the response code
 * is 0.
 */
package butler.remote;

import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kwmoduleai.butler.model.ButlerConfigResponse;
import com.quarinex.kwmoduleai.butler.model.ButlerResponse;

import app.prompt.PromptContent;
import app.prompt.PromptManager;
import app.prompt.PromptMessage;
import app.prompt.PromptSetting;

import butler.util.ButlerPrefs;
import butler.util.DateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ButlerDataManager {

    /**
     * Created by the first getInstance call and never cleared by this class, so every caller
     * shares the same api field.
     */
    private static ButlerDataManager instance;
    /**
     * Null until initApi runs. Each request method calls initApi first, so it is set before any
     * use.
     */
    private ButlerRemoteApi api;

    /**
     * 初始化管家的实例
     */
    public static ButlerDataManager getInstance() {
        if (instance == null) {
            instance = new ButlerDataManager();
        }
        return instance;
    }

    /**
     * 初始化请求网络的类
     */
    public void initApi() {
        // Builds the api once; later calls reuse the same ButlerRemoteApi.
        if (api == null) {
            api = new ButlerRemoteApi();
        }
    }


    /**
     * 获取管家的设置列表
     */
    public void getSettingList() {
        initApi();
        api.getIconSetting(new HttpCallback<ButlerConfigResponse>() {
            @Override
            public void onSuccess(ButlerConfigResponse response) {
                // When a response has no data, the method returns without touching PromptManager,
                // so the settings it already holds stay in place.
                final ButlerConfigResponse.CategoryResult result = response.getData();
                if (result == null) {
                    return;
                }
                //Rx 切换线程
                Observable.create(new ObservableOnSubscribe<ButlerConfigResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<ButlerConfigResponse> emitter) {
                        // This block runs on the io scheduler chosen by subscribeOn below, so the
                        // flattening loop and the PromptManager update stay off the main thread.
                        List<ButlerConfigResponse.CategoryGroup> groupList = result.getCategories();
                        List<PromptSetting> settingList = new ArrayList<>();
                        // Flattens all groups into one list, in group order and then item order.
                        // Null groups and groups with null or empty content add nothing. For
                        // example, groups A with 2 items, null, B with 0 items and C with 1 item
                        // give 3 settings.
                        for (int i = 0; i < groupList.size(); i++) {
                            ButlerConfigResponse.CategoryGroup group = groupList.get(i);
                            if (group == null) {
                                continue;
                            }
                            List<ButlerConfigResponse.CategoryItem> itemList = group.getContent();
                            if (itemList == null || itemList.isEmpty()) {
                                continue;
                            }
                            for (int j = 0; j < itemList.size(); j++) {
                                ButlerConfigResponse.CategoryItem item = itemList.get(j);
                                PromptSetting promptSetting = new PromptSetting();
                                promptSetting.setPriority(item.getPriority());
                                promptSetting.setIcon(item.getIcon());
                                promptSetting.setSetting_id(item.getId());
                                promptSetting.setLink(item.getLink());
                                promptSetting.setText(item.getText());
                                settingList.add(promptSetting);
                            }
                        }

                        // The flattened list is passed in one call, even when every group was
                        // skipped and the list is empty.
                        PromptManager.getInstance().updateSettings(settingList);

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ButlerConfigResponse>() {
                    @Override
                    public void accept(ButlerConfigResponse promptConfigBean) throws Exception {
                        handleResult(promptConfigBean);

                    }


                    public void handleResult(ButlerConfigResponse promptConfigBean) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {

                    }
                });

            }

            @Override
            public void onFail(KidException e) {
                // Failures go only to the HttpCallback default handling. Nothing is retried, and
                // PromptManager is not touched.
                super.onFail(e);
            }
        });
    }

    /**
     * 获取管家的云管消息列表
     */
    public void getMessageList() {
        // Holds the date string of the last successful fetch. It is null before the first one, and
        // currTime.equals(null) is false, so the first call always sends a request.
        final String lastTime = ButlerPrefs.getButlerMessageTime();
        // An unpadded year-month-day string in local time. Only string equality with the stored
        // value matters here.
        final String currTime = DateUtils.getCurrentYMD();
        // The request is skipped only when the stored string equals today's. Any other value,
        // including an earlier or later day, lets the request go out.
        if (!currTime.equals(lastTime)) {
            // 每天只请求一次接口
            initApi();
            api.getResourceList(new HttpCallback<ButlerResponse>() {
                @Override
                public void onSuccess(final ButlerResponse response) {
                    // Only code 0 counts as success. Any other code leaves the stored date
                    // unchanged, so the next call tries again.
                    if (response.getCode() == 0) {
                        //保存本次的接口请求时间
                        ButlerPrefs.setButlerMessageTime(currTime);
                        // The date has already been stored at this point, so the daily gate stays
                        // closed even if the conversion below finds no data.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                List<ButlerResponse.ScheduledPopup> data = response.getData();
                                // Missing or empty data returns before updateMessages is called,
                                // so PromptManager keeps the messages it already had.
                                if (data == null || data.isEmpty()) {
                                    return;
                                }
                                List<PromptMessage> promptMessageList = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    ButlerResponse.ScheduledPopup popup = data.get(i);
                                    // Null popups are skipped.
                                    if (popup == null) {
                                        continue;
                                    }
                                    PromptMessage promptMessage = new PromptMessage();
                                    promptMessage.setMsgId(popup.getId());
                                    promptMessage.setType(popup.getType());
                                    promptMessage.setStart(popup.getStart());
                                    promptMessage.setEnd(popup.getEnd());
                                    promptMessage.setPriority(popup.getPriority());
                                    promptMessage.setRepeat(popup.isRepeat());
                                    promptMessage.setDuration(popup.getDuration());
                                    ButlerResponse.PopupContent content = popup.getContent();
                                    // A popup without content is dropped entirely, including the
                                    // PromptMessage already filled in above it.
                                    if (content == null) {
                                        continue;
                                    }
                                    PromptContent promptContent = new PromptContent();
                                    promptContent.setTitle(content.getTitle());
                                    promptContent.setText(content.getText());
                                    promptContent.setLink(content.getLink());
                                    promptContent.setCancelBtnText(content.getCancelBtnText());
                                    promptContent.setCancelBtnLink(content.getCancelBtnLink());
                                    promptContent.setOkBtnText(content.getOkBtnText());
                                    promptContent.setOkBtnLink(content.getOkBtnLink());
                                    promptMessage.setContent(promptContent);
                                    promptMessageList.add(promptMessage);
                                }

                                // The list is delivered from the io thread. Unlike getSettingList,
                                // this chain has no observeOn(mainThread).
                                PromptManager.getInstance().updateMessages(promptMessageList);

                            }
                        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String gson) throws Exception {
                                handleResult(gson);

                            }


                            public void handleResult(String gson) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }


                            public void handleError(Throwable throwable) {

                            }
                        });
                    }
                }

                @Override
                public void onFail(KidException e) {
                    // After a failed request the stored date is not updated, so the next call to
                    // getMessageList sends the request again.
                    super.onFail(e);
                }
            });
        }
    }
}
