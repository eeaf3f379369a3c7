// Stand-in for the toolkit's ItemReason
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ItemReason {
}
