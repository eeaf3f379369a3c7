// Stand-in for the toolkit's ManagedControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ManagedControl {
}
