// Stand-in for the toolkit's AlignedPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedPane {
}
