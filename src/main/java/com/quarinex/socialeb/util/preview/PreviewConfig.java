/*
 * Parcelable set of options for MediaPreviewActivity: the start index and the flags for deletion,
 * the position title, the back button, the dot indicator and the title bar. It travels in the
 * launching intent and is rebuilt there through CREATOR.
 */
package com.quarinex.socialeb.util.preview;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewConfig implements Parcelable{

    private int index;//初始位置

    private boolean canDel;//是否可以删除

    private boolean showTitle;//是否展示标题 1/9

    private boolean showBack;//展示展示返回按钮

    private boolean showDotView; //是否展示底部dots

    private boolean showTitleBar;//是否显示titlebar

    /**
     * The defaults are the first item with every option on. The one-argument constructors change
     * only the index or only the delete flag.
     */
    public PreviewConfig(){
        this(0,true,true,true,true,true);
    }

    public PreviewConfig(int index){
        this(index,true,true,true,true,true);
    }

    public PreviewConfig(boolean canDel){
        this(0,canDel,true,true,true,true);
    }

    /**
     * The index is not range-checked here; MediaPreviewActivity clamps it to the list size.
     */
    public PreviewConfig(int index, boolean canDel, boolean showTitle, boolean showBack, boolean showDotView, boolean showTitleBar) {
        this.index = index;
        this.canDel = canDel;
        this.showTitle = showTitle;
        this.showBack = showBack;
        this.showDotView = showDotView;
        this.showTitleBar = showTitleBar;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowDotView() {
        return showDotView;
    }

    public void setShowDotView(boolean showDotView) {
        this.showDotView = showDotView;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        // Each boolean is stored as one byte, 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte(this.canDel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDotView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTitleBar ? (byte) 1 : (byte) 0);
    }

    protected PreviewConfig(Parcel in) {
        this.index = in.readInt();
        this.canDel = in.readByte() != 0;
        this.showTitle = in.readByte() != 0;
        this.showBack = in.readByte() != 0;
        this.showDotView = in.readByte() != 0;
        this.showTitleBar = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract. The intent extra is rebuilt through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PreviewConfig> CREATOR = new Parcelable.Creator<PreviewConfig>() {
        @Override
        public PreviewConfig createFromParcel(Parcel source) {
            return new PreviewConfig(source);
        }

        @Override
        public PreviewConfig[] newArray(int size) {
            return new PreviewConfig[size];
        }
    };
}
