package BoardGames.UserInterface.Components.OnlinePlay;

/** State read and updated by {@link SeatActionController}. */
public interface StateSource {

    /**
     * May return null, in which case the controller does nothing.
     */
    OnlineSession currentState();

    void setRevision(long revision);

    void commitRevision(long revision);
}
