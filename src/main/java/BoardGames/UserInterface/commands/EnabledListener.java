package BoardGames.UserInterface.commands;

/** Receives enabled state changes from pausable mode commands. */
public interface EnabledListener {
    /**
     *  Notifies a listener whenever the pause state changes.
     * @param enabled true for the enabled state
     */
    default void onEnabledChanged(boolean enabled) {
        // The pause notice's true is an engine that is not paused; for the toolbar that is a
        // disabled start, so it shows the alternate "Stop" text.
        enabledChanged(!enabled);
    }

    /**
     * The toolbar's notice of a command's enabled state: a disabled command shows the items'
     * alternate texts.
     * @param enabled true for the enabled state
     */
    void enabledChanged(boolean enabled);
}
