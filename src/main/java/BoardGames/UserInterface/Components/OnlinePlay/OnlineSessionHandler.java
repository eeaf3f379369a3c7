package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A {@link RouteSink} that also receives open and closed callbacks.
 */
public interface OnlineSessionHandler extends RouteSink {
    /**
     * Session lifecycle callbacks alongside the routed messages of RouteSink.
     */
    void onOpen();

    void onClosed();
}
