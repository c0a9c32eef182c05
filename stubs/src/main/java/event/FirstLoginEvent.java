// Stand-in for the maker's event-bus event: first login is required.
package event;

public class FirstLoginEvent {
}
