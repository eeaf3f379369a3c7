// Stand-in for the toolkit's GameToolbar
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class GameToolbar {
}
