package BoardGames.UserInterface.Components.OnlinePlay;

/** Releases a connection it installed; a connection it does not hold is left alone. */
public interface ConnectionReleaser {

    /** Returns whether the connection was the installed one and is now released. */
    boolean releaseConnection(Connection connection);
}
