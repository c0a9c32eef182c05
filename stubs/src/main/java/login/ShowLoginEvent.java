// Stand-in for the maker's event-bus event: the login screen is asked for.
package login;

public class ShowLoginEvent {
}
