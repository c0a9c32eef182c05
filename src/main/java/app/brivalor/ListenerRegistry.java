package app.brivalor;

/**
 * Listener set interface
 */
public interface ListenerRegistry {

    /**
     * set a new listener
     */
    void setListener(ResultListener listener);

    /**
     * Callback that carries no data. The call itself is the only signal.
     */
    interface ResultListener {

        void onResult();
    }
}
