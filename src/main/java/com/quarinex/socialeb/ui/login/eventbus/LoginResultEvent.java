/*
 * Marker event with no fields or methods; only its type carries meaning.
 */
package com.quarinex.socialeb.ui.login.eventbus;

public class LoginResultEvent {

}
