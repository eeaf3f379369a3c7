// Stand-in for the toolkit's InteractionMode: how a control answers the pointer
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum InteractionMode {
    CLICKABLE
}
