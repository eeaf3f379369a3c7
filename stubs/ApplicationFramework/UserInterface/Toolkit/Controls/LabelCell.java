// Stand-in for the toolkit's LabelCell
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabelCell {
}
