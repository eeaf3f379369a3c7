// Stand-in for the toolkit's valued control contract (a control showing a value)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that shows a value. */
public interface Valued {
}
