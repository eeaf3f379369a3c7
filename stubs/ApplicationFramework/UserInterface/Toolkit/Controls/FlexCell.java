// Stand-in for the toolkit's FlexCell
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FlexCell {
}
