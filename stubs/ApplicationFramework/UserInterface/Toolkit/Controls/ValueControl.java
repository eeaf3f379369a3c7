// Stand-in for the toolkit's ValueControl: what a control that shows one value is built with
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What a control that shows one value is built with. */
public interface ValueControl {
}
