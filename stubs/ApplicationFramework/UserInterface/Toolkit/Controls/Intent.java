// Stand-in for the toolkit's Intent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Intent {
}
