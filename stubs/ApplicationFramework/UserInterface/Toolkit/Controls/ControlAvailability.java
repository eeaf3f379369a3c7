// Stand-in for the toolkit's ControlAvailability
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlAvailability {
}
