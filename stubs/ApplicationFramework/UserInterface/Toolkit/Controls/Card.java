// Stand-in for the toolkit's Card
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Card {
}
