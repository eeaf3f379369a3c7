// Stand-in for the toolkit's Well
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Well {
}
