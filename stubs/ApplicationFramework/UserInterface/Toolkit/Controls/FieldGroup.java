// Stand-in for the toolkit's FieldGroup
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FieldGroup {
}
