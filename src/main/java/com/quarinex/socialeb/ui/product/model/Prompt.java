/*
 * Pairs a list of prompt text entries with one prompt title object, each stored and returned by
 * reference through plain accessors.
 */
package com.quarinex.socialeb.ui.product.model;

import java.util.List;

import common.CommonConstants;

public class Prompt implements CommonConstants {
    /**
     * Null until set; getPrompt_text hands back the same list, not a copy.
     */
    private List<PromptText> prompt_text;
    private PromptTitle prompt_title;

    public List<PromptText> getPrompt_text() {
        return prompt_text;
    }

    public PromptTitle getPrompt_title() {
        return prompt_title;
    }

    public void setPrompt_text(List<PromptText> prompt_text) {
        this.prompt_text = prompt_text;
    }

    public void setPrompt_title(PromptTitle prompt_title) {
        this.prompt_title = prompt_title;
    }

}
