package BoardGames.UserInterface.Components.OnlinePlay;

/** Notified of changes to an Online Events section. */
public interface OnlineEventsListener {
    /** Called after each state change of the section. */
    void onChanged();
    /** Called when relabelling the table rows fails. */
    void onFailed(Throwable cause);
}
