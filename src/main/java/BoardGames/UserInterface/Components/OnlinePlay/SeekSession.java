package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The online lobby's hold on the current server connection. The implementation gives or clears
 * the connection, refreshes what it looks up after connecting, and tells the session id; the
 * session wrapper uses the same steps under the names attach, detach, onConnected and
 * getConnectedTime (the id of the session it connected).
 */
public interface SeekSession {
    void setConnection(Connection account);

    void clearConnection();

    void refreshLookup();

    long getSessionId();

    default void attach(Connection opened) {
        setConnection(opened);
    }

    default void detach() {
        clearConnection();
    }

    default void onConnected() {
        refreshLookup();
    }

    default long getConnectedTime() {
        return getSessionId();
    }
}
