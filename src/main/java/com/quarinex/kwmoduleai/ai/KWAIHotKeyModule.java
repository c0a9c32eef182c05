/*
 * Plain holder for the hot-word document, nested as data, then value, then a list of named word
 * groups. Each getter returns the stored object as it is, and it stays null until set or parsed.
 * Readers must check each level for null before walking down.
 */
package com.quarinex.kwmoduleai.ai;

import java.util.List;

/**
 * The hot-word document: data.value is the lexicon uploaded to the recognizer, e.g.
 * {"data":{"value":{"userword":[{"name":"default","words":["..."]}]}}}.
 */
public class KWAIHotKeyModule {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private ValueObj value;

        public ValueObj getValue() {
            return value;
        }

        public void setValue(ValueObj value) {
            this.value = value;
        }

    }

    public static class ValueObj {
        /**
         * Null until set. The getter returns this same list object, so changes made through it
         * show here too.
         */
        private List<UserWord> userword;

        public List<UserWord> getUserword() {
            return userword;
        }

        public void setUserword(List<UserWord> userword) {
            this.userword = userword;
        }

    }

    public static class UserWord {
        private String name;
        private List<String> words;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getWords() {
            return words;
        }

        public void setWords(List<String> words) {
            this.words = words;
        }

    }
}
