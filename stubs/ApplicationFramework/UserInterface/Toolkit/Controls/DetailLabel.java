// Stand-in for the toolkit's DetailLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DetailLabel {
}
