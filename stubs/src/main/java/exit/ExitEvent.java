// Stand-in for the maker's event-bus event: the app is asked to exit.
package exit;

public class ExitEvent {
}
