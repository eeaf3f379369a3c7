package BoardGames.UserInterface.commands;

/** Receives enabled state changes from pausable mode commands. */
public interface EnabledListener {
    /**
     *  Notifies a listener whenever the pause state changes.
     * @param enabled true for the enabled state
     */
    default void onEnabledChanged(boolean enabled) {
        enabledChanged(enabled);
    }

    /**
     * The same notice under the name the toolbar implements it by.
     * @param enabled true for the enabled state
     */
    void enabledChanged(boolean enabled);
}
