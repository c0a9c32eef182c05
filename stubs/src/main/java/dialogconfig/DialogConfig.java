// Stand-in for the maker's message dialog config.
package dialogconfig;

import android.view.View;

public class DialogConfig {
    private final Builder b;

    private DialogConfig(Builder b) {
        this.b = b;
    }

    public String getTitle() { return b.title; }
    public String getMessage() { return b.message; }
    public String getLink() { return b.link; }
    public String getOkBtnText() { return b.okBtnText; }
    public String getCancelBtnText() { return b.cancelBtnText; }
    public View.OnClickListener getOkListener() { return b.okListener; }
    public View.OnClickListener getCancelListenr() { return b.cancelListener; }
    public long getTime() { return b.time; }
    public String getIcon() { return b.icon; }
    public boolean isNeedQueue() { return b.needQueue; }
    public boolean isNeedClose() { return b.needClose; }
    public String getBusinessType() { return b.businessType; }

    public static class Builder {
        private String title;
        private String message;
        private String link;
        private String okBtnText;
        private String cancelBtnText;
        private View.OnClickListener okListener;
        private View.OnClickListener cancelListener;
        private long time;
        private String icon;
        private boolean needQueue;
        private boolean needClose;
        private String businessType;

        public Builder setTitle(String v) { title = v; return this; }
        public Builder setMessage(String v) { message = v; return this; }
        public Builder setLink(String v) { link = v; return this; }
        public Builder setOkBtnText(String v) { okBtnText = v; return this; }
        public Builder setCancelBtnText(String v) { cancelBtnText = v; return this; }
        public Builder setOkListener(View.OnClickListener v) { okListener = v; return this; }
        public Builder setCancelListener(View.OnClickListener v) { cancelListener = v; return this; }
        public Builder setTime(long v) { time = v; return this; }
        public Builder setIcon(String v) { icon = v; return this; }
        public Builder setNeedQueue(boolean v) { needQueue = v; return this; }
        public Builder setNeedClose(boolean v) { needClose = v; return this; }
        public Builder setBusinessType(String v) { businessType = v; return this; }

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}
