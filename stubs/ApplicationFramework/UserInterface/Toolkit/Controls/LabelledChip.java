// Stand-in for the toolkit's LabelledChip
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabelledChip {
}
