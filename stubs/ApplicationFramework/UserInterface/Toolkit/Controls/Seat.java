// Stand-in for the toolkit's Seat
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Seat {
}
