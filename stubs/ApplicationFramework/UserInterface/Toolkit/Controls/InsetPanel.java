// Stand-in for the toolkit's InsetPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InsetPanel {
}
