// Stand-in for the toolkit's VerticalStack
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class VerticalStack {
}
