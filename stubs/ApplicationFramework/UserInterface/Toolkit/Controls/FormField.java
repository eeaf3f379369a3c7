// Stand-in for the toolkit's FormField
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FormField {
}
