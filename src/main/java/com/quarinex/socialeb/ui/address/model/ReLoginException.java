/*
 * KidException subtype adding no members; callers tell it apart only by type.
 */
package com.quarinex.socialeb.ui.address.model;

import com.quarinex.component.function.net.KidException;

public class ReLoginException extends KidException {

}
