/*
 * Keeps prompt settings and prompt messages in the LitePal database and picks the message to show
 * now. Settings either merge into stored rows by setting_id or replace the whole table from JSON;
 * the readers return only nonzero priorities, lowest first. Messages are upserted by msgId and
 * stamped with today's date, and rows with any other date are purged after each batch.
 * getActiveMessage returns a detached copy of the top unread, unmuted message for today whose time
 * window fits, and markRead or markNeverPrompt then flag it by row id.
 */
package app.prompt;

import android.text.TextUtils;

import butler.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒相关业务逻辑处理
 */
public class PromptManager {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static PromptManager instance;

    public static PromptManager getInstance() {
        if (instance == null) {
            instance = new PromptManager();
        }
        return instance;
    }

    private PromptManager() {
    }

    /**
     * 更新配置
     */
    public void updateSettings(List<PromptSetting> settings) {
        if (settings == null || settings.isEmpty()) {

            return;
        }

        // With nothing stored, the incoming list is saved as is; otherwise only incoming entries
        // whose setting_id matches a stored row are applied, and entries with new ids are not
        // inserted.
        List<PromptSetting> promptSettings = LitePal.findAll(PromptSetting.class, new long[0]);
        if (promptSettings == null || promptSettings.isEmpty()) {
            LitePal.saveAll(settings);
            return;
        }

        // Every stored row is compared with every incoming one; each incoming entry needs a
        // non-null setting_id since equals is called on it, and if two entries share an id the
        // later one wins because each match rewrites and updates the row.
        for (int i = 0; i < promptSettings.size(); i++) {

            PromptSetting promptSetting = promptSettings.get(i);
            for (int j = 0; j < settings.size(); j++) {

                PromptSetting setting = settings.get(j);
                if (setting.getSetting_id().equals(promptSetting.getSetting_id())) {

                    promptSetting.setIcon(setting.getIcon());
                    promptSetting.setLink(setting.getLink());
                    promptSetting.setPriority(setting.getPriority());
                    promptSetting.setText(setting.getText());
                    promptSetting.setSetting_id(setting.getSetting_id());
                    promptSetting.update(promptSetting.getId());
                }
            }
        }

    }

    /**
     * 从json保存配置
     */
    public void saveSettingsFromJson(String json) {
        // Deletion runs before parsing, so the previous settings are gone even when the JSON
        // yields no entries.
        LitePal.deleteAll(PromptSetting.class, new String[0]);

        Gson gson = new Gson();
        List<PromptSetting> promptSettings = gson.fromJson(json, new TypeToken<List<PromptSetting>>() {
        }.getType());
        if (promptSettings != null && !promptSettings.isEmpty()) {
            for (PromptSetting p : promptSettings) {
                // setting_id is derived from the parsed id, e.g. an entry with id 5 gets
                // setting_id "5", which is the key updateSettings later matches on.
                p.setSetting_id(String.valueOf(p.getId()));
            }
        }
        LitePal.saveAll(promptSettings);
    }


    /**
     * 加载配置
     */
    public List<PromptSetting> loadSettings() {
        // Priority 0 marks a hidden setting, so those rows are excluded and the rest come back
        // lowest priority first.
        FluentQuery query = LitePal.where("priority!=0");

        List<PromptSetting> promptSettings = query.order(" priority asc").find(PromptSetting.class);
        return promptSettings;
    }


    public List<String> getSettingIds() {
        List<String> items = new ArrayList<>();
        // Only the setting_id column is read, and at most the first 8 ids are returned: 11
        // qualifying rows give 8 ids, 3 rows give 3.
        FluentQuery queryAll = LitePal.select("setting_id").where("priority!=0");
        List<PromptSetting> promptSettings = queryAll.order(" priority asc").find(PromptSetting.class);
        int size = 8;
        if(promptSettings.size() <= 8){
            size = promptSettings.size();
        }
        for (int i = 0; i < size; i++) {
            items.add(promptSettings.get(i).getSetting_id());
        }

        return items;
    }


    /**
     * 更新消息
     */
    public void updateMessages(List<PromptMessage> messages) {

        // An empty or null batch returns before the purge at the end, so old messages are kept.
        if (messages == null || messages.isEmpty()) {

            return;
        }


        List<PromptMessage> promptMessages;
        // Each incoming message is matched by msgId, not row id; a match has its window and
        // content refreshed in place, otherwise the message and its content are saved as new rows.
        for (int i = 0; i < messages.size(); i++) {

            PromptMessage promptMessage = messages.get(i);
            promptMessages = LitePal.where("msgId=?", String.valueOf(promptMessage.getMsgId())).find(PromptMessage.class);
            if (promptMessages != null && !promptMessages.isEmpty()) {

                PromptMessage myPromptMessage = promptMessages.get(0);
                // The content field is not loaded with the row, so the stored content is fetched
                // here to give the copy below a target.
                myPromptMessage.setContent(myPromptMessage.getContentModel());
                myPromptMessage.setStart(promptMessage.getStart());
                myPromptMessage.setEnd(promptMessage.getEnd());


                // Restamping with today's date keeps this row out of the purge at the end of the
                // method.
                myPromptMessage.setLocalTime(DateUtils.getCurrentYMD());

                // Content is refreshed only when both the stored and the incoming message have it;
                // otherwise the stored content stays as it was.
                if(myPromptMessage.getContent()!=null && promptMessage.getContent()!=null){

                    myPromptMessage.getContent().setTitle(promptMessage.getContent().getTitle());
                    myPromptMessage.getContent().setText(promptMessage.getContent().getText());
                    myPromptMessage.getContent().setLink(promptMessage.getContent().getLink());
                    myPromptMessage.getContent().setOkBtnText(promptMessage.getContent().getOkBtnText());
                    myPromptMessage.getContent().setOkBtnLink(promptMessage.getContent().getOkBtnLink());
                    myPromptMessage.getContent().setCancelBtnLink(promptMessage.getContent().getCancelBtnLink());
                    myPromptMessage.getContent().setCancelBtnText(promptMessage.getContent().getCancelBtnText());
                    myPromptMessage.getContent().update(myPromptMessage.getContent().getId());
                }
                myPromptMessage.update(myPromptMessage.getId());
            } else {

                // The content row is saved on its own, separately from the message row.
                if (promptMessage.getContent() != null) {
                    promptMessage.getContent().save();
                }
                promptMessage.setLocalTime(DateUtils.getCurrentYMD());
                promptMessage.save();
            }
        }
        // Removes every message whose localTime is not today's date, so stored messages not saved
        // or refreshed today are dropped.
        LitePal.deleteAll(PromptMessage.class, new String[]{"localTime!=?",DateUtils.getCurrentYMD()});
    }

