// Stand-in for the toolkit's Form
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Form {
}
