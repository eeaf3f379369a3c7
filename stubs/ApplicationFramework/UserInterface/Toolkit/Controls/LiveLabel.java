// Stand-in for the toolkit's LiveLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LiveLabel {
}
