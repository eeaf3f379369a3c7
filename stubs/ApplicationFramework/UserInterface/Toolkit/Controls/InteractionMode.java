// Stand-in for the toolkit's InteractionMode: how a control answers the pointer
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum InteractionMode {
    /** A press anywhere on the control activates it. */
    CLICKABLE,
    /** The control takes no pointer input of its own; its children may. */
    NONE
}
