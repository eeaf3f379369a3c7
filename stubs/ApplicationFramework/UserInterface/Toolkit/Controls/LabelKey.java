// Stand-in for the toolkit's LabelKey
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabelKey {
}
