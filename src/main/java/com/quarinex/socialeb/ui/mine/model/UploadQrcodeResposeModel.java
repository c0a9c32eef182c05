/*
 * Only adds a success flag, which defaults to false, so a reply without it reads as a failed
 * upload.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Result of uploading the user's WeChat QR code.
 */
public class UploadQrcodeResposeModel extends RespModel implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
