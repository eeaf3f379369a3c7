// Stand-in for the toolkit's InsetPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InsetPane {
}
