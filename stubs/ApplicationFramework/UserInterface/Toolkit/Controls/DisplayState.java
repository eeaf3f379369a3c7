// Stand-in for the toolkit's DisplayState
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DisplayState {
}
