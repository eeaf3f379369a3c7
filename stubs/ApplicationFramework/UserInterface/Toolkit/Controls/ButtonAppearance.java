// Stand-in for the toolkit's ButtonAppearance: the look a button is built with; a ControlStatus is one, the state the button starts in
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ButtonAppearance {
    /** The plain look: a button that starts enabled. */
    ButtonAppearance STANDARD = new ControlStatus(true, "");
}
