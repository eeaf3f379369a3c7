// Stand-in for the toolkit's PasswordField
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PasswordField {
}
