/*
 * Contract for network response beans: success and expired-login flags, code, message.
 */
package com.quarinex.socialeb.network.bean;

public interface ExBaseEntity extends common.CommonConstants {

    boolean isSuccessful();

    boolean isExpireLogin();

    String getCode();

    String getMessage();
}
