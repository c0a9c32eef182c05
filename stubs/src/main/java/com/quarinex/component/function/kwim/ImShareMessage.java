// Stand-in for the maker's component library: a link card to send into an IM conversation.
package com.quarinex.component.function.kwim;

public class ImShareMessage {
    private String content;
    private String icon;
    private String link;
    private String imInfo;
    private String resource;
    private String title;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getImInfo() {
        return imInfo;
    }

    public String getResource() {
        return resource;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private final ImShareMessage m = new ImShareMessage();

        public Builder setContent(String content) {
            m.content = content;
            return this;
        }

        public Builder setIcon(String icon) {
            m.icon = icon;
            return this;
        }

        public Builder setLink(String link) {
            m.link = link;
            return this;
        }

        public Builder setImInfo(String imInfo) {
            m.imInfo = imInfo;
            return this;
        }

        public Builder setResource(String resource) {
            m.resource = resource;
            return this;
        }

        public Builder setTitle(String title) {
            m.title = title;
            return this;
        }

        public ImShareMessage build() {
            return m;
        }
    }
}
