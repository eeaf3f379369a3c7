// Stand-in for the toolkit's FormLayout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FormLayout {
}
