// Stand-in for the toolkit's panel context (a window context seen by a presenter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a panel is shown in. */
public interface PanelContext {
}
