package BoardGames.UserInterface.commands;

/** Receives enabled state changes from pausable mode commands. */
public interface EnabledListener {
    /**
     *  Notifies a listener whenever the pause state changes.
     * @param enabled true for the enabled state
     */
    void onEnabledChanged(boolean enabled);
}
