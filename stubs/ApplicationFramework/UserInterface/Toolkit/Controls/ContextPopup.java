// Stand-in for the toolkit's ContextPopup
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContextPopup {
}
