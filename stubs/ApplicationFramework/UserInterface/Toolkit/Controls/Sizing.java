// Stand-in for the toolkit's Sizing: how a control takes the space its parent offers
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Sizing {
    /** Its preferred size. */
    DEFAULT,
    /** Just what its content needs. */
    FIT,
    /** All the space offered. */
    FILL,
    /** No space while it has nothing to show. */
    COLLAPSIBLE
}
