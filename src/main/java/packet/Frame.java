/*
 * Holds one socket protocol frame: a frame type, a version, a short check value, two reserved ints
 * and a string payload. It is a plain mutable bean with getters and setters. copy builds a new
 * Frame and sets each of the six fields from this one, so later setter calls on either frame leave
 * the other unchanged.
 */
package packet;

/**
 * Socket协议帧
 */
public class Frame implements Duplicable {

    /**标识帧类型*/
    private int type;
    /**版本号*/
    private int version;
    /**检查值*/
    private short tag;
    /**预留字段1*/
    private int standby1;
    /**预留字段2*/
    private int standby2;
    /**承载数据封装*/
    private String dataMessage;

    public short getTag() {
        return tag;
    }

    public void setTag(short tag) {
        this.tag = tag;
    }

    public int getStandby1() {
        return standby1;
    }

    public void setStandby1(int standby1) {
        this.standby1 = standby1;
    }

    public int getStandby2() {
        return standby2;
    }

    public void setStandby2(int standby2) {
        this.standby2 = standby2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDataMessage() {
        return dataMessage;
    }

    public void setDataMessage(String dataMessage) {
        this.dataMessage = dataMessage;
    }

    public Frame() {
    }

    /**
     * The other fields keep Java defaults: zero for the numbers and null for dataMessage.
     */
    public Frame(int type) {
        this.type = type;
    }

    public Frame copy() {
        Frame newFrame = new Frame();
        newFrame.setDataMessage(this.dataMessage);
        newFrame.setStandby1(this.standby1);
        newFrame.setStandby2(this.standby2);
        newFrame.setTag(this.tag);
        newFrame.setType(this.type);
        // The payload string is shared with the copy, not duplicated.
        newFrame.setVersion(this.version);
        return newFrame;
    }
}
