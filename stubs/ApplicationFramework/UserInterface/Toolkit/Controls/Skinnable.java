// Stand-in for the toolkit's skinnable marker (a control that a skin can paint)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that a skin can paint. */
public interface Skinnable {
}
