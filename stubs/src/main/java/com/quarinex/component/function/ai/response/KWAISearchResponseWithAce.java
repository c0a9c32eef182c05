// Stand-in for the maker's component library: the AI butler's search reply (code, content.result: type, text, asks with audio).
package com.quarinex.component.function.ai.response;

import java.io.Serializable;
import java.util.List;

public class KWAISearchResponseWithAce implements Serializable {

    private int code;
    private SearchResult content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SearchResult getContent() {
        return content;
    }

    public void setContent(SearchResult content) {
        this.content = content;
    }

    public static class SearchResult implements Serializable {
        private SearchContent result;

        public SearchContent getResult() {
            return result;
        }

        public void setResult(SearchContent result) {
            this.result = result;
        }
    }

    /** type 0 text answer, 1 and 2 audio to play, 3 a play state. */
    public static class SearchContent implements Serializable {
        private int type;
        private String text;
        private List<SearchAsk> content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<SearchAsk> getContent() {
            return content;
        }

        public void setContent(List<SearchAsk> content) {
            this.content = content;
        }
    }

    public static class SearchAsk implements Serializable {
        private String url;
        private int audio;
        private List<AudioModel> audioList;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getAudio() {
            return audio;
        }

        public void setAudio(int audio) {
            this.audio = audio;
        }

        public List<AudioModel> getAudioList() {
            return audioList;
        }

        public void setAudioList(List<AudioModel> audioList) {
            this.audioList = audioList;
        }
    }

    public static class AudioModel implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
