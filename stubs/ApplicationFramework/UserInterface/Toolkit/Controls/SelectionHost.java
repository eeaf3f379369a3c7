// Stand-in for the toolkit's SelectionHost: the window context that a list's selection is attached to
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context of a shown window that a selectable list is attached to. */
public interface SelectionHost extends ViewAttachment {
}
