package com.quarinex.appcashier.model;

import android.text.TextUtils;
import java.util.List;

/**
 * A one-question survey shown after payment.
 */
public class CashierRandomQuestionRespModel {

    private int code;
    private QuestionData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public QuestionData getData() {
        return data;
    }

    public void setData(QuestionData data) {
        this.data = data;
    }

    /** A question to ask: answered ok, with a code and at least one option. */
    public boolean isValid() {
        return code == 0 && data != null && !TextUtils.isEmpty(data.getQuestionnaireCode())
                && data.getOptions() != null && !data.getOptions().isEmpty();
    }

    public static class QuestionData implements java.io.Serializable {

        private String questionnaireCode;
        private String title;
        private List<String> options;

        public String getQuestionnaireCode() {
            return questionnaireCode;
        }

        public void setQuestionnaireCode(String questionnaireCode) {
            this.questionnaireCode = questionnaireCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

    }

}