    /**
     * 查找当前消息
     */
    public PromptMessage getActiveMessage() {


        // Only messages not yet shown and not marked never-prompt.
        //只能查当天的
        FluentQuery query = LitePal.where("isRead = ? and neverPrompt = ? and localTime = ?", "false", "false", DateUtils.getCurrentYMD());

        // Highest priority first, so the first message whose time window fits is the one returned.
        List<PromptMessage> promptMessages = query.order("priority desc").find(PromptMessage.class);

        if (promptMessages == null || promptMessages.isEmpty()) {
            return null;
        }

        for (int i = 0; i < promptMessages.size(); i++) {

            PromptMessage message = promptMessages.get(i);
            // Attaches the stored content so copyMessage can carry it over.
            message.setContent(message.getContentModel());

            final String start = message.getStart();
            final String end = message.getEnd();
            // Times are compared as strings with compareTo, so the window test relies on start,
            // end and the current time sharing one fixed-width layout.
            final String currentHMS = DateUtils.getCurrentHMS();
            // No start and no end means always eligible; otherwise start is inclusive and end
            // exclusive, so a current time equal to start qualifies and one equal to end does not.
            if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                return copyMessage(message);

            } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {

                if (currentHMS.compareTo(start) >= 0) {
                    return copyMessage(message);
                }

            } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {

                if (currentHMS.compareTo(end) < 0) {
                    return copyMessage(message);
                }
            } else {

                if (currentHMS.compareTo(start) >= 0 && currentHMS.compareTo(end) < 0) {
                    return copyMessage(message);
                }
            }
        }
        return null;
    }

    /**
     * Builds a detached copy that callers can change without touching stored rows; content is
     * always a new PromptContent, left empty when the message has none, and its id is not carried
     * over.
     */
    private PromptMessage copyMessage(PromptMessage message) {
        PromptMessage src = new PromptMessage();
        src.setId(message.getId());
        src.setMsgId(message.getMsgId());
        src.setType(message.getType());
        src.setRepeat(message.isRepeat());
        src.setStart(message.getStart());
        src.setEnd(message.getEnd());
        src.setPriority(message.getPriority());
        src.setDuration(message.getDuration());
        PromptContent content = new PromptContent();

        if(message.getContent() !=null){
            content.setTitle(message.getContent().getTitle());
            content.setText(message.getContent().getText());
            content.setLink(message.getContent().getLink());
            content.setCancelBtnText(message.getContent().getCancelBtnText());
            content.setCancelBtnLink(message.getContent().getCancelBtnLink());
            content.setOkBtnText(message.getContent().getOkBtnText());
            content.setOkBtnLink(message.getContent().getOkBtnLink());
        }

        src.setContent(content);
        src.setRead(message.isRead());
        src.setLocalTime(message.getLocalTime());
        src.setNeverPrompt(message.isNeverPrompt());
        return src;
    }

    /**
     * 标记已提醒
     */
    public void markRead(int id) {

        // The id is the row id from getActiveMessage's copy; an unknown id does nothing.
        List<PromptMessage> promptMessages = LitePal.findAll(PromptMessage.class, new long[]{id});
        if (promptMessages == null || promptMessages.isEmpty()) {
            return;
        }
        PromptMessage message = promptMessages.get(0);
        message.setRead(true);
        message.update(message.getId());
    }

    /**
     * 不再提醒
     */
    public void markNeverPrompt(int id) {

        // A missing row gives null and the call returns without change.
        PromptMessage message = LitePal.find(PromptMessage.class, id);

        if (message == null) {
            return;
        }

        message.setNeverPrompt(true);
        message.update(message.getId());
    }

    /**
     * 重置重复提醒
     */
    public void resetRepeatingPrompts() {

        // Deletes shown, repeating, unmuted messages, so a later updateMessages batch carrying the
        // same msgId inserts them again as new rows instead of refreshing the read ones.
        LitePal.deleteAll(PromptMessage.class, new String[]{"isRead = ? and repeat = ? and neverPrompt = ?",
                "true", "true", "false"});
    }
}
