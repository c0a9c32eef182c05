/*
 * Wraps the reply with its own success flag and content, whose result is a list of Integer switch
 * ids.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;
import java.util.List;

/**
 * Message-switch state: content.result lists the ids of the switches that are off.
 */
public class MsgSwitchStatResultModel extends RespModel implements Serializable {
    /**
     * False unless set, so a reply without the flag reads as failed.
     */
    private boolean success;
    private Content content;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        /**
         * Null when absent, which differs from an empty list; the entries are boxed Integers, so
         * compare them with equals, not ==.
         */
        private List<Integer> result;

        public List<Integer> getResult() {
            return result;
        }

        public void setResult(List<Integer> result) {
            this.result = result;
        }
    }
}
