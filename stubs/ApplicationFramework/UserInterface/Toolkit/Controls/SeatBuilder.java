// Stand-in for the toolkit's SeatBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SeatBuilder {
}
