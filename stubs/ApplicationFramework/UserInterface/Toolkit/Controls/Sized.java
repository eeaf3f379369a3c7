// Stand-in for the toolkit's Sized
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Sized {
}
