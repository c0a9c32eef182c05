package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Result of binding WeChat to the account (errno/errmsg).
 */
public class BindWechatResposeModel extends RespModel implements Serializable {
}
