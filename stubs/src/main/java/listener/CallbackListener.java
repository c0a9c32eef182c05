// Stand-in for the maker's callback listener passed to ContextCallback.onCall.
package listener;

public interface CallbackListener {
}
