/*
 * Field-less event; BindPhoneFragment posts one on EventBus after each login attempt.
 */
package com.quarinex.socialeb.ui.login.eventbus;

public class LoginRequestEvent {

}
