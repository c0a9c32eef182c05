package event;

/**
 * Posted when a pop shop list reloads after a network error, so pages showing the shop refresh too.
 */
public class RefreshEvent {
}
