/*
 * An empty class with no fields or methods, usable only as a type.
 */
package com.quarinex.socialeb.eventbus;

public class BaseEvent {
}
