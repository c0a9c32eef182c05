/*
 * The reply carries its own success flag beside content, and the QR code sits two levels down as a
 * string in content.result.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * The user's stored WeChat QR code, in content.result.
 */
public class GetQrcodeResposeModel extends RespModel implements Serializable {
    /**
     * Defaults to false, so a reply that omits the flag reads as failed.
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
         * Reach it through getContent(), which is null until set, before calling getResult.
         */
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
