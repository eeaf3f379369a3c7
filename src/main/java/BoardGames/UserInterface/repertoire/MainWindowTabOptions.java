package BoardGames.UserInterface.repertoire;

/**
 * The configuration applied to the main window's tabs: whether they are enabled (they are, until
 * switched off).
 */
final class MainWindowTabOptions {

    private volatile boolean enabled = true;

    /** Whether the tabs are enabled. */
    boolean isEnabled() {
        return enabled;
    }

    /** Switches the tabs on or off. */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
