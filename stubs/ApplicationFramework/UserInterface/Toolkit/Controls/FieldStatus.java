// Stand-in for the toolkit's FieldStatus
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FieldStatus {
}
