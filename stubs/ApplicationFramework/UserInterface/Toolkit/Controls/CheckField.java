// Stand-in for the toolkit's CheckField
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CheckField {
}
