// Stand-in for the maker's event-bus event: the app is asked to quit.
package quit;

public class QuitEvent {
}
