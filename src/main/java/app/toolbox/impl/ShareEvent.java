package app.toolbox.impl;

/**
 * Posted when the toolbox's share entry ("kwsharing") is tapped. Receivers tell it by its type.
 */
public class ShareEvent {
}
