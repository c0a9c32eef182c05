/*
 * An empty event class; subscribers can react only to its type.
 */
package com.quarinex.socialeb.eventbus;

public class SilentEvent {
}
