// Stand-in for the toolkit's ControlVariant: the variant a control is drawn in (a state, a style rule, a visibility)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Implemented by the values callers pass as a variant: control states, style rules and visibility specs. */
public interface ControlVariant {
    ControlVariant DEFAULT = ControlState.DEFAULT;
}
