// Stand-in for the toolkit's AlignedPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedPanel {
}
