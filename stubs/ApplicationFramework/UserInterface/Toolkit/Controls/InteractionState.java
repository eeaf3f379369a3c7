// Stand-in for the toolkit's InteractionState: whether a control answers input and shows it is active
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum InteractionState {
    ENABLED, DISABLED, ACTIVE, INACTIVE;

    /** Whether a control in this state takes clicks and keys. */
    public boolean isInteractive() {
        return this != DISABLED;
    }
}
