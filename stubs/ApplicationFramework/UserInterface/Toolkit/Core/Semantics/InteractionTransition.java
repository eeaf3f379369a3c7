// Stand-in for the toolkit's InteractionTransition: how a node's interaction state just changed (pressed, released...)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum InteractionTransition {
    NONE;

    public static InteractionTransition none() {
        return NONE;
    }
}
