/*
 * One stored prompt message: identity, type, time window, priority, duration and read or mute
 * flags live in LitePal columns, while the content object is not filled by queries and must be set
 * from getContentModel before use. Each new instance is stamped with today's date, which
 * PromptManager uses to keep only messages saved or refreshed today.
 */
package app.prompt;

import java.util.List;

import org.litepal.annotation.Column;
import butler.util.DateUtils;
import org.litepal.crud.LitePalSupport;
import org.litepal.LitePal;

public class PromptMessage extends LitePalSupport {
    /**
     * Row id, also the key this message's content is looked up by in getContentModel; msgId is the
     * separate key incoming messages are matched on.
     */
    @Column(unique = true)
    private int id;
    //消息ID
    private int msgId;
    //消息类型
    private int type;
    //是否重复提醒
    private boolean repeat;
    //返回收到消息开始时间，不存在则不需进行开始时间判断
    private String start;
    //返回收到消息结束时间，不存在则不需进行结束时间判断
    private String end;
    //消息的优先级
    private int priority;
    //消息提醒时长
    private int duration;
    //消息内容
    private PromptContent content;
    //是否已提醒
    private boolean isRead;
    //是否加入不再提醒列表
    private boolean neverPrompt;
    //本地时间
    private String localTime;

    /**
     * Stamping localTime at construction makes a freshly built message count as today's until a
     * caller overwrites it.
     */
    public PromptMessage() {
        localTime = DateUtils.getCurrentYMD();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public PromptContent getContent() {
        return content;
    }

    /**
     * Queries PromptContent for the row whose id equals this message's id and returns the first
     * match or null; it does not set the content field, so callers assign the result themselves.
     */
    public PromptContent getContentModel() {
        List<PromptContent> list = LitePal.where(new String[]{"id=?", String.valueOf(id)}).find(PromptContent.class);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public void setContent(PromptContent content) {
        this.content = content;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean prompt) {
        this.isRead = prompt;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public boolean isNeverPrompt() {
        return neverPrompt;
    }

    public void setNeverPrompt(boolean neverPrompt) {
        this.neverPrompt = neverPrompt;
    }
}
