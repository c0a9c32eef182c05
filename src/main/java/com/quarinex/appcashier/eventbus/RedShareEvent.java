package com.quarinex.appcashier.eventbus;

/**
 * Posted when the red envelope has been opened; the pay row then shows its share button.
 */
public class RedShareEvent {
}
