// Stand-in for the toolkit's UiDispatcher
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class UiDispatcher {
}
